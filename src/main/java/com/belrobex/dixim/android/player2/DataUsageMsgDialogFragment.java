/*
 * Shows a data-usage warning dialog with an open-settings button, a change-quality button and a
 * do-not-show checkbox. Static helpers open the system settings screen and read two separate
 * do-not-show flags, one for the menu and one for playback. Button, cancel and final actions are
 * delegated to small runnables that hold this fragment.
 */
package com.belrobex.dixim.android.player2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.CheckBox;

import com.belrobex.dixim.android.util.MessageDialogFragment;

public class DataUsageMsgDialogFragment extends MessageDialogFragment {
	public static final String doNotShowMenuKey = "DoNotShowDataUsageMsgDialogMenu";
	public static final String doNotShowPlayKey = "DoNotShowDataUsageMsgDialogPlay";

	public String message2 = null;
	/* package */ boolean dismissed = false;

	public static void openSettings(Context sender) {
		Intent settings = new Intent(android.provider.Settings.ACTION_SETTINGS);
		sender.startActivity(settings);
	}

	/**
	 * Each flag hides its message only when stored as exactly "true"; a missing value means shown.
	 */
	public static boolean isMenuMessageHidden(Context context) {
		String isHidden = PreferenceStore.getSettingValue(context.getContentResolver(), doNotShowMenuKey);
		return isHidden != null && isHidden.equals(String.valueOf(true));
	}

	public static boolean isPlayMessageHidden(Context context) {
		String isHidden = PreferenceStore.getSettingValue(context.getContentResolver(), doNotShowPlayKey);
		return isHidden != null && isHidden.equals(String.valueOf(true));
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		customView = inflater.inflate(R.layout.data_usage_msg_dialog, null);
		negativeLabel = getString(R.string.remote_label_open_setting);
		neutralLabel = getString(R.string.remote_label_change_quality);
		Dialog d = super.onCreateDialog(savedInstanceState);
		CheckBox checkDoNotShow = (CheckBox) customView.findViewById(R.id.checkbox_show_never);
		checkDoNotShow.setOnCheckedChangeListener(new DataUsageCheckListener(this));
		// The callbacks are assigned after super.onCreateDialog has built the dialog; each
		// runnable receives this fragment.
		negativeCallback = new DataUsageInfoRunnable(this);
		cancelCallback = new DataUsageNoopRunnable(this);
		neutralCallback = new DataUsageSettingsRunnable(this);
		finalCallback = new DataUsagePrefSaveRunnable(this);
		return d;
	}
}
