/*
 * Builds the dialog for entering one filter term. The inflated text field is filled with
 * initialTerm, and a text watcher and a show listener are given both this fragment and the built
 * AlertDialog.
 */
package com.belrobex.dixim.android.autodownload;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.util.MessageDialogFragment;

public class EditFilterDialogFragment extends MessageDialogFragment {

	public String filterTerm = "";
	public String initialTerm = "";

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// 基本となるダイアログを生成
		title = getString(R.string.setting_download_filter);
		positiveLabel = getString(R.string.answer_accept);
		negativeLabel = getString(R.string.answer_do_not_accept);
		customView = LayoutInflater.from(this.getActivity()).inflate(
				R.layout.auto_dowload_edit_filter_dialog , null );
		EditText editText = (EditText)customView.findViewById(R.id.editFilterTerm);
		// The superclass builds the AlertDialog from title, labels and customView, so those must
		// be set before this call. The listeners attach afterwards because they take the built
		// dialog.
		AlertDialog alertDialog = (AlertDialog) super
				.onCreateDialog(savedInstanceState);
		EditText editFilterTerm = (EditText)customView.findViewById(R.id.editFilterTerm);
		editFilterTerm.setText(initialTerm);
		editFilterTerm.addTextChangedListener(
				new FilterNameTextWatcher(this,alertDialog));
		alertDialog.setOnShowListener(
				new FilterNameDialogShowListener(this,editText,alertDialog));
		return alertDialog;
	}
}
