/*
 * Base activity that binds the DiXiM services each subclass asks for and exposes them as typed
 * interfaces. onCreate reads three needs flags and binds by name through bindService2; the getters
 * look the binder up again by that same name through getBinder and return null when it is absent.
 * When bindings change, a value from the auto-download service is acquired and kept, then handed
 * back on pause and destroy. A Wi-Fi check launch stores its callback in a static field and runs
 * it either at once or through onActivityResult.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.belrobex.dixim.android.autodownload.AutoDownloadService;
import com.belrobex.dixim.android.dms.IDmsService;
import com.belrobex.dixim.android.remoteaccess.IRemoteAccessService;
import com.belrobex.dixim.android.upnp.controlpoint.DeviceManagerService;
import com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.ActivateDataHome;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.LaunchHelper;
import com.belrobex.dixim.android.util.WifiDirectManager;
import com.belrobex.dixim.android.util.WithBindServiceActivity;

/**
 * アクティビティで Dixim サービスが起動されることを
 * 前提にするための共通の基底クラス
 */
public abstract class WithDiximServiceActivity extends WithBindServiceActivity {
    
    /**
     * State codes 0 to 7 for subclasses and callers; nothing in this class reads them.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTING = 1;
    public static final int STATE_ACTIVE = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;
    public static final int STATE_ERROR = 5;	
    public static final int STATE_RETRY = 6;
    public static final int STATE_CANCELLED = 7;

	/**
	 * Lets onActivityResult tell the Wi-Fi check result apart from other results.
	 */
	private static final int REQUEST_CODE_WIFI_CHECK = 5998;
	/**
	 * Static, so every instance shares it: each launchWifiCheck call replaces it, and it is not
	 * cleared after being applied.
	 */
	private static ContextIntCallback pendingCallback;
	
	/**
	 * {@link #onCreate(Bundle)} において一連の処理が終了した
	 * 時点で true に設定されます。
	 */
	private boolean created;
	/**
	 * 自動ダウンロードサービスから取得した値。
	 * onPause / onDestroy で自動ダウンロードサービスに返します。
	 */
	private int downloadState;

	/**
	 * リモートアクセスサービスを取得します。
	 * @return リモートアクセスサービス。接続されていなければ null
	 */
    public final IRemoteAccessService getRemoteAccessService() {
    	// The lookup name must match the name given to bindService2 in onCreate, or this returns
    	// null even when bound.
    	IBinder binder = getBinder("com.belrobex.dixim.android.remoteaccess.RemoteAccessService");
    	return binder == null ? null : IRemoteAccessService.Stub.asInterface(binder);
    }

    public final IDmsService getDmsService() {
    	IBinder binder = getBinder("com.belrobex.dixim.android.dms.DmsService");
    	return binder == null ? null : IDmsService.Stub.asInterface(binder);
    }

    public final IDeviceManagerService getDeviceManagerService() {
    	IBinder binder = getBinder(DeviceManagerService.class.getName());
    	return binder == null ? null : IDeviceManagerService.Stub.asInterface(binder);
    }
    
    public final IDmpService getDmpService() {
    	IBinder binder = getBinder(DmpService.class.getName());
    	return binder == null ? null : IDmpService.Stub.asInterface(binder);
    }

    /**
     * 自動ダウンロードサービスにアクセスする
     * @return 自動ダウンロードサービス。接続されていなければ null
     */
	public AutoDownloadService getAutoDownloadService() {
		IBinder binder = getBinder(AutoDownloadService.class.getName());
		// The binder is cast to the service's own binder class instead of an AIDL stub, which
		// works only for a binder handed over in the same process.
		return binder == null ? null : ((AutoDownloadService.AutoDownloadBinder)binder).getService();
	}
	
	/**
	 * DMSの状態を返します。
	 * DMSとの接続ができない場合は 0
	 * @return 接続可能なら {@link IDmsService#getState()}、接続不可能なら 0
	 */
	public final int getDmsState() {
		int state;
		// When the DMS is unbound, getDmsService returns null and the resulting
		// NullPointerException is caught, giving 0; a remote failure also gives 0.
		try {
			state = getDmsService().getState();
		} catch (Exception e) {
			state = 0;
		}
		return state;
	}
	
