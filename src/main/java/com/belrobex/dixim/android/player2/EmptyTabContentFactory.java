package com.belrobex.dixim.android.player2;

import android.view.View;
import android.widget.TabHost;

/**
 * Content of the history tabs. The tabs only pick the page; the pages themselves are in the
 * ViewPager, so each tab gets an empty view.
 */
class EmptyTabContentFactory implements TabHost.TabContentFactory {

	final PlaybackHistoryTabHostActivity host;

	EmptyTabContentFactory(PlaybackHistoryTabHostActivity host) {
		this.host = host;
	}

	@Override
	public View createTabContent(String tag) {
		View view = new View(host);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}
}
