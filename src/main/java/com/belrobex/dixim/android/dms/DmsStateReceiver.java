/*
 * Reacts to two broadcasts for the settings fragment: a Wi-Fi state change refreshes the Wi-Fi
 * status, and a service state change reads DmsService.getState() and updates the fragment. Most
 * codes end in updateStateView with the raw code; codes 5, 6 and 7 return before reaching it.
 */
package com.belrobex.dixim.android.dms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.belrobex.dixim.android.dms.DmsActivity.DmsPreferenceFragment;
import com.belrobex.dixim.android.dms.helper.DmsHelper;

class DmsStateReceiver extends BroadcastReceiver {

  final DmsPreferenceFragment fragment;

  DmsStateReceiver(DmsPreferenceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(Context ctxt, Intent i) {
    Log.i("DmsActivity", "Action name: " + i.getAction());
    if (i.getAction().equals("android.net.wifi.STATE_CHANGE")) {
      fragment.refreshWifiStatus();

    } else if (i.getAction().equals(DmsService.ACTION_STATE_CHANGED)) {
      // Numeric service state codes as reported by DmsService
      int dmsState = DmsService.getState();
      // Code 1 sets fragment state 2 only when the network is ready, and either way still reaches
      // updateStateView(1).
      switch(dmsState) {
      case 1:
        if (fragment.isNetworkReady()) {
          fragment.updateDmsState(2);
        }
        break;
      // Codes 5 and 7 map to fragment states 1 and 3 and skip updateStateView.
      case 5:
        fragment.updateDmsState(1);
        return;
      case 6:
        // Code 6 launches an activation activity from a separate package, passing the private data
        // home as the deviceKey extra; if that package is not installed, it only logs.
        PackageManager packageManager = fragment.getActivity().getPackageManager();
        try {
          packageManager.getApplicationInfo("com.belrobex.dixim.android.dmp.fujitsu.q5", PackageManager.GET_META_DATA);
          Intent il = new Intent("android.intent.action.MAIN");
          il.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5",
              "com.belrobex.dixim.android.activation.ActivationActivity");
          il.putExtra("deviceKey", DmsHelper.getPrivateDataHome());
          fragment.startActivityForResult(il, 0);
        } catch (PackageManager.NameNotFoundException e) {
          Log.i("DmsActivity", "Cannot Activation");
        }
        return;
      case 7:
        fragment.updateDmsState(3);
        return;
      // Any other code is logged and then shown unchanged.
      default:
        Log.i("DmsActivity", "State: " + dmsState);
        break;
      }
      fragment.updateStateView(dmsState);
    }
  }
}
