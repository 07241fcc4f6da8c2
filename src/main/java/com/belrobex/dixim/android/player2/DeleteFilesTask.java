/*
 * Deletes a set of files in the background behind a progress dialog that cannot be cancelled. On
 * the worker thread it holds the fragment's lock and waits up to 10 seconds for a pending DMS
 * binding. It then stops, frees and unbinds the service, kills other app processes and deletes the
 * items through FileUtil. The wait pairs with DmsServiceConnection, which stores the service and
 * calls notifyAll on the same lock. When the task is done, the dialog is dismissed and the hosting
 * activity finishes, whatever the result.
 */
package com.belrobex.dixim.android.player2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.RemoteException;

import com.belrobex.dixim.android.util.FileUtil;

import java.util.HashSet;

class DeleteFilesTask extends AsyncTask<Void,Void,Boolean>
{
	final ManageSpaceFragment fragment;
	Context context = null;
	HashSet items = null;
	ProgressDialog progressDialog;

	public DeleteFilesTask(ManageSpaceFragment fragment, Context context, HashSet items)
	{
		this.fragment = fragment;
		this.context = context;
		this.items = items;
	}
	
	@Override
	protected void onPreExecute()
	{
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle(R.string.dmp_app_name);
		progressDialog.setMessage(context.getString(R.string.now_on_deleting));
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}
	
	@Override
	protected Boolean doInBackground(Void... arg0)
	{
		return deleteItems(arg0);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		finishDeletion(result);
	}
	
	protected Boolean deleteItems(Void... arg0)
	{
		Boolean success = false;

		// With a null item set, nothing is stopped or deleted and the result stays false.
		if(items != null)
		{
			synchronized (fragment.lock)
			{
				// It waits only when a bind is under way but no connection has arrived; wait
				// releases the lock so onServiceConnected can enter and notify.
				if(fragment.bound != false && fragment.dmsService == null)
				{
					try
					{
						fragment.logMessage("wait dms connection...");
						fragment.lock.wait(10000); //max 10 sec.
					}
					catch (InterruptedException e)
					{
					}
				}
				// If the wait timed out, the service is still null, so stopping is skipped but the
				// unbind and the deletion still run.
				if (fragment.dmsService != null)
				{
					try
					{
						fragment.logMessage("stop dms...");
						fragment.dmsService.stop();
						fragment.dmsService.free();
						fragment.logMessage("stop dms complete");
					}
					catch (RemoteException e)
					{
						e.printStackTrace();
					}
				}
				fragment.unbindDmsService();

				try
				{
					Thread.sleep(300);
				}
				catch (InterruptedException e)
				{
				}
			}

			fragment.killOtherAppProcesses();

			fragment.logMessage("delete files...");
			success = FileUtil.deleteAll(items);
			fragment.logMessage("delete files complete.");
		}

		return success;
	}
	
	protected void finishDeletion(Boolean result)
	{
		// The result is not checked, so success and failure both close the dialog and finish the
		// activity.
		progressDialog.dismiss();
		fragment.getActivity().finish();
	}
}