	/**
	 * DRAG CP の起動エラーを取得します。
	 * 
	 * @return リモートアクセスサービスとの接続ができない場合は {@code -1} 、さもなくば
	 * {@link IRemoteAccessService#getDragCpStartupError()}
	 */
	public final int getDragCpStartupError() {
		IRemoteAccessService service = getRemoteAccessService();
		// Stays -1 when the service is unbound or the remote call throws; the two methods below
		// follow the same rule.
		int errno = -1;
		if (service != null) {
			try {
				errno = service.getDragCpStartupError();
			} catch (RemoteException e) {
			}
		}
		return errno;
	}

	/**
	 * DRAG CP の NAT タイプエラーを取得します。
	 * 
	 * @return リモートアクセスサービスとの接続ができない場合は {@code -1} 、さもなくば
	 * {@link IRemoteAccessService#getDragCpNatTypeError()}
	 */
	public final int getDragCpNatTypeError() {
		IRemoteAccessService service = getRemoteAccessService();
		int errno = -1;
		if (service != null) {
			try {
				errno = service.getDragCpNatTypeError();
			} catch (RemoteException e) {
			}
		}
		return errno;
	}
	
	/**
	 * リモートアクセスの最後のエラーを取得します。
	 * 
	 * @return リモートアクセスサービスとの接続ができない場合は {@code -1} 、さもなくば
	 * {@link IRemoteAccessService#getLastError()}
	 */
	public final int getLastError() {
		IRemoteAccessService service = getRemoteAccessService();
		int errno = -1;
		if (service != null) {
			try {
				errno = service.getLastError();
			} catch (RemoteException e) {
			}
		}
		return errno;
	}
	
	protected boolean isCreated() {
		return created;
	}

	/**
	 * {@link #bindService2(String, Intent, boolean)} により接続を行います
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Remote access and DMS are bound by explicit package and class name; only the DMS binding
		// passes true as the last argument.
		if (needsRemoteAccess()) {
			bindService2(
					"com.belrobex.dixim.android.remoteaccess.RemoteAccessService",
					new Intent().setClassName(
							"com.belrobex.dixim.android.dmp.fujitsu.q5",
							"com.belrobex.dixim.android.remoteaccess.RemoteAccessService"),
					false);
		}
		
		if (needsDms()) {
			bindService2(
					"com.belrobex.dixim.android.dms.DmsService",
					new Intent().setClassName(
							"com.belrobex.dixim.android.dmp.fujitsu.q5",
							"com.belrobex.dixim.android.dms.DmsService"),
					true);
		}

        // Device manager and DMP services are bound together under this one flag, each by class.
        if (needsDeviceManager()) {
            Intent diximIntent = new Intent().setClass(
                    this,
                    DeviceManagerService.class);
            bindService2(DeviceManagerService.class.getName(), diximIntent, false);

            Intent dmpIntent = new Intent().setClass(
                    this,
                    DmpService.class);
            bindService2(DmpService.class.getName(), dmpIntent, false);
        }
        
		// Set once every bind request is issued; the connections themselves may arrive later.
		created = true;
	}
	
	/**
	 * 自動ダウンロードサービスから値を取得して保持します。
	 */
	@Override
	protected void onBindingChanged() {
        // Each binding change that finds the service acquires again and overwrites downloadState;
        // without the service the previous value is kept.
        if (getAutoDownloadService() != null) {
            downloadState = getAutoDownloadService().acquireHelper();
        }
	}
	
	@Override
	protected void onPause() {
        if (getAutoDownloadService() != null) {
            // Hands back the kept value before the superclass pause runs; if the service is
            // unbound nothing is released.
            getAutoDownloadService().releaseHelper(downloadState);
        }
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
        if (getAutoDownloadService() != null) {
            getAutoDownloadService().releaseHelper(downloadState);
        }
		super.onDestroy();
	}
	
	protected abstract boolean needsRemoteAccess();
	protected abstract boolean needsDms();
	protected abstract boolean needsDeviceManager();
	
