/*
 * Selection callbacks for the upload guidance entry. An item is selectable when it belongs to the
 * current device, has a playable resource and is not in the library. If the upload service is
 * bound, deselecting either opens UploadDmsListActivity for a result when the stored upload server
 * UDN is not valid, or picks a resource and queues an UploadObjectInfo on the service.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.os.RemoteException;

import com.belrobex.dixim.android.dmp.selector.FileSelector;
import com.belrobex.dixim.android.dmp.selector.SelectorFactory;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.MediaItem;
import com.belrobex.dixim.android.util.ResInfo;

class UploadGuidanceAction extends SelectionCallbacks
{
	UploadGuidanceAction(PlaybackHistoryFragment fragment)
	{ this.fragment = fragment; host = fragment; }

	final PlaybackHistoryFragment fragment;
	
	@Override
	public boolean isItemSelectable(MediaItem item)
	{
		return fragment.isCurrentDeviceItem((PlaybackItem)item) &&
			isDownloadable((PlaybackItem)item);
	}

	@Override
	public void onItemDeselected(MediaItem item)
	{
		PlaybackItem pi = (PlaybackItem)item;
		// Returns early when no upload service is connected or the item fails the selection rules.
		// The device check is repeated even though isItemSelectable already includes it.
		if (host.uploadService == null ||
				!isItemSelectable(pi) || !fragment.isCurrentDeviceItem(pi))
		{ return; }

		// The upload target is the UDN stored under "UPLOAD_DMS", and its validity decides which
		// branch runs below.
		String uploadDmsUdn = PreferenceStore.getUdnByName(fragment.getResolver(),
			"UPLOAD_DMS");
		boolean uploadDmsValid = fragment.setupAdapters().isUdnValid(uploadDmsUdn);

		// The target must support uploading this kind of content
		if (uploadDmsValid &&
			((isVideo(pi) && !DmpHelper.hasCapability(uploadDmsUdn,
				"av-upload")) ||
			(isAudio(pi) && !DmpHelper.hasCapability(uploadDmsUdn,
				"audio-upload")) ||
			(isImage(pi) && !DmpHelper.hasCapability(uploadDmsUdn,
				"image-upload"))))
		{ return; }


		// With no valid target, the item goes to UploadDmsListActivity with request code 1104,
		// together with the value from cancelScrollLoad as "LOCALDMS".
		if (!uploadDmsValid) {
			host.startActivityForResult(new Intent(Intent.ACTION_VIEW).setClass(fragment.getApp(), UploadDmsListActivity.class)
				.putExtra("playbackhistorydidlitem", (PlaybackItem)pi)
				.putExtra("LOCALDMS",
					fragment.cancelScrollLoad()), 1104);
		} else {
			// SelectorFactory.create(2, ...) builds a selector over the item's resources, and its
			// entry at index 0 supplies the URI, media type, extra info and size to upload.
			ResInfo selectedItem = new SelectorFactory()
				.create(2, pi.getResources()).getItem(0);

			// A RemoteException from the service is only printed; the item is not queued again.
			try
			{
				fragment.uploadService.addItem(
					new UploadObjectInfo(uploadDmsUdn, pi.getInfo(),
						selectedItem.getUri(),
						selectedItem.getMediaType(),
						selectedItem.getAdditionalInfo(),
						selectedItem.getSize()));
			}

			catch (RemoteException e)
			{ e.printStackTrace(); }
		}
	}

	/**
	 * The kind comes from the UPnP class prefix. A null class counts as none of video, audio or
	 * image, so such an item passes the capability check.
	 */
	public boolean isVideo(PlaybackItem info)
	{
		return info.getUpnpClass() == null ? false
			: info.getUpnpClass().startsWith("object.item.videoItem");
	}

	public boolean isAudio(PlaybackItem info)
	{
		return info.getUpnpClass() == null ? false
			: info.getUpnpClass().startsWith("object.item.audioItem");
	}

	public boolean isImage(PlaybackItem info)
	{
		return info.getUpnpClass() == null ? false
			: info.getUpnpClass().startsWith("object.item.imageItem");
	}

	/**
	 * Downloadable means FileSelector finds a playable resource among the item's resources and the
	 * item is not in the library.
	 */
	private boolean isDownloadable(PlaybackItem item)
	{
		if (item == null || !(item instanceof PlaybackItem))
		{ return false; }

		else
		{ return FileSelector.containsPlayable(item.getResources()) &&
			!host.isInLibrary(item); }
	}

	@Override
	public int getSelectionMode(boolean normal) { return 0; }

	@Override
	public int getSelectedCount() { return R.string.guidance_content_up; }

	@Override
	public float getSelectionRatio() { return 180.f; }

	/**
	 * Same object as fragment; the constructor assigns both.
	 */
	private PlaybackHistoryFragment host;
}
