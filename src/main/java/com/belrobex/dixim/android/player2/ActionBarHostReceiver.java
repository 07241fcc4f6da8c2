/*
 * Reacts to the DMS service's state-change broadcast by invalidating the host activity's options
 * menu. Outside a MoveContentsListActivity context, it also acts on the current DMS state: it
 * launches a private data home check, handles an error or warns that the SD card is unusable.
 * Broadcasts with any other action are ignored.
 */
package com.belrobex.dixim.android.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.belrobex.dixim.android.util.ActivateDataHome;

class ActionBarHostReceiver extends BroadcastReceiver {

    final ActionBarHostActivity host;

    ActionBarHostReceiver(ActionBarHostActivity host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // In a MoveContentsListActivity context only the menu is invalidated, and no state
        // handling runs.
        final boolean dixmon = (context instanceof MoveContentsListActivity);
        if (intent.getAction().equals("com.belrobex.dixim.android.dms.DmsService.fujitsu.q5.action.STATE_CHANGED")) {
            if (dixmon) {
                host.invalidateOptionsMenu();
            }
            else {
                switch (host.getDmsState()) {
                case 6:
                    if (host.hasWindowFocus()) {
                        // Stays null when the remote call throws, and checkAndLaunch is still
                        // called with it.
                        String dataHome = null;
                        try {
                            dataHome = host.getDmsService().getPrivateDataHome();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        // The listener refreshes the DMS only if the launched step reports
                        // RESULT_OK.
                        host.checkAndLaunch(dataHome, ActivateDataHome.DMS, new ActionBarHostListener(this));
                    }
                    break;

                case 7:
                    host.handleDmsError();
                    break;

                }
                host.invalidateOptionsMenu();

                // The state is read again here rather than reused from the switch, and the warning
                // is skipped while the activity is paused.
                if ((host.getDmsState() == 5) && !host.isPaused()) {
                    host.showSdCardUnusableError();
                }
            }
        }
    }

}
