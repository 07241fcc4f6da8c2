package com.belrobex.dixim.android.player;

class MenuCheckRunnable implements Runnable {
	final MenuCheckTimerTask ctx;

	MenuCheckRunnable(MenuCheckTimerTask parent) {
		ctx = parent;
	}
	
	public void run() {
		// Nothing is hidden once the activity is finishing, and the polling stops there too.
		if (!ctx.ctx.isFinishing()) {
			// While the options menu is open, retry later instead of hiding the controls
			if (ctx.ctx.menuVisible) {
				ctx.ctx.seekHandler.postDelayed(this, 300L);
			} else {
				ctx.ctx.hideControls();
			}
		}
	}
}
