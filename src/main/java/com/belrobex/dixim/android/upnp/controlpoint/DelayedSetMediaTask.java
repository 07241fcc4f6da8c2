/*
 * AsyncTask that waits the given milliseconds in the background, then sets the request's media
 * through DmpHelper and stores a nonzero result on the request.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import android.os.AsyncTask;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

class DelayedSetMediaTask extends AsyncTask<Integer, Void, Integer> {

	final DmcController owner;
	private SetMediaCommandBase request;
	public DelayedSetMediaTask(DmcController dmcController, SetMediaCommandBase request) {

		owner = dmcController;
		this.request = request;
	}

	@Override
	protected Integer doInBackground(Integer... sleepTime) {

		return runRequest(sleepTime);
	}

	@Override
	protected void onPostExecute(Integer result) {

		onResult(result);
	}

	/**
	 * Waits and then sets the media.
	 * 
	 * @param params
	 *            the delay in milliseconds
	 * @return the result code
	 */
	protected Integer runRequest(Integer... params) {

		if(request == null) {
			return 0;
		}
		try {

			// Only the first argument is read; zero or less skips the wait, and an interrupted
			// sleep is printed while the media is still set.
			if (params[0] > 0) {

				Thread.sleep((long) params[0]);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return DmpHelper.setMedia(this.request.mediaUri, this.request.mediaType, owner);
	}

	protected void onResult(Integer result) {

		// Runs on the main thread; a null or zero result leaves the request's result unchanged.
		if (result == null || result == 0) {

			return;
		}

		this.request.setResult(result);

		return;
	}
}
