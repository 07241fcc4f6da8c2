/*
 * AsyncTask that runs one registration step off the main thread while a spinner dialog is shown.
 * onPreExecute shows the dialog, and doInBackground calls the helper and polls the returned future
 * for up to 30 seconds. onPostExecute then dismisses the dialog and calls the subclass's success
 * or error hook on the main thread. Timeout, cancellation and any exception in the background are
 * each mapped to an LRErrorInfo.
 */
package com.belrobex.dixim.android.dmp.dtcpplus;

import android.app.FragmentManager;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.os.SystemClock;

import com.belrobex.dixim.android.remoteaccess.LRErrorInfo;
import com.belrobex.dixim.android.remoteaccess.LocalRegistrationFuture;
import com.belrobex.dixim.android.util.SpinnerProgressDialogFragment;

import java.util.concurrent.TimeoutException;

public abstract class RegistrationTask extends AsyncTask<Void, Void, LRErrorInfo> {
	private static final long TIMEOUT_MS = 1000 * 30;

	private final DtcpRegistrationHelper registration;

	private final FragmentManager fm;

	private final SpinnerProgressDialogFragment progress = new SpinnerProgressDialogFragment();

	public RegistrationTask(FragmentManager fm, DtcpRegistrationHelper registration, String title_text, String message_text) {
		this.registration = registration;
		this.fm = fm;

		progress.title = title_text;
		progress.message = message_text;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progress.showDialog(fm);
	}

	protected LRErrorInfo waitForResult(LocalRegistrationFuture f, long timeout) throws RemoteException, InterruptedException,
			TimeoutException {
		LRErrorInfo result = null;
		long start = SystemClock.elapsedRealtime();
		// Polls in short bounded waits so that cancellation is checked between them. A cancel
		// stops the future and ends as ofCancelled, while running out of time ends as ofUnknown. A
		// wait that starts just before the deadline can carry the total past it.
		while (SystemClock.elapsedRealtime() - start < timeout) {
			if (isCancelled()) {
				f.cancel();
				throw new InterruptedException();
			}
			result = f.get(300);
			if (result != null) {
				return result;
			}
		}
		throw new TimeoutException();
	}

	protected LRErrorInfo registerInBackground(Void... arg0) {
		LRErrorInfo result = null;
		try {
			// The helper's call must return a LocalRegistrationFuture, as RegisterDeviceCall and
			// UnregisterDeviceCall do. Anything else fails the cast and is reported as unknown.
			LocalRegistrationFuture future = (LocalRegistrationFuture) registration.call();
			result = waitForResult(future, TIMEOUT_MS);
		} catch (TimeoutException e) {
			result = LRErrorInfo.ofUnknown();
		} catch (InterruptedException e) {
			result = LRErrorInfo.ofCancelled();
		} catch (Exception e) {
			result = LRErrorInfo.ofUnknown();
		}
		return result;
	}

	protected void finishRegistration(LRErrorInfo result) {
		super.onPostExecute(result);
		progress.dismissDialog(false);

		if (result.isSuccess()) {
			onRegistrationSuccess();
		} else {
			onRegistrationError(result);
		}
	}

	protected abstract void onRegistrationSuccess();

	protected abstract void onRegistrationError(LRErrorInfo error);

	@Override
	protected LRErrorInfo doInBackground(Void... arg0) {
		return registerInBackground(arg0);
	}

	@Override
	protected void onPostExecute(LRErrorInfo result) {
		finishRegistration(result);
	}
}
