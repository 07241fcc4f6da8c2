/*
 * Stand-in for the activation screen, the front of a licence server that issues DTCP device keys. No such
 * server or key can be had here, so it always refuses: it says so, and closing it returns RESULT_CANCELED to
 * the screen that asked (the secure player, the secure downloader, the media server settings).
 */
package com.belrobex.dixim.android.activation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivationActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(this);
		message.setText("Activation refused: no licence server can be reached, so no device key was issued.");
		Button close = new Button(this);
		close.setText("Close");
		close.setOnClickListener(v -> finish());
		layout.addView(message);
		layout.addView(close);
		setContentView(layout);
	}
}
