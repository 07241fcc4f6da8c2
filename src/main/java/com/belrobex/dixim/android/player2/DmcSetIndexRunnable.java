package com.belrobex.dixim.android.player2;

/**
 * {@link Runnable} to pass the position to the activity.
 */
class DmcSetIndexRunnable implements Runnable {
    
    private final DmcControllerActivity activity;
    private final int index;
    
    /**
     * 
     * @param activity
     * @param index
     */
    DmcSetIndexRunnable(DmcControllerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // The index is captured at construction, so the value set is the one from posting time,
        // not run time.
        this.activity.setPosition(this.index);
	}
}
