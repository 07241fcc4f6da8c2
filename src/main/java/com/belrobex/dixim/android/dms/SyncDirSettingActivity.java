/*
 * Lists folders the user can mark for synchronization with the running server. Candidate folders
 * come from a list of SyncDir entries passed in the intent or, when that list is absent or empty,
 * from the subdirectories of a path extra. Before the list is built, the current sync folders and
 * all main and secure storage folders are loaded into static package-level lists. A progress
 * dialog owned by a background task is hidden on pause and shown again on resume while that task
 * runs.
 */
package com.belrobex.dixim.android.dms;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.belrobex.dixim.android.dms.support.DmsUtils;
import com.belrobex.dixim.android.dms.helper.DmsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is activity to setting synchronized directory.
 *
 */
public class SyncDirSettingActivity extends ListActivity {

    /* package */ static ArrayList syncDirs;
    /* package */ static ArrayList allDirs;

    /* package */ AlertDialog alertDialog;
	/* package */ ProgressDialog progressDialog;
	/* package */ ShareDirTask progressTask;
	
	// path是指要設定Sync的目錄
	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		
		// Closes at once when the server is not running, before any intent extra is read.
		if (!DmsService.isRunning()) {
			finish();
			return;
		}

		Intent intent = getIntent();
		String path = intent.getStringExtra( "path" );
		// DmsService RootDir list
		List syncRootDirs = intent.getParcelableArrayListExtra( "syncRootDirList" );
		
		Drawable divider = Resources.getSystem().getDrawable(android.R.drawable.divider_horizontal_dark);
		getListView().setDivider(divider);
		getListView().setDividerHeight(1);
		
		syncDirs = loadSyncDirs();
		allDirs = loadAllDirs();
		
		File[] allSyncRootDirs;

		// An absent or empty list falls back to the path extra, which must then name a directory;
		// a null path makes new File throw NullPointerException.
		boolean isNeedSetSyncRootDirs = syncRootDirs != null && syncRootDirs.size() > 0;

		if (isNeedSetSyncRootDirs) {
			allSyncRootDirs = new File[syncRootDirs.size()];
			for( int i = 0; i < syncRootDirs.size(); i++ ) {
				SyncDir syncRootDir = (SyncDir) syncRootDirs.get(i);
				// Every passed entry must be an existing directory, and one bad entry aborts
				// creation with IllegalArgumentException.
				if (syncRootDir.getFile().isDirectory()) {
					allSyncRootDirs[i] = syncRootDir.getFile();
				} else {
					throw new IllegalArgumentException("sync root path must be directory");
				}
			}
		} else {
			File rootFile = new File(path);
			if (rootFile.isDirectory()) {
				allSyncRootDirs = rootFile.listFiles(new DirectoryFilter(this));
			} else {
				throw new IllegalArgumentException("path must be directory");
			}
		}
		
		// listFiles returns null when the directory cannot be read, so that case shows the same
		// no-folder message as an empty result.
		if( allSyncRootDirs == null || allSyncRootDirs.length == 0 ) {
			Toast.makeText(this, R.string.sync_dir_setting_no_folder, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			SyncDirAdapter adapter = new SyncDirAdapter(this, this, R.layout.sync_dir_setting_list_item);
			
			// Passed entries keep their own names, while folders found under path get a null name,
			// so SyncDir shows the folder's file name.
			if (isNeedSetSyncRootDirs) {
				for (int i = 0; i < syncRootDirs.size(); i++) {
					adapter.add((SyncDir) syncRootDirs.get(i));
				}
			} else {
				for (int i = 0; i < allSyncRootDirs.length; i++) {
					adapter.add(new SyncDir(null, allSyncRootDirs[i].getPath()));
				}
			}
			
			setListAdapter(adapter);
		}	
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (!DmsService.isRunning()) {
			finish();
		} else {

			// The dialog dismissed in onPause is shown again only while its task is still in
			// progress.
			if (progressTask != null && progressTask.isInProgress()) {
				progressDialog.show();
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.main_menu, menu);
        return true;
    	
    }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	switch(item.getItemId()) {
        case R.id.network_info:
        	DialogHelper.showNetworkInfo(SyncDirSettingActivity.this);
            return true;
        case R.id.about:
            DialogHelper.showAboutDialog(SyncDirSettingActivity.this);
            return true;
        }

        // Any item other than network info and about is logged and left unhandled.
        Log.e(getClass().getSimpleName(), "Unknown options menu item is pushed.");
        return false;
    }
    

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	
	/**
	 * 現在の共有ファイルをロードする。
	 */
	final ArrayList loadSyncDirs() {
		ArrayList syncDirs = new ArrayList();
		
		// DmsHelperから、同期対象フォルダを取得
		ArrayList sharePath = DmsHelper.getSyncDirList();
		// When the helper returns null this method returns null rather than an empty list; each
		// path string otherwise becomes a File.
		if (sharePath != null) {
			for( int i=0; i < sharePath.size(); i++ ) {
				syncDirs.add(new File ((String)sharePath.get(i)));
			}
		} else {
			syncDirs = null;
		}
		return syncDirs;
	}
	
	
	/**
	 * メインDir,セキュアDirを取得する。
	 */
	private ArrayList loadAllDirs() {
		// Main storage folders come first, then secure ones, with each path string turned into a
		// File.
		ArrayList tmpDirs = new ArrayList();
		
		// メインディレクトリを取得
		DirSelection mainStorageDirs = DmsUtils.getMainDirs(this);
		ArrayList mainDirs = mainStorageDirs.getValues();
		for (int i = 0; i < mainDirs.size(); i++) {
			tmpDirs.add(new File((String)mainDirs.get(i)));
		}
		
		// セキュアディレクトリを取得
		DirSelection secureStorageDirs = DmsUtils.getSecureDirs(this);
		ArrayList secureDirs = secureStorageDirs.getValues();
		for (int i = 0; i < secureDirs.size(); i++) {
			tmpDirs.add(new File((String)secureDirs.get(i)));
		}
		return tmpDirs;
	}

}
