/*
 * Shows a date picker inside the shared message dialog and formats the chosen day as text.
 * onCreateDialog inflates the picker layout into customView and sets both button labels before the
 * superclass builds the AlertDialog. getSelectedDate reads datePicker, so it works only after
 * onCreateDialog has run.
 */
package com.belrobex.dixim.android.autodownload;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import com.belrobex.dixim.android.player2.ActionBarHostActivity;
import com.belrobex.dixim.android.player2.DmpDidlObject;
import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.util.MessageDialogFragment;

public class DatePickerDialogFragment extends MessageDialogFragment {

	/**
	 * 日時選択のインスタンス
	 */
	DatePicker datePicker;
	
	/**
	 * 外部クラスのインスタンス
	 */
	public DmpDidlObject listener;

	/**
	 * ホストアクティビティを取得する
	 * @return ホストアクティビティ
	 */
	private ActionBarHostActivity getHostActivity() {
		return (ActionBarHostActivity) getActivity();
	}

	/**
	 * 選択された日時を取得する
	 * @return 日時
	 */
	public String getSelectedDate() {
		// DatePicker months count from 0, hence the +1. Month index 0 becomes "01", and
		// single-digit months and days are zero-padded to two digits.
		String date = String.format("%d-%02d-%02d",
				datePicker.getYear(),
				datePicker.getMonth() + 1,
				datePicker.getDayOfMonth());
		return date;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// 基本となるダイアログを生成
		customView = getHostActivity().getLayoutInflater()
				.inflate(R.layout.auto_download_container_date, null, false);

		// 日時選択のリソースを取得し設定
		datePicker = (DatePicker) customView
				.findViewById(R.id.auto_download_container_date_picker);
		positiveLabel = getString(R.string.positive_answer);
		negativeLabel = getString(R.string.negative_answer);
		AlertDialog alertDialog = (AlertDialog) super
				.onCreateDialog(savedInstanceState);
		alertDialog.setTitle(R.string.date_setting_title);

		// ダイアログを返す
		return alertDialog;
	}

}
