/*
 * Builds an Intent that carries one DIDL object's metadata as extras, so a receiving component can
 * read the item's fields directly from the Intent. Both constructors reject a null object, point
 * the Intent's data and type at the resource URL when there is one, and then call putDidlExtras,
 * which copies each field under a fixed string key. The two constructors differ only in where the
 * parent ID comes from: an explicit argument, or the object's own getParentId().
 */
package com.belrobex.dixim.android.util;

import android.content.Intent;
import android.net.Uri;

import com.belrobex.dixim.android.definitions.DidlPropertyNames;

public class DidlObjectInfoIntent extends Intent {
	/**
	 * The key names here are the contract with whatever reads the Intent. Renaming one means the
	 * reader no longer finds that field and gets back its default value instead.
	 */
	private void putDidlExtras(String deviceUdn, String parentId, int total, String sortCriteria, DidlObjectInfo objectInfo) {
		putExtra("deviceUdn", deviceUdn);
		putExtra("objectId", objectInfo.getObjectId());
		putExtra("parentId", parentId);
		putExtra("index", objectInfo.getIndex());
		putExtra("total", total);
		putExtra("class", objectInfo.getUpnpClass());
		
		putExtra("title", objectInfo.getTitle());
		putExtra("album", objectInfo.getAlbum());
		putExtra("date", objectInfo.getDate());
		putExtra("genre", objectInfo.getGenre());
		putExtra("artist", objectInfo.getArtist());
		putExtra("creator", objectInfo.getCreator());
		putExtra("description", objectInfo.getDescription());
		putExtra("longDescription", objectInfo.getLongDescription());
		
		putExtra("thumbnail_url", objectInfo.getThumbnailUrl());
		putExtra("thumbnail_mimetype", objectInfo.getThumbnailMimetype());
		
		putExtra("resolution", objectInfo.getResolution());
		putExtra("bitrate", objectInfo.getBitrate());
		putExtra("duration", objectInfo.getDuration());
		putExtra("nrAudioChannels", objectInfo.getNrAudioChannels());
		putExtra("sampleFrequency", objectInfo.getSampleFrequency());
		putExtra("size", objectInfo.getSize());
		putExtra("cleartextSize", objectInfo.getCleartextSize());
		
		putExtra("protocol", objectInfo.getProtocol());
		putExtra("network", objectInfo.getNetwork());
		putExtra("contentFormat", objectInfo.getContentFormat());
		putExtra("additional_info", objectInfo.getAdditionalInfo());
		
		putExtra("colorDepth", objectInfo.getColorDepth());
		putExtra("isSupportedByteSeek", objectInfo.getSupportedByteSeek());
		putExtra("isSmartTVBox", objectInfo.isSmartTvBox());
		// Time seek is forced on for a smart TV box unless the item is a video broadcast. In every
		// other case the object's own time-seek flag is passed through. For example, a smart TV
		// box with a non-broadcast item gives true even when getSupportedTimeSeek() is false.
		putExtra("isSupportedTimeSeek", (objectInfo.isSmartTvBox() && !objectInfo.isVideoBroadcast())? true : objectInfo.getSupportedTimeSeek().booleanValue());
		putExtra("isAvailableConnectionStalling", objectInfo.getAvailableConnectionStalling());
		
		putExtra("didlXml", objectInfo.getDidlXml());
		putExtra("indexInXml", objectInfo.getIndexInXml());
		
		putExtra("resourceUrl", objectInfo.getResourceUrl());
		putExtra("resourceMimetype", objectInfo.getResourceMimetype());
		putExtra("sortCriteria", sortCriteria);
		
		putExtra("isSupportedTransferModeStreaming", objectInfo.getSupportedTransferModeStreaming());
		putExtra("isSupportedTransferModeInteractive", objectInfo.getSupportedTransferModeInteractive());
		putExtra("isSupportedTransferModeBackground", objectInfo.getSupportedTransferModeBackground());
		
		putExtra("rating", objectInfo.getRating());
		
		putExtra("arib:objectType", objectInfo.getAribObjectType());
		putExtra("channelName", objectInfo.getChannelName());
		putExtra("av:chapterInfo", objectInfo.getChapterInfo());
		putExtra("shp:chapterList", objectInfo.getChapterList());
		putExtra("channelNr", objectInfo.getChannelNr());
		putExtra("scheduledStartTime", objectInfo.getScheduledStartTime());
		putExtra("scheduledEndTime", objectInfo.getScheduledEndTime());
		
		// These four keys come from DidlPropertyNames rather than literals, so the sender and the
		// reader share one definition.
		putExtra(DidlPropertyNames.AV_COG_COUNT, objectInfo.getCogCount());
		putExtra(DidlPropertyNames.REGZA_COPY_COUNT, objectInfo.getRegzaCopyCount());
		putExtra(DidlPropertyNames.SHP_CCNUM, objectInfo.getCcNum());
		putExtra(DidlPropertyNames.PXN_COPY_COUNT, objectInfo.getPxnCopyCount());
		
		putExtra("isRemoteDeviceConnected", objectInfo.isRemoteDeviceConnected());
	}
	
	/**
	 * The parent ID is taken from the caller and overrides any parent ID stored in objectInfo.
	 */
	public DidlObjectInfoIntent(String action, String deviceUdn, String parentId, int total, String sortCriteria, DidlObjectInfo objectInfo) {
		super(action);
		// The null check comes after super(action) because the superclass call must be the first
		// statement. A null object is still rejected before any data or extra is set.
		if(objectInfo == null) throw new IllegalArgumentException("DidlObjectInfo is null");
		
		// Data and type are set in one call because setData and setType each clear the other. The
		// mimetype may be null, in which case only the URI is set.
		if(objectInfo.getResourceUrl() != null) {
			setDataAndType(Uri.parse(objectInfo.getResourceUrl()), objectInfo.getResourceMimetype());
		}
		
		putDidlExtras(deviceUdn, parentId, total, sortCriteria, objectInfo);
	}
	
	public DidlObjectInfoIntent(String action, String deviceUdn, int total, String sortCriteria, DidlObjectInfo objectInfo) {
		super(action);
		if(objectInfo == null) throw new IllegalArgumentException("DidlObjectInfo is null");
		
		if(objectInfo.getResourceUrl() != null) {
			setDataAndType(Uri.parse(objectInfo.getResourceUrl()), objectInfo.getResourceMimetype());
		}
		
		// The parent ID is read from the object itself, so this constructor suits objects that
		// already know their parent.
		putDidlExtras(deviceUdn, objectInfo.getParentId(), total, sortCriteria, objectInfo);
	}
}
