/*
 * Keeps the fragment's shortcut title in step with the text field, and enables the dialog's
 * positive button only when the trimmed title is not empty.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

class ShortcutNameWatcher implements TextWatcher {
		final AddShortcutDialogFragment fragment;
		final AlertDialog dialog;
		ShortcutNameWatcher(AddShortcutDialogFragment fragment, AlertDialog dialog) {
			this.fragment = fragment;
			this.dialog = dialog;
		}
		
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Example: typing "  " stores "" and disables the button, while " Music " stores
			// "Music" and enables it.
			fragment.objectTitle = s.toString();
			fragment.objectTitle = fragment.objectTitle.trim();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(fragment.objectTitle.length() > 0);
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
		}

	}
