/*
 * Radio-button click handler that passes term index 1 to DigaTermDialog.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

final class DigaTermADayClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		DigaTermDialog.onTermSelected(1);
	}

}
