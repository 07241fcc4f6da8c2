/*
 * Callback that shows a short toast saying the settings activity could not be started;
 * CustomizeFactory.createSettingsNotFoundCallback returns a new one per call.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.app.Activity;
import android.widget.Toast;

import com.belrobex.dixim.android.player2.ActivityHandler;
import com.belrobex.dixim.android.player2.R;

/**
 * 設定アクティビティを開始できない場合のハンドラ
 */
final class SettingsNotFoundHandler implements ActivityHandler {
	@Override
	public void onActivity(Activity activity) {
        Toast.makeText(activity, R.string.not_start_setting_activity, Toast.LENGTH_SHORT).show();
	}
}
