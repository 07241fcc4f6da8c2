/*
 * Video variant of the playback history list: entries come from PreferenceStore, and each selected
 * row becomes a VideoPlaybackHistory playlist.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.dmp.customize.VersionChecker;
import com.belrobex.dixim.android.util.PlaylistInfo;
import com.belrobex.dixim.android.util.VideoPlaybackHistory;

import java.util.ArrayList;
import java.util.List;

public class VideoPlaybackHistoryFragment extends PlaybackHistoryFragment { 
	private int currentVersion = VersionChecker.getProvider().getVersion(getActivity());
	
	@Override
	public void onResume() {
		super.onResume();
		int version = VersionChecker.getProvider().getVersion(getActivity());
		if(currentVersion != version) {
			currentVersion = version;
			isListShown();
		}
	}
		
	@Override
	protected List getSwitcher() {
		List history = PreferenceStore.getPlaybackHistory(getActivity());
		// A missing history is replaced by an empty list, so this method never returns null.
		if (history == null) {
			history = new ArrayList();
		}
		return history;
	}
	
	@Override
	protected PlaylistInfo showView(int position) {
		// The playlist gets the row position and the current item count, for example position 2 of
		// 5 items.
		return new VideoPlaybackHistory(position, getItems().size(), "", 
					"com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.getVideoPlaybackHistory");
	}
}
