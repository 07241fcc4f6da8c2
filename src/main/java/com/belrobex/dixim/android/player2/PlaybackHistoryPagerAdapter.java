/*
 * Feeds the three playback-history pages to a ViewPager and keeps the host's fragments map in step
 * with the pages that currently exist. It also listens for tab changes and scrolls the pager to
 * the matching page.
 */
package com.belrobex.dixim.android.player2;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TabHost;

class PlaybackHistoryPagerAdapter extends FragmentStatePagerAdapter implements
		TabHost.OnTabChangeListener {

	private static final int PAGE_COUNT = 3;

	ViewPager pager;

	final PlaybackHistoryTabHostActivity host;

	public PlaybackHistoryPagerAdapter(PlaybackHistoryTabHostActivity host, ViewPager pager, FragmentManager fm) {
		super(fm);
		this.host = host;
		this.pager = pager;
	}

	@Override
	public Fragment getItem(int position) {
		PlaybackHistoryFragment f = null;
		// Positions 0, 1 and 2 give the video, music and photo fragments; any other position
		// leaves f null and stores null.
		switch (position) {
		case 0:
			f = new VideoPlaybackHistoryFragment();
			break;
		case 1:
			f = new MusicPlaybackHistoryFragment();
			break;
		case 2:
			f = new PhotoPlaybackHistoryFragment();
			break;
		default:
			break;
		}
		host.fragments.put(position, f);
		return f;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The base adapter can hand back a fragment restored from saved state without calling
		// getItem, so the fragment is registered again here.
		Object item = super.instantiateItem(container, position);
		host.fragments.put(position, (PlaybackHistoryFragment) item);
		return item;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		host.fragments.remove(position);
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

	@Override
	public void onTabChanged(String tabId) {
		// Unknown tab ids fall back to page 0, the video page.
		int position = 0;
		if ("video".equals(tabId)) {
			position = 0;
		} else if ("music".equals(tabId)) {
			position = 1;
		} else if ("photo".equals(tabId)) {
			position = 2;
		}
               // タブが変わったら表示するPageもスクロールさせる
               pager.setCurrentItem(position);
	}

}
