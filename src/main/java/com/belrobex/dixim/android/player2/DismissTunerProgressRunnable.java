package com.belrobex.dixim.android.player2;

/**
 * {@link java.lang.Runnable} to dismiss progress dialog.
 */
class DismissTunerProgressRunnable implements Runnable {

	final DigaTunerListActivity activity;
	
	/**
	 * Initialize this task with the reference to outer class.
	 * @param activity
	 */
	DismissTunerProgressRunnable(DigaTunerListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Checks both null and showing, so posting this twice, or before the dialog exists, does
		// nothing extra.
		if (this.activity.progressDialog != null
				&& this.activity.progressDialog.isShowing()){
			this.activity.progressDialog.dismiss();
		}
	}
}
