/*
 * Runs each time the shortcut dialog is shown and sets the positive button's enabled state from
 * the fragment's objectTitle length. The button is fetched here because AlertDialog buttons exist
 * only once the dialog is shown.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

// タイトルが入力されている場合のみOKボタンを有効にする
class ShortcutDialogShowListener implements DialogInterface.OnShowListener {
	final AddShortcutDialogFragment fragment;
	final AlertDialog dialog;

	ShortcutDialogShowListener(AddShortcutDialogFragment fragment,
			AlertDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onShow(DialogInterface dialogInterface) {
		Button positive = dialog
				.getButton(AlertDialog.BUTTON_POSITIVE);
		positive.setEnabled(fragment.objectTitle.length() > 0);
	}
}
