/*
 * Click handler that removes the guidance fragment through its own fragment manager in a new
 * transaction, so the guidance disappears from the DMS list screen.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;

// ガイダンスを閉じるリスナー
class GuidanceClickListener implements View.OnClickListener {
    DmsListActivity.GuidanceFragment guidanceFragment;

    GuidanceClickListener(DmsListActivity.GuidanceFragment guidanceFragment) {
        this.guidanceFragment = guidanceFragment;
    }

    @Override
    public void onClick(View v) {
        guidanceFragment.getFragmentManager().beginTransaction()
                .remove(guidanceFragment)
                .commit();
    }
}
