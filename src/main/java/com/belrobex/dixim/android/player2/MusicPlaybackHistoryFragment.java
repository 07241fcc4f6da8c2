/*
 * Supplies the music playback history list and builds the playlist parameters for playing one
 * entry from it.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MusicPlayListParams;
import com.belrobex.dixim.android.util.PlaylistInfo;

import java.util.ArrayList;
import java.util.List;

public class MusicPlaybackHistoryFragment extends PlaybackHistoryFragment {

	@Override
	protected List getSwitcher() {
		// A null history becomes an empty list, so callers always get a list.
		List s = PreferenceStore.getMusicPlaybackHistory(getResolver());
		if (s == null) {
			s = new ArrayList();
		}
		return s;
	}

	@Override
	protected PlaylistInfo showView(int which) {
		// Passes the chosen index, the total count from getItems().size(), an empty string and the
		// music-history action.
		return new MusicPlayListParams(which, getItems().size(), "",
				"com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.getMusicPlaybackHistory");
	}
	
}
