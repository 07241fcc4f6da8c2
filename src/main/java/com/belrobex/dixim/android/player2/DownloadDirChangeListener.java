/*
 * Validates a newly chosen download directory before it is stored. The chosen value becomes an
 * index into the fragment's directory list, which is checked against the internal directories. An
 * unusable choice shows an error and rejects the change; a usable one updates the summary label
 * and saves the index.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

import com.belrobex.dixim.android.dmp.customize.DirectoryCache;

// ダウンロード場所の変更リスナー
class DownloadDirChangeListener implements Preference.OnPreferenceChangeListener {
    DownloadDirSettingActivity.DownloadDirSettingPreferenceFragment fragment;

    DownloadDirChangeListener(DownloadDirSettingActivity.DownloadDirSettingPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean ret = true;
        // Non-numeric or too large values become index 0; a negative number passes through and is
        // then rejected by isSelectedAt.
        int position = fragment.directories.indexOfValue((String) newValue);

        // 選択した場所に保存できる指定領域がない場合
        if (!DirectoryCache.getInternalDirectories(fragment.getActivity()).isSelectedAt(position)) {
            // エラー
            fragment.showUnavailableError();

            ret = false;
        } else {
            // 設定の書き込み
            fragment.summary.setSummary(fragment.directories.getLabelArray()[position]);
            fragment.listPreference.setValueIndex(position);
            fragment.listPreference.getEditor().apply();
            // SDカードの場合
            if (fragment.directories.getLabelArray()[position]
                    .equals(fragment.getActivity().getString(R.string.download_dir_setting_caption_sdcard))) {
            }
        }
        return ret;
    }
}
