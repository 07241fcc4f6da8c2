/*
 * Wraps one browsed DIDL object as a MediaItem whose metadata map is fetched by
 * Helper.getContentSummary, using the object id and start index. Most getters read a String entry
 * from that map, and several parse numeric entries or compare flag entries with "true". The
 * upnp:class prefix decides whether an item is treated as a container, audio, image or video, and
 * that choice drives getDisplayName, getDescription, getExtra, getSummary and getDetail. The
 * BrowseRequest supplies the udn and request count used by getEndIndex and toDidlObjectInfo.
 * reload, clearAndReload and normalizeMetadata replace the map in place, so every getter
 * afterwards reads the new contents.
 */
package com.belrobex.dixim.android.digaservice;

import android.content.ContentResolver;
import android.content.Context;

import com.belrobex.dixim.android.definitions.DidlPropertyNames;
import com.belrobex.dixim.android.digaservice.helper.Helper;
import com.belrobex.dixim.android.util.BrowseRequest;
import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.IconType;
import com.belrobex.dixim.android.util.MediaItem;
import com.belrobex.dixim.android.util.ResourceUrlDecryptor;
import com.belrobex.dixim.android.util.TimeFormatter;

import java.io.Serializable;
import java.util.Map;

public class MediaItemInfo extends MediaItem implements Serializable {

	private static final long serialVersionUID = -7793038635404857916L;

	/**
	 * When null, no metadata is fetched and the map stays null; getName2, getDisplayName and
	 * getTitle check this and return "", while the other getters read the map without that check.
	 */
	private String objectId;
	/**
	 * Passed with objectId to Helper.getContentSummary on every fetch, and used as the base offset
	 * in getEndIndex.
	 */
	private int startIndex;

	private BrowseRequest browseRequestInfo;

	/**
	 * Raw map whose values are cast to String by every getter, including the ones that parse
	 * numbers.
	 */
	protected Map metadata;

	public MediaItemInfo(String objectId, int startIndex, BrowseRequest browseRequestInfo)
	{
		this.objectId = objectId;
		this.startIndex = startIndex;
		this.browseRequestInfo = browseRequestInfo;

		// Metadata is fetched before browseRequestInfo is checked, so a null request still
		// triggers the fetch and only then throws; a fetch that returns null throws
		// IllegalArgumentException.
		if (objectId != null) {
			this.metadata = Helper.getContentSummary(this.objectId, this.startIndex);
			if (this.metadata == null) {
				throw new IllegalArgumentException("getContentSummary failed");
			}
		}
		if (browseRequestInfo == null)
		{
			throw new IllegalArgumentException("browseRequestInfo is null");
		}
	}

	@Override
	public String getName2() {
		return objectId == null ? "" : ConfigStrings.getValue((String) metadata.get("dc:title"));
	}

	@Override
	public String getDisplayName() {

		// Null id gives ""; an image item gives its dc:date formatted by TimeFormatter, or "" when
		// it has no date; any other item falls back to the title from getName2.
		return objectId == null ? "" : isImageItem() ? getDate() != null ? TimeFormatter.formatDateTime(getDate()) : "" : getName2();
	}

	public String getTitle() {
		return objectId == null ? "" : (String) metadata.get("dc:title");
	}

	@Override
	public String getPath() {

		// Reads the same thumbnail_url entry as getThumbnailUrlValue.
		return (String) metadata.get("thumbnail_url");
	}

	public String getId() {
		return (String) metadata.get("id");
	}

	public String getAlbum() {
		return (String) metadata.get("upnp:album");
	}

	public String getDate() {
		return (String) metadata.get("dc:date");
	}

	public Long getDateSeconds() {
		// Converts dc:date through Helper.getDcDateSec; DateAscComparator and DateDescComparator
		// sort on this value.
		return Helper.getDcDateSec(getDate());
	}

	public String getGenre() {
		return (String) metadata.get("upnp:genre");
	}

	public String getArtist() {
		return (String) metadata.get("upnp:artist");
	}

	public String getCreator() {
		return (String) metadata.get("dc:creator");
	}

	public String getDescription2() {
		return (String) metadata.get("dc:description");
	}

	public String getLongDescription() {
		return (String) metadata.get("upnp:longDescription");
	}

	public String getChannelName() {
		return (String) metadata.get("upnp:channelName");
	}

