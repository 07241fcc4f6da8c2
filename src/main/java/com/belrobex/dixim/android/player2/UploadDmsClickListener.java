/*
 * Opens the upload server list and waits for a result, passing the fragment's own server
 * identifier when it has one.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.preference.Preference;

import com.belrobex.dixim.android.player2.SettingsActivity.SettingsPreferenceFragment;

class UploadDmsClickListener implements Preference.OnPreferenceClickListener
{
    final SettingsPreferenceFragment fragment;

    UploadDmsClickListener(SettingsPreferenceFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        Intent intent = new Intent(fragment.getActivity(), UploadDmsListActivity.class);
        String udn = fragment.getDmsUdn();
        // The LOCALDMS extra is left out entirely when getDmsUdn returns null.
        if( udn != null )intent.putExtra("LOCALDMS", udn);
        // Request code 1 tells this result apart from code 3, which DigaTargetClickListener uses.
        fragment.startActivityForResult(intent, 1);
        return true;
    }
}
