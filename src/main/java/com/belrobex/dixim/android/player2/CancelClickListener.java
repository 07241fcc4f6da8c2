/*
 * Negative button of the secure download confirmation dialog; pressing it queues nothing.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

/**
 * 
 * セキュアdownload確認DialogのキャンセルListener
 * 
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final SecureDownloadHelper helper;

    CancelClickListener(SecureDownloadHelper h) {
        helper = h;
    }
    
    /**
     * AlertDialog closes itself on any button press, so the empty body just closes it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