	public String getChannelNumber() {
		return (String) metadata.get("upnp:channelNr");
	}

	public String getScheduledStartTime() {
		return (String) metadata.get("upnp:scheduledStartTime");
	}

	public String getScheduledEndTime() {
		return (String) metadata.get("upnp:scheduledEndTime");
	}

	public String getThumbnailUrlValue() {
		return (String) metadata.get("thumbnail_url");
	}

	public String getResolution() {
		return (String) metadata.get("resolution");
	}

	public Integer getBitrate() {
		// Returns null when the key is absent; a present but non-numeric value makes
		// Integer.parseInt throw NumberFormatException. The other numeric getters below follow the
		// same pattern.
		return metadata.get("bitrate") == null ? null : Integer.parseInt((String) metadata.get("bitrate"));
	}

	public String getDuration() {
		return (String) metadata.get("duration");
	}

	public Integer getAudioChannelCount() {
		return metadata.get("nrAudioChannels") == null ? null : Integer.parseInt((String) metadata.get("nrAudioChannels"));
	}

	public Integer getSampleFrequency() {
		return metadata.get("sampleFrequency") == null ? null : Integer.parseInt((String) metadata.get("sampleFrequency"));
	}

	public Integer getColorDepth() {
		return metadata.get("colorDepth") == null ? null : Integer.parseInt((String)metadata.get("colorDepth"));
	}

	public Long getSize2() {
		return metadata.get("size") == null ? null : Long.parseLong((String)metadata.get("size"));
	}

	public Long getCleartextSize() {
		return metadata.get("dlna:cleartextSize") == null ? null : Long.parseLong((String)metadata.get("dlna:cleartextSize"));
	}

	public String getProtocol() {
		return (String) metadata.get("protocol");
	}

	public String getNetwork() {
		return (String) metadata.get("network");
	}

	public String getAdditionalInfo() {
		return (String) metadata.get("additional_info");
	}

	public Boolean isSupportedByteSeek() {
		// Calls equals on the stored value itself, so the key must be present or a
		// NullPointerException is thrown; the match is case-sensitive. The next two flags behave
		// the same way.
		return ((String) metadata.get("isSupportedByteSeek")).equals("true");
	}

	public Boolean isSupportedTimeSeek() {
		return ((String) metadata.get("isSupportedTimeSeek")).equals("true");
	}

	public Boolean isAvailableConnectionStalling() {
		return ((String) metadata.get("isAvailableConnectionStalling")).equals("true");
	}

	public String getUpnpClass() {
		return (String) metadata.get("upnp:class");
	}

	public boolean isRestricted() {

		// Numeric values are true only when they equal 1, so "1" gives true and "0" or "2" give
		// false; non-numeric values fall back to a case-insensitive "true", and an absent key
		// gives false.
		String sRes = (String) metadata.get("restricted");
		boolean bRes = false;
		if (sRes != null) {
			try {
				bRes = (Integer.parseInt(sRes) == 1);
			} catch (NumberFormatException e) {
				bRes = sRes.equalsIgnoreCase("true");
			}
		}
		return bRes;
	}

	public boolean isSupportedDestroyObject() {
		// Comparing from the literal side means an absent key simply gives false.
		return "true".equals(metadata.get("isSupportedDestroyObject"));
	}

	public String getPxnEasyTransfer() {
		return (String) metadata.get("pxnEasyTransfer");
	}

	public String getOriginalResourceUrl() {
		return (String) metadata.get("original_resource_url");
	}

	public String getOriginalResourceContentFormat() {

		String contentFormat = (String) metadata.get("original_resource_content_format");
		if (contentFormat != null) {
			// Drops everything from the first ';' unless the format starts with audio/L16:
			// "video/mpeg;x=1" becomes "video/mpeg", while "audio/L16;rate=44100" is kept whole.
			int pos = contentFormat.indexOf((int) ';');
			if (pos != -1 && !contentFormat.startsWith("audio/L16")) {
				contentFormat = contentFormat.substring(0, pos);
			}
		}
		return contentFormat;
	}

	public String getOriginalResourceAdditionalInfo() {
		return (String) metadata.get("original_resource_additional_info");
	}

	public Long getOriginalResourceSize() {
		return metadata.get("original_resource_size") == null ? null : Long.parseLong((String) metadata.get("original_resource_size"));
	}

