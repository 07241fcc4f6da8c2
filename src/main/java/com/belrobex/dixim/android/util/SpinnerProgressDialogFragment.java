/*
 * DialogFragment that shows an indeterminate spinner built from its public fields, which must be
 * set before the dialog is created. A cancel button appears only when cancelable is true and the
 * cancel text resolves to something non-empty. Cancelling sets a flag, so dismissCallback is
 * posted to the fragment's handler when the view is destroyed; a plain dismissal does not trigger
 * it.
 */
package com.belrobex.dixim.android.util;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

public class SpinnerProgressDialogFragment extends DialogFragment {
	public String title = null;
	public String message = null;
	public String cancelText = null;
	public boolean cancelable = false;
	public boolean showCancelButton = true;
	public boolean canceledOnTouchOutside = false;
	public Runnable dismissCallback = null;
	
	private Handler handler = new Handler();
	private boolean dismissedByCancel = false;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String title = this.title == null ? "" : this.title.trim();
		String message = this.message == null ? "" : this.message;
		// With showCancelButton, blank or missing text falls back to the platform's cancel string.
		// Without it the text stays empty, so no button is added.
		String cancelText = this.showCancelButton ?
				(this.cancelText == null ? "" : this.cancelText.trim()) : "";
		if (this.showCancelButton && cancelText.length() <= 0) {
			cancelText = getString(android.R.string.cancel);
		}
		
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		if (title.length() > 0) {
			progressDialog.setTitle(title);
		}
		progressDialog.setMessage(message);
		
		if (cancelable && cancelText.length() > 0) {
			progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText,
					new SpinnerCancelListener(this));
			setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
			
		} else {
			setCancelable(this.cancelable);
			// Cancelling by touching outside is allowed only when cancelable is also true.
			progressDialog.setCanceledOnTouchOutside(this.cancelable && canceledOnTouchOutside);
		}
		
		return progressDialog;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dismissedByCancel = true;
		super.onCancel(dialog);
	}
	
	@Override
	public void onDestroyView() {
		if (dismissedByCancel && dismissCallback != null) {
			// Posting runs the callback after this view teardown has finished.
			handler.post(dismissCallback);
		}
		super.onDestroyView();
	}
	
	
	public void showDialog(FragmentManager fragmentManager) {
		show(fragmentManager, getClass().getName());
	}
	
	/**
	 * Calls this fragment's onCancel handler (when cancel is true) and then its onDismiss handler
	 * directly with the current dialog.
	 */
	public void dismissDialog(boolean cancel) {
		// Calls the fragment's callbacks directly with getDialog(). With cancel true the flag is
		// set first, so onDestroyView will post dismissCallback.
		if (cancel) {
			onCancel(getDialog());
			onDismiss(getDialog());
		} else {
			onDismiss(getDialog());
		}
	}
}
