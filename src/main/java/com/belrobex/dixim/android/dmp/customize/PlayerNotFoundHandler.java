/*
 * Callback that shows a short toast over the given activity saying the player activity was not
 * found; CustomizeFactory.createPlayerNotFoundCallback returns a new instance per call.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.app.Activity;
import android.widget.Toast;

import com.belrobex.dixim.android.player2.ActivityCallback;
import com.belrobex.dixim.android.player2.R;

/**
 * Playerのアクティビティが存在しない場合のハンドラー
 */
final class PlayerNotFoundHandler implements ActivityCallback {
	@Override
	public void onActivity(Activity activity) {
		Toast.makeText(activity, R.string.not_found_player_activity, Toast.LENGTH_SHORT).show();
	}
}
