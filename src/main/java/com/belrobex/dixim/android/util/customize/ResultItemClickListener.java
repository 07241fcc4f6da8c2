package com.belrobex.dixim.android.util.customize;

import android.view.View;
import android.widget.AdapterView;

import com.belrobex.dixim.android.util.ResInfo;

/**
 * Dismisses the dialog and reports the selected {@link ResInfo}.
 */
class ResultItemClickListener implements AdapterView.OnItemClickListener {
	// A reference to the outer dialog.
	final MultiResSelectorDialogFragment dialogFragment;


	ResultItemClickListener (MultiResSelectorDialogFragment df) {
		dialogFragment = df;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (null != dialogFragment.dialog)
			dialogFragment.dialog.dismiss();
		// notify the listener of the selection
		if (null != MultiResSelectorDialogFragment.cancelListener) {
			MultiResSelectorDialogFragment.cancelListener.onResInfoSelected((ResInfo) MultiResSelectorDialogFragment.items.get (position));
		}
	}

}
