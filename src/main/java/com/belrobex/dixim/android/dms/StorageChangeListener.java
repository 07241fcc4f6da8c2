/*
 * Callback for a storage change that affects a known directory layout.
 */
package com.belrobex.dixim.android.dms;

import com.belrobex.dixim.android.util.DirectoryLayout;

public interface StorageChangeListener {
	void onStorageChanged(DirectoryLayout dir);
}
