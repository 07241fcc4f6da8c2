/*
 * Radio-button click handler that passes term index 2 to DigaTermDialog.onTermSelected.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

final class DigaTermThreeDaysClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		DigaTermDialog.onTermSelected(2);
	}

}
