/*
 * Hands the bound service's interface to the fragment when the binding connects, then starts a
 * start/stop task, and clears the reference on disconnect.
 */
package com.belrobex.dixim.android.dms;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrobex.dixim.android.dms.DmsActivity.DmsPreferenceFragment;

class DmsServiceConnection implements ServiceConnection {

  final DmsPreferenceFragment fragment;

  DmsServiceConnection(DmsPreferenceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onServiceConnected(ComponentName className, IBinder service) {
    fragment.setDmsService(IDmsService.Stub.asInterface(service));
    // When the activity was launched with the isAutostartEnabled extra set, the task is given
    // true; otherwise it is given the service's current running state.
    if (fragment.getActivity().getIntent().getBooleanExtra(
        "isAutostartEnabled", false)) {
      StartStopDmsTask startStopDmsTask =
          new StartStopDmsTask(fragment, fragment.startStopPref, true);
      startStopDmsTask.execute();
    } else {
      StartStopDmsTask startStopDmsTask =
          new StartStopDmsTask(fragment, fragment.startStopPref,
              DmsService.isRunning());
      startStopDmsTask.execute();
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName className) {
    // Clearing the reference keeps the fragment from holding a binder that is no longer connected.
    fragment.setDmsService(null);
  }
}
