/*
 * Copies the action bar menu's visibility into menuVisible. ControlsHideTask reads that flag to
 * postpone hiding while a menu is open.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.ActionBar;

class MenuVisibilityListener implements ActionBar.OnMenuVisibilityListener
{
	private final VideoPlayerActivity activity;

	MenuVisibilityListener(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onMenuVisibilityChanged(final boolean isVisible)
	{
		activity.menuVisible = isVisible;
	}
}
