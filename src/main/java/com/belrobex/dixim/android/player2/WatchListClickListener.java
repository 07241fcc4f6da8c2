/*
 * Preference click handler that starts WatchContainerListActivity and reports the click as handled
 * by returning true.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.preference.Preference;

import com.belrobex.dixim.android.autodownload.WatchContainerListActivity;

// 監視コンテナ一覧画面を起動するリスナー
class WatchListClickListener implements Preference.OnPreferenceClickListener {
    DownloadReservationActivity.DownloadReservationPreferenceFragment fragment;

    WatchListClickListener(DownloadReservationActivity.DownloadReservationPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.getActivity(), WatchContainerListActivity.class);
        // The activity is started through the fragment itself rather than through its host
        // activity.
        fragment.startActivity(intent);
        return true;
    }
}
