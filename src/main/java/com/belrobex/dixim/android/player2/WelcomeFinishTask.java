/*
 * Runs after the welcome dialog closes and decides what the splash activity does next. Opening the
 * service site or cancelling finishes the activity. Otherwise the do-not-show choice is saved; the
 * negative button then hands off to the Wi-Fi settings launcher, and any other close moves on to
 * the next screen.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.Intent;

import com.belrobex.dixim.android.util.ActivityRunnable;

class WelcomeFinishTask extends ActivityRunnable {
	final BootupSplashActivity.WelcomeMessageDialogFragment fragment;
	
	WelcomeFinishTask(BootupSplashActivity.WelcomeMessageDialogFragment fragment, Activity runnable) {
		super(runnable);
		this.fragment = fragment;
	}

	@Override
	public void runOnActivity() {
        // Checked first, so after a visit to the site neither the preference nor the buttons are
        // considered.
        if (fragment.welcomeShown) {
        	fragment.getActivity().finish();
        } else if (fragment.isCancelled()) {
        	fragment.getActivity().finish();
        } else {
            // Only a ticked checkbox writes; an unticked one leaves any earlier stored value in
            // place.
            if (fragment.dialogDismissed) {
                PreferenceStore.saveSettingValue(
                		fragment.getActivity().getContentResolver(),
        	    		"DoNotShowWelcomeMessage",
        	    		String.valueOf(true));
            }

            if (fragment.isNegativeClicked()) {
                Intent intent = new Intent(
                		fragment.getActivity(),
                		LaunchWiFiSettingsActivity.class
                		);
                // Device udn, container id and title are copied only when present, so the launcher
                // receives the values the splash activity was started with.
                String udn = fragment.getActivity().getIntent().getStringExtra(DidlObjectListActivity.EXTRA_DEVICE_UDN);
                if (udn != null) {
                	intent.putExtra(DidlObjectListActivity.EXTRA_DEVICE_UDN, udn);
                }
    			String containerId = fragment.getActivity().getIntent().getStringExtra(DidlObjectListActivity.EXTRA_BOOKMARK_CONTAINER_ID);
                if (containerId != null) {
                	intent.putExtra(DidlObjectListActivity.EXTRA_BOOKMARK_CONTAINER_ID, containerId);
                }
                String title = fragment.getActivity().getIntent().getStringExtra("title");
                if (title != null) {
                	intent.putExtra("title", title);
                }
                // A new task flag is set and the splash activity is finished right after, so the
                // launcher is not stacked on top of it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
            	fragment.getActivity().finish();
            } else {
	            // Skipped while paused so navigation does not happen behind another screen.
	            if (!fragment.getBootupActivity().isPaused()) {
	            	fragment.getBootupActivity().navigateToNextScreen();
	            }
            }
        }
    }
}
