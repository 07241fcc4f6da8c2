/*
 * Service connection that links the reservation preference fragment to the auto-download service.
 * On connect it stores the service, marks it bound and registers an AutoDownloadListener so state
 * changes refresh the screen; on disconnect it clears both.
 */
package com.belrobex.dixim.android.player2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrobex.dixim.android.autodownload.AutoDownloadService.AutoDownloadBinder;

// バインド時処理
class DownloadReservationAutoDownloadConnection implements ServiceConnection {
    DownloadReservationActivity.DownloadReservationPreferenceFragment fragment;

    DownloadReservationAutoDownloadConnection(DownloadReservationActivity.DownloadReservationPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // サービスと接続が確立された時に呼ばれる
        fragment.autoDownloadService = ((AutoDownloadBinder) service).getService();
        fragment.serviceBound = true;
        // サービスの状態変化を検知する
        fragment.autoDownloadService.setStateListener(new AutoDownloadListener(this));
        // ステータスを設定
        if (fragment.getActivity() != null) {
            // The summary is refreshed only while the fragment is attached to an activity.
            fragment.updateSummary();
        }
        // A nonzero downloadState is kept; only 0 is replaced by the service's helper state.
        if (fragment.downloadState == 0) {
            fragment.downloadState = fragment.autoDownloadService.getHelperState();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // サービスとの接続が切断された時に呼ばれる
        fragment.autoDownloadService = null;
        fragment.serviceBound = false;
    }
}
