/*
 * Source of the integer version that VersionChecker compares with a required version.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.content.Context;

public interface VersionProvider {
    int getVersion(Context context);
}
