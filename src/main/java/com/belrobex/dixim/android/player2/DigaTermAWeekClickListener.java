/*
 * Radio-button click handler that passes term index 3 to DigaTermDialog.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

final class DigaTermAWeekClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		DigaTermDialog.onTermSelected(3);
	}

}
