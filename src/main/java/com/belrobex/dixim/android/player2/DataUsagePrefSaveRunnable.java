/*
 * Saves "true" under the fragment's message2 key when the do-not-show checkbox was ticked.
 */
package com.belrobex.dixim.android.player2;

class DataUsagePrefSaveRunnable implements Runnable {
	final DataUsageMsgDialogFragment fragment;

	DataUsagePrefSaveRunnable(DataUsageMsgDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
        // A null key means there is nothing to record, so nothing is written.
        if (fragment.dismissed
        		&& fragment.message2 != null) {
            PreferenceStore.saveSettingValue(
            		fragment.getActivity().getContentResolver(),
    				fragment.message2,
    				String.valueOf(true));
        }
	}
}
