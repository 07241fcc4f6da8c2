package com.belrobex.dixim.android.autodownload;

import android.view.View;

class FilterDeleteEnableClickListener implements android.view.View.OnClickListener {

    /**
     * Checks every row and enables the execute button, then redraws so rows show their checks.
     */
    @Override
    public void onClick(View v) {
        activity.saveDoNotShowPreference(true);
        activity.selectiveExecuteButton.setEnabled(true);
        activity.refreshContent();
    }

    final FilterListDeleteAcitivity activity;

    FilterDeleteEnableClickListener(FilterListDeleteAcitivity activity) {
        this.activity = activity;
    }
}
