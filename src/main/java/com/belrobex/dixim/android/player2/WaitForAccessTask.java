/*
 * Waits in the background until startDmsInBackground() returns a nonzero code. If that code is not
 * already nonzero beforehand, a cancelable spinner dialog is shown, and dismissing it finishes the
 * activity. When waiting ends the dialog is closed and the start dialog is shown. If a
 * direct-connect UDN was given, that device is then loaded, with a toast when it is not found.
 */
package com.belrobex.dixim.android.player2;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belrobex.dixim.android.util.SpinnerProgressDialogFragment;

class WaitForAccessTask extends AsyncTask
{
    final RemoteDeviceListActivity activity;
    RemoteDeviceListActivity activityAlias;
    private SpinnerProgressDialogFragment progressDialog = null;
    
    WaitForAccessTask(RemoteDeviceListActivity activity) {
        this.activity = activity;
        this.activityAlias = activity;
    }
    
    @Override
    protected Object doInBackground(Object[] params)
    {
        return waitForAccess();
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        onWaitFinished((Integer)result);
    }
    
    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        
        // The progress dialog is only needed while access is not ready
        if (activity.startDmsInBackground() != 0)
        {
            return;
        }

        progressDialog = new SpinnerProgressDialogFragment();
        progressDialog.message =
                activityAlias.getString(R.string.remote_msg_now_prepar_access);
        progressDialog.cancelable = true;
        progressDialog.showCancelButton = false;
        // Dismissing the dialog finishes the activity through FinishActivityRunnable.
        progressDialog.dismissCallback = new FinishActivityRunnable(this);
        progressDialog.showDialog(activityAlias.getFragmentManager());
    }

    protected Integer waitForAccess(Void... params)
    {
        // polls up to 150 times, every 200 ms
        int require = 0;
        int rc = 0;
        int limit = 150;
        while (require < limit)
        {
            // A finishing activity stops the polling early, and the method then returns 0.
            if (activityAlias.isFinishing() == true) break;
            
            rc = activity.startDmsInBackground();
            if (rc != 0)
            {
                return rc;
            }
            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
            }
            require += 1;
        }
        // Running out of polls also yields 0; 150 polls at 200 ms each come to about 30 seconds.
        rc = 0;
        
        return rc;
    }
    
    protected void onWaitFinished(Integer result)
    {
        super.onPostExecute(result);
        // The dialog exists only if onPreExecute found access not ready.
        if (progressDialog != null)
        {
            progressDialog.dismissDialog(false);
            progressDialog = null;
        }
        
        // Nothing further is shown once the activity is finishing, for example after the dialog
        // was dismissed.
        if (activityAlias.isFinishing() == true) return;
        
        activity.showStartDialog();
        
        if (activityAlias.directConnectUdn != null)
        {
            if (activity.loadDeviceByUdn(activityAlias.directConnectUdn) == false)
            {
                Toast.makeText(activityAlias,
                        R.string.mycloud_toast_udn_not_found, Toast.LENGTH_LONG).show();
            }
        }
    }
}
