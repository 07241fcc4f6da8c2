/*
 * Offers a single-choice dialog for automatic resolution selection, preselecting index 1 when
 * auto-select is off, and saves the entry value matching the chosen index.
 */
package com.belrobex.dixim.android.player2;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class DataUsageSettingDialogFragment extends SingleChoiceDialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		choiceItemsResId = R.array.preference_auto_select_res_entries;
		title = getString(R.string.prefrence_string_auto_select_res);
		if (!SettingsActivity.isAutoSelectRes(getActivity())) {
			checkedItem = 1;
		}
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		choiceCallback = new DataUsageModeRunnable(this);
		return dialog;
	}

	/**
	 * The index is applied to the entry-values array, for example 1 saves its second value.
	 */
	void applyResolutionChoice(int which) {
		List<String> entries = Arrays
				.asList(getResources().getStringArray(R.array.preference_auto_select_res_entry_values));
		Log.i("DataUsageSettingDialogFragment",
				"Choice value=" + entries.get(which));
		SettingsActivity.setAutoSelectRes(getActivity(), entries.get(which));
	}

}
