package com.belrobex.dixim.android.securedownloader.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions.Option;
import com.belrobex.dixim.android.securedownloader.config.NativeLibraryConfig;
import com.belrobex.dixim.android.util.ActivateDataHome;
import com.belrobex.dixim.android.util.DeveloperOptions;
import com.belrobex.dixim.android.util.EnvironmentUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 * ダウンローダーのネイティブライブラリ(JNI)のラッパークラス
 */
public class Helper {

	// ダウンローダーのステータス
	private static final int DOWNLOADER_STATUS_UNKNOWN = 0;
	private static final int DOWNLOADER_STATUS_DOWNLOADING = 1;
	private static final int DOWNLOADER_STATUS_COMPLETED = 2;
	private static final int DOWNLOADER_STATUS_CANCELED = 3;
	private static final int DOWNLOADER_STATUS_ERRORED = 4;

	// WifiManager
	private static WifiManager wifiManager;

	// Context
	private static Context context = null;

	// ダウンロードステートの変化時のリスナー
	@SuppressLint("UseSparseArrays")
	private static Map downloadListeners = Collections.synchronizedMap(new HashMap());

	// 最後に呼ばれたダウンロードのID
	private static int lastDownloadId = 1;

	// DMS が動作しているかどうかを判断するためのチェッカー
	private static DmsChecker dmsChecker;

	// ネイティブライブラリのロード
	static {
		Log.i(Helper.class.getName(), "loadlib=" + NativeLibraryConfig.LIBRARY_NAME);
		// If the library cannot be found, loadLibrary throws and class initialization fails; the
		// log handler is registered only after loading, because the native method must be linked
		// first.
		System.loadLibrary(NativeLibraryConfig.LIBRARY_NAME);

		// ネイティブライブラリにAndroidログ関数を登録
		setAndroidLogHandler();
	}

