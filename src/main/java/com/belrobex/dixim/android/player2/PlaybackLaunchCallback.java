/*
 * Handles a browse response for a tuner item by turning its metadata into a content item, building
 * a playback intent and starting the player activity. Settings are applied first on every event,
 * and a null response or null metadata stops after that step. A null intent shows a
 * connection-error toast, and a missing player activity is handed to the customized not-found
 * callback.
 */
package com.belrobex.dixim.android.player2;

import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.DeviceEventListener;

/**
 * Task to launch the player and playback the item on the tuner list.
 *
 */
class PlaybackLaunchCallback implements DeviceEventListener {
	private final DigaTunerListActivity activity;
	
	/**
	 * Passed with the metadata to DidlXml.addBitrateAttributes.
	 */
	private String title = null;

	public PlaybackLaunchCallback(DigaTunerListActivity activity,
			int startingIndex, int requestCount, String title) {
		this.activity = activity;
		this.title = title;
	}
	
	@Override
	public void onDeviceEvent(BrowseResponse item) {
		this.activity.applyDmrSetting();
		String url = null;
		if ((item != null) && (item.getMetadata() != null)) {
			boolean ippltv = DmpHelper.isIppltvDevice(item.getRequest().getDeviceId());
			// Only the exact text duration="0:00:00" is removed, and other duration values pass
			// through unchanged.
			url = item.getMetadata().replace("duration=\"0:00:00\"", "");
			url = DidlXml.addBitrateAttributes(url, title);
			final IppltvContentItem ci = new IppltvContentItem(null, url, 0, item.getRequest(), ippltv, this.activity.isMetadataSupported());
			final Intent playbackIntent = this.activity.createPlaybackIntent(this.activity.startDmsInBackground().getUdn(),
					ci, this.activity.getItemCount(), 0, new AlwaysFalseCondition(), null);
			if (playbackIntent == null) {
				this.activity.showToastMessage(R.string.dms_connection_error_msg);
				return;
			}
			
			playbackIntent.putExtra("keyIPPLTVType", this.activity.deviceInfo2.getRecPauseState());
			playbackIntent.putExtra("recordingPlaybackHistory", false);
			try
			{
				this.activity.startActivityForResult(playbackIntent, 0);
			} catch (ActivityNotFoundException playerNotFound)
			{
				CustomizeFactory.createPlayerNotFoundCallback().onActivity(this.activity);
			}
		}
	}
}
