/*
 * Opens the sync directory setting screen when its preference is clicked, passing the current sync
 * directories under the extra syncRootDirList.
 */
package com.belrobex.dixim.android.dms;

import android.content.Intent;
import android.os.Parcelable;
import android.preference.Preference;

import com.belrobex.dixim.android.dms.DmsActivity.DmsPreferenceFragment;
import com.belrobex.dixim.android.dms.support.DmsUtils;

import java.util.ArrayList;

class SyncDirSettingClickListener implements Preference.OnPreferenceClickListener {

  final DmsPreferenceFragment fragment;

  SyncDirSettingClickListener(DmsPreferenceFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceClick(final Preference preference) {
    // 画面遷移（startActivity.）
    // 同期ディレクトリ設定画面を表示
    Intent intent = new Intent(fragment.getActivity(), SyncDirSettingActivity.class);
    // The cast holds only if getSyncDirs returns an ArrayList whose elements are Parcelable.
    intent.putParcelableArrayListExtra("syncRootDirList",
        (ArrayList<? extends Parcelable>) DmsUtils.getSyncDirs(fragment.getActivity()));

    fragment.getActivity().startActivity(intent);
    // Returning true marks the click as handled.
    return true;
  }
}
