/*
 * Hides the wait text, then opens a message dialog with the string resource captured at
 * construction.
 */
package com.belrobex.dixim.android.player;

class ShowErrorRunnable implements Runnable {
	final VideoPlayerActivity ctx;
	final int stringId;

	ShowErrorRunnable(VideoPlayerActivity activity, int stringResourceId) {
		ctx = activity;
		stringId = stringResourceId;
	}
	
	public void run() {
		ctx.postHideText();
		ctx.showMessageDialog(stringId);
	} 
}
