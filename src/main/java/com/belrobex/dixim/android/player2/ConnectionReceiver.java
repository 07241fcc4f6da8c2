/*
 * Drives one connection attempt to a remote device for RemoteDeviceListActivity. connect() shows a
 * cancelable progress dialog and starts a WakeAndConnectTask, whose result comes back through
 * handleResult(). A success whose device is not yet in the UPnP list is parked in pendingUdn with
 * a 30-second ConnectTimeoutRunnable. A matching device-added broadcast then completes it in
 * handleConnectedBroadcast(), or the timeout calls fallbackConnect(). progressDialog doubles as
 * the busy flag: a new attempt starts only while it is null.
 */
package com.belrobex.dixim.android.player2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.util.SpinnerProgressDialogFragment;

class ConnectionReceiver extends BroadcastReceiver {
    final RemoteDeviceListActivity activity;
    final RemoteDeviceListActivity activityAlias;
    /**
     * WakeAndConnectTask calls handleResult through this reference.
     */
    final ConnectionReceiver self = this;
    SpinnerProgressDialogFragment progressDialog = null;
    private WakeAndConnectTask connectTask = null;
    /**
     * UDN that is connected but not yet announced by a device-added broadcast; null when nothing
     * is awaited.
     */
    String pendingUdn = null;
    /**
     * Copied from the connection by WakeAndConnectTask and passed to showConnectError; reset to 0
     * by each connect().
     */
    int errorCode = 0;
    private String deviceName;
    private Runnable connectTimeout = null;
    
    ConnectionReceiver(RemoteDeviceListActivity activity) {
        this.activity = activity;
        this.activityAlias = activity;
    }
    
    /**
     * Starts connecting to the device.
     */
    public void connect(final String udn, final String deviceName)
    {
        if (udn == null) return;
        // A device already in the UPnP list needs no connection, so nothing is shown.
        if (activityAlias.isDeviceInUpnpList(udn) == true) return;
        // An attempt is already running; cancelProgress and ConnectingDialogFragment.onDismiss
        // reset this to null.
        if (progressDialog != null) return;
        errorCode = 0;
        progressDialog = new ConnectingDialogFragment(this);
        this.deviceName = deviceName;
        progressDialog.title = deviceName;
        progressDialog.message =
                activityAlias.getString(R.string.remote_msg_now_connecting);
        progressDialog.cancelable = true;
        // Dismissing the dialog runs cancel() through CancelConnectRunnable.
        progressDialog.dismissCallback = new CancelConnectRunnable(this);
        progressDialog.showDialog(activityAlias.getFragmentManager());
        connectTask = new WakeAndConnectTask(this);
        connectTask.execute(udn);
    }
    
    /**
     * Closes the progress dialog.
     */
    private void cancelProgress() {
        if (progressDialog != null) {
            progressDialog.dismissDialog(false);
            progressDialog = null;
        }
    }
    
    void handleResult(String udn, final int result) {
        // Results that arrive while the activity is finishing or paused are dropped, and the
        // dialog is left as it is.
        if (activity.isFinishing() == true) return;
        if (activity.isPaused() == true) return;
        // Connected, but the device has not appeared yet: wait for it
        if ((result == 1) &&
                        (activityAlias.isDeviceInUpnpList(udn) == false)) {
            pendingUdn = udn;
            connectTimeout = new ConnectTimeoutRunnable( this);
            // If no matching device-added broadcast arrives within 30 000 ms, fallbackConnect()
            // ends the wait.
            activityAlias.getMainHandler().postDelayed(connectTimeout,
                    30 * 1000);
            return;
        }
        // Every other outcome ends the attempt, so the dialog is closed before the outcome is
        // reported.
        cancelProgress();
        switch (result) {
        case 1:
            activityAlias.onConnectSucceeded(udn, deviceName);
            break;
        case 2:
            activityAlias.onConnectCanceled(udn, deviceName);
            break;
        // Any result other than 1 or 2 is reported as an error together with errorCode, for
        // example -1 when the service is missing.
        default:
            activityAlias.showConnectError(result, errorCode, deviceName);
            break;
        }
    }
    
    /**
     * Cancels connecting.
     */
    public void cancel() {
        cancelProgress();
        if (connectTask != null) {
            // cancel(true) also interrupts the running task; its onCancelled then reports result 2
            // through handleResult.
            connectTask.cancel(true);
            connectTask = null;
            // A connection that succeeded but is still awaiting its broadcast is torn down. The
            // timeout is removed and the device disconnected before the cancellation is reported.
            if (pendingUdn != null) {
                String tmpUdn = pendingUdn;
                pendingUdn = null;
                activityAlias.getMainHandler().removeCallbacks(connectTimeout);
                activityAlias.disconnectDevice(tmpUdn);
                activityAlias.onConnectCanceled(tmpUdn, deviceName);
            }
        }
    }
    
    /**
     * Runs when the 30-second wait expires. It disconnects the device that never appeared and
     * reports error result 0; it does nothing once pendingUdn has been cleared.
     */
    final void fallbackConnect() {
        if (pendingUdn != null) {
            String tmpUdn = new String(pendingUdn);
            pendingUdn = null;
            activityAlias.disconnectDevice(tmpUdn);
            cancelProgress();
            activityAlias.showConnectError(0,
                    this.errorCode, this.deviceName);
        }
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only the device-added action can complete a pending connection.
        if (intent.getAction().equals(DmpService.DEVICE_ADDED_ACTION) == true)
        {
            handleConnectedBroadcast(intent);
        }
        else if (intent.getAction().equals(DmpService.DEVICE_REMOVED_ACTION)
                == true)
        {
            handleOtherBroadcast(intent);
        }
    }
    
    private void handleConnectedBroadcast(Intent intent)
    {
        if (activity.isFinishing() == true) return;
        if (activity.isPaused() == true) return;

        String udn = intent.getStringExtra("udn");
        // The broadcast must carry the awaited UDN, compared case-insensitively; broadcasts for
        // other devices are ignored.
        if (pendingUdn == null) return;
        if (pendingUdn.equalsIgnoreCase(udn) == false) return;
        // Clearing pendingUdn and removing the timeout stops it from firing later.
        pendingUdn = null;
        activityAlias.getMainHandler().removeCallbacks(connectTimeout);
        cancelProgress();
        activityAlias.onConnectSucceeded(udn, deviceName);
    }
    
    private void handleOtherBroadcast(Intent intent) {
    }
}
