/*
 * Preference click handler that builds the intent for FilterListActivity and starts it through the
 * fragment's host activity.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.preference.Preference;

import com.belrobex.dixim.android.autodownload.FilterListActivity;

// フィルタ一覧画面を起動するリスナー
class FilterListClickListener implements Preference.OnPreferenceClickListener {
    DownloadReservationActivity.DownloadReservationPreferenceFragment fragment;

    FilterListClickListener(DownloadReservationActivity.DownloadReservationPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Intent intent = new Intent(fragment.getActivity(), FilterListActivity.class);
        fragment.getActivity().startActivity(intent);
        // Returning true tells the preference framework the click was handled.
        return true;
    }
}
