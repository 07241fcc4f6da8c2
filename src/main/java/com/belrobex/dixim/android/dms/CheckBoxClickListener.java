/*
 * Forwards a checkbox click to the fragment, passing the box's checked state as it is after the
 * click.
 */
package com.belrobex.dixim.android.dms;

import android.view.View;
import android.widget.CheckBox;

import com.belrobex.dixim.android.dms.DmsActivity.DmsPreferenceFragment;

class CheckBoxClickListener implements View.OnClickListener {

  final DmsPreferenceFragment fragment;

  CheckBoxClickListener(DmsPreferenceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Assumes the clicked view is a CheckBox; any other view throws ClassCastException.
    CheckBox checkBox = (CheckBox) v;
    fragment.applyCheckBoxState(checkBox.isChecked());
  }
}
