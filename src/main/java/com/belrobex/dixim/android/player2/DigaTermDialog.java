/*
 * Shows a dialog of four term radio buttons and saves the pick to the settings preferences under
 * "prefrence_diga_term". show labels the buttons from the entries array, checks the one matching
 * the stored value, attaches one listener per button and keeps the dialog and fragment in static
 * fields. Each listener calls onTermSelected with a fixed index 0 to 3. That method saves the
 * value at the index, refreshes the fragment's summary and cancels the dialog, so show must run
 * first.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import java.util.Arrays;
import java.util.List;

public class DigaTermDialog {

	private static AlertDialog dialog;

	private static AlertDialog getDialog() {
		return dialog;
	}

	/**
	 * Set at the end of show and read by onTermSelected; because it is static, a later show
	 * replaces both it and dialog.
	 */
	private static SettingsActivity.SettingsPreferenceFragment preferenceFragment;

	public static String getDigaTerm(Context context) {
		SharedPreferences prefs = SettingsActivity
				.getSettingsPreferences(context);
		if (prefs != null) {
			return prefs.getString("prefrence_diga_term", "all");
		} else {
			return "all";
		}
	}

	private static int indexOfTerm(Context context, String term) {
		List<String> termList = Arrays.asList(context.getResources()
				.getStringArray(R.array.preference_diga_term_entry_values));
		// A value not in the entry-values array gives -1, which radioButtonIdFor turns into 0.
		int idx = termList.indexOf(term);
		return idx;
	}

	/**
	 * Index order must match the listeners and both arrays: 0 all, 1 aday, 2 threedays, 3 aweek.
	 */
	private static int radioButtonIdFor(int idx) {
		switch (idx) {
		case 0:
			return R.id.preference_diga_term_all_radio_button;
		case 1:
			return R.id.preference_diga_term_aday_radio_button;
		case 2:
			return R.id.preference_diga_term_threedays_radio_button;
		case 3:
			return R.id.preference_diga_term_aweek_radio_button;
		default:
			// 0 matches no radio id, so check leaves every button unselected.
			return 0;
		}
	}

	private static void saveDigaTerm(Context context, int idx) {
		List<String> termList = Arrays.asList(context.getResources()
				.getStringArray(R.array.preference_diga_term_entry_values));
		SharedPreferences prefs = SettingsActivity
				.getSettingsPreferences(context);
		if (prefs == null) {
			Log.e("PreferenceDialogDigaTerm", "setDigaTermSetting:error");
			return;
		}
		SharedPreferences.Editor editor = prefs.edit();
		// Saves the entry value at the listener's index, not the display label.
		editor.putString("prefrence_diga_term", termList.get(idx));
		// commit writes synchronously, so getDigaTerm in onTermSelected reads the new value back.
		editor.commit();
	}

	static void onTermSelected(int idx) {
		saveDigaTerm(preferenceFragment.getActivity(), idx);
		preferenceFragment.updateDigaTermSummary(getDigaTerm(preferenceFragment
				.getActivity()));
		getDialog().cancel();
	}

	public static void show(SettingsActivity.SettingsPreferenceFragment fragment) {
		Context context = fragment.getActivity();
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);

		alertDialog.setTitle(R.string.prefrence_diga_term);

		LayoutInflater inflator = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflator.inflate(R.layout.preference_diga_term, null);
		// Labels come from the entries array and saved values from the entry-values array. Both
		// are read by position 0 to 3, so each needs at least four items in the same order.
		List<String> termList = Arrays.asList(context.getResources()
				.getStringArray(R.array.preference_diga_term_entries));

		Button digaTermAllRadioButton = (Button) view
				.findViewById(R.id.preference_diga_term_all_radio_button);
		digaTermAllRadioButton.setText(termList.get(0));
		digaTermAllRadioButton.setOnClickListener(new DigaTermAllClickListener());

		Button digaTermADayRadioButton = (Button) view
				.findViewById(R.id.preference_diga_term_aday_radio_button);
		digaTermADayRadioButton.setText(termList.get(1));
		digaTermADayRadioButton
				.setOnClickListener(new DigaTermADayClickListener());

		Button digaTermThreeDaysRadioButton = (Button) view
				.findViewById(R.id.preference_diga_term_threedays_radio_button);
		digaTermThreeDaysRadioButton.setText(termList.get(2));
		digaTermThreeDaysRadioButton
				.setOnClickListener(new DigaTermThreeDaysClickListener());

		Button digaTermAWeekRadioButton = (Button) view
				.findViewById(R.id.preference_diga_term_aweek_radio_button);
		digaTermAWeekRadioButton.setText(termList.get(3));
		digaTermAWeekRadioButton
				.setOnClickListener(new DigaTermAWeekClickListener());

		// 選択チェック
		RadioGroup digaTermRadioGroup = (RadioGroup) view
				.findViewById(R.id.preference_diga_term_radio_button);
		// For example, a stored value at position 2 of entry values checks the threedays button.
		int idx = indexOfTerm(context, getDigaTerm(context));
		int rid = radioButtonIdFor(idx);
		digaTermRadioGroup.check(rid);
		alertDialog.setView(view);
		alertDialog.create();
		dialog = alertDialog.show();
		DigaTermDialog.preferenceFragment = fragment;
	}
}
