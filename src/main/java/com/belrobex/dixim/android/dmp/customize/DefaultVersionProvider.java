/*
 * Supplies the version as RatingSettings.getRatingValue() and ignores the context;
 * VersionChecker.getProvider creates this as its default.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.content.Context;

import com.belrobex.dixim.android.player2.RatingSettings;

public class DefaultVersionProvider implements VersionProvider {
    public int getVersion(Context context) {
        return RatingSettings.getRatingValue();
    }
}