	public String getLocalResourceUrl() {
		return (String) metadata.get("local_resource_url");
	}

	public String getLocalResourceContentFormat() {

		// Unlike the original and secure-download variants, this one has no audio/L16 exception,
		// so parameters are always cut.
		String contentFormat = (String) metadata.get("local_resource_content_format");
		if (contentFormat != null) {
			int pos = contentFormat.indexOf((int) ';');
			if (pos != -1) {
				contentFormat = contentFormat.substring(0, pos);
			}
		}
		return contentFormat;
	}

	public String getLocalResourceAdditionalInfo() {
		return (String) metadata.get("local_resource_additional_info");
	}

	public Long getLocalResourceSize() {
		return metadata.get("local_resource_size") == null ? null : Long.parseLong((String) metadata.get("local_resource_size"));
	}

	public String getSecureDownloadPrimaryResourceUrl() {
		return (String) metadata.get("secure_download_primary_resource_url");
	}

	public String getSecureDownloadPrimaryResourceContentFormat() {

		String contentFormat = (String) metadata.get("secure_download_primary_resource_content_format");
		if (contentFormat != null) {
			int pos = contentFormat.indexOf((int) ';');
			if (pos != -1 && !contentFormat.startsWith("audio/L16")) {
				contentFormat = contentFormat.substring(0, pos);
			}
		}
		return contentFormat;
	}

	public String getSecureDownloadPrimaryResourceAdditionalInfo() {
		return (String) metadata.get("secure_download_primary_resource_additional_info");
	}

	public Long getSecureDownloadPrimaryResourceSize() {
		return metadata.get("secure_download_primary_resource_size") == null ? null : Long.parseLong((String) metadata.get("secure_download_primary_resource_size"));
	}

	public Long getSecureDownloadPrimaryResourceCleartextSize() {
		return metadata.get("secure_download_primary_resource_cleartext_size") == null ? null : Long.parseLong((String) metadata.get("secure_download_primary_resource_cleartext_size"));
	}

	public String getSecureDownloadSecondaryResourceUrl() {
		return (String) metadata.get("secure_download_secondary_resource_url");
	}

	public String getSecureDownloadSecondaryResourceContentFormat() {

		String contentFormat = (String) metadata.get("secure_download_secondary_resource_content_format");
		if (contentFormat != null) {
			int pos = contentFormat.indexOf((int) ';');
			if (pos != -1 && !contentFormat.startsWith("audio/L16")) {
				contentFormat = contentFormat.substring(0, pos);
			}
		}
		return contentFormat;
	}

	public String getSecureDownloadSecondaryResourceAdditionalInfo() {
		return (String) metadata.get("secure_download_secondary_resource_additional_info");
	}

	public Long getSecureDownloadSecondaryResourceSize() {
		return metadata.get("secure_download_secondary_resource_size") == null ? null : Long.parseLong((String) metadata.get("secure_download_secondary_resource_size"));
	}

	public Long getSecureDownloadSecondaryResourceCleartextSize() {
		return metadata.get("secure_download_secondary_resource_cleartext_size") == null ? null : Long.parseLong((String) metadata.get("secure_download_secondary_resource_cleartext_size"));
	}

	public Boolean isSupportedTransferModeStreaming() {
		// The transfer-mode flags below all use "true".equals, so an absent key reads as false.
		return "true".equals(metadata.get("isSupportedTransferModeStreaming"));
	}

	public Boolean isSupportedTransferModeInteractive() {
		return "true".equals(metadata.get("isSupportedTransferModeInteractive"));
	}

	public Boolean isSupportedTransferModeBackground() {
		return "true".equals(metadata.get("isSupportedTransferModeBackground"));
	}

	public Boolean isSupportedTransferModeStreamingOnOriginalResource() {
		return "true".equals(metadata.get("isSupportedTransferModeStreamingOnOriginalResource"));
	}

	public Boolean isSupportedTransferModeInteractiveOnOriginalResource() {
		return "true".equals(metadata.get("isSupportedTransferModeInteractiveOnOriginalResource"));
	}

	public Boolean isSupportedTransferModeBackgroundOnOriginalResource() {
		return "true".equals(metadata.get("isSupportedTransferModeBackgroundOnOriginalResource"));
	}

