/*
 * Builds a single-choice AlertDialog from the fields it inherits and its own fields. The title is
 * the trimmed title, or the application label when that is empty, and is left out when titleHidden
 * is set. The items come from choiceItemsResId with checkedItem preselected, and picks go to
 * SingleChoicePositiveListener. The single button uses positiveLabel, or the system Cancel text,
 * and goes to SingleChoiceCancelListener.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belrobex.dixim.android.util.MessageDialogFragment;

public class SingleChoiceDialogFragment extends MessageDialogFragment {
	
	public int choiceItemsResId = 0; // array resource id of the choice items
	public Runnable choiceCallback = null;
	/**
	 * Index of the item shown as selected when the dialog opens; 0 preselects the first item.
	 */
	public int checkedItem = 0;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder mZimCtrlQuestionDialog = new AlertDialog.Builder(getActivity());
		String str;
	
		if (this.titleHidden != true) {
			if (this.title == null) {
				str = "";
			} else {
				str = this.title.trim();
			}
			// A null or whitespace-only title, such as "  ", trims to length 0 and falls back to
			// the application label.
			if (str.length() <= 0) { // specify the dialog title by the running application's name
				PackageManager pm = getActivity().getPackageManager();
				ApplicationInfo applicationInfo = getActivity().getApplicationInfo();
				str = (String)(applicationInfo.loadLabel(pm));
			}
			mZimCtrlQuestionDialog.setTitle(str);
		}
		
		mZimCtrlQuestionDialog.setSingleChoiceItems(this.choiceItemsResId, this.checkedItem, new SingleChoicePositiveListener(this));
	
		if (this.positiveLabel == null) {
			str = "";
		} else {
			str = this.positiveLabel.trim();
		}
		// The only button is labelled Cancel by default, even though it is set through
		// setPositiveButton.
		if (str.length() <= 0) {
			str = getString(android.R.string.cancel);
		}
		mZimCtrlQuestionDialog.setPositiveButton(str, new SingleChoiceCancelListener(this));

		return mZimCtrlQuestionDialog.create();
	}

}
