/*
 * Caches two lists of storage directories, built lazily from StorageVolumeRegistry: one from each
 * volume's temp dir and one from each volume's history dir. Every method is synchronized on the
 * class, so building a list and clearing the caches cannot interleave. reset and
 * showDirectoryChooser drop both caches, and the next getter call rebuilds its list from the
 * registry.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.content.Context;

import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.player2.SelectableItems;
import com.belrobex.dixim.android.player2.StorageVolumeRegistry;
import com.belrobex.dixim.android.util.customize.StorageLocations;

import java.io.File;
import java.util.ArrayList;

/**
 * 格納先ディレクトリ一覧のキャッシュを保持する
 */
public class DirectoryCache {
	private static SelectableItems internalDirectories;
	private static SelectableItems externalDirectories;

	public synchronized static void reset() {
		internalDirectories = null;
		externalDirectories = null;
	}

	// 格納先の設定を行い、キャッシュを破棄する
	public synchronized static void showDirectoryChooser(Context context, 
										StorageVolumeRegistry registry, ArrayList originalInternalItemIds) {
	    // Passes the app package name and the localized captions for internal memory and the SD
	    // card to StorageLocations; the registry argument is not read.
	    StorageLocations.initStorageRoots(
	            context,
	            originalInternalItemIds,
	            Constants.packageName,
	            context.getString(R.string.download_dir_setting_caption_memory),  // internal dirの表示文字列
	            context.getString(R.string.download_dir_setting_caption_sdcard) // sdcard dirの表示文字列
	    );
		// Cleared after the roots are set, so the next getter call rebuilds from the registry
		// instead of returning lists built earlier.
		internalDirectories = null;
		externalDirectories = null;
	}

	public synchronized static SelectableItems getInternalDirectories(Context context) {
		// Built once and kept until reset. The volumes, paths and names lists run in parallel,
		// with one entry per volume in registry order.
		if (internalDirectories == null) {
			ArrayList volumes = new ArrayList();
			ArrayList paths = new ArrayList();
			ArrayList names = new ArrayList();
			StorageVolumeRegistry registry = StorageVolumeRegistry.getInstance(context);
			for (int i = 0; i < registry.getVolumeCount(); i++) {
				volumes.add(registry.getVolume(i));
				final File dir = registry.getVolume(i).getTempDir();
				// mkdirs returns false when the directory already exists or cannot be made; in
				// either case the path is still added.
				dir.mkdirs();
				paths.add(dir.getAbsolutePath());
				names.add(registry.getVolume(i).getName());
			}
			internalDirectories = new SelectableItems(volumes, paths, names);
		}
		return internalDirectories;
	}

	public synchronized static SelectableItems getExternalDirectories(Context context) {
		// Same as getInternalDirectories, but uses each volume's history directory.
		if (externalDirectories == null) {
			ArrayList volumes = new ArrayList();
			ArrayList paths = new ArrayList();
			ArrayList names = new ArrayList();
			StorageVolumeRegistry registry = StorageVolumeRegistry.getInstance(context);
			for (int i = 0; i < registry.getVolumeCount(); i++) {
				volumes.add(registry.getVolume(i));
				final File dir = registry.getVolume(i).getHistoryDir();
				dir.mkdirs();
				paths.add(dir.getAbsolutePath());
				names.add(registry.getVolume(i).getName());
			}
			externalDirectories = new SelectableItems(volumes, paths, names);
		}
		return externalDirectories;
	}

}
