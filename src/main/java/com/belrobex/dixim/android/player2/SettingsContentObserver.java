/*
 * Content observer that syncs the fragment's rotation setting again whenever the observed content
 * changes; the handler passed in decides which thread onChange runs on.
 */
package com.belrobex.dixim.android.player2;

import android.database.ContentObserver;
import android.os.Handler;

import com.belrobex.dixim.android.player2.SettingsActivity.SettingsPreferenceFragment;

class SettingsContentObserver extends ContentObserver
{
    final SettingsPreferenceFragment fragment;

    SettingsContentObserver(SettingsPreferenceFragment fragment, Handler handler)
    {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onChange(boolean selfChange)
    {
        fragment.syncRotationSetting();
    }
}
