/*
 * Lets the user pick groups of app data and delete them: the DMS configuration, content
 * directories and the remote-access certificate directory. It also shows the size of each group.
 * onCreateView builds the view and keeps it in mContentView, and onResume starts one
 * FolderSizeTask per group to fill the size labels. The remove button leads through a confirm
 * dialog to removeSelectedItems, which gathers the paths of the checked groups and hands them to
 * DeleteFilesTask. onStart binds to DmsService only when the service is declared in this package
 * and its process is already running; onStop unbinds, and the bound flag and dmsService are
 * changed under lock.
 */
package com.belrobex.dixim.android.player2;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrobex.dixim.android.dms.DmsService;
import com.belrobex.dixim.android.dms.IDmsService;
import com.belrobex.dixim.android.dms.support.DmsUtils;
import com.belrobex.dixim.android.dmp.customize.DirectoryCache;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ManageSpaceFragment extends Fragment {
	/**
	 * Cleared to null under lock whenever the service is unbound.
	 */
	IDmsService dmsService = null;
	private View mContentView = null; // UIのビューを保持
	/**
	 * Written only while holding lock, so unbindDmsService releases a binding at most once for
	 * each bindService call.
	 */
	boolean bound = false; // true=サービスバインド中
	/**
	 * notifyAll on this monitor after an unbind wakes any thread waiting on it.
	 */
	Object lock = new Object(); // リソース解放の同期を取る

	private Handler handler = new Handler();

	// バインド受信用のハンドラを取得する
	final Handler getHandler() {
		return handler;
	}

	/**
	 * One instance for the fragment's lifetime; the same object must be passed to bindService and
	 * unbindService, because Android identifies the binding by the connection object.
	 */
	private ServiceConnection serviceConnection = new DmsServiceConnection(
			this);

	final void logMessage(String message) {
	}

	// フラグメント生成時のUI構築処理
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// UIのXMLを取得
		View view = inflater.inflate(R.layout.manage_space_items, null);
		// 一旦保持（サイズの更新で使用）
		mContentView = view;

		// 削除ボタンにリスナを登録
		Button button1 = (Button) view
				.findViewById(R.id.buttonManageSpaceRemove);
		button1.setOnClickListener(new ManageSpaceClickListener(this));

		// "デバイスキー" 行は表示しない
		view.findViewById(R.id.viewLine2).setVisibility(View.GONE);
		// The separator and the device-key row are hidden together; updateFileSizes likewise sizes
		// only the other three groups.
		LinearLayout l = (LinearLayout) view
				.findViewById(R.id.linearLayoutDeviceKey);
		l.setVisibility(View.GONE);

		// UIを返す
		return view;
	}

	/**
	 * DMSのプロセスが起動されているかを判定する
	 */
	private boolean isDmsProcessRunning() {
		ServiceInfo targetService = null;
		try { // サービスが登録されているかを判定
			// findDmsServiceInfo throws NameNotFoundException rather than returning null, so
			// targetService is non-null after this call.
			targetService = findDmsServiceInfo(getActivity(),
					"com.belrobex.dixim.android.dmp.fujitsu.q5",
					"com.belrobex.dixim.android.dms.DmsService");
			// プロセス判定
			ActivityManager am = (ActivityManager) getActivity()
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
			// Compares the service's declared processName with each running process and returns on
			// the first match.
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				if (targetService.processName.equals(process.processName)) {
					Log.d(this.getClass().getSimpleName(), "process "
							+ process.processName + " found,");
					// プロセスが見つかった
					return true;
				}
			}
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			// サービスの登録がない
		}
		// プロセスは起動されていない
		return false;
	}

	/**
	 * DMSのサービスが登録されているかを判定する
	 * 
	 * @return true=サービス登録されている、false=サービス登録されていない
	 */
	private boolean isDmsServiceInstalled() {
		// サービスが登録されているかを判定
		return isDmsServiceDeclared(getActivity(),
				"com.belrobex.dixim.android.dmp.fujitsu.q5",
				"com.belrobex.dixim.android.dms.DmsService");
	}

	// フラグメントの開始時の処理
	@Override
	public void onStart() {
		super.onStart();
		// DMSのサービスが登録されていて、プロセスが起動されているか判定。
		if (isDmsServiceInstalled() && isDmsProcessRunning()) {
			// DMSサービスにバインド
			synchronized (lock) {
				// The running-process check comes first because BIND_AUTO_CREATE would otherwise
				// create the service, so this screen binds only to a DMS process that is already
				// up. bound is set under lock before bindService, so unbindDmsService will release
				// this binding.
				bound = true;
				logMessage("bind DmsService.");
				getActivity().bindService(
						new Intent(getActivity(), DmsService.class),
						serviceConnection, Context.BIND_AUTO_CREATE);
			}
		}
	}

	// フラグメントの停止時の処理
	@Override
	public void onStop() {
		// サービスのアンバインド
		unbindDmsService();
		super.onStop();
	}

	/**
	 * DMSサービスをアンバインドする
	 */
	final void unbindDmsService() {
		// DMSサービスのアンバインド
		synchronized (lock) {
			// The flag guard matters because unbindService on a connection that is not bound
			// throws IllegalArgumentException, and onStop reaches this method even when onStart
			// did not bind.
			if (bound == true) {
				bound = false;
				logMessage("unbind DmsService.");
				getActivity().unbindService(serviceConnection);
				dmsService = null;
				// Wakes any thread waiting on lock only after dmsService has been cleared.
				lock.notifyAll();
			}
		}
	}

	// フラグメントの回復時の処理
	@Override
	public void onResume() {
		// Sizes are recalculated on every resume, so returning from another screen shows current
		// values.
		super.onResume();
		// ファイルサイズを更新
		updateFileSizes();
	}

	final void showRemoveConfirmDialog() {
		// 削除確認ダイアログを表示
		String message = getActivity().getString(
				R.string.manage_space_confirm_remove_msg);
		// OK is handled by ManageSpaceConfirmListener and Cancel by ManageSpaceNoopListener;
		// because the dialog is cancelable, back also closes it.
		new AlertDialog.Builder(getActivity())
				.setTitle(R.string.dmp_app_name)
				.setCancelable(true)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new ManageSpaceConfirmListener(this))
				.setNegativeButton(android.R.string.cancel,
						new ManageSpaceNoopListener(this)).show();
	}

	final void removeSelectedItems() {
		// A set, so a path that belongs to two checked groups is passed to the task only once.
		HashSet<String> paths = new HashSet<String>();
		// 選択されているものを削除する
		if (isConfigFileChecked()) {
			paths.addAll(getConfigFilePaths());
		}
		if (isContentsFileChecked()) {
			paths.addAll(getContentsFilePaths());
		}
		if (isDeviceKeyChecked()) {
			// getExcludedPaths returns a new empty set, so this branch adds nothing.
			paths.addAll(getExcludedPaths());
		}
		if (isRemoteAccessCertificatesChecked()) {
			paths.addAll(getRemoteAccessCertificatePaths());
		}
		// 削除処理の開始
		DeleteFilesTask task = new DeleteFilesTask(this, getActivity(), paths);
		// If no box is checked, the task still starts, with an empty set.
		task.execute();
	}

	/**
	 * 構成ファイルが選択されているか確認
	 */
	private boolean isConfigFileChecked() {
		// Each is*Checked method returns false until onCreateView has stored the view.
		if (mContentView == null) {
			return false;
		}
		CheckBox c = (CheckBox) mContentView
				.findViewById(R.id.checkBoxConfigFile);
		return c.isChecked();
	}

	/**
	 * コンテンツファイルが選択されているか確認
	 */
	private boolean isContentsFileChecked() {
		if (mContentView == null) {
			return false;
		}
		CheckBox c = (CheckBox) mContentView
				.findViewById(R.id.checkBoxContentsFile);
		return c.isChecked();
	}

	/**
	 * デバイスキーが選択されているか確認
	 */
	private boolean isDeviceKeyChecked() {
		if (mContentView == null) {
			return false;
		}
		CheckBox c = (CheckBox) mContentView
				.findViewById(R.id.checkBoxDeviceKey);
		return c.isChecked();
	}

	/**
	 * クライアント証明書が選択されているか確認
	 */
	private boolean isRemoteAccessCertificatesChecked() {
		if (mContentView == null) {
			return false;
		}
		CheckBox c = (CheckBox) mContentView
				.findViewById(R.id.checkBoxRemoteAccessCertificates);
		return c.isChecked();
	}

	/**
	 * 各ファイルのサイズを算出し更新する
	 */
	private void updateFileSizes() {
		if (mContentView == null) {
			// 画面構築されていない場合は何もしない
			Log.e(ManageSpaceFragment.class.getSimpleName(),
					"!!!!! mContentView is null.");
			return;
		}
		// 構成ファイル
		TextView view = (TextView) mContentView
				.findViewById(R.id.textViewConfigFileSize);

		// Each group gets its own FolderSizeTask with its own label and path set; the device-key
		// group is not sized.
		FolderSizeTask task = new FolderSizeTask(this, view,
				getConfigFilePaths());
		task.execute();

		// コンテンツファイル
		view = (TextView) mContentView
				.findViewById(R.id.textViewContentsFileSize);
		task = new FolderSizeTask(this, view, getContentsFilePaths());
		task.execute();
		// クライアント証明書
		view = (TextView) mContentView.findViewById(R.id.textViewRemoteAccessCertificatesSize);
		task = new FolderSizeTask(this, view, getRemoteAccessCertificatePaths());
		task.execute();
	}

	/**
	 * 構成ファイルのパス一覧を取得する（デバイスキーを含む）
	 */
	private HashSet<String> getConfigFilePaths() {
		// Built from three sources: the DMS file (resolved with a null second argument),
		// DmsService.serverDir, and every entry directly under the app data directory that
		// isUnusedPath does not protect.
		HashSet<String> paths = new HashSet<String>();

		// DMSの設定ファイル、サーバフォルダを追加
		paths.add(DmsService.getDmsFile(getActivity(),
				null).getAbsolutePath());
		paths.add(DmsService.serverDir);

		// デバイスキー他を取得
		String f = getActivity().getFilesDir().getParent();
		String[] paths2 = new File(f).list();

		for (String cp : paths2) {
			// Entries are joined to f to form absolute paths, the form that isUnusedPath compares
			// against.
			String c = f + File.separator + cp;
			if (isUnusedPath(f, c)) {
				paths.add(c);
			}
		}
		return paths;
	}

	/**
	 * Returns false when c is a string prefix of a path under f/lib or of an excluded path, and
	 * true otherwise. Example: with f=/data/data/p, c=/data/data/p/lib and a lib entry libx.so,
	 * liba=/data/data/p/lib/libx.so starts with c, so c is not treated as deletable.
	 */
	private boolean isUnusedPath(String f, String c) {
		// libにないものを不要ファイル とする
		String libPath = f + File.separator + "lib";
		String[] libList = new File(libPath).list();
		// list() returns null when lib is missing or is not a directory; the empty array makes the
		// loop skip.
		if (libList == null) {
			libList = new String[0];
		}
		for (String lib : libList) {
			if (lib == null) {
				break;
			}
			String liba = libPath + File.separator + lib;
			if (liba.startsWith(c)) {
				return false;
			}
		}
		// 除外リストから該当するか確認
		HashSet<String> parhs = getExcludedPaths();
		for (String path : parhs) {
			if (path.startsWith(c)) {
				return false;
			}
		}
		// 除外リストにも存在しない
		return true;
	}

	/**
	 * コンテンツファイルを含むパス一覧を取得する。
	 */
	private HashSet<String> getContentsFilePaths() {
		HashSet<String> paths = new HashSet<String>();

		// Union of the values of four directory maps; a path found in more than one map collapses
		// to one entry.
		paths.addAll(DmsUtils.getMainDirs(getActivity()).getValues());
		paths.addAll(DmsUtils.getSecureDirs(getActivity()).getValues());
		paths.addAll(DirectoryCache.getExternalDirectories(getActivity()).getValues());
		paths.addAll(DirectoryCache.getInternalDirectories(getActivity()).getValues());

		return paths;
	}

	/**
	 * 削除対象から除外するパス一覧を取得する（空）
	 */
	private HashSet<String> getExcludedPaths() {
		// A new empty set on each call; it serves both as the device-key group and as the
		// exclusion list in isUnusedPath.
		return new HashSet<String>();
	}
	
	private HashSet<String> getRemoteAccessCertificatePaths() {
		HashSet<String> ret = new HashSet<String>();
		// getDir creates the directory if it does not exist, so gathering this group for sizing or
		// deletion creates the directory first.
		ret.add(getActivity().getDir("drag_cp_persistant", Context.MODE_PRIVATE).getAbsolutePath());
		return ret;
	}
	
	/**
	 * Collects the process name of each activity declared in this package, except the entry whose
	 * class is the current activity. It then kills each running process that has one of those
	 * names; the pid set ensures each process is killed only once.
	 */
	public void killOtherAppProcesses(){
		PackageInfo pkgInfo = getOwnPackageInfo(getActivity(), PackageManager.GET_ACTIVITIES);
		ComponentName componentName = getActivity().getComponentName();
		String currentActivityName = componentName.getClassName();
		Set<String> pkgNames = new HashSet<String>();
		// activities is filled because GET_ACTIVITIES was requested.
		for (ActivityInfo aInfo : pkgInfo.activities) {
			if (!currentActivityName.equals(aInfo.name)) {
				pkgNames.add(aInfo.processName);
			}
		}
		ActivityManager activityManager = (ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		Set<Integer> pids = new HashSet<Integer>();
		for(ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()){
			if (pkgNames.contains(process.processName)) {
				logMessage("kill app processname = " + process.processName);
				pids.add(process.pid);
			}
		}
		for(int pid: pids){
			android.os.Process.killProcess(pid);
		}
	}

    /**
     * NameNotFoundException is rethrown as RuntimeException because the lookup is for the calling
     * package itself, so callers never handle the checked exception.
     */
    private static PackageInfo getOwnPackageInfo(Context context, int flags) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(packageName, flags);
            return pkgInfo;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("getPackageInfo for " + packageName + "failed.", e);
        }
    }
    /**
     * サービス情報を検索する
     *
     * @param context コンテキスト
     * @param targetPackage パッケージ名
     * @param targetService クラス名
     * @return サービス情報
     * @throws android.content.pm.PackageManager.NameNotFoundException
     */
    private static ServiceInfo findDmsServiceInfo(Context context, String targetPackage, String targetService) throws PackageManager.NameNotFoundException {
        // Searches this app's own declared services for one whose class name equals targetService.
        PackageInfo pkgInfo = getOwnPackageInfo(context, PackageManager.GET_SERVICES);
        for (ServiceInfo sinfo : pkgInfo.services) {
            if (targetService.equals(sinfo.name)) {
                return sinfo;
            }
        }
        // Thrown when no declared service matches; isDmsServiceDeclared and isDmsProcessRunning
        // both turn it into false.
        throw new PackageManager.NameNotFoundException();
    }
	/**
	 * サービス情報を検索する
	 *
	 * @param context コンテキスト
	 * @param targetPackage パッケージ名
	 * @param targetService クラス名
	 * @return true=サービス定義されている、false=サービス定義されていない
	 */
	private static boolean isDmsServiceDeclared(Context context, String targetPackage, String targetService) {

		try {
			findDmsServiceInfo(context, targetPackage, targetService);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}
}
