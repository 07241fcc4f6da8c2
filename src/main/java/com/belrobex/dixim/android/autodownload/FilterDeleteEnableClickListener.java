package com.belrobex.dixim.android.autodownload;

import android.view.View;

class FilterDeleteEnableClickListener implements android.view.View.OnClickListener {

    /**
     * Turns selection mode on and enables the execute button, then redraws so rows show the new
     * mode.
     */
    @Override
    public void onClick(View v) {
        FilterListDeleteAcitivity.setSelectiveEnabled(activity, true);
        activity.selectiveExecuteButton.setEnabled(true);
        activity.refreshList();
    }

    final FilterListDeleteAcitivity activity;

    FilterDeleteEnableClickListener(FilterListDeleteAcitivity activity) {
        this.activity = activity;
    }
}
