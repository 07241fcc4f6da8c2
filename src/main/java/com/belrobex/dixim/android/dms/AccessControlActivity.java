package com.belrobex.dixim.android.dms;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Shows the access control preference fragment as the whole content view.
 */
public class AccessControlActivity extends Activity {
    private boolean menuKeyPending;
    private AccessControlActivity$AccessControlPreferenceFragment preferenceFragment;

    public AccessControlActivity() {
        // Starts true so that only the first menu key press rebuilds the options menu.
        this.menuKeyPending = true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.preferenceFragment = new AccessControlActivity$AccessControlPreferenceFragment();
        this.getFragmentManager().beginTransaction().replace(android.R.id.content, this.preferenceFragment).commit();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // invalidateOptionsMenu exists only from API 11. Key code 82 is KeyEvent.KEYCODE_MENU.
        // Both branches still pass the key on to super.
        if(Build.VERSION.SDK_INT >= 11) {
            // Rebuild the options menu the first time the menu key is pressed.
            if(this.menuKeyPending && keyCode == 82) {
                this.invalidateOptionsMenu();
                this.menuKeyPending = false;
            }

            ret = super.onKeyDown(keyCode, event);
        }
        else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }
}