	public Boolean isSupportedTransferModeStreamingOnSecureDownloadPrimaryResource() {
		return "true".equals(metadata.get("isSupportedTransferModeStreamingOnSecureDownloadPrimaryResource"));
	}

	public Boolean isSupportedTransferModeInteractiveOnSecureDownloadPrimaryResource() {
		return "true".equals(metadata.get("isSupportedTransferModeInteractiveOnSecureDownloadPrimaryResource"));
	}

	public Boolean isSupportedTransferModeBackgroundOnSecureDownloadPrimaryResource() {
		return "true".equals(metadata.get("isSupportedTransferModeBackgroundOnSecureDownloadPrimaryResource"));
	}

	public Boolean isSupportedTransferModeStreamingOnSecureDownloadSecondaryResource() {
		return "true".equals(metadata.get("isSupportedTransferModeStreamingOnSecureDownloadSecondaryResource"));
	}

	public Boolean isSupportedTransferModeInteractiveOnSecureDownloadSecondaryResource() {
		return "true".equals(metadata.get("isSupportedTransferModeInteractiveOnSecureDownloadSecondaryResource"));
	}

	public Boolean isSupportedTransferModeBackgroundOnSecureDownloadSecondaryResource() {
		return "true".equals(metadata.get("isSupportedTransferModeBackgroundOnSecureDownloadSecondaryResource"));
	}

	public Integer getRating() {
		Integer rating = null;
		try {
			String ratingStr = (String)this.metadata.get("rating");
			if (ratingStr != null && !ratingStr.equals("")){
				// A rating is only produced for object types accepted by isSptvCsValue or
				// isCatvValue; any other type, or an empty or absent value, returns null.
				if ((DidlObjectInfo.isSptvCsValue(this.getObjectType())) || (DidlObjectInfo.isCatvValue(this.getObjectType()))){
					// Both branches read the value as hexadecimal: "0x1A" goes through
					// Integer.decode and "1A" through radix 16, and both give 26; a malformed
					// value is caught below and leaves null.
					if ((ratingStr.startsWith("0X")) || (ratingStr.startsWith("0x"))){
						rating = Integer.decode(ratingStr);
					}else{
						rating = Integer.parseInt(ratingStr, 16);
					}
				}
			}
		} catch (NumberFormatException ignore) {
		}

		return rating;
	}

	public boolean isContainer() {
		// Prefix matching means that subclasses such as object.container.album.photoAlbum also
		// count as containers.
		return this.getUpnpClass() == null ? false : this.getUpnpClass().startsWith("object.container");
	}

	public boolean isPhotoAlbum() {
		return this.getUpnpClass() == null ? false : this.getUpnpClass().startsWith("object.container.album.photoAlbum");
	}

	public boolean isVideoItem() {
		return this.getUpnpClass() == null ? false : this.getUpnpClass().startsWith("object.item.videoItem");
	}

	public boolean isAudioItem() {
		return this.getUpnpClass() == null ? false : this.getUpnpClass().startsWith("object.item.audioItem");
	}

	public boolean isImageItem() {
		return this.getUpnpClass() == null ? false : this.getUpnpClass().startsWith("object.item.imageItem");
	}

	public String getRes() {
		return (String) metadata.get("res");
	}

	public void reload()
	{
		// Unlike the constructor, a null result is stored here without a check.
		metadata = Helper.getContentSummary(objectId, startIndex);
	}

	/**
	 * Get protocol info content format without the attributes.
	 */
	public String getBaseContentFormat() {
		
		String contentFormat = this.getContentFormat();
		if (contentFormat != null) {
			int pos = contentFormat.indexOf((int) ';');
			if (pos != -1) {
				contentFormat = contentFormat.substring(0, pos);
			}
		}
		return contentFormat;
	}
	
	public String getContentFormat() {
		return (String) metadata.get("content_format");
	}

	@Override
	public int getSize() {
		// Always 0; the byte size from metadata is available through getSize2.
		return 0;
	}

	@Override
	public String getSubtitle() {
		// Only containers report childCount as their subtitle; items get null.
		return !this.isContainer() ? null : (String) metadata.get("childCount");
	}

	private String getObjectType() {
		return (String) metadata.get("arib:objectType");
	}

	public String getObjectId() {
		return objectId;
	}

	public int getIndex() {
		return startIndex;
	}

