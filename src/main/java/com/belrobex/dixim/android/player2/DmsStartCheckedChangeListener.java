/*
 * Writes the dialog's do-not-show-again checkbox through to the host activity's preference on
 * every toggle, both when it is checked and when it is unchecked.
 */
package com.belrobex.dixim.android.player2;

import android.widget.CompoundButton;

class DmsStartCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final ActionBarHostActivity.DmsStartDialogFragment fragment;

    DmsStartCheckedChangeListener(ActionBarHostActivity.DmsStartDialogFragment f) {
        fragment = f;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.getHostActivity().saveDoNotShowPreference(isChecked);
    }
}
