/*
 * Dismiss callback of WaitForAccessTask's preparing dialog; finishes the activity unless it is
 * already finishing.
 */
package com.belrobex.dixim.android.player2;

class FinishActivityRunnable implements Runnable {
    final WaitForAccessTask task;
    
    FinishActivityRunnable(WaitForAccessTask task) {
        this.task = task;
    }
    
    @Override
    public void run()
    {
        if (task.activityAlias.isFinishing() == false)
        {
            task.activityAlias.finish();
        }
    }
}