	public int getEndIndex() {
		// For example, start index 20 with a request count of 10 gives 30.
		return startIndex + browseRequestInfo.getRequestCount();
	}

	public String getChapterInfo() {
		return (String) metadata.get("av:chapterInfo");
	}

	public String getChapterList() {
		return (String) metadata.get("shp:chapterList");
	}

	public String getCustomValue1() {

		return (String) metadata.get(DidlPropertyNames.AV_COG_COUNT);
	}

	public String getCustomValue2() {

		return (String) metadata.get(DidlPropertyNames.REGZA_COPY_COUNT);
	}

	public String getCustomValue3() {

		return (String) metadata.get(DidlPropertyNames.SHP_CCNUM);
	}

	public String getCustomValue4() {

		return (String) metadata.get(DidlPropertyNames.PXN_COPY_COUNT);
	}

	public void clearAndReload() {

		// Clearing first empties the old map object, so any other holder of that same reference
		// also sees it emptied before the new summary replaces it here.
		metadata.clear();
		metadata = Helper.getContentSummary(objectId, startIndex);
	}

	public void normalizeMetadata() {

		if (metadata != null) {
			// Replaces the whole map with the result of ResourceUrlDecryptor.decryptResources, and
			// is skipped when no metadata was loaded.
			metadata = ResourceUrlDecryptor.decryptResources(metadata);
		}
	}
	
	public void prepare(Context context) {
		return;
	}

	public DidlObjectInfo toDidlObjectInfo(Context context) {

		String udn = browseRequestInfo.getUdn();
		// Connection state is looked up per call in DeviceDatabase through the context's
		// ContentResolver, keyed by the request's udn.
		ContentResolver resolver = context.getContentResolver();
		boolean connected = DeviceDatabase.isConnected(resolver, udn);
		return new DidlObjectInfo(
			udn,
			this.getObjectId(),
			this.startIndex,
			this.getEndIndex(),
			metadata,
			(this.getRating() != null),
			false,
			connected);
	}

	@Override
	public String getDescription() {
		String description = null;
		if (this.isAudioItem()) {
			// The parsed duration is divided by 1000 with integer division before formatting, so
			// 90500 becomes 90.
			int dh = TimeFormatter.parseDuration(this.getDuration()) / 1000;
			description = TimeFormatter.formatDuration(dh);
		} else if (this.isImageItem()) {
			description = this.getDate() != null ? TimeFormatter.formatDateTime(this.getDate()) : "";
		} else if (this.isVideoItem()) {
			// Video prefers the scheduled start time and falls back to dc:date.
			String dtm = this.getScheduledStartTime();
			if (dtm == null) {
				dtm = this.getDate();
			}
			int dh = TimeFormatter.parseDuration(this.getDuration()) / 1000;
			// The duration is appended after four spaces only when it is non-zero, so a missing
			// duration leaves just the date text.
			String dhh = dh != 0 ? "    " + TimeFormatter.formatDuration(dh) : "";

			description = (dtm != null ? TimeFormatter.formatDateTime(dtm) : "") + dhh;
		}
		return description;
	}

	@Override
	public String getExtra() {
		// Gives the artist for audio, the album for image and video, and null for anything else.
		String extra = null;
		if (this.isAudioItem()) {
			extra = this.getArtist();
		} else if (this.isImageItem()) {
			extra = this.getAlbum();
		} else if (this.isVideoItem()) {
			extra = this.getAlbum();
		}
		return extra;
	}

	@Override
	public String getSummary(Context context) {
		String summary = null;
		if (this.isAudioItem()) {
			summary = this.getAlbum();
		} else if (this.isVideoItem()) {
			String objType = this.getObjectType();
			// The channel name is shown only when arib:objectType is absent or empty; otherwise
			// the summary stays null.
			if (objType == null || objType.isEmpty()) {
				summary = this.getChannelName();
			}
		}
		return summary;
	}

	@Override
	public String getDetail() {
		String detail = null;
		if (this.isAudioItem()) {
			detail = this.getGenre();
		}
		return detail;
	}

	@Override
	public boolean isFolder() {
		return !this.isContainer();
	}

	@Override
	public int getCount() {
		return 0;
	}

	public BrowseRequest getBrowseRequestInfo() {
		return browseRequestInfo;
	}

	@Override
	public IconType getKind() {
		return IconType.THUMBNAIL;
	}

}