    /**
     * {@link DeviceDatabase#isConnected} の結果を返します。
     * @param homeId
     */
    protected boolean isFileHidden(final String homeId) {
    	// Returns the connected state that DeviceDatabase reports for the given id.
    	return DeviceDatabase.isConnected(getContentResolver(), homeId);
    }
	
    /**
     * urlにダウンロード可能かどうかを判断します。
     * @param url
     * @return ダウンロード可能ならtrue
     */
	protected boolean isDownloadable(final String url) {
		// All three must hold: non-null, accepted by DmpHelper, and not reported by isFileHidden;
		// the whole url is passed as the id.
		return url != null
				&& DmpHelper.isValidUrl(url)
				&& isFileHidden(url) == false;
	}
	
	
	/**
	 * インテントの skipWifiStatus が true（未指定時も true）なら false を返します。
	 * そうでなければ Wi-Fi Direct の接続情報を要求して true を返します。
	 * 
	 * @param intent
	 * @param title
	 * @return 接続情報を要求した場合は true
	 */
    protected boolean checkWifiStatus(Intent intent, String title) {
    	// A missing extra counts as true, so only an explicit false requests connection info.
    	if (intent.getBooleanExtra(
    			"skipWifiStatus",
    			true)) {
    		return false;
    	} else {
        	// The manager is set up and its receiver registered before the request; the listener
        	// receives the manager, title and intent.
        	WifiDirectManager manager = new WifiDirectManager();
        	manager.initializeDefault(this);
        	manager.registerDefaultReceiver();
        	manager.requestConnectionInfo(new GroupOwnerInfoListener(
        			this, manager, title, intent));
        	// True means the answer comes later through the listener, not in this call.
        	return true;
    	}
    }

    /**
     * 開始前の処理を行います。既定では何もしません。
     * @param intent
     */
    protected void onBeforeStart(Intent intent) {
    }
    
    /**
     * 起動可能ならすぐにコールバックを {@link Activity#RESULT_OK} で呼び出し、
     * そうでなければ確認用のアクティビティを起動します。
     * その結果は {@link #onActivityResult(int, int, Intent)} でコールバックに渡されます。
     * 
     * @param activity			呼び出し元のアクティビティ
     * @param handler			メインスレッドのハンドラ
     * @param destUrl			遷移先URL
     * @param hint				null の場合は {@link ActivateDataHome#DMP}
     * @param callback			結果を受け取るコールバック
     */
    public static void launchWifiCheck(
    		final Activity activity, final Handler handler,
    		final String destUrl, final ActivateDataHome hint,
    		final ContextIntCallback callback) {
    	// Stored before either branch so onActivityResult can still reach it after the check
    	// activity returns.
    	pendingCallback = callback;
    	ActivateDataHome dataHome = hint == null ? ActivateDataHome.DMP : hint;
    	// If launching is already possible, the callback runs synchronously with RESULT_OK and no
    	// activity starts; a null callback is skipped.
    	if (LaunchHelper.canLaunch(activity, dataHome)) {
    		if (pendingCallback != null) {
        		pendingCallback.apply(activity, Activity.RESULT_OK);
    		}
    	} else {
        	Intent intent = LaunchHelper.createLaunchIntent(activity, dataHome);
        	// The check activity's result returns to the given activity's onActivityResult with
        	// REQUEST_CODE_WIFI_CHECK.
        	activity.startActivityForResult(intent, REQUEST_CODE_WIFI_CHECK);
    	}
    }

    /**
     * このアクティビティで {@link #launchWifiCheck} を呼び出します。
     * 
     * @param destUrl 遷移先URL
     * @param hint 配信元のヒント
     * @param callback コールバック
     */
    public void checkAndLaunch(
    		final String destUrl, final ActivateDataHome hint,
    		final ContextIntCallback callback) {
    	launchWifiCheck(this, getMainHandler(), destUrl, hint, callback);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The callback gets this activity and the raw result code, OK or not; the superclass still
		// receives every result afterwards.
		if (requestCode == REQUEST_CODE_WIFI_CHECK && pendingCallback != null) {
			pendingCallback.apply(this, resultCode);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
