/*
 * Positive button of the secure download confirmation dialog: it hands the chosen item and
 * resource to the helper for queuing, then runs the caller's follow-up action if one was given.
 */
package com.belrobex.dixim.android.player2;

import android.content.DialogInterface;

import com.belrobex.dixim.android.util.ResInfo;

/**
 * 
 * セキュアdownloadすることを確認するDialogのOKListener
 * 
 */
class ConfirmDownloadClickListener implements DialogInterface.OnClickListener {
    final SecureDownloadHelper helper;
    final DidlObjectListActivity activity;
    final DmpDidlObject item;
    final ResInfo info;
    final Runnable callback;

    ConfirmDownloadClickListener(SecureDownloadHelper h, DidlObjectListActivity a, DmpDidlObject i, ResInfo r, Runnable c) {
        helper = h;
        activity = a;
        item = i;
        info = r;
        callback = c;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        helper.addToSecureDownload(activity, item, info);
        // The callback runs even when queuing showed an error dialog or found no bound service.
        if(callback != null) {
            callback.run();
        }
    }

}
