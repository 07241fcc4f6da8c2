/*
 * Accepts only readable, non-hidden directories when a directory's contents are listed; accept
 * does not use the stored activity.
 */
package com.belrobex.dixim.android.dms;

import java.io.File;
import java.io.FileFilter;

class DirectoryFilter implements FileFilter {
    
    final SyncDirSettingActivity activity;

    DirectoryFilter(SyncDirSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(File file) {
        return (file.isDirectory() && file.canRead() && ! file.isHidden());
    }

}
