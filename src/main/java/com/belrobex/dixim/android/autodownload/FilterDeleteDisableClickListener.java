package com.belrobex.dixim.android.autodownload;

import android.view.View;

class FilterDeleteDisableClickListener implements android.view.View.OnClickListener {

    /**
     * Unchecks every row and disables the execute button, then redraws so rows show their checks.
     */
    @Override
    public void onClick(View view) {
        activity.saveDoNotShowPreference(false);
        activity.selectiveExecuteButton.setEnabled(false);
        activity.refreshContent();
    }

    final FilterListDeleteAcitivity activity;

    FilterDeleteDisableClickListener(FilterListDeleteAcitivity activity) {
        this.activity = activity;
    }
}
