/*
 * Wraps the native secure player library for an Android client. Construction loads the native
 * libraries once per process, passes the Wi-Fi check default to native code, sets up the native
 * player with a WeakReference to this object, and creates a CaptionJni; release() undoes this and
 * must be the last call. Most control methods first update a local playing flag, which drives the
 * wake lock and the surface's keep-screen-on, then call the matching native method. Native code
 * reports back through static synchronized handlers that resolve the weak reference and forward
 * events to the PlayerListener. The class also rates Wi-Fi security and manages caption selection.
 */
package com.belrobex.dixim.android.secureplayer.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belrobex.dixim.android.player.NativeLibraryLoader;
import com.belrobex.dixim.android.secureplayer.resinfo.LibraryNames;
import com.belrobex.dixim.android.util.ActivateDataHome;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.EnvironmentUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecureplayerHelper {

    public static final int STATE_0 = 0;
    public static final int STATE_1 = 1;
    public static final int STATE_2 = 2;
    public static final int STATE_3 = 3;

    public static final int CODE_100 = 100;

    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 1;
    public static final int OPTION_3 = 2;
    public static final int OPTION_4 = 3;
    public static final int OPTION_5 = 4;
    public static final int OPTION_0 = 0;
    public static final int OPTION_6 = 5;
    public static final int OPTION_7 = 6;
    public static final int OPTION_8 = 7;
    public static final int OPTION_9 = 8;

    public static final int MODE_0 = 0;
    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;

    public static final int KIND_1 = 1;
    public static final int KIND_2 = 2;
    public static final int KIND_3 = 3;
    public static final int KIND_0 = 0;
    public static final int KIND_4 = 1;
    public static final int KIND_5 = 2;

    public static final int ERROR_1001 = 1001;

    public static final int CODE_2000 = 2000;
    public static final int CODE_2001 = 2001;
    public static final int CODE_2002 = 2002;
    public static final int CODE_2003 = 2003;
    public static final int CODE_2004 = 2004;
    public static final int CODE_2005 = 2005;
    public static final int CODE_2006 = 2006;
    public static final int CODE_2007 = 2007;
    public static final int CODE_2008 = 2008;
    public static final int CODE_2009 = 2009;
    public static final int CODE_2010 = 2010;
    public static final int CODE_2100 = 2100;
    public static final int CODE_2101 = 2101;
    public static final int CODE_2102 = 2102;
    public static final int CODE_2900 = 2900;
    public static final int CODE_2999 = 2999;
    public static final int CODE_3000 = 3000;
    public static final int CODE_3001 = 3001;
    public static final int CODE_3002 = 3002;
    public static final int CODE_3003 = 3003;
    public static final int CODE_3004 = 3004;
    public static final int CODE_3005 = 3005;
    public static final int CODE_3999 = 3999;
    public static final int CODE_4000 = 4000;
    public static final int CODE_4001 = 4001;
    public static final int CODE_4002 = 4002;
    public static final int CODE_4003 = 4003;
    public static final int CODE_4004 = 4004;
    public static final int CODE_5000 = 5000;
    public static final int CODE_5001 = 5001;
    public static final int CODE_5002 = 5002;
    public static final int CODE_5003 = 5003;
    public static final int CODE_5004 = 5004;
    public static final int CODE_5005 = 5005;

    /** Wi-Fiチェックをスキップするかのデフォルト値 */
    private static boolean skipWifiCheck = false;

    /**
     * Process-wide; once the loads and nativeClassInit have succeeded, later helpers skip both.
     */
    private static boolean nativeLibrariesLoaded = false;
    /**
     * Extracts the bundled libraries, loads them, then calls nativeClassInit, which can only run
     * after the loads succeed. A failed load propagates as UnsatisfiedLinkError and a failed
     * nativeClassInit as RuntimeException; in both cases the flag stays false, so the next
     * construction tries again.
     */
    static void loadNativeLibraries(Context context) {
        if (!nativeLibrariesLoaded) {
            NativeLibraryLoader.extractLibraries(context);
            try {
                // These two are loaded by absolute path from the extraction directory, the
                // remaining three by name from the app's library path.
                System.load(NativeLibraryLoader.getLibraryDir(context) + File.separator + LibraryNames.avutilLib);
                System.load(NativeLibraryLoader.getLibraryDir(context) + File.separator + LibraryNames.avcodecLib);

                System.loadLibrary(LibraryNames.medialayerLib);
                System.loadLibrary(LibraryNames.coreLib);
                System.loadLibrary(LibraryNames.helperJniLib);
            } catch (UnsatisfiedLinkError e) {
                throw e;
            }
            if (!nativeClassInit()) {
                throw new RuntimeException("native init failed");
            }
            nativeLibrariesLoaded = true;
        }
    }

    /**
     * Cleared by release(), so getWifiSecurity and getMacAddress, which read it, must not be
     * called afterwards.
     */
    private Context context;

    // 再生中か
    private boolean playing;
    // キープスクリーンオンするか
    private boolean keepScreenOn;

    /** ネイティブ側で使用する引数 mNativeContext */
    @SuppressWarnings("unused")
    private int mNativeContext;

    /** 字幕. */
    private CaptionJni captionJni = null;

    /** 字幕のインデクス. */
    private int captionIndex = 0;

    /** サーフェスホルダー */
    private SurfaceHolder surfaceHolder = null;

    /** サーフェス */
    private Surface mSurface = null;

    /* イベントリスナ */
    private volatile PlayerListener eventListener;

    /**
     * Created by setWakeLock; while it is non-null, setPlaying acquires it when playback starts
     * and releases it when playback stops.
     */
    private PowerManager.WakeLock wakeLock = null;

    /**
     * ログファイル名を作成する
     * @return ログファイル名
     */
    private String createLogFilePath() {
        // The timestamp has one-second resolution, so two calls within the same second return the
        // same path.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String logFileName = "secureplayer_log_" + format.format(new Date()) + ".log";
        File file = new File(this.context.getExternalFilesDir(null), logFileName);
        return file.getAbsolutePath();
    }

    /**
     * SecureplayerHelperのインスタンスを生成する。
     * @param context コンテキスト
     */
    public SecureplayerHelper(Context context) {
        // Libraries must be loaded before the first native instance call. setSkipWifiCheck then
        // passes the current static default, so setSkipWifiCheckDefault affects only helpers
        // constructed after it.
        this.context = context;
        loadNativeLibraries(context);
        this.setSkipWifiCheck(skipWifiCheck);
        // ログファイルのパスは指定しない
        if (!this.nativeSetup(new WeakReference<SecureplayerHelper>(this), null)) {
            throw new RuntimeException("native setup failed");
        }
        captionJni = new CaptionJni();
    }

    /**
     * 解放します。
     */
    public void release() {
        // 字幕リスナー解除
        this.setCaptionListener(null);
        // 状態を停止にする
        setPlaying(false);
        // イベントリスナ
        setEventListener(null);
        // サーフェイスホルダ
        setSurfaceHolder(null);

        // The setters above run first so the wake lock is released, keep-screen-on cleared and the
        // video surface unset while the native player still exists; nativeTerm then ends it before
        // the caption side is released.
        this.nativeTerm();

        if (captionJni != null) {
            captionJni.release();
            captionJni = null;
        }
        // With eventListener nulled, handlers called later find no listener and do nothing; the
        // object must not be reused after this.
        wakeLock = null;
        mSurface = null;
        surfaceHolder = null;
        context = null;
        eventListener = null;
    }

    // DTCP

    /**
     * DTCPを初期化します.
     *
     * @param dtcp DTCP情報
     * @return 結果
     */
    public int initDtcp(String dtcp) {
        return this.nativeDTCPInit(dtcp, true);
    }

    /**
     * ハッシュ化されたデバイスIDを取得する.
     *
     * @return ハッシュ化されたデバイスID
     */
    public byte[] getDeviceIdHash() {
        return nativeGetDeviceIdHash();
    }

    private final native int nativeDTCPInit(String dtcp, boolean use);

    // RA(JNI)

    /**
     * RA登録を行う.
     *
     * @param host 接続先ホスト
     * @param port 接続先ポート
     * @param atableport 接続先にて使用するポート
     * @return 結果
     */
    public int registerRa(String host, int port, int atableport) {
        return nativeRaRegister(host, port, atableport);
    }

    /**
     * 追加ヘッダをセットする.
     *
     * @param headers 追加するヘッダ情報
     */
    public void setAdditionalHeaders(Map<String, String> headers) {

        // Splits the map into two parallel arrays of equal length, so names[i] pairs with
        // values[i] in the map's iteration order. An empty map sends two empty arrays, and a null
        // map throws NullPointerException.
        String[] names = new String[headers.size()];
        String[] values = new String[headers.size()];

        int i = 0;
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            names[i] = entry.getKey();
            values[i] = entry.getValue();
            i++;
        }

        nativeSetAdditionalHeaders(names, values);
    }

    // 開始・停止など制御メソッド

    /**
     * 動画を開始する.
     *
     * @param contentUrl コンテンツURL
     * @param ip ネイティブ側に渡す値
     * @param port ネイティブ側に渡す値
     * @param partialTs true:RAポートを使用、false:通常ポートを使用
     * @param liveMode ライブモードか
     * @param didlInfo DIDLオブジェクト情報
     * @return 再生結果
     */
    public int open(String contentUrl, int ip, int port, boolean partialTs, boolean liveMode, DidlObjectInfo didlInfo) {
        // didlInfo and its three Boolean getters below must be non-null, or toString throws before
        // anything reaches native code.
        Map<String, String> properties = new HashMap<String, String>();
        // contentUrl
        properties.put("resourceUrl", didlInfo.getResourceUrl());
        // totalTime
        properties.put("duration", didlInfo.getDuration());
        // bitrate バイト単位の値をビット単位に変換して渡す
        int bitrate = didlInfo.getBitrate() == null ? 0 : didlInfo.getBitrate().intValue();
        // Converts bytes to bits, e.g. 2500000 becomes 20000000; a null or non-positive value
        // leaves "bitrate" out of the map.
        bitrate = bitrate * 8;
        if (bitrate > 0) {
            properties.put("bitrate", Integer.toString(bitrate));
        }
        // supportsByteSeek
        properties.put("isSupportedByteSeek", didlInfo.getSupportedByteSeek().toString());
        // supportsTimeSeek
        properties.put("isSupportedTimeSeek", didlInfo.getSupportedTimeSeek().toString());
        // availableConnectionStalling
        properties.put("isAvailableConnectionStalling", didlInfo.getAvailableConnectionStalling().toString());
        // liveMode
        properties.put("isLiveMode", Boolean.toString(liveMode));

        // didlInfo.contentFormatからDtcpServerInfoのインスタンスを取得します.
        DtcpServerInfo info = DtcpServerInfo.parse(didlInfo.getContentFormat());
        String ipAddress = null;
        int serverPort = 0;
        // Without parsed server info the host stays null and the port 0; with it, partialTs picks
        // the RA port over the normal port.
        if (info != null) {
            ipAddress = info.getHost();
            serverPort = partialTs ? info.getRaPort() : info.getPort();
        }

        // Plain http URLs are opened only when a host was parsed, while any other scheme is passed
        // through regardless. Otherwise no native call is made and 2 is returned, e.g. for an http
        // URL whose content format yields no server info.
        if (!contentUrl.startsWith("http:") || ipAddress != null) {
            return nativeOpen(contentUrl, ip, port, ipAddress, serverPort, partialTs, properties);
        }
        return 2;
    }

    /**
     * 動画を停止する.
     *
     * @return 結果
     */
    public int stop() {
        // playing is cleared before the native call, so the wake lock and keep-screen-on drop
        // whatever nativeStop returns.
        setPlaying(false);
        int r = nativeStop();

        return r;
    }

    /**
     * 動画を一時停止する.
     *
     * @return 結果
     */
    public int pause() {
        setPlaying(false);
        int r = nativePause();
        return r;
    }

    /**
     * 動画の一時停止を解除する.
     *
     * @return 結果
     */
    public int resume() {
        // The wake lock is acquired before nativeResume, independent of its result; play() does
        // the same.
        setPlaying(true);
        int r = nativeResume();
        return r;
    }

    /**
     * 動画の再生を行う.
     *
     * @return 結果
     */
    public int play() {
        setPlaying(true);
        int r = nativePlay();
        return r;
    }

    /**
     * 動画のシーク移動を行う
     *
     * @param msec 移動場所（時間）
     * @return 結果
     */
    public int seekTo(int msec) {
        // Leaves the playing flag alone, so the wake lock and screen state carry across the seek.
        int r = this.nativeSeekTo(msec);
        return r;
    }

    /**
     * 動画の表示を停止する.
     *
     * @return 結果
     */
    public int suspendView() {
        // Clears playing like pause(); resumeView() leaves it unchanged, so a later play or resume
        // is needed to reacquire the wake lock.
        setPlaying(false);
        int r = this.nativeSuspendView();
        return r;
    }

    /**
     * 動画の表示が停止中のものを再開する.
     *
     * @return 結果
     */
    public int resumeView() {
        int r = this.nativeResumeView();
        return r;
    }

    // 画面ロック

    /**
     * 画面ロックを設定する。
     *
     * @param context コンテキスト
     * @param levelAndFlags 画面ロックレベルとフラグ
     */
    public void setWakeLock(Context context, int levelAndFlags) {
        // Replaces any existing lock. If the old one was held it is released and the new one
        // acquired, so the held state carries over to the new level and flags. The passed context
        // is used, not the field.
        boolean isHeld = false;
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                isHeld = true;
                wakeLock.release();
            }
            wakeLock = null;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(levelAndFlags, SecureplayerHelper.class.getName());
        // Without reference counting, one release undoes any number of acquires, which matches
        // setPlaying's single acquire/release calls.
        wakeLock.setReferenceCounted(false);
        if (isHeld) {
            wakeLock.acquire();
        }
    }

    // 画面表示

    /**
     * 画面表示を設定する。
     *
     * @param screenOn true：スクリーンオン、false：スクリーンオフ
     */
    public void setKeepScreenOn(boolean screenOn) {
        // Only an actual change triggers an update of the surface.
        if (keepScreenOn != screenOn) {
            keepScreenOn = screenOn;
            updateScreenOn();
        }
    }

    /**
     * スクリーンオンを行う。
     */
    private void updateScreenOn() {
        if (surfaceHolder != null) {
            // The surface stays on only while both are true; e.g. keepScreenOn true while paused
            // still lets the screen turn off.
            surfaceHolder.setKeepScreenOn(keepScreenOn && playing);
        }
    }

    /**
     * 状態をセットする。
     *
     * @param playing true：再生中、false：停止中
     */
    private void setPlaying(boolean playing) {
        // The isHeld checks are needed because the lock may already be in the target state when
        // playing is set twice in a row.
        if (wakeLock != null) {
            if (playing && !wakeLock.isHeld()) {
                wakeLock.acquire();
            } else if (!playing && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        this.playing = playing;
        updateScreenOn();
    }

    // Message

    /**
     * WeakReferenceからSecureplayerHelperのインスタンスを取得します。
     */
    private static SecureplayerHelper fromWeakRef(Object ref) {
        @SuppressWarnings("rawtypes")
        WeakReference r = (WeakReference) ref;
        // Null after the helper has been garbage collected; every handler checks for this.
        return (SecureplayerHelper) r.get();
    }

    // 状態変更通知
    /**
     * PlayerListenerの状態変更処理を呼び出します。
     *
     * @param ref コンテキスト
     * @param state onStatusに設定する状態値
     */
    protected static synchronized void stateChangeHandler(Object ref, int state) {
        // Static synchronized methods share the class lock, so native callbacks from different
        // threads reach listeners one at a time.
        SecureplayerHelper helper = fromWeakRef(ref);
        if (helper != null && helper.eventListener != null) {
            helper.eventListener.onStatus(new StatusEvent(helper, state));
        }
    }

    /**
     * PlayerListenerのフォーマット変更処理を呼び出します。
     *
     * @param ref コンテキスト
     */
    protected static synchronized void formatChangeHandler(Object ref) {
        SecureplayerHelper helper = fromWeakRef(ref);
        if (helper != null && helper.eventListener != null) {
            helper.eventListener.onSimple(new SimpleEvent(helper));
        }
    }

    /**
     * PlayerListenerのエラー通知処理を呼び出します。
     *
     * @param ref コンテキスト
     * @param param エラー情報
     */
    protected static synchronized void errorHandler(Object ref, int param, long reason) {
        SecureplayerHelper helper = fromWeakRef(ref);
        // PlayerHelperが破棄されている可能性あり
        if (helper != null) {
            // An error ends playback locally, releasing the wake lock, before the listener is
            // told.
            helper.setPlaying(false);
        }
        if (helper != null && helper.eventListener != null) {
            helper.eventListener.onTransfer(new TransferEvent(helper, param, reason));
        }
    }

    /**
     * PlayerListenerのイベント通知処理を呼び出します。
     *
     * @param ref コンテキスト
     * @param state ステータス情報
     */
    protected static synchronized void playerEventHandler(Object ref, int state, long reason) {
        SecureplayerHelper helper = fromWeakRef(ref);
        // イベント3では再生状態を解除する
        if (helper != null && state == 3) {
            helper.setPlaying(false);
        }
        if (helper != null && helper.eventListener != null) {
            helper.eventListener.onProgress(new ProgressEvent(helper, state, reason));
        }
    }

    /**
     * リスナーを設定します。
     *
     * @param listener イベントリスナー
     */
    public void setEventListener(PlayerListener listener) {
        // The field is volatile, so a listener set or cleared on one thread is seen by the native
        // callback threads.
        this.eventListener = listener;
    }

    /**
     * サーフェスホルダーをセットします。
     *
     * @param surfaceHolder サーフェイスホルダー
     */
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        // A non-null holder refreshes keep-screen-on before the surface goes to native code; null
        // clears both fields and unsets the native surface.
        if (surfaceHolder != null) {
            this.surfaceHolder = surfaceHolder;
            this.mSurface = this.surfaceHolder.getSurface();
            updateScreenOn();
            this.setVideoSurface();
        } else {
            this.surfaceHolder = null;
            this.mSurface = null;
            this.unsetVideoSurface();
        }
    }

    // PartialTS

    /**
     * 部分TS選択情報を取得する。
     */
    public IntTriple getPartialTsSelection() {
        int[] res = this.nativeGetPartialTSSelectionInformation();
        return new IntTriple(res);
    }

    // Buffer

    /**
     * バッファリングサイズを取得する。
     */
    public int getBufferingSize() {
        return this.nativeGetBufferingSize();
    }

    /**
     * バッファリングサイズをセットする。
     */
    public void setBufferingSize(int size) {
        this.nativeSetBufferingSize(size);
    }

    // キャプション

    /**
     * caption対応できているかを確認する。
     *
     * @return 対応できているか
     */
    public boolean hasCaptions() {
        // True from construction until release() clears captionJni.
        return this.captionJni != null;
    }

    /**
     * キャプション取得処理を登録する。
     *
     * @param listener 字幕受信時のコールバック
     * @return true:設定成功、false:設定失敗
     */
    public boolean setCaptionListener(ParseListener listener) {
        // Returns false only after release(), since the constructor always assigns captionJni.
        if (this.captionJni == null) {
            return false;
        }
        this.captionJni.setCallback(listener);
        return true;
    }

    /**
     * キャプション数を取得する。
     *
     * @return キャプションの数
     */
    public int getNumCaptions() {
        // Reports at least 2 while captions exist: a native count of 0 or 1 gives 2, and 3 gives
        // 3; after release() the result is 0.
        return captionJni == null ? 0 : Math.max(2, captionJni.getNumCaption());
    }

    /**
     * キャプションのインデックスを取得する。
     *
     * @return 字幕のインデックス
     */
    public int getCaptionIndex() {
        return this.captionIndex;
    }

    /**
     * キャプション言語を取得する。
     *
     * @return 字幕言語
     */
    public String getCaptionLang() {
        return captionJni == null ? null : captionJni.getCaptionLang(captionIndex);
    }

    /**
     * キャプションインデックスをセットする。
     *
     * @param index キャプションインデックス
     * @return true:設定成功、false:設定失敗
     */
    public boolean setCaptionIndex(int index) {
        // Success depends only on captionJni being present, not on what setCaption or setSuper
        // return; the old index is restored only when applyCaption returns false.
        int orig = this.captionIndex;
        this.captionIndex = index;
        if (this.applyCaption()) {
            return true;
        } else {
            this.captionIndex = orig;
            return false;
        }
    }

    /**
     * キャプションの適応
     *
     * @return true:設定成功、false:設定失敗
     */
    public boolean applyCaption() {
        if (this.captionJni == null) {
            return false;
        }
        // The same index selects both the caption track and the super track.
        this.captionJni.setCaption(this.captionIndex);
        this.captionJni.setSuper(this.captionIndex);
        return true;
    }

    /**
     * キャプションの解除
     *
     * @return true:設定成功、false:設定失敗
     */
    public boolean clearCaption() {
        if (this.captionJni == null) {
            return false;
        }
        // captionIndex is left unchanged, so a later applyCaption restores the previous selection.
        this.captionJni.setCaption(OPTION_0);
        this.captionJni.setSuper(OPTION_0);
        return true;
    }

    // SkipWifi

    /**
     * wifi機器認証のデフォルトを変更するメソッド。
     * @param skip true:スキップする、false:スキップしない
     */
    public static void setSkipWifiCheckDefault(boolean skip){
        skipWifiCheck = skip;
    }

    /**
     * 接続先に対するネットワークのセキュリティ種別を取得する。
     * @param ip 接続先IPアドレス
     * @return 0:なし、1:WEP等、2:WPA/WPA2、3:EAP
     */
    public int getWifiSecurity(String ip) {

        // A null IP gives 0, while loopback or the skip flag give 1 without inspecting the
        // network.
        if (ip == null) {
            return 0;
        }
        // 127.0.0.1の場合処理しない
        if (ip.equals("127.0.0.1")) {
            return 1;
        }
        if (skipWifiCheck) {
            return 1;
        }
        // デバイスのWIFIのIPアドレスを取得する
        int ipAddress = 0;
        String netIp;
        WifiInfo info = null;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        info = wifiManager.getConnectionInfo();
        ipAddress = info.getIpAddress();
        // The int is read low byte first, making the lowest byte the first octet; e.g. 0x0100A8C0
        // becomes 192.168.0.1.
        netIp = Integer.toString((ipAddress >> (8 * 0)) & 0xff);
        netIp += "." + ((ipAddress >> (8 * 1)) & 0xff);
        netIp += "." + ((ipAddress >> (8 * 2)) & 0xff);
        netIp += "." + ((ipAddress >> (8 * 3)) & 0xff);

        // WIFI以外のIPを利用してデータを取得しようとしている場合
        if (!netIp.equals(ip)) {
            final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Holds the Ethernet network's info: a target not on the Wi-Fi address rates 1 only
            // while Ethernet is connected.
            NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
            // 有線LANの情報が取得できない場合
            if (wifiNetworkInfo == null) {
                return 0;
            }
            // 有線LANに接続している場合
            if (wifiNetworkInfo.isConnected()) {
                return 1;
            } else {
                return 0;
            }
        }

        // BSSID取得(BSSIDがNULLの場合はNG)
        String bss = info.getBSSID();
        if (bss == null) {
            return 0;
        }
        // ScanResultから接続先と同じBSSIDを探す
        List<ScanResult> list = wifiManager.getScanResults();
        // スキャン結果が取得できない場合はNG
        if (list == null) {
            return 0;
        }
        for (ScanResult result : list) {
            // BSSIDが一致しない場合スルー
            if (result.BSSID == null) {
                continue;
            }
            // The first scan entry whose BSSID matches, ignoring case, decides the rating: EAP 3,
            // then WPA2 or WPA 2, then WEP 1, else 0. For example, "[WPA2-PSK-CCMP][ESS]" gives 2.
            if (bss.equalsIgnoreCase(result.BSSID)) {
                // 接続中のWIFI機器のセキュリティ情報
                if (result.capabilities == null) {
                    return 0;
                }
                // EAP
                if (result.capabilities.contains("EAP")) {
                    return 3;
                }
                // WPA2
                if (result.capabilities.contains("WPA2")) {
                    return 2;
                }
                // WPA
                if (result.capabilities.contains("WPA")) {
                    return 2;
                }
                // WEP
                if (result.capabilities.contains("WEP")) {
                    return 1;
                }
                return 0;
            }
        }
        // Also 0 when no scan result carries the connected BSSID.
        return 0;
    }

    /**
     * デバイスのMACアドレスを返します.
     */
    public String getMacAddress() {
        return EnvironmentUtil.getHwid(context, ActivateDataHome.PLAYER);
    }

    // 再生速度
    /**
     * 再生倍速スピードの設定を行う。
     */
    public void setRenderingSpeed(int nume, int deno) {
        nativeSetRenderingSpeed(nume, deno);
    }

    private static final native boolean nativeClassInit();
    private final native void nativeTerm();
    private final native void nativeSetRenderingSpeed(int nume, int deno);
    private native final void nativeSetAdditionalHeaders(String[] names, String[] values);
    private final native int nativeStop();
    private final native int nativePause();
    private final native int nativeResume();
    private final native int nativePlay();
    private final native int nativeSeekTo(int msec);
    private final native int nativeSuspendView();
    private final native int nativeResumeView();
    private final native int[] nativeGetPartialTSSelectionInformation();
    private final native int nativeOpen(String contentUrl, int ip, int port, String host, int atableport, boolean partialTs, Map properties);
    private final native boolean nativeSetup(Object weakThis, String log);
    private final native int nativeGetBufferingSize();
    private final native void nativeSetBufferingSize(int chunkCount);
    private static native int nativeRaRegister(String host, int port, int atableport);

    public final native int getVideoHeight();
    public final native int getVideoWidth();
    public final native int getVideoAspectRatio();
    public final native int setVideoSurface();
    public final native int unsetVideoSurface();
    public final native int getAudioStreamCount();
    public final native String getAudioStreamName(int index);
    public final native int getCurrentAudioStream();
    public final native int setAudioStream(int streamNumber);
    public final native int getAudioChannelOutputType();
    public final native int setAudioChannelOutputType(int channel);
    public final native int setAudioVolume(float leftVolume);
    public final native float getAudioVolume();
    public final native int setAudioMute(boolean mute);
    public final native boolean getAudioMute();
    public final native void SetDisplayId(int displayId);

    public final native int GetPlatformId();
    public final native int getDuration();
    public final native int getCurrentPosition();
    public final native int getState();
    public final native void setSkipWifiCheck(boolean skip);
    /** ハッシュ化されたデバイスIDを取得するネイティブメソッド */
    private static native byte[] nativeGetDeviceIdHash();

}
