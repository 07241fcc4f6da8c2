/*
 * Gives a view pressed feedback and opens the license screen: touching down tints it cyan, and
 * lifting clears the tint and starts LicenseViewActivity from the view's own context.
 */
package com.belrobex.dixim.android.player;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.belrobex.dixim.android.player2.AboutBoxActivity;

class AboutDialogTouchListener implements View.OnTouchListener {
	final AboutBoxActivity ctx;

	AboutDialogTouchListener(AboutBoxActivity activity) {
		ctx = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundColor(Color.CYAN);
			break;
		case MotionEvent.ACTION_UP:
			v.setBackgroundColor(Color.TRANSPARENT);
			
			Intent intent = new Intent(v.getContext(), LicenseViewActivity.class);
			v.getContext().startActivity(intent);
			
			break;
	    }
		
		// Returning true for every action, ACTION_DOWN included, is what makes Android deliver the
		// later ACTION_UP to this listener.
		return true;
	}
}
