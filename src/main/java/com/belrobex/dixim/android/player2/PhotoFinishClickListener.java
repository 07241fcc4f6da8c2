/*
 * Click handler that closes the photo controller by finishing its activity; nothing else is
 * stopped or saved here.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

class PhotoFinishClickListener implements View.OnClickListener {
  final DmcPhotoControllerActivity activity;

  PhotoFinishClickListener(DmcPhotoControllerActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.finish();
  }
}