	// コンストラクタ
	public Helper(Context context) {
		// 開発者設定で指定されている場合はネイティブのログレベルを変更する
		if (DeveloperOptions.isEnabled(Option.NATIVE)) {
			// Passes level 4 to the native side only when the NATIVE developer option is on;
			// otherwise the native default stays.
			setLogLevel(4);
		}

		// context is static, so each new Helper replaces the context that the static Wi-Fi check
		// and getMacAddress use.
		this.context = context;

		// wifiManager を取得する
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	public final native boolean isActivated(String downloadUrl);
	private native int init(String playerId, String dataHome, boolean enableCache, boolean startActivate, boolean needCaserial);

	public native int start();
	public native void stop();
	
	public native void free();

	// Android ログを使用するようにネイティブコードに設定する
	public static native boolean setAndroidLogHandler();

	// ログレベルを設定する
	public static native void setLogLevel(int logLevel);

	// Wi-Fi のセキュリティチェックを省略するかどうかを設定する
	public static native void setSkipWifiCheck(boolean skip);

	// ダウンロードのセットアップ
	public int setupDownload(String dataHome, String downloadUrl, boolean allowNonEmptyDir, boolean enableCache, boolean startActivate, DmsChecker dmsChecker) {
		// dms判定をセット
		Helper.dmsChecker = dmsChecker;

		// The checker is stored statically, so it replaces the one from any earlier setup on every
		// instance; init's native result is returned unchanged.
		return init(dataHome, downloadUrl, allowNonEmptyDir, enableCache, startActivate);
	}

	// ダウンロードステートの変化を通知する
	protected static void downloaderStatusChangeHandler(int statusInt) {
		// Logs the raw native code before it is converted.
		Log.i("downloaderStatusChangeHandler", "" + statusInt);

		// Iterating a synchronizedMap requires holding its lock by hand, so the lock is held for
		// the whole loop and listener callbacks run while it is held.
		synchronized (downloadListeners) {

			// Every registered listener gets every status, whatever download id it was stored
			// under.
			for (Iterator i = downloadListeners.keySet().iterator(); i.hasNext();) {
				DownloadListener downloadListener = (DownloadListener) downloadListeners.get(i.next());

				// startDownload stores whatever listener it is given, null included, so null
				// values are skipped here.
				if (downloadListener != null) {
					downloadListener.onStatusChanged(toDownloadStatus(statusInt));
				}
			}

		}
	}

	// ダウンロードを開始する
	public static int startDownload(String url, String mscId, int shareability, String userId, String userPw,
			String fileName, DownloadListener downloadListener) {

		// ネイティブ側の戻り値が 0 の場合は 0 を返す
		if (_downloadMove(url, mscId, shareability, userId, userPw, new File(
				fileName).getAbsolutePath() + File.separator) == 0) {
			// Zero from the native side means no download started: no id is allocated and no
			// listener is stored.
			return 0;
		}

		int downloadId;
		synchronized (downloadListeners) {
			// The counter starts at 1 and is incremented before use, so the first id is 2 and a
			// success never returns 0, which keeps 0 free to mean failure.
			lastDownloadId++;
			downloadId = lastDownloadId;
			downloadListeners.put(downloadId, downloadListener);
		}

		// ダウンロード中ステータスを通知する
		downloaderStatusChangeHandler(DOWNLOADER_STATUS_DOWNLOADING);

		// Pass this id to removeDownloadListener to stop notifications.
		return downloadId;
	}

	// ダウンロードリスナーを削除する
	public static void removeDownloadListener(int downloadId) {
		synchronized (downloadListeners) {
			// Removing an id that is not present does nothing.
			downloadListeners.remove(downloadId);
		}
	}

	// 実行中のダウンロードをキャンセルする
	public static boolean cancelDownload() {
		// Any nonzero native result counts as success.
		return (_cancelDownload() != 0) ? true : false;
	}

	// ダウンロード進捗を取得する
	public static long getDownloadProgress() {
		return _getDownloadProgress();
	}

	// ダウンロードサイズを取得する
	public static long getDownloadLength() {
		return _getDownloadLength();
	}

	// ネイティブのステータス値をリスナーコールバック用ステータスに変換する
	private static DownloadStatus toDownloadStatus(int statusInt) {
		DownloadStatus status;
		// Example: 3 becomes CANCELED, and an unlisted value such as 7 becomes UNKNOWN.
		switch (statusInt) {
		case DOWNLOADER_STATUS_DOWNLOADING:
			status = DownloadStatus.DOWNLOADING;
			break;
		case DOWNLOADER_STATUS_COMPLETED:
			status = DownloadStatus.COMPLETED;
			break;
		case DOWNLOADER_STATUS_CANCELED:
			status = DownloadStatus.CANCELED;
			break;
		case DOWNLOADER_STATUS_ERRORED:
			status = DownloadStatus.ERRORED;
			break;
		case DOWNLOADER_STATUS_UNKNOWN:
		default:
			status = DownloadStatus.UNKNOWN;
			break;
		}

		return status;
	}

	// WiFiのセキュリティチェック
	private static WifiSecurity getWifiSecurity(String server_host) {
		// ホスト未指定の場合はセキュリティなしとする
		if (server_host == null) {
			// With no host, checkWifiSecurity returns false.
			return WifiSecurity.SECURITY_NONE;
		}
		// ループバックアドレスの場合
		if (server_host.equals("127.0.0.1")) {
			return WifiSecurity.SECURITY_WEP;
		}

		// wifiManager is static and set only in the constructor, so a Helper must have been
		// created first.
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();

		// Wi-Fi の IP アドレスを文字列にする
		int ipAddress = wifiInfo.getIpAddress();
		String addressString = ( ipAddress >> 0 & 0xFF ) + "." + ( ipAddress >> 8 & 0xFF ) + "." + ( ipAddress >> 16 & 0xFF ) + "." + ( ipAddress >> 24 & 0xFF );
		
		// Wi-Fi のアドレスでない場合は有線接続の状態で判定する
		if (!addressString.equals(server_host)) {
			// The host is compared as a string with the Wi-Fi address, so a host name never
			// matches and the Ethernet state decides the result.
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
			
			// getNetworkInfo returns null when the device has no Ethernet network type.
			if (wifi == null) {
				return WifiSecurity.SECURITY_NONE;
			} else {
				if (wifi.isConnected()) {
					// 有線接続時はセキュリティありとして扱う
					return WifiSecurity.SECURITY_WEP;
				} else {
					return WifiSecurity.SECURITY_NONE;
				}
			}
		}

		// 接続が取れない時は BSSID が null となる為有効性チェック.
		
		if (wifiInfo.getBSSID() == null) {
			// Without an associated access point there is no BSSID to match against the scan
			// results.
			return WifiSecurity.SECURITY_NONE;
		}

		List<ScanResult> scanResults = wifiManager.getScanResults();
		if (null == scanResults) {
			return WifiSecurity.SECURITY_NONE;
		}

		// The first scan result whose BSSID matches, ignoring case, decides the result. EAP is
		// tested before WPA2, and WPA2 before WPA, because "WPA2" contains "WPA"; for example,
		// "[WPA2-EAP-CCMP]" gives SECURITY_EAP.
		for (ScanResult results: scanResults) {
			if ((results.BSSID != null && wifiInfo.getBSSID().equalsIgnoreCase(results.BSSID))) {
				if (results.capabilities != null) {
					if (results.capabilities.contains("EAP")) {
						return WifiSecurity.SECURITY_EAP;
					}
					if (results.capabilities.contains("WPA2")) {
						return WifiSecurity.SECURITY_PSK;
					}
					if (results.capabilities.contains("WPA")) {
						return WifiSecurity.SECURITY_PSK;
					}
					if (results.capabilities.contains("WEP")) {
						return WifiSecurity.SECURITY_WEP;
					}
				}
				// A matched access point with no recognized capability counts as no security.
				return WifiSecurity.SECURITY_NONE;
			}
		}

		// No scan result matched the current BSSID.
		return WifiSecurity.SECURITY_NONE;
	}

	/**
	 * Every level except SECURITY_NONE passes, WEP included.
	 */
	private static boolean checkWifiSecurity(String server_host) {
		// セキュリティが無い場合は false
		return (WifiSecurity.SECURITY_NONE != getWifiSecurity(server_host));
	}

	// DMS(Digital Media Server)が動作しているかどうかチェック
	private static boolean isRunningDms() {
		// With no checker set through setupDownload, no DMS counts as running.
		return dmsChecker == null ? false : dmsChecker.isActive();
	}

	// 端末識別子の取得
	private String getMacAddress() {
		// Returns the hardware id from EnvironmentUtil for the DMP data home.
		return EnvironmentUtil.getHwid(context, ActivateDataHome.DMP);
	}
	
	/**
	 * startDownload passes fileName as an absolute path that ends with the path separator.
	 */
	private static native int _downloadMove(String url, String mscId, int shareability, String userId, String userPw, String fileName);
	private static native int _cancelDownload();
	private static native long _getDownloadProgress();
	private static native long _getDownloadLength();
	public static native String getDownloadedFilePath();

}
