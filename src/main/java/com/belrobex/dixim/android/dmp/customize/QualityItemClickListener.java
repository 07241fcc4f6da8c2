/*
 * Handles a tap on a quality row: it dismisses the fragment's dialog when one exists, then passes
 * the static qualityValues entry at the tapped index to the static listener.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.view.View;
import android.widget.AdapterView;

class QualityItemClickListener implements AdapterView.OnItemClickListener {
    final DigaQualitySelectorDialogFragment fragment;

    QualityItemClickListener(DigaQualitySelectorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int index, long id) {

        // アイテム選択後にダイアログを閉じる
        if (fragment.dialog != null) {
            fragment.dialog.dismiss();
        }
        if (DigaQualitySelectorDialogFragment.qualityListener != null) {
            // The index matches the list position because the labels were built from qualityValues
            // in the same order; a later create() call that changes the list would shift this
            // mapping.
            DigaQualitySelectorDialogFragment.qualityListener.onQualitySelected((String)DigaQualitySelectorDialogFragment.qualityValues.get(index));
        }
    }
}
