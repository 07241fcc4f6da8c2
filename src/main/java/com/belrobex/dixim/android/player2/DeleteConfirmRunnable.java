/*
 * Builds a MessageDialogFragment on the activity, titled with the device name, with an unregister
 * button and a cancel button. Its dismiss callback is an UnregisterRunnable that deletes the
 * device by udn. activity and activityRef hold the same activity.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MessageDialogFragment;

/**
 * Asks the user to confirm unregistering a device.
 */
class DeleteConfirmRunnable implements Runnable {
    final RemoteDeviceListActivity activity;
    final String deviceName;
    final String udn;
    final RemoteDeviceListActivity activityRef;
    
    DeleteConfirmRunnable(RemoteDeviceListActivity activity,
            String deviceName, String udn) {
        this.activity = activity;
        this.deviceName = deviceName;
        this.udn = udn;
        this.activityRef = activity;
    }
    
    @Override
    public void run()
    {
        // Updates the start-DMS item before the new dialog replaces activity.dialogFragment.
        activity.updateStartDmsItem();
        activity.dialogFragment = new MessageDialogFragment();
        activity.dialogFragment.title = deviceName;
        activity.dialogFragment.message =
                activityRef.getString(R.string.remote_msg_confirm_delete_device2);
        activity.dialogFragment.positiveLabel =
                activityRef.getString(R.string.remote_label_unregister);
        activity.dialogFragment.negativeLabel =
                activityRef.getString(android.R.string.cancel);
        // UnregisterRunnable reads udn and activityRef from this runnable later, so both must stay
        // set after run() returns.
        activity.dialogFragment.dismissCallback = new UnregisterRunnable(this);
        activity.dialogFragment.showDialog(
                        activityRef.getFragmentManager());
    }
}
