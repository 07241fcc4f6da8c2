/*
 * Gives the license link a cyan pressed highlight and opens the license screen when the finger
 * lifts.
 */
package com.belrobex.dixim.android.dms;

import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class LicenseLinkTouchListener implements View.OnTouchListener {
  @Override
  public boolean onTouch(final View view, final MotionEvent event) {
    int action = event.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        view.setBackgroundColor(Color.CYAN);
        break;
      case MotionEvent.ACTION_UP:
        view.setBackgroundColor(Color.TRANSPARENT);
        Intent intent = new Intent(view.getContext(), LicenseViewActivity.class);
        view.getContext().startActivity(intent);
        break;
    }
    // Consuming every event, including ACTION_DOWN, is what lets the view receive the later
    // ACTION_UP.
    return true;
  }
}
