/*
 * Opens the technical information dialog in the clicked preference's context and returns false, so
 * the click is not reported as handled.
 */
package com.belrobex.dixim.android.player2;

import android.preference.Preference;

final class DeveloperPreferenceClickListener implements Preference.OnPreferenceClickListener {

    @Override
    public boolean onPreferenceClick(Preference preference) {
        DeveloperMode.showTechnicalInfo(preference.getContext());
        return false;
    }

}
