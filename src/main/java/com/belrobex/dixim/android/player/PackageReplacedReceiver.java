/*
 * Broadcast receiver that runs when the app's own package is replaced. It deletes the native
 * library directory and its contents depth-first, so old library files are removed.
 */
package com.belrobex.dixim.android.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;

/**
 * A receiver for {@link Intent#ACTION_MY_PACKAGE_REPLACED} broadcast intent.
 *
 */
public class PackageReplacedReceiver extends BroadcastReceiver {
    /**
     * Delete all files and directories recursively.
     *
     * @param file A File object to be deleted.
     *
     * @return True if the file is deleted.
     */
    private static boolean deleteRecursively(File file) {
        // A missing file counts as deleted, so an absent library directory is not treated as an
        // error.
        if (!file.exists()) {
            return true;
        }

        if (file.isFile()) {
            if (!file.delete()) {
                return false;
            }
        } else if (file.isDirectory()) {
            // listFiles returns null on an I/O error or when the path cannot be listed; the walk
            // then stops and returns false.
            File[] files = file.listFiles();
            if (files == null) {
                return false;
            }

            // Children are deleted first because File.delete removes only empty directories; the
            // first failure stops the walk and leaves the remaining entries.
            for (int i = 0; i < files.length; i++) {
                if (!deleteRecursively(files[i])) {
                    return false;
                }
            }

            if (!file.delete()) {
                return false;
            }
        }

        return true;
    }

	@Override
    public void onReceive(Context context, Intent intent) {
        Log.d(getClass().getSimpleName(), "onReceive action = " + intent.getAction());

        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            // The boolean result is not checked, and the log line below runs either way.
            deleteRecursively(NativeLibraryLoader.getLibraryDir(context));

            Log.d(getClass().getSimpleName(), "Old library files removed.");
        }
    }
}
