/*
 * Defers installing a shortcut until the ActivityRunnable base class calls runOnActivity; it then
 * asks the held dialog fragment to install it.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

class AddShortcutTask extends ActivityRunnable
{
	AddShortcutTask(AddShortcutDialogFragment fragment, Activity activity)
	{
		super(activity);
		this.fragment = fragment;
	}

	final AddShortcutDialogFragment fragment;

	@Override
	protected void runOnActivity() { fragment.installShortcut(); }
}
