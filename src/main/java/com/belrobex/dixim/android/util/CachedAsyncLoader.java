package com.belrobex.dixim.android.util;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * This class works similarly to AsyncTaskLoader but caches the last delivered result.
 */
public abstract class CachedAsyncLoader extends AsyncTaskLoader {
	private Object cachedResult;

	public CachedAsyncLoader(Context context) {
		super(context);
	}

	/* Runs on the UI thread */
	@Override
	public void deliverResult(Object result) {
		if (isReset()) {
			// An async query came in while the loader is reset
			return;
		}
		// Cached even while the loader is stopped, so the next start can deliver it again.
		cachedResult = result;

		super.deliverResult(result);
	}

	/* Starts an asynchronous load of the data. If a previous result is cached,
	 * it is passed to the callbacks immediately.
	 */
	@Override
	protected void onStartLoading() {
		// A cached result is delivered first. A reload follows only if the content changed, so
		// callbacks may receive two results.
		if (cachedResult != null) {
			deliverResult(cachedResult);
		}

		if (takeContentChanged() || cachedResult == null) {
			// If the data has changed since the last time it was loaded or is not currently available, start a load
			forceLoad();
		}
	}

	// Must be called from the UI thread
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();
        
        // Cleared after stopping, so a later start loads from scratch.
        cachedResult = null;
    }
}
