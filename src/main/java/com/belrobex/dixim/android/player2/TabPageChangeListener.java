/*
 * Keeps the host's tab strip in step with the ViewPager; only page selection is handled, and the
 * other callbacks do nothing.
 */
package com.belrobex.dixim.android.player2;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabWidget;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final PlaybackHistoryTabHostActivity host;
	
	TabPageChangeListener(PlaybackHistoryTabHostActivity host) {
		this.host = host;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageSelected(int position) {
		TabWidget tabWidget = host.tabHost.getTabWidget();
		int oldDF = tabWidget.getDescendantFocusability();
		// Blocking descendant focus while the tab switches keeps a tab child from taking focus
		// mid-change. The old setting is then restored and the selected tab is focused explicitly.
		tabWidget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		host.tabHost.setCurrentTab(position);
		tabWidget.setDescendantFocusability(oldDF);
		host.tabHost.getTabWidget().getChildAt(position).requestFocus();
		// checkAllBound supplies the fragment whose isListShown is called; a null result skips
		// that call.
		PlaybackHistoryFragment f =
				host.checkAllBound();
		if (f != null) {
			f.isListShown();
		}
	}

}
