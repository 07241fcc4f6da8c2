/*
 * Shows an alert dialog configured through public fields, which must be set before it is shown,
 * and runs one outcome callback when its view is destroyed. onCancel and the click flags record
 * how the dialog ended. onDestroyView reads those flags to pick a callback, then always runs
 * finalCallback. Pausing cancels a visible dialog, so leaving the screen counts as a cancel.
 */
package com.belrobex.dixim.android.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

public class MessageDialogFragment extends DialogFragment {
	public View customView = null;
	public String title = null;
	public CharSequence message = null;
	public String positiveLabel = null;
	public String neutralLabel = null;
	public String negativeLabel = null;
	public Runnable dismissCallback = null;
	public Runnable neutralCallback = null;
	public Runnable negativeCallback = null;
	public Runnable cancelCallback = null;
	public Runnable finalCallback = null;
	public boolean titleHidden = false;

	/**
	 * These flags are package-visible, so only code in this package can set them; this class only
	 * reads them.
	 */
	boolean neutralClicked = false;
	boolean negativeClicked = false;
	private boolean cancelled = false;

	/**
	 * True when the dialog went away without a cancel or a negative or neutral click.
	 */
	public boolean isNoButtonClicked() {
		return (!cancelled && !negativeClicked && !neutralClicked);
	}

	public boolean isNeutralClicked() {
		return neutralClicked;
	}

	public boolean isNegativeClicked() {
		return negativeClicked;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

		if(customView != null) b.setView(customView);

		if(!titleHidden) {
			String title;

			// A null or blank title falls back to the application's label, so the title is never
			// empty unless titleHidden is set.
			if (this.title == null) {
				title = "";
			} else {
				title = this.title.trim();
			}

			if (title.length() <= 0) {
				PackageManager pm = getActivity().getPackageManager();
				title = (String) getActivity().getApplicationInfo().loadLabel(pm);
			}
			b.setTitle(title);
		}

		if (message != null) b.setMessage(message);

		{
			// The positive button is always added. A null or blank label is replaced by the
			// platform's OK text.
			String labelText = (positiveLabel == null) ? "" : positiveLabel.trim();

			String label;
			if (labelText.length() > 0) {
				label = labelText;
			} else {
				label = getString(android.R.string.ok);
			}
			b.setPositiveButton(label, new MessageDialogDismissListener(this));
		}

		// The neutral and negative buttons are added only for a non-blank label. A label made only
		// of spaces leaves the button out.
		if (neutralLabel != null) {
			String labelText = neutralLabel.trim();
			if (labelText.length() > 0) b.setNeutralButton(labelText, new MessageDialogNeutralListener(this));
		}

		if (negativeLabel != null) {
			String labelText = negativeLabel.trim();
			if (labelText.length() > 0) b.setNegativeButton(labelText, new MessageDialogNegativeListener(this));
		}

		return b.create();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.cancelled = true;
		super.onCancel(dialog);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// At most one of cancel, negative, neutral or dismiss runs, in that priority. Cancel falls
		// back to the negative callback when no cancel callback is set.
		if (cancelled) {
			if (cancelCallback != null) {
				cancelCallback.run();
			} else if (negativeCallback != null) {
				negativeCallback.run();
			}
		} else if (negativeClicked) {
			if (negativeCallback != null) {
				negativeCallback.run();
			}
		} else if (neutralClicked) {
			if (neutralCallback != null) {
				neutralCallback.run();
			}
		} else {
			if (dismissCallback != null) {
				dismissCallback.run();
			}
		}

		if (finalCallback != null) finalCallback.run();
	}

	@Override
	public void onPause() {
		Dialog d = getDialog();

		// Cancelling here triggers onCancel. An interrupted dialog therefore reports isCancelled()
		// and takes the cancel path when its view is destroyed.
		if ((d != null) && d.isShowing()) d.cancel();

		super.onPause();
	}

	public void showDialog(FragmentManager manager) {
		// The class name is used as the fragment tag. Subclasses get distinct tags, but two
		// instances of the same class share one.
		show(manager, getClass().getName());
	}
}
