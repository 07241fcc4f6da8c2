/*
 * Callbacks from ProgressAsyncTask: onProgress for each progress update, then onResult once with
 * the item and the outcome.
 */
package com.belrobex.dixim.android.util;

public interface TaskListener
{
	public void onProgress();
	public void onResult(ProgressItem progressItem,boolean result);
}
