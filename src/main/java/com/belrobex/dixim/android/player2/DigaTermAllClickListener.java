/*
 * Radio-button click handler that passes term index 0 to DigaTermDialog.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

final class DigaTermAllClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		DigaTermDialog.onTermSelected(0);
	}

}
