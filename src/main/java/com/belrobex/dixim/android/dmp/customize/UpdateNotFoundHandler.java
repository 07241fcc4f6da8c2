/*
 * Callback that shows a short toast saying no apk to run the update was found;
 * CustomizeFactory.createUpdateNotFoundCallback returns a new one per call.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.app.Activity;
import android.widget.Toast;

import com.belrobex.dixim.android.player2.UpdateNotFoundCallback;
import com.belrobex.dixim.android.player2.R;

/**
 * アップデートを実行するApkがみつからない場合のハンドラ
 */
final class UpdateNotFoundHandler implements UpdateNotFoundCallback {
	@Override
	public void onActivity(Activity activity) {
        Toast.makeText(activity, R.string.not_found_apk_to_run_update, Toast.LENGTH_SHORT).show();
	}
}
