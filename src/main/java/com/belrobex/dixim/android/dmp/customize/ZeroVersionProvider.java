/*
 * Provider that always reports version 0, so isUpdateRequired is true for any required value above
 * 0.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.content.Context;

public class ZeroVersionProvider implements VersionProvider {
    public int getVersion(Context context) {
        return 0;
    }
}
