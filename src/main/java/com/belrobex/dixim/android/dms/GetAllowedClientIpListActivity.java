/*
 * Shows a waiting layout while AllowedIpSelectTask runs. When DmsService.isActive() is false, it
 * instead sets result 0, which is RESULT_CANCELED, and closes.
 */
package com.belrobex.dixim.android.dms;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public class GetAllowedClientIpListActivity extends Activity {
    public GetAllowedClientIpListActivity() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(!DmsService.isActive()) {
            this.setResult(0);
            this.finish();
        }
        else {
            AllowedIpSelectTask task = new AllowedIpSelectTask(this);
            task.execute(new Void[0]);
            this.setContentView(R.layout.wait);
        }
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Swallow the back key while waiting.
        if(event.getAction() == 0) {
            // Only back key-down events are swallowed; every other key and all key-up events take
            // the normal dispatch path.
            switch(event.getKeyCode()) {
                case 4:{
                    return true;
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }
}
