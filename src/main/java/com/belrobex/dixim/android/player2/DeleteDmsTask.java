/*
 * Finishes a server deletion after the registration step of RegistrationTask. On success, or on a
 * UPnP-type error with detail 801, it asks the remote access service to delete the DMS, and only
 * if that call succeeds removes the entry from the activity's unregistered list. Any other
 * registration error is shown as a dialog, and a failed or impossible delete is shown as a server
 * error.
 */
package com.belrobex.dixim.android.player2;

import android.app.FragmentManager;
import android.os.RemoteException;

import com.belrobex.dixim.android.dmp.dtcpplus.DtcpRegistrationHelper;
import com.belrobex.dixim.android.dmp.dtcpplus.RegistrationTask;
import com.belrobex.dixim.android.remoteaccess.IRemoteAccessService;
import com.belrobex.dixim.android.remoteaccess.LRErrorInfo;

// サーバー削除タスク
class DeleteDmsTask extends RegistrationTask {
    final DmsListActivity activity;
    final String dmsId;
    final String dmsName;

    DeleteDmsTask(DmsListActivity activity, FragmentManager fragmentManager,
            DtcpRegistrationHelper helper, String name, String email,
            String dmsId, String dmsName) {
        super(fragmentManager, helper, name, email);
        this.activity = activity;
        this.dmsId = dmsId;
        this.dmsName = dmsName;
    }

    @Override
    protected void onRegistrationSuccess() {
        IRemoteAccessService service = activity.getRemoteAccessService();
        try {
            // A missing service is thrown as RemoteException so it takes the same server-error
            // path as a failed remote call.
            if (service == null) {
                throw new RemoteException();
            }
            // サーバーを削除
            service.deleteDms(dmsId);
        } catch (RemoteException e) {
            // サーバー削除失敗
            activity.showServerError(dmsName);
            // Returning here keeps the item in the list when deletion failed.
            return;
        }
        // サーバー削除成功なので、リストから削除
        activity.removeUnregisteredItem(dmsId, dmsName);
    }

    @Override
    protected void onRegistrationError(LRErrorInfo lrErrorInfo) {
        // 種別5・詳細801のエラーの場合はサーバーを削除する
        if (lrErrorInfo.getType() != LRErrorInfo.TYPE_UPNP
                || lrErrorInfo.getDetail() != 801) {
            // Both conditions must hold to reach the delete branch; for example, a UPnP-type error
            // with detail 800 still shows the dialog.
            activity.showLrErrorDialog(lrErrorInfo, dmsName);
        }
        else {
            // サーバー削除
            IRemoteAccessService service = activity.getRemoteAccessService();
            try {
                if (service == null) {
                    throw new RemoteException();
                }
                service.deleteDms(dmsId);
            } catch (RemoteException e) {
                // サーバー削除失敗
                activity.showServerError(dmsName);
                return;
            }
            // サーバー削除成功なので、リストから削除
            activity.removeUnregisteredItem(dmsId, dmsName);
        }
    }
}
