/*
 * On click, launches a server activity in another application package, addressed by explicit
 * package and class names, and passes a boolean extra asking it to start automatically.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.preference.Preference;

import com.belrobex.dixim.android.player2.SettingsActivity.SettingsPreferenceFragment;

class DmsLaunchClickListener implements Preference.OnPreferenceClickListener
{
    final SettingsPreferenceFragment fragment;

    DmsLaunchClickListener(SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        // The component is set explicitly with the MAIN action, so no intent filter matching picks
        // the target.
        Intent intent = new Intent("android.intent.action.MAIN")
            .setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5",
                          "com.belrobex.dixim.android.dms.DmsActivity");
        intent.putExtra("isAutostartEnabled", true);
        fragment.startActivity(intent);
        return true;
    }
}
