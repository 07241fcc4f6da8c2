/*
 * Relays its own launch intent to a music player activity in another package and waits for the
 * result. A switch result with extras opens DmrListActivity with those extras and autoPlay set.
 * Every result finishes this activity.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrobex.dixim.android.definitions.ResultCode;

public class LocalPlayerTranslucentActivity extends Activity {
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		Intent intent = this.getIntent();
		intent
				.setClassName(
						"com.belrobex.dixim.android.dmp.fujitsu.q5",
						"com.belrobex.dixim.android.player.MusicPlayerActivity");
		// Replaces the incoming flags, so an existing instance of the player is reused.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		this.startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == ResultCode.RESULT_SWITCH.getCode()) {
			// Play DMR
			if (data.getExtras() != null) {
				Intent intent = new Intent(this, DmrListActivity.class);
				intent.putExtras(data);
				intent.putExtra("autoPlay", true);
				this.startActivity(intent);
			}

			this.finish();
		} else {
			this.finish();
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
