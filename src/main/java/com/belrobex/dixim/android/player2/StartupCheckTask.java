/*
 * Runs on the splash activity at startup and either shows the welcome dialog or moves straight on
 * to the next screen.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;

import com.belrobex.dixim.android.util.ActivityRunnable;

class StartupCheckTask extends ActivityRunnable {
	final BootupSplashActivity activity2;
	BootupSplashActivity startActivity;
	
	StartupCheckTask(BootupSplashActivity activity, Activity runnable) {
		super(runnable);
		this.activity2 = activity;
		this.startActivity = activity;
	}

    @Override
    public void runOnActivity() {
        // A paused activity gets neither the dialog nor navigation.
        if (activity2.isPaused()) {
            return;
        }
        
        boolean showWelcome = !BootupSplashActivity.WelcomeMessageDialogFragment.isWelcomeMessageHidden(startActivity);
        boolean omit = activity2.getIntent().getBooleanExtra(
        		"OmitWelcomMessage",
        		false);
        // The dialog appears only when the stored preference does not hide it and the intent's
        // OmitWelcomMessage extra is absent or false.
        if (showWelcome && !omit) {
            showWelcomeDialog();
        } else {
            startActivity.navigateToNextScreen();
        }
    	
    }
    
    /**
     * Shows welcome dialog.
     */
    private void showWelcomeDialog() {
		new BootupSplashActivity.WelcomeMessageDialogFragment().showDialog(startActivity.getFragmentManager());    	
    }
}
