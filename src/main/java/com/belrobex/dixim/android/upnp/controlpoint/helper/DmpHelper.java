/*
 * Wraps a native UPnP control point library in static methods for finding media servers and
 * renderers, browsing and searching their content, controlling playback and volume, and uploading
 * files. Each asynchronous request calls a native method that returns a request id, with 0 meaning
 * the request was refused. For a nonzero id, the caller's listener is stored under that id in one
 * of the synchronized maps. When the native layer answers, it calls a private handler with the
 * same id; the handler takes the listener out, converts the numeric error code with toErrorType
 * and delivers a typed event. Device, CDS, AVTransport and upload events go instead to single
 * listeners or to lists of listeners. The static initializer must load and initialize the native
 * side before anything else runs, and initialize stores the device callback handler before calling
 * the native init.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions;
import com.belrobex.dixim.android.upnp.controlpoint.NativeLibConfig;
import com.belrobex.dixim.android.util.BrowseRequest;
import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.DeveloperOptions;
import com.belrobex.dixim.android.util.DeviceEventListener;
import com.belrobex.dixim.android.util.DigaIPPLTVDeviceInfo;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DlnaFlags;
import com.belrobex.dixim.android.util.ErrorType;
import com.belrobex.dixim.android.util.ListenerRegistration;
import com.belrobex.dixim.android.util.UpnpDescriptionParser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * Lint's UseSparseArrays warning is silenced because the callback maps below are plain HashMaps
 * keyed by boxed int request ids and wrapped with Collections.synchronizedMap.
 */
@SuppressLint("UseSparseArrays")
public class DmpHelper {

    /**
     * Renderer transport actions as single bits so they can be ORed into a mask: PLAY is 1, PAUSE
     * 2, STOP 4 and SEEK 8.
     */
    public static final int DMR_ACTION_FLAG_NONE = 0;
    public static final int DMR_ACTION_FLAG_PLAY = 1 << 0;
    public static final int DMR_ACTION_FLAG_PAUSE = 1 << 1;
    public static final int DMR_ACTION_FLAG_STOP = 1 << 2;
    public static final int DMR_ACTION_FLAG_SEEK = 1 << 3;
    /**
     * ALL is 1 | 2 | 4 | 8 = 15, so ANDing it with any single flag gives that flag back.
     */
    public static final int DMR_ACTION_FLAG_ALL = DMR_ACTION_FLAG_PLAY | DMR_ACTION_FLAG_PAUSE
            | DMR_ACTION_FLAG_STOP | DMR_ACTION_FLAG_SEEK;

    /**
     * Numeric error codes that the native layer passes to the response handlers; toErrorType maps
     * each one to an ErrorType, and any code outside 0 to 6 becomes NONE.
     */
    private static final int ERROR_TYPE_NONE = 0;
    private static final int ERROR_TYPE_SOCKET = 1;
    private static final int ERROR_TYPE_SOAP = 2;
    private static final int ERROR_TYPE_HTTP = 3;
    private static final int ERROR_TYPE_CANCELED = 4;
    private static final int ERROR_TYPE_INVALID_ACTION = 5; // action not found
    private static final int ERROR_TYPE_OTHER = 6;

    /**
     * Upload status codes from the native uploader; toTransferStatus maps them to TransferStatus,
     * and codes outside 0 to 4 stay UNKNOWN.
     */
    private static final int UPLOADER_STATUS_UNKNOWN = 0;
    private static final int UPLOADER_STATUS_UPLOADING = 1;
    private static final int UPLOADER_STATUS_COMPLETED = 2;
    private static final int UPLOADER_STATUS_CANCELED = 3;
    private static final int UPLOADER_STATUS_ERRORED = 4;

    /**
     * Receives device join, leave and join-permission callbacks. It is set only through
     * setCallbackHandler, which initialize calls, and the three device handlers read it without a
     * null check.
     */
    private static CallbackHandler callbackHandler;
    /**
     * The single CDS container-update listener for all servers: setCdsListener replaces it,
     * unsubscribeCdsEvents clears it, and cdsEventHandler skips delivery while it is null.
     */
    private static ResultListener resultListener;
    /**
     * A plain list guarded by the class lock. addAvtListener and removeAvtListener are
     * synchronized static methods, and avtEventHandler copies the list under the same lock before
     * notifying.
     */
    private static List avtListeners = new ArrayList();
    /**
     * The maps from here on hold pending requests keyed by native request id. An entry is added
     * only after the native call returns a nonzero id, and it is removed by the matching response
     * handler. For the browse, player, search and volume maps, a cancel method can also remove it.
     */
    private static Map protocolInfoCallbacks = Collections.synchronizedMap(new HashMap());
    private static Map dlnaUploadProfilesCallbacks = Collections.synchronizedMap(new HashMap());
    /**
     * Shared by browseDirectChildren and browseMetadata, so one response handler answers both
     * kinds of browse. hasPendingBrowse scans its values to find overlapping requests.
     */
    private static Map browseListeners = Collections.synchronizedMap(new HashMap());
    private static Map searchHolders = Collections.synchronizedMap(new HashMap());
    private static Map sortCapabilitiesHolders = Collections.synchronizedMap(new HashMap());
    private static Map searchCapabilitiesHolders = Collections.synchronizedMap(new HashMap());
    /**
     * Holds the listeners for set and unset media, play, pause, stop, seek, transport info,
     * transport actions and position requests. Each player response handler removes its id from
     * here before delivering.
     */
    private static Map playerCallbacks = Collections.synchronizedMap(new HashMap());
    /**
     * Volume and mute requests live apart from playerCallbacks. cancelRequest never looks here;
     * cancelVolumeRequest is the only way to cancel them.
     */
    private static Map volumeCallbacks = Collections.synchronizedMap(new HashMap());
    private static Map destroyObjectHolders = Collections.synchronizedMap(new HashMap());

    // ステータス変更イベント通知用のリスナー
    private static Map uploadStatusListeners = Collections.synchronizedMap(new HashMap());

    // 送信進捗イベント通知用のリスナー
    private static Map uploadProgressListeners = Collections.synchronizedMap(new HashMap());

    static {
        // The two support libraries are loaded by full path from NativeLibConfig.libDir ahead
        // of the JNI library, so they are already in the process when it links. A missing file
        // throws UnsatisfiedLinkError and class initialization fails.
        System.load(NativeLibConfig.libDir + "libiconv.so.2");
        System.load(NativeLibConfig.libDir + "libexif.so.12");
        // The JNI library is loaded by name from the app's native library path after its two
        // dependencies above.
        System.loadLibrary("dixim_dmp_helper_jni");
        // UPnPのログ出力をAndroidのログ出力方式に設定します。
        DmpHelper.setAndroidLogHandler();
        // nativeClassInit returns 0 on failure. The exception thrown here fails class
        // initialization, so any later use of DmpHelper in the same process gets
        // NoClassDefFoundError.
        if (nativeClassInit() == 0) {
            throw new RuntimeException("nativeClassInit failed.");
        }
    }

    public static native boolean setAndroidLogHandler();

    public static native void setLogLevel(int level);

    public static native void setResolution(int width, int height);

    public static native String getDmr();

    public static native String getLocation(String udn);

    public static native String getFriendlyName(String udn);

    public static native String getDeviceDescription(String udn);

    public static native void free();

    public static native String getDeviceConrtolUrl(String udn);

    public static native boolean getDisDtcpMoveFlag(String udn);

    public static native boolean isEqualINodeOfPath(String path1, String path2);

    public static native void refreshDevices();

    public static native void removeAvtEventSubscribed();

    public static native void unsubscribeAvtEvent();

    public static native void stop();

    public static native int unsetDmr();

    /**
     * Cancels a pending native request by id. The Java cancel methods remove the listener from its
     * map before calling this, so a response that still arrives finds no listener and is dropped.
     */
    public static native void cancel(int t);

    private static native int nativeClassInit();

    /**
     * Returns 0 on failure. initialize passes its arguments through in order, so rootPath arrives
     * as uuid and isSortedThumbCache arrives as async.
     */
    private static native int init(short port, String uuid, int image_max,
            int imageDownsize_max_len, int videoDownsize_max_len,
            int upload_block_size_jpeg,
            int upload_block_size_video, String wsName, boolean async);

    private static native String _getSupportedMimetype(String mimetype);

    /**
     * Nonzero on success; setDmr turns this into a boolean.
     */
    private static native int _setDmr(String udn);

    private static native int _subscribeAvtEvent();

    /**
     * Like the other request natives that return int, this returns a request id, with 0 when the
     * native layer refuses the request. The public wrappers register a listener only for a nonzero
     * id and pass 0 back unchanged.
     */
    private static native int _setMedia(String udn, int resId);

    private static native int _unsetMedia();

    private static native int _play();

    private static native int _pause();

    private static native int _stop();

    private static native int _seek(boolean track, String utime);

    private static native int _seekTrackNR(boolean track, String utime);

    private static native int _getTransportInfo();

    private static native int _getCurrentTransportActions();

    private static native int _isSupported(String url, String mimetype, int resId);

    private static native int _getPositionInfo();

    private static native int _getVolume();

    private static native int _setVolume(int volume);

    private static native int _getMute();

    private static native int _setMute(boolean mute);

    private static native int _getProtocolInfo(String udn);

    private static native int _getDlnaUploadProfiles(String udn, String dmrUdn);

    public static native ArrayList _getContentSummary(String udn, int resId);

    private static native ArrayList _getDeviceInfo(String udn);

    private static native String _getScpdUrlCds1(String udn);

    private static native ArrayList _getActionList(String udn);

    private static native void _cancelGetActionList();

    /**
     * Returns a request id, or 0 when refused; the answer arrives through
     * getSortCapabilitiesResponseHandler.
     */
    private static native int getSortCapabilities(String udn);

    private static native int getSearchCapabilities(String udn);

    public static native int setDmsOnUploader(String udn);

    private static native int _upload(String url, String filename);

    private static native int _cancelUpload();

    private static native boolean _hasDlnaCap(String cap, String udn);

    private static native int _browseMeatadata(String udn, String id,
            String filter, ArrayList resultList);

    /**
     * getMacAddressString reads the result as six bytes in the low 48 bits, most significant byte
     * first.
     */
    private static native long _getMacAddress(String udn);

    public static native int start();

    private static native int subscribeCds(String udn);

    private static native int unsubscribeCds(String udn);

    private static native int _isDms(String udn);

    private static native int _isDmr(String udn);

    /**
     * The public overload that takes a BrowseRequest unpacks the request into these arguments and
     * registers the listener for the returned id.
     */
    private static native int browseDirectChildren(String udn, String objectId,
            String filter, int startIndex, int requestCount,
            String sortCriteria, ArrayList resultList);

    private static native int search(String udn, String contId,
            String criteria, String sortCriteria, int startIndex,
            int requestCount, String filter, ArrayList resultList);

    /**
     * Returns 1 on success. ssdpSearch and removeDevice test for exactly 1, not for any nonzero
     * value.
     */
    private static native int _ssdpSearch();

    private static native int _removeDevice(String udn);

    // Callbacks invoked from native code
    private static synchronized int allowJoinHandler(String udn, String udid,
            String info) {
        // Called from native code; the int returned by onDeviceRequest goes straight back to the
        // native caller. Throws NullPointerException if no callback handler has been set yet.
        return callbackHandler.onDeviceRequest(new DeviceRequest(DmpHelper.class
                .getClass(), udn, udid, info));
    }

    /**
     * Called from native code when a device joins. Like the other synchronized handlers, it holds
     * the class lock while onDeviceJoined runs, so a slow callback delays every other synchronized
     * method here.
     */
    private static synchronized void joinHandler(String udn, String udid,
            String info) {
        callbackHandler.onDeviceJoined(new DeviceJoinEvent(DmpHelper.class.getClass(), udn,
                udid, info));
    }

    /**
     * The leave event carries only the device UDN.
     */
    private static synchronized void leaveHandler(String udn) {
        callbackHandler.onDeviceLeft(new MessageEvent(DmpHelper.class.getClass(), udn));
    }

    /**
     * Network interface change notifications from native code are accepted and ignored.
     */
    private static synchronized void netifChangeHandler() {
    }

    /**
     * Runs with both the class lock and the map lock held. The entry is removed only after
     * onProtocolInfo returns, so if the callback throws, the entry stays in the map.
     */
    private static synchronized void getProtocolInfoResponseHandler(int requestId, int errorType, String result,
            String source, String sink) {
        synchronized (protocolInfoCallbacks) {
            ProtocolInfoCallback callback = (ProtocolInfoCallback) protocolInfoCallbacks.get(requestId);
            // No entry means the id was never registered here or was already answered; the
            // response is then dropped.
            if (callback != null) {
                ErrorType err = toErrorType(errorType);
                ProtocolInfoEvent pe = new ProtocolInfoEvent(DmpHelper.class.getClass(), err, result, source, sink);
                callback.onProtocolInfo(pe);
                protocolInfoCallbacks.remove(requestId);
            }
        }
    }

    /**
     * The native call and the put both run under the class lock. The response handler also takes
     * the class lock, so a response that arrives on another thread waits until the callback is
     * stored.
     */
    public static synchronized boolean getProtocolInfo(String deviceUdn, ProtocolInfoCallback callback) {
        int requestId = _getProtocolInfo(deviceUdn);
        if (requestId == 0) {
            // false if the request is not accepted by lower layer.
            return false;
        } else {
            synchronized (protocolInfoCallbacks) {
                protocolInfoCallbacks.put(requestId, callback);
            }
            return true;
        }
    }

    /**
     * Uses the same request and response pairing as protocol info, with its own map.
     */
    private static synchronized void getDlnaUploadProfilesResponseHandler(int requestId, int errorType, String result,
            String source) {
        synchronized (dlnaUploadProfilesCallbacks) {
            DlnaUploadProfilesCallback callback = (DlnaUploadProfilesCallback) dlnaUploadProfilesCallbacks.get(requestId);
            if (callback != null) {
                ErrorType err = toErrorType(errorType);
                DlnaUploadProfilesEvent pe = new DlnaUploadProfilesEvent(DmpHelper.class.getClass(), err, result, source);
                callback.onDlnaUploadProfiles(pe);
                dlnaUploadProfilesCallbacks.remove(requestId);
            }
        }
    }

    /**
     * Like getProtocolInfo, it holds the class lock across the native call and the put, so the
     * handler cannot run in between from another thread.
     */
    public static synchronized boolean getDlnaUploadProfiles(String deviceUdn, String dmrUdn,
            DlnaUploadProfilesCallback callback) {
        int requestId = _getDlnaUploadProfiles(deviceUdn, dmrUdn);
        if (requestId == 0) {
            // false if the request is not accepted by lower layer.
            return false;
        } else {
            synchronized (dlnaUploadProfilesCallbacks) {
                dlnaUploadProfilesCallbacks.put(requestId, callback);
            }
            return true;
        }
    }

    /**
     * Arguments are (cap, udn); the hasCapability and hasFeature aliases further down take them
     * the other way round.
     */
    public static boolean hasDlnaCap(String cap, String udn) {
        return _hasDlnaCap(cap, udn);
    }

    public static String getSupportedMimetype(String filename) {
        return _getSupportedMimetype(filename);
    }

    /**
     * Translates a native error code with a plain switch. For example, 5 becomes INVALID_ACTION,
     * and an unlisted code such as 9 becomes NONE, the same as code 0.
     */
    private static ErrorType toErrorType(int errorType) {
        ErrorType ret = null;
        switch (errorType) {
        case ERROR_TYPE_NONE:
            ret = ErrorType.NONE;
            break;
        case ERROR_TYPE_SOCKET:
            ret = ErrorType.SOCKET;
            break;
        case ERROR_TYPE_SOAP:
            ret = ErrorType.SOAP;
            break;
        case ERROR_TYPE_HTTP:
            ret = ErrorType.HTTP;
            break;
        case ERROR_TYPE_CANCELED:
            ret = ErrorType.CANCELED;
            break;
        case ERROR_TYPE_INVALID_ACTION:
            ret = ErrorType.INVALID_ACTION;
            break;
        case ERROR_TYPE_OTHER:
            ret = ErrorType.OTHER;
            break;
        default:
            ret = ErrorType.NONE;
            break;
        }
        return ret;
    }

    /**
     * Removes the registration before delivering, so each id is answered at most once. A browse
     * already removed by cancelRequest gets no response. The event carries the original
     * BrowseRequest as its source.
     */
    private static synchronized void browseDirectChildrenResponseHandler(
            int requestId, int errorType, String resultXml,
            int numberReturned, int totalMatches, int updateId) {
        ErrorType err = toErrorType(errorType);
        synchronized (browseListeners) {
            ListenerRegistration holder = (ListenerRegistration) browseListeners
                    .remove(requestId);
            if (holder != null) {
                DeviceEventListener listener = holder.getListener();
                listener.onDeviceEvent(new BrowseResponse(
                        DmpHelper.class.getClass(), requestId, err, resultXml,
                        numberReturned, totalMatches, updateId, holder
                                .getEventSource()));
            }
            return;
        }
    }

    /**
     * The native call and the put run under the browseListeners lock, and the handler removes
     * under the same lock, so a response on another thread cannot arrive between them. A refused
     * request returns 0 and registers nothing.
     */
    public static int browseDirectChildren(
            BrowseRequest params,
            DeviceEventListener listener, ArrayList resultList) {
        synchronized (browseListeners) {
            int requestId = browseDirectChildren(params.getUdn(), params.getObjectId(),
                    params.getFilter(), params.getStartIndex(), params.getRequestCount(),
                    params.getSortCriteria(), resultList);
            if (requestId == 0) {
                return 0;
            } else {
                ListenerRegistration holder = new ListenerRegistration(
                        params, listener);
                browseListeners.put(requestId, holder);
                return requestId;
            }
        }
    }

    /**
     * The metadata form sends only the UDN, object id and filter; the request's start index and
     * count stay in the registration, where hasPendingBrowse reads them.
     */
    public static int browseMetadata(
            BrowseRequest params,
            DeviceEventListener listener, ArrayList resultList) {
        synchronized (browseListeners) {
            int requestId = _browseMeatadata(params.getUdn(), params.getObjectId(),
                    params.getFilter(), resultList);
            if (requestId == 0) {
                return 0;
            } else {
                ListenerRegistration holder = new ListenerRegistration(
                        params, listener);
                browseListeners.put(requestId, holder);
                return requestId;
            }
        }
    }

    /**
     * The DmpEvent carries the original SearchCriteria, so the listener can tell which search the
     * result belongs to.
     */
    private static synchronized void searchResponseHandler(int requestId,
            int errorType, String result, int result_size,
            int total_match, int update) {
        ErrorType err = toErrorType(errorType);
        synchronized (searchHolders) {
            SearchHolder holder = (SearchHolder) searchHolders
                    .remove(requestId);
            if (holder != null) {
                DmpEvent ev = new DmpEvent(DmpHelper.class.getClass(),
                        requestId, err, result, result_size, total_match,
                        update, holder.getCriteria());
                holder.getListener().onDmpEvent(ev);
            }
        }
    }

    /**
     * Follows the same lock-around-call-and-put pattern as browse, on the searchHolders map.
     */
    public static int search(SearchCriteria criteria,
            DmpEventListener listener, ArrayList resultList) {
        synchronized (searchHolders) {
            int requestId = search(criteria.getUdn(), criteria.getContainerId(),
                    criteria.getSearchCriteria(), criteria.getSortCriteria(),
                    criteria.getStartIndex(), criteria.getRequestCount(),
                    criteria.getFilter(), resultList);
            if (requestId == 0) {
                // 0 if the request is not accepted by lower layer.
                return 0;
            }
            searchHolders.put(requestId, new SearchHolder(criteria, listener));
            return requestId;
        }
    }

    /**
     * True when a pending browse of the same server and object covers the index. For a request
     * that starts at 20 with count 10, from 20 through 29 matches and 30 does not. A registration
     * with count 0 covers no index. udn and id must not be null.
     */
    public static boolean hasPendingBrowse(String udn, String id, int from) {
        synchronized (browseListeners) {
            for (Iterator i = browseListeners.values().iterator(); i.hasNext();) {
                BrowseRequest req = ((ListenerRegistration) i
                        .next()).getEventSource();
                if (udn.equals(req.getUdn())
                        && id.equals(req.getObjectId())
                        && req.getStartIndex() <= from
                        && from < req.getStartIndex() + req.getRequestCount())
                    return true;
            }

            return false;
        }
    }

    /**
     * Delivers a DeleteResult at most once per id; destroyObject registers the listener only for a
     * nonzero id.
     */
    private static synchronized void destroyObjectResponseHandler(int requestId, int errorType) {
        ErrorType err = toErrorType(errorType);
        synchronized (destroyObjectHolders) {
            DestroyObjectHolder holder = (DestroyObjectHolder) destroyObjectHolders.remove(Integer.valueOf(requestId));
            if (holder != null) {
                holder.getListener().onDeleteResult(new DeleteResult(DmpHelper.class.getClass(), requestId, err));
            }
        }
    }

    /**
     * Answers a requestSortCapabilities call with a ResultEvent that carries the device UDN and
     * the result string as the native layer gave them.
     */
    private static synchronized void getSortCapabilitiesResponseHandler(
            int requestId, int errorType, String deviceUdn, String result) {
        ErrorType err = toErrorType(errorType);
        SortCapabilitiesHolder holder = (SortCapabilitiesHolder) sortCapabilitiesHolders.remove(requestId);
        if (holder != null) {
            holder.getListener().onDmpResult(new ResultEvent(DmpHelper.class.getClass(), requestId, err, deviceUdn, result));
        }
    }

    /**
     * Answers requestSearchCapabilities with the device UDN and the raw capability string.
     */
    private static synchronized void getSearchCapabilitiesResponseHandler(int requestId, int errorType, String deviceUdn, String result) {
        ErrorType err = toErrorType(errorType);
        SearchCapabilitiesHolder holder = (SearchCapabilitiesHolder) searchCapabilitiesHolders.remove(requestId);
        if (holder != null) {
            holder.getListener().onSearchCapabilities(new SearchCapabilitiesEvent(DmpHelper.class.getClass(), requestId, err, deviceUdn, result));
        }
    }

    /**
     * Registers the listener only after the native call returns a nonzero id; for 0, nothing is
     * stored and 0 is returned.
     */
    public static int requestSortCapabilities(String deviceUdn,
            ContainerUpdateListener listener) {
        int requestId = getSortCapabilities(deviceUdn);
        if (requestId == 0) {
            // 0 if the request is not accepted by lower layer.
            return 0;
        }
        sortCapabilitiesHolders.put(requestId, new SortCapabilitiesHolder(
                listener));
        return requestId;
    }

    public static int requestSearchCapabilities(String deviceUdn,
            SearchCapabilitiesListener listener) {
        int requestId = getSearchCapabilities(deviceUdn);
        if (requestId == 0) {
            // 0 if the request is not accepted by lower layer.
            return 0;
        }
        searchCapabilitiesHolders.put(requestId,
                new SearchCapabilitiesHolder(listener));
        return requestId;
    }

    /**
     * Container update events from every subscribed server go to the single resultListener with
     * the UDN, service id and event text.
     */
    private static synchronized void cdsEventHandler(String udn,
            String serviceId, String event) {
        if (resultListener != null)
            resultListener.onContainerUpdate(new UpdateEvent(DmpHelper.class.getClass(),
                    udn, serviceId, event));

        return;
    }

    /**
     * Same pattern as the other requests: native call first, then the listener is stored only for
     * a nonzero id.
     */
    public static int destroyObject(String id, String deviceUdn, DeleteListener listener) {
        int requestId = _destroyObject(id, deviceUdn);
        if (requestId == 0) {
            return 0;
        }
        destroyObjectHolders.put(requestId, new DestroyObjectHolder(listener));
        return requestId;
    }

    /**
     * Returns true when the native subscribe call reports nonzero.
     */
    public static boolean subscribeCdsEvents(String deviceUdn) {
        return subscribeCds(deviceUdn) != 0;
    }

    public static void setCdsListener(ResultListener listener) {
        resultListener = listener;
    }

    /**
     * The shared listener is cleared before the native unsubscribe, so CDS events that arrive in
     * between are dropped.
     */
    public static void unsubscribeCdsEvents(String deviceUdn) {
        resultListener = null;
        unsubscribeCds(deviceUdn);
    }

    public static synchronized void addAvtListener(AvtListener listener) {
        avtListeners.add(listener);
    }

    public static synchronized void removeAvtListener(AvtListener listener) {
        avtListeners.remove(listener);
    }

    /**
     * Only the copy takes the class lock, so listeners run without it and can add or remove AVT
     * listeners during a callback. A listener removed mid-delivery still receives this event. Each
     * listener gets its own AvtEvent.
     */
    private static void avtEventHandler(String device) {
        List copy;
        synchronized (DmpHelper.class) {
            copy = new ArrayList(avtListeners);
        }
        Iterator i = copy.iterator();
        while (i.hasNext()) {
            AvtListener listener = (AvtListener) i.next();
            AvtEvent ev = new AvtEvent(DmpHelper.class.getClass(), device);
            listener.onAvtEvent(ev);
        }
    }

    private static void setCallbackHandler(CallbackHandler callbackHandler) {
        DmpHelper.callbackHandler = callbackHandler;
    }

    /**
     * The native layer returns a flat list of alternating keys and values, so [k0, v0, k1, v1]
     * becomes {k0=v0, k1=v1}. A repeated key keeps the later value. The list must have even
     * length, since an odd one throws IndexOutOfBoundsException at the last key.
     */
    public static Map getContentSummaryMap(String udn, int resId) {
        Map map = new HashMap();
        ArrayList array = _getContentSummary(udn, resId);
        if (array == null) {
            return null;
        }
        for (int i = 0; i < array.size(); i += 2) {
            map.put(array.get(i), array.get(i + 1));
        }
        return map;
    }

    public static boolean isDms(String udn) {
        return _isDms(udn) != 0;
    }

    public static boolean isDmr(String udn) {
        return _isDmr(udn) != 0;
    }

    /**
     * Used below as the device presence check: the device is present when the native registry can
     * name it.
     */
    public static boolean hasFriendlyName(String udn) {
        return getFriendlyName(udn) != null;
    }

    public static boolean setDmr(String udn) {
        return _setDmr(udn) != 0;
    }

    public static boolean subscribeAvt() {
        return _subscribeAvtEvent() != 0;
    }

    /**
     * The listener answers through playerSetMediaResponseHandler once the native layer responds to
     * the returned id.
     */
    public static int setMedia(String url, int resId, DeviceInfoHolder listener) {
        int requestId = _setMedia(url, resId);
        if (requestId == 0) {
            return 0;
        }
        playerCallbacks.put(requestId, listener);
        return requestId;
    }

    /**
     * Takes no class lock, unlike most handlers. The remove on the synchronized map is atomic, so
     * the listener is still delivered at most once.
     */
    private static void playerSetMediaResponseHandler(int requestId,
            int errorType) {
        DeviceInfoHolder listener = (DeviceInfoHolder) playerCallbacks
                .remove(requestId);
        if (listener != null) {
            SetMediaEvent ev = new SetMediaEvent(DmpHelper.class.getClass(),
                    requestId, toErrorType(errorType));
            listener.onSetMedia(ev);
        }
    }

    /**
     * Registers like setMedia but sends no media arguments.
     */
    public static int unsetMedia(DeviceInfoHolder listener) {
        int requestId = _unsetMedia();
        if (requestId == 0) {
            return 0;
        }
        playerCallbacks.put(requestId, listener);
        return requestId;
    }

    /**
     * Looks in the browse, player and search maps in that order, and calls the native cancel only
     * for the first map that held the id. An id found in none of them is never sent to cancel:
     * already answered, never registered, or a volume request. Volume requests use
     * cancelVolumeRequest.
     */
    public static void cancelRequest(int requestId) {
        if (browseListeners.remove(requestId) != null) {
            cancel(requestId);
            return;
        }

        if (playerCallbacks.remove(requestId) != null) {
            cancel(requestId);
            return;
        }

        if (searchHolders.remove(requestId) != null) {
            cancel(requestId);
            return;
        }
    }

    /**
     * play, pause, stop, both seeks and the info requests share one pattern: call native, return 0
     * unchanged if refused, otherwise store the listener in playerCallbacks under the id.
     */
    public static int play(DeviceInfoHolder listener) {
        int requestId = _play();
        if (requestId == 0) {
            return 0;
        }
        playerCallbacks.put(requestId, listener);
        return requestId;
    }

    public static int pause(DeviceInfoHolder listener) {
        int requestId = _pause();
        if (requestId == 0) {
            return 0;
        }
        playerCallbacks.put(requestId, listener);
        return requestId;
    }

    public static int stop(DeviceInfoHolder listener) {
        int requestId = _stop();
        if (requestId == 0) {
            return 0;
        }
        playerCallbacks.put(requestId, listener);
        return requestId;
    }

    /**
     * utime is passed to the native seek as given, with no parsing here.
     */
    public static int seek(DeviceInfoHolder listener, boolean track,
            String utime) {
        int requestId = _seek(track, utime);
        if (requestId == 0) {
            return 0;
        }
        playerCallbacks.put(requestId, listener);
        return requestId;
    }

    /**
     * Same registration as seek, but the target string goes to the track-number variant of the
     * native seek.
     */
    public static int seekTrackNr(DeviceInfoHolder listener, boolean track,
            String id) {
        int requestId = _seekTrackNR(track, id);
        if (requestId == 0) {
            return 0;
        }
        playerCallbacks.put(requestId, listener);
        return requestId;
    }

    public static int getTransportInfo(DeviceInfoHolder listener) {
        int requestId = _getTransportInfo();
        if (requestId == 0) {
            return 0;
        }
        playerCallbacks.put(requestId, listener);
        return requestId;
    }

    public static int getCurrentTransportActions(DeviceInfoHolder listener) {
        int requestId = _getCurrentTransportActions();
        if (requestId == 0) {
            return 0;
        }
        playerCallbacks.put(requestId, listener);
        return requestId;
    }

    /**
     * Delivers a PlaybackActionEvent that carries only the id and the converted error type.
     */
    private static void playerPlaybackActionResponseHandler(int requestId,
            int errorType) {
        DeviceInfoHolder listener = (DeviceInfoHolder) playerCallbacks
                .remove(requestId);
        if (listener != null) {
            PlaybackActionEvent ev = new PlaybackActionEvent(
                    DmpHelper.class.getClass(), requestId,
                    toErrorType(errorType));
            listener.onPlaybackAction(ev);
        }
    }

    /**
     * Transport state, status and speed arrive as strings and go into the event unchanged.
     */
    private static void playerGetTransportInfoResponseHandler(int requestId,
            int errorType, String cur_state, String cur_status, String speed) {
        DeviceInfoHolder listener = (DeviceInfoHolder) playerCallbacks
                .remove(requestId);
        if (listener != null) {
            TransportStateEvent ev = new TransportStateEvent(
                    DmpHelper.class.getClass(), requestId,
                    toErrorType(errorType), cur_state, cur_status, speed);
            listener.onTransportInfo(ev);
        }
    }

    /**
     * The actions value reaches the event as the native int, without conversion.
     */
    private static synchronized void playerGetCurrentTransportActionsResponseHandler(
            int requestId, int errorType, int actions) {
        DeviceInfoHolder listener = (DeviceInfoHolder) playerCallbacks
                .remove(requestId);
        if (listener != null) {
            GetCurrentTransportActionsEvent ev = new GetCurrentTransportActionsEvent(
                    DmpHelper.class.getClass(), requestId,
                    toErrorType(errorType), actions);
            listener.onCurrentTransportActions(ev);
        }
    }

    /**
     * A nonzero result from the native check means supported. The two-String isSupported further
     * down is a different method: the DLNA capability check.
     */
    public static boolean isSupported(String url, String mimetype, int resId) {
        return _isSupported(url, mimetype, resId) != 0;
    }

    public static int getPositionInfo(DeviceInfoHolder listener) {
        int requestId = _getPositionInfo();
        if (requestId == 0) {
            return 0;
        }
        playerCallbacks.put(requestId, listener);
        return requestId;
    }

    /**
     * Builds the PositionInfoEvent from relTime, slot and the track duration, metadata and URI
     * strings, in the order the event's constructor takes them.
     */
    private static synchronized void playerGetPositionInfoResponseHandler(
            int requestId, int errorType, int track, String trackDuration,
            String trackMetadata, String trackUri, String relTime, String slot,
            int trackDepth, int duration) {
        DeviceInfoHolder listener = (DeviceInfoHolder) playerCallbacks.remove(requestId);
        if (listener != null) {
            PositionInfoEvent ev = new PositionInfoEvent(DmpHelper.class.getClass(), requestId, toErrorType(errorType),
                    relTime, slot, trackDuration, trackMetadata, trackUri);
            listener.onPositionInfo(ev);
        }
    }

    /**
     * Volume requests are stored in volumeCallbacks, so cancelRequest does not reach them.
     */
    public static int getVolume(VolumeCallback listener) {
        int requestId = _getVolume();
        if (requestId == 0) {
            return 0;
        }
        volumeCallbacks.put(requestId, listener);
        return requestId;
    }

    public static int setVolume(VolumeCallback listener, int vol) {
        int requestId = _setVolume(vol);
        if (requestId == 0) {
            return 0;
        }
        volumeCallbacks.put(requestId, listener);
        return requestId;
    }

    /**
     * The native cancel is called only while the id is still pending here; an answered or unknown
     * id does nothing.
     */
    public static void cancelVolumeRequest(int requestId) {
        if (volumeCallbacks.remove(requestId) != null) {
            cancel(requestId);
        }
    }

    public static int getMute(VolumeCallback listener) {
        int requestId = _getMute();
        if (requestId == 0) {
            return 0;
        }
        volumeCallbacks.put(requestId, listener);
        return requestId;
    }

    public static int setMute(VolumeCallback listener, boolean mute) {
        int requestId = _setMute(mute);
        if (requestId == 0) {
            return 0;
        }
        volumeCallbacks.put(requestId, listener);
        return requestId;
    }

    /**
     * Each volume or mute handler removes its id from volumeCallbacks before delivering, so a
     * cancelled or repeated answer finds nothing.
     */
    private static synchronized void playerGetVolumeResponseHandler(int requestId, int errorType, int volume) {
        VolumeCallback listener = (VolumeCallback) volumeCallbacks.remove(requestId);
        if (listener != null) {
            GetVolumeEvent ev = new GetVolumeEvent(DmpHelper.class.getClass(), requestId, toErrorType(errorType), volume);
            listener.onGetVolume(ev);
        }
    }

    private static synchronized void playerSetVolumeResponseHandler(
            int requestId, int errorType) {
        VolumeCallback listener = (VolumeCallback) volumeCallbacks
                .remove(requestId);
        if (listener != null) {
            SetVolumeEvent ev = new SetVolumeEvent(DmpHelper.class
                    .getClass(), requestId, toErrorType(errorType));
            listener.onSetVolume(ev);
        }
    }

    /**
     * The mute state arrives as a boolean and goes into the GetMuteEvent unchanged.
     */
    private static synchronized void playerGetMuteResponseHandler(int requestId,
            int errorType, boolean mute) {
        VolumeCallback listener = (VolumeCallback) volumeCallbacks
                .remove(requestId);
        if (listener != null) {
            GetMuteEvent ev = new GetMuteEvent(DmpHelper.class.getClass(),
                    requestId, toErrorType(errorType), mute);
            listener.onGetMute(ev);
        }
    }

    private static synchronized void playerSetMuteResponseHandler(int requestId,
            int errorType) {
        VolumeCallback listener = (VolumeCallback) volumeCallbacks
                .remove(requestId);
        if (listener != null) {
            SetMuteEvent ev = new SetMuteEvent(DmpHelper.class.getClass(),
                    requestId, toErrorType(errorType));
            listener.onSetMute(ev);
        }
    }

    public static native String getDeviceIconUrl(String udn, String mimeType, int width,
            int height);

    /**
     * Native log level 4 is set only when the NATIVE developer option is enabled; otherwise the
     * native default stays. The handler is stored before init, so device callbacks raised from
     * init onward find it set. Returns init's result, which is 0 on failure.
     */
    public static int initialize(CallbackHandler callbackHandler, short port,
            String rootPath, int imageMaxLen, int imageDownSizeMax,
            int videoDownSizeMax, int jpegLen, int videoLen, String wsName,
            boolean isSortedThumbCache) {
        if (DeveloperOptions
                .isEnabled(DeveloperOptionDefinitions.Option.NATIVE)) {
			setLogLevel(4);
		}
        setCallbackHandler(callbackHandler);
        int result = init(port, rootPath, imageMaxLen, imageDownSizeMax,
                videoDownSizeMax, jpegLen, videoLen, wsName,
                isSortedThumbCache);
        if (result == 0) {
            return 0;
        }
        return result;
    }

    private static native int parseDmsDescription(String deviceDescription,
            String deviceDescriptionTitle, String deviceDescriptionUrl,
            String deviceContentUrl, String deviceLocation);

    /**
     * Returns a request id, or 0 when refused; destroyObject registers its listener only for a
     * nonzero id.
     */
    private static native int _destroyObject(String id, String udn);

    /**
     * Reads the device info map from getDeviceInfoMap and treats either key as present whenever
     * its value is non-null. A device that is no longer known gives a null map and so false.
     */
    public static boolean hasSptvOrJlabsCap(String udn) {
        // Device Descriptionから取得する
        Map dkey = DmpHelper.getDeviceInfoMap(udn);
        if (dkey == null) {
            // nullの場合はfalseを返す
            return false;
        }
        // Device Descriptionから取得したMapから判定する
        // まずはサポートバージョンが確認できるか
        if (dkey.get("X_SPTVCAP") != null) {
            // 確認できれば真を返す
			return true;
		}
        // 次にIcon-TVの判定ノードが確認できるか
        if (dkey.get("X_JLABSDOC") != null) {
            // 確認できれば真を返す
			return true;
		}

        // どちらでもない場合は偽を返す
        return false;
    }

    /**
     * Returns a new DidlObjectInfo and leaves item unchanged. getIndexInXml() and getIndex()
     * must not be null. contentSummary is null when the native layer returns none.
     */
    public static DidlObjectInfo enrichWithContentSummary(DidlObjectInfo item) {
        // Both device flags below are looked up again for each item, and each lookup goes through
        // the native device data. getIndexInXml and getIndex are unboxed, so null values throw
        // NullPointerException.
        Map contentSummary = DmpHelper.getContentSummaryMap(item.getObjectId(), item.getIndexInXml().intValue());
        String deviceUdn = item.getDeviceUdn();
        boolean support = DmpHelper.hasSptvOrJlabsCap(deviceUdn);
        boolean c01as = isC01asDevice(deviceUdn);
        return new DidlObjectInfo(deviceUdn,
                item.getDidlXml(),
                item.getIndexInXml().intValue(), item.getIndex().intValue(), contentSummary,
                support, c01as, item.isRemoteDeviceConnected());
    }

    /**
     * Parses the model name out of the full device description. A missing description, a missing
     * model name, or a name without the exact upper-case prefix gives false: "C01AS-2" matches,
     * "c01as" does not.
     */
    public static boolean isC01asDevice(String deviceUdn) {
        String xml = getDeviceDescription(deviceUdn);
        if(xml != null) {
            String modelName = UpnpDescriptionParser.getModelName(xml);
            if(modelName != null) {
                if(modelName.startsWith("C01AS")) {
                    return true;
                }
            }
        }
        return false;
	}

    /**
     * Starts from UNKNOWN, so any code outside 0 to 4 falls through the switch and stays UNKNOWN.
     */
    private static TransferStatus toTransferStatus(int statusCode) {
        TransferStatus ret = TransferStatus.UNKNOWN;
        switch (statusCode) {
        case UPLOADER_STATUS_UNKNOWN:
            ret = TransferStatus.UNKNOWN;
            break;
        case UPLOADER_STATUS_UPLOADING:
            ret = TransferStatus.UPLOADING;
            break;
        case UPLOADER_STATUS_COMPLETED:
            ret = TransferStatus.COMPLETED;
            break;
        case UPLOADER_STATUS_CANCELED:
            ret = TransferStatus.CANCELED;
            break;
        case UPLOADER_STATUS_ERRORED:
            ret = TransferStatus.ERRORED;
            break;
        }
        return ret;
    }

    /**
     * Every registered status listener hears every change, whichever upload its key belongs to;
     * null entries are skipped. Calling removeUploadListeners from inside onStatusChanged changes
     * the map during this iteration, and the iterator then throws ConcurrentModificationException.
     */
    private static void uploaderStatusChangeHandler(int statusCode) {
        synchronized (uploadStatusListeners) {
            Iterator i = uploadStatusListeners.keySet().iterator();
            while (i.hasNext()) {
                Object key = i.next();
                TransferStatusListener l = (TransferStatusListener) uploadStatusListeners.get(key);
                if (l != null) {
                    l.onStatusChanged(toTransferStatus(statusCode));
                }
            }
        }
    }

    /**
     * Progress and total pass through as the native longs. The loop holds the progress map's lock
     * while the listeners run.
     */
    private static void uploaderProgressHandler(long progress, long total) {
        synchronized (uploadProgressListeners) {
            Iterator i = uploadProgressListeners.keySet().iterator();
            while (i.hasNext()) {
                Object key = i.next();
                TransferProgressListener l = (TransferProgressListener) uploadProgressListeners.get(key);
                if (l != null) {
                    l.onTransferProgress(progress, total);
                }
            }
        }
    }

    /**
     * The native call runs under the class lock, apart from the synchronized handlers and
     * cancelUpload. Both listeners are stored under the status map's lock, the same lock
     * removeUploadListeners takes. UPLOADING is then reported to every status listener, including
     * any still registered from earlier uploads.
     */
    public static int upload(String url, String filename,
            TransferStatusListener statusListener,
            TransferProgressListener progressListener) {
        int requestId;
        synchronized (DmpHelper.class) {
            requestId = _upload(url, filename);
            if (requestId == 0) {
                // 0 if the request is not accepted by lower layer.
                return 0;
            }
        }
        synchronized (uploadStatusListeners) {
            uploadStatusListeners.put(requestId, statusListener);
            uploadProgressListeners.put(requestId, progressListener);
        }
        uploaderStatusChangeHandler(UPLOADER_STATUS_UPLOADING);
        return requestId;
    }

    /**
     * Both maps are changed under one lock, so a status and progress pair is removed together.
     */
    public static void removeUploadListeners(int requestId) {
        synchronized (uploadStatusListeners) {
            uploadStatusListeners.remove(requestId);
            uploadProgressListeners.remove(requestId);
        }
    }

    /**
     * Takes no request id; it cancels the upload the native uploader is currently handling.
     */
    public static synchronized boolean cancelUpload() {
        return _cancelUpload() != 0;
    }

    /**
     * Takes the host from the device's description URL and resolves it to a numeric address. A
     * numeric host comes back unchanged; a host name goes through DNS and can block. Returns null
     * when the location, the host or the lookup fails.
     */
    public static String getDeviceHostAddress(String udn) {
        String location = getLocation(udn);
        if (location == null) {
            return null;
        }
        Uri uri = Uri.parse(location);
        if (uri == null) {
            return null;
        }
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        String hostAddress;
        try {
            hostAddress = InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            hostAddress = null;
        }
        return hostAddress;
    }

    /**
     * Formats the low 48 bits as six two-digit lower-case hex bytes joined by colons; bits above
     * 48 are ignored.
     */
    public static String getMacAddressString(String udn) {
        long macAddressLong = _getMacAddress(udn);
        String macAddressString = "";
        for (int i = 0; i < 6; i++) {
            if (i != 0) {
                macAddressString += ":";
            }
            // i = 0 shifts by 40 and i = 5 by 0, so 0xA1B2C3D4E5F6 becomes a1:b2:c3:d4:e5:f6.
            long byteValue = (macAddressLong >> ((5 - i) * 8)) & 0xff;
            String hexValue = String.format("%02x", byteValue);
            macAddressString += hexValue;
        }
        return macAddressString;
    }

    /**
     * Same flat key-value list as getContentSummaryMap: pairs in order, later duplicates
     * overwrite, and the list must have even length.
     */
    public static Map getDeviceInfoMap(String udn) {
        ArrayList array = _getDeviceInfo(udn);
        if (array == null) {
            return null;
        }
        HashMap map = new HashMap();
        for (int i = 0; i < array.size(); i += 2) {
            map.put(array.get(i), array.get(i + 1));
        }
        return map;
    }

    /**
     * A null udn returns null without calling the native layer.
     */
    public static String getCdsScpdUrl(String udn) {
        if (udn == null) {
            return null;
        }
        return _getScpdUrlCds1(udn);
    }

    public static ArrayList getActionList(String cds_service) {
        return _getActionList(cds_service);
    }

    public static void cancelGetActionList() {
        _cancelGetActionList();
    }

    /**
     * Only 1 counts as success; any other native value, including other nonzero codes, gives
     * false.
     */
    public static boolean ssdpSearch() {
        return _ssdpSearch() == 1;
    }

    public static boolean removeDevice(String udn) {
        return _removeDevice(udn) == 1;
    }

    /////////////////////////////////////////////////////////////////////////////////////
    ///                                                                               ///
    /// Requests and queries under the names the screens and services use            ///
    ///                                                                               ///
    /////////////////////////////////////////////////////////////////////////////////////

    /**
     * Browses the children of the request's object, from its start index. A request without a
     * count (BrowseRequest's metadata form) browses the object's own metadata.
     */
    public static int browse(BrowseRequest params, DeviceEventListener listener,
            ArrayList resultList) {
        // A count of 0 selects a metadata browse; any other count browses children from the
        // request's start index.
        if (params.getRequestCount() == 0) {
            return browseMetadata(params, listener, resultList);
        }
        return browseDirectChildren(params, listener, resultList);
    }

    /**
     * Browses the metadata of the request's object.
     */
    public static int startBrowse(BrowseRequest params, DeviceEventListener listener,
            ArrayList resultList) {
        return browseMetadata(params, listener, resultList);
    }

    /**
     * Same as startBrowse: always a metadata browse, whatever count the request holds.
     */
    public static int browseDevice(BrowseRequest params, DeviceEventListener listener,
            ArrayList resultList) {
        return browseMetadata(params, listener, resultList);
    }

    /**
     * Id 0, which no request has, cancels nothing.
     */
    public static void cancelBrowse(int requestId) {
        cancelRequest(requestId);
    }

    /**
     * Works exactly like cancelBrowse: a pending id is dropped and cancelled.
     */
    public static void setBrowsing(int requestId) {
        cancelRequest(requestId);
    }

    /**
     * Delegates to hasPendingBrowse, so index must fall inside a pending request's start and
     * count.
     */
    public static boolean isRequesting(String udn, String id, int index) {
        return hasPendingBrowse(udn, id, index);
    }

    /**
     * Subscribes to the server's CDS events while its folders are shown.
     */
    public static boolean assertDevice(String udn) {
        // Returns false when the native subscribe is refused.
        return subscribeCdsEvents(udn);
    }

    /**
     * This also clears the single CDS listener, which all servers share.
     */
    public static void unassertDevice(String udn) {
        unsubscribeCdsEvents(udn);
    }

    public static void setContainerUpdateListener(ResultListener listener) {
        setCdsListener(listener);
    }

    /**
     * Parses the index-th object (item or container) of a DIDL-Lite document into the map that the
     * DidlObjectInfo constructor reads: the object's attributes (id, parentID, ...) and the text of
     * its child elements under their names as written (dc:title, upnp:class, ...), the first res
     * with its protocolInfo fields and DLNA flags, the thumbnail, and the index. Returns null when
     * the document does not parse or has no such object.
     */
    public static Map parseDidl(String didl, int index) {
        // A null document returns null before any parsing.
        if (didl == null) {
            return null;
        }
        Element object;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The document is parsed from its UTF-8 bytes by a default factory that is not
            // namespace-aware, so element and attribute names keep their prefixes (dc:title,
            // upnp:class) and the code below matches them as written.
            Element root = builder.parse(new ByteArrayInputStream(didl.getBytes("UTF-8"))).getDocumentElement();
            List objects = new ArrayList();
            NodeList children = root.getChildNodes();
            // Only element children of the root count, and whitespace text between objects is
            // skipped, so index 0 is the first item or container.
            for (int i = 0; i < children.getLength(); i++) {
                if (children.item(i) instanceof Element) {
                    objects.add(children.item(i));
                }
            }
            if (index < 0 || index >= objects.size()) {
                return null;
            }
            object = (Element) objects.get(index);
        } catch (Exception e) {
            return null;
        }

        Map map = new HashMap();
        NamedNodeMap attributes = object.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            map.put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
        }
        // The index is stored as text, like every other value, and replaces any attribute that is
        // itself named index.
        map.put("index", String.valueOf(index));

        Element res = null;
        NodeList children = object.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (!(children.item(i) instanceof Element)) {
                continue;
            }
            Element child = (Element) children.item(i);
            String name = child.getNodeName();
            String protocolInfo = child.getAttribute("protocolInfo");
            if (name.equals("res")) {
                // A thumbnail resource (JPEG_TN or PNG_TN profile) is not the content.
                String profile = DlnaFlags.getParamValue(protocolInfo.substring(protocolInfo.lastIndexOf(':') + 1), "DLNA.ORG_PN");
                // The profile comes from the fourth protocolInfo field. For example,
                // "http-get:*:image/jpeg:DLNA.ORG_PN=JPEG_TN" gives JPEG_TN, which marks a
                // thumbnail. Only the first thumbnail res is kept.
                if (profile != null && profile.endsWith("_TN")) {
                    if (!map.containsKey(DidlObjectInfo.THUMBNAIL_MIMETYPE)) {
                        // A thumbnail res replaces a URL set by an earlier albumArtURI, because
                        // the check is on the mime type key; a later albumArtURI leaves the res
                        // thumbnail in place.
                        map.put(DidlObjectInfo.THUMBNAIL_URL, child.getTextContent().trim());
                        // The mime type is the third colon field, image/jpeg in the example above.
                        // This line needs at least three fields and is not inside the try.
                        map.put(DidlObjectInfo.THUMBNAIL_MIMETYPE, protocolInfo.split(":")[2]);
                    }
                } else if (res == null) {
                    // The first res that is not a thumbnail becomes the content resource; later
                    // ones are ignored.
                    res = child;
                }
            } else if (name.equals("upnp:albumArtURI")) {
                // Album art is used only when no thumbnail URL has been set yet.
                if (!map.containsKey(DidlObjectInfo.THUMBNAIL_URL)) {
                    map.put(DidlObjectInfo.THUMBNAIL_URL, child.getTextContent().trim());
                }
            } else if (name.equals("upnp:rating")) {
                // DidlObjectInfo (and the recorder's MediaItemInfo) read the rating as "rating".
                if (!map.containsKey(DidlObjectInfo.RATING)) {
                    map.put(DidlObjectInfo.RATING, child.getTextContent().trim());
                }
            } else if (!map.containsKey(name)) {
                // Other children keep only the first occurrence, with untrimmed text; a second
                // dc:title, for example, is dropped.
                map.put(name, child.getTextContent());
            }
            // Also stored under a camel-case key. For example, pxn:ippltvEnable goes in as
            // pxnIppltvEnable, with no first-only check, so the last occurrence wins there. A bare
            // "pxn:" is skipped by the length test.
            if (name.startsWith("pxn:") && name.length() > 4) {
                // The recorder's code reads them as pxn + Name too (DigaServiceDefinitions: pxnIppltvEnable).
                map.put("pxn" + Character.toUpperCase(name.charAt(4)) + name.substring(5), child.getTextContent());
            }
        }

        if (res != null) {
            // The resource URL is stored trimmed, unlike the plain child texts above.
            map.put(DidlObjectInfo.RES, res.getTextContent().trim());
            String protocolInfo = res.getAttribute("protocolInfo");
            // The limit of 4 keeps any further colons inside the fourth field. With fewer than
            // four fields, none of the four protocol keys is set.
            String[] fields = protocolInfo.split(":", 4);
            if (fields.length == 4) {
                map.put(DidlObjectInfo.PROTOCOL, fields[0]);
                map.put(DidlObjectInfo.NETWORK, fields[1]);
                map.put(DidlObjectInfo.CONTENT_FORMAT, fields[2]);
                map.put(DidlObjectInfo.ADDITIONAL_INFO, fields[3]);
            }
            // Each key doubles as the name of the res attribute it is read from, and it is copied
            // only when that attribute is present.
            String[] attributeKeys = {DidlObjectInfo.SIZE, DidlObjectInfo.DURATION,
                    DidlObjectInfo.BITRATE, DidlObjectInfo.RESOLUTION,
                    DidlObjectInfo.NR_AUDIO_CHANNELS, DidlObjectInfo.SAMPLE_FREQUENCY,
                    DidlObjectInfo.COLOR_DEPTH};
            for (int i = 0; i < attributeKeys.length; i++) {
                if (res.hasAttribute(attributeKeys[i])) {
                    map.put(attributeKeys[i], res.getAttribute(attributeKeys[i]));
                }
            }
            // The cleartext size attribute keeps its dlna prefix on the res and is stored under
            // its own key.
            if (res.hasAttribute("dlna:cleartextSize")) {
                map.put(DidlObjectInfo.CLEARTEXT_SIZE, res.getAttribute("dlna:cleartextSize"));
            }
            // DLNA.ORG_OP "10" is time seek and "01" byte seek; DlnaFlags names its two bits the other
            // way round, and DidlObjectInfo.applyFirstResInfo takes them crosswise as done here.
            map.put(DidlObjectInfo.SUPPORTED_TIME_SEEK, String.valueOf(DlnaFlags.supportsByteSeek(protocolInfo)));
            map.put(DidlObjectInfo.SUPPORTED_BYTE_SEEK, String.valueOf(DlnaFlags.supportsTimeSeek(protocolInfo)));
            // DLNA.ORG_FLAGS bit 24 tm-s, 23 tm-i, 22 tm-b, 21 http-stalling; the string holds
            // bit 31 first.
            String flags = DlnaFlags.getFlagsBinary(protocolInfo);
            // Bit n sits at index 31 − n, so bits 24, 23, 22 and 21 are read at indexes 7, 8, 9
            // and 10. With no flags value in protocolInfo, none of the four keys is set.
            if (flags != null) {
                map.put(DidlObjectInfo.SUPPORTED_TRANSFER_MODE_STREAMING, String.valueOf(flags.charAt(31 - 24) == '1'));
                map.put(DidlObjectInfo.SUPPORTED_TRANSFER_MODE_INTERACTIVE, String.valueOf(flags.charAt(31 - 23) == '1'));
                map.put(DidlObjectInfo.SUPPORTED_TRANSFER_MODE_BACKGROUND, String.valueOf(flags.charAt(31 - 22) == '1'));
                map.put(DidlObjectInfo.AVAILABLE_CONNECTION_STALLING, String.valueOf(flags.charAt(31 - 21) == '1'));
            }
        }
        return map;
    }

    /**
     * Each of these names returns parseDidl's map unchanged.
     */
    public static Map parseDidlMap(String didl, int index) {
        return parseDidl(didl, index);
    }

    public static Map parseMetadata(String didl, int index) {
        return parseDidl(didl, index);
    }

    public static Map getMetadata(String didl, int index) {
        return parseDidl(didl, index);
    }

    public static Map getItemProperties(String didl, int index) {
        return parseDidl(didl, index);
    }

    public static Map getParamMap(String didl, int index) {
        return parseDidl(didl, index);
    }

    /**
     * True when the first object of a result carries no resource, so its metadata has to be
     * browsed on its own.
     */
    public static boolean parseResultBody(String didl) {
        // A document that does not parse, or has no first object, also gives false, since map is
        // then null.
        Map map = parseDidl(didl, 0);
        return map != null && map.get(DidlObjectInfo.RES) == null;
    }

    /**
     * Servers with the SPTV or JLabs extension give their items' full metadata only to a metadata
     * browse.
     */
    public static boolean isMetadataEnabled(String udn) {
        // Same answer as hasSptvOrJlabsCap, read fresh from the device info map on each call.
        return hasSptvOrJlabsCap(udn);
    }

    public static boolean getServerType(String udn) {
        return hasSptvOrJlabsCap(udn);
    }

    public static boolean getDeviceInfo(String udn) {
        return hasSptvOrJlabsCap(udn);
    }

    /*
     * The device flags that DidlObjectInfo takes: the first (rating information) holds for SPTV
     * or JLabs servers, the second (smart TV box) for C01AS models.
     */

    public static boolean isJrBox(String udn) {
        // These five flags all give the SPTV or JLabs capability answer.
        return hasSptvOrJlabsCap(udn);
    }

    public static boolean isAddable(String udn) {
        return hasSptvOrJlabsCap(udn);
    }

    public static boolean isDiscoverable(String udn) {
        return hasSptvOrJlabsCap(udn);
    }

    public static boolean isRemoteDmp(String udn) {
        return hasSptvOrJlabsCap(udn);
    }

    public static boolean isCancelThumbToggle(String udn) {
        return hasSptvOrJlabsCap(udn);
    }

    /**
     * These four flags all give the C01AS model-name answer from the device description.
     */
    public static boolean isRecorder(String udn) {
        return isC01asDevice(udn);
    }

    public static boolean isSearchable(String udn) {
        return isC01asDevice(udn);
    }

    public static boolean isConnectable(String udn) {
        return isC01asDevice(udn);
    }

    public static boolean isSearchButtonUsing(String udn) {
        return isC01asDevice(udn);
    }

    /*
     * Presence in the control point's device registry.
     */

    public static boolean isDeviceAvailable(String udn) {
        // True while the native registry knows a friendly name for the UDN.
        return hasFriendlyName(udn);
    }

    public static boolean isDeviceReachable(String udn) {
        return hasFriendlyName(udn);
    }

    public static boolean hasDevice(String udn) {
        return hasFriendlyName(udn);
    }

    public static boolean isServerConnected(String udn) {
        return hasFriendlyName(udn);
    }

    /**
     * Each of these aliases returns the native server-type check for the UDN.
     */
    public static boolean isDmp(String udn) {
        return isDms(udn);
    }

    public static boolean isValidDevice(String udn) {
        return isDms(udn);
    }

    public static boolean isServerReady(String udn) {
        return isDms(udn);
    }

    public static boolean isSupportedDevice(String udn) {
        return isDms(udn);
    }

    /**
     * Each of these aliases returns the native renderer-type check.
     */
    public static boolean isRenderer(String udn) {
        return isDmr(udn);
    }

    public static boolean isDmrAvailable(String udn) {
        return isDmr(udn);
    }

    public static boolean isRendererFound(String udn) {
        return isDmr(udn);
    }

    /**
     * A recorder that describes an IPPLTV list of version 1.0 or later in its device description.
     */
    public static boolean isIppltvDevice(String udn) {
        // The whole device description is handed to the parser; a null parse result gives false.
        DigaIPPLTVDeviceInfo info = DigaIPPLTVDeviceInfo.parse(getDeviceDescription(udn));
        return info != null && info.isSupported();
    }

    public static boolean isDigaDevice(String udn) {
        return isIppltvDevice(udn);
    }

    public static Map getDeviceParams(String udn) {
        return getDeviceInfoMap(udn);
    }

    public static Map getDeviceProperties(String udn) {
        return getDeviceInfoMap(udn);
    }

    /**
     * The arguments are swapped before the call, because hasDlnaCap takes (cap, udn).
     */
    public static boolean hasCapability(String udn, String cap) {
        return hasDlnaCap(cap, udn);
    }

    public static boolean hasFeature(String udn, String cap) {
        return hasDlnaCap(cap, udn);
    }

    /**
     * With two Strings this resolves to the capability check, not the three-argument playability
     * check above.
     */
    public static boolean isSupported(String udn, String cap) {
        return hasDlnaCap(cap, udn);
    }

    public static String getIpAddress(String udn) {
        return getDeviceHostAddress(udn);
    }

    /**
     * The host name of a numeric address, by reverse lookup; the address itself when it has none.
     * Can block on DNS.
     */
    public static String resolveHostAddress(String hostAddress) {
        try {
            // A numeric address does not need a lookup to parse, and getHostName then tries the
            // reverse lookup.
            return InetAddress.getByName(hostAddress).getHostName();
        } catch (UnknownHostException e) {
            return null;
        }
    }

    public static String getDeviceAddress(String hostAddress) {
        return resolveHostAddress(hostAddress);
    }

    /**
     * Presence in the device registry: its one caller (WithDiximServiceActivity.isDownloadable)
     * passes the UDN of the upload server.
     */
    public static boolean isValidUrl(String url) {
        // The argument is used as a UDN for the friendly-name lookup.
        return isDeviceAvailable(url);
    }

    public static String getMimeType(String filename) {
        return getSupportedMimetype(filename);
    }

    /**
     * The local file a file:// URI names, or null when there is none.
     */
    public static File getLocalFile(String uri) {
        // Uri.parse accepts any string. Only a path that exists on disk is returned, and an
        // existing directory also passes the exists check.
        String path = Uri.parse(uri).getPath();
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.exists() ? file : null;
    }

    /**
     * Only the listeners are dropped; the native upload keeps running unless cancelUpload is
     * called.
     */
    public static void closeUpload(int requestId) {
        removeUploadListeners(requestId);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    ///                                                                               ///
    /// Renderer                                                                      ///
    ///                                                                               ///
    /////////////////////////////////////////////////////////////////////////////////////

    /**
     * The transport state last reported to the event callbacks; a report of the same state is not
     * repeated until clearTransportState.
     */
    private static volatile String transportState;
    /**
     * With dmrEventListener, receives each transport state change that transportStateChanged lets
     * through.
     */
    private static DmcEventCallback dmcEventCallback;
    /**
     * Package-private, so other classes in this package can read it.
     */
    static DmcResultCallback dmcResultCallback;
    static DmcCallback dmcCallback;
    private static DmrEventListener dmrEventListener;
    /**
     * Created once by forwardTransportState and kept as an AVT listener. It is volatile because
     * clearTransportState reads it without the class lock.
     */
    private static volatile DmcRequest transportStateForwarder;

    public static boolean selectDmr(String udn) {
        return setDmr(udn);
    }

    public static void prepareRenderer(String udn) {
        // The result of selecting the renderer is discarded here.
        setDmr(udn);
    }

    /**
     * Whether the renderer can play the index-th item of the DIDL-Lite document.
     */
    public static boolean canPlay(String dmrUdn, String didl, int index) {
        // Goes to the three-argument isSupported, which passes dmrUdn, didl and index to the
        // native check in the url, mimetype and resId positions.
        return isSupported(dmrUdn, didl, index);
    }

    public static boolean playOnDmr(String dmrUdn, String didl, int index) {
        return isSupported(dmrUdn, didl, index);
    }

    public static boolean matchesFilter(String dmrUdn, String didl, int index) {
        return isSupported(dmrUdn, didl, index);
    }

    /**
     * A copy of the item for the current renderer: its resource URL stays only when the renderer
     * can play the item, and is null otherwise.
     */
    public static DidlObjectInfo prepareForDmr(DidlObjectInfo info) {
        // The result is built from info with the constructor that takes a DidlObjectInfo, and only
        // the result's URL is cleared. That happens when no renderer is selected, the item has no
        // DIDL-Lite, or the check fails. getIndexInXml must not be null when DIDL-Lite is present.
        DidlObjectInfo result = new DidlObjectInfo(info);
        String dmr = getDmr();
        if (dmr == null || info.getDidlXml() == null
                || !isSupported(dmr, info.getDidlXml(), info.getIndexInXml().intValue())) {
            result.setResourceUrl(null);
        }
        return result;
    }

    public static DidlObjectInfo resolveResource(DidlObjectInfo info) {
        return prepareForDmr(info);
    }

    public static DidlObjectInfo convertForDmr(DidlObjectInfo info) {
        return prepareForDmr(info);
    }

    public static DidlObjectInfo setObjectInfo(DidlObjectInfo info) {
        return prepareForDmr(info);
    }

    /**
     * AVTransport events of the current renderer are answered with a GetTransportInfo whose state
     * goes to the registered event callbacks. Registered once, on the first subscriber.
     */
    private static synchronized void forwardTransportState() {
        // The check runs under the class lock, so concurrent first subscribers create just one
        // forwarder. It is built with no callback of its own.
        if (transportStateForwarder == null) {
            transportStateForwarder = new DmcRequest(null, DmcRequest.TRANSPORT_STATE);
            addAvtListener(transportStateForwarder);
        }
    }

    /**
     * A successful report equal to the last state is dropped, and a report with an error always
     * goes through without changing the stored state. For example, PLAYING, then an error, then
     * PLAYING delivers only the first two. A successful null state is delivered and stored.
     */
    static synchronized void transportStateChanged(TransportStateEvent ev) {
        if (ev.getErrorType() == ErrorType.NONE && ev.getTransportState() != null
                && ev.getTransportState().equals(transportState)) {
            return;
        }
        if (ev.getErrorType() == ErrorType.NONE) {
            transportState = ev.getTransportState();
        }
        if (dmcEventCallback != null) {
            dmcEventCallback.onTransportStateChanged(ev);
        }
        if (dmrEventListener != null) {
            dmrEventListener.onTransportStateChanged(ev);
        }
    }

    /**
     * Subscribes to the current renderer's events; its transport states then reach the listener.
     * Returns the subscription id, 0 when refused.
     */
    public static int connectDmr(DmrEventListener listener) {
        // The listener is set before subscribing, so the first forwarded states already reach it.
        // Repeated calls register the forwarder only once, but each call subscribes again.
        dmrEventListener = listener;
        forwardTransportState();
        return _subscribeAvtEvent();
    }

    public static void setEventCallback(DmcEventCallback callback) {
        dmcEventCallback = callback;
    }

    public static void setResultCallback(DmcResultCallback callback) {
        dmcResultCallback = callback;
    }

    /**
     * Forgets the last reported transport state and asks the renderer for it again; the answer
     * goes to the event callbacks even when the state is unchanged. False when no request went out.
     */
    public static boolean clearTransportState() {
        // No class lock here: the controller calls this holding its own lock, which the response
        // handlers take while they hold the class lock.
        transportState = null;
        // The forwarder stays null until connectDmr or enableDmc has run once.
        if (transportStateForwarder == null) {
            return false;
        }
        // Sent as an ordinary GetTransportInfo with the forwarder as listener. With transportState
        // now null, a successful answer is not dropped as a repeat.
        return getTransportInfo(transportStateForwarder) != 0;
    }

    /**
     * Same subscription path as connectDmr, but it stores the callback in dmcCallback.
     */
    public static int enableDmc(DmcCallback callback) {
        dmcCallback = callback;
        forwardTransportState();
        return _subscribeAvtEvent();
    }

    /**
     * Stores the callback without subscribing or creating the forwarder.
     */
    public static void registerDmc(DmcCallback callback) {
        dmcCallback = callback;
    }

    /**
     * Subscribes again after the renderer has come back.
     */
    public static void onDeviceJoined(DmcCallback callback) {
        // The native subscription result is discarded.
        _subscribeAvtEvent();
    }

    /**
     * The callback is wrapped in a DmcRequest tagged with the action, and that request becomes the
     * listener stored in playerCallbacks.
     */
    public static int playDmc(DmcCallback callback) {
        return play(new DmcRequest(callback, DmcRequest.PLAY));
    }

    public static int pauseDmc(DmcCallback callback) {
        return pause(new DmcRequest(callback, DmcRequest.PAUSE));
    }

    /**
     * Sends a stop, the same request as stopDmc.
     */
    public static int read(DmcCallback callback) {
        return stop(new DmcRequest(callback, DmcRequest.STOP));
    }

    public static int stopDmc(DmcCallback callback) {
        return stop(new DmcRequest(callback, DmcRequest.STOP));
    }

    /**
     * The DmcRequest goes into the listener slot of the three-argument setMedia, and the didl and
     * index go to the native call as its udn and resId.
     */
    public static int setMedia(String didl, int index, DmcCallback callback) {
        return setMedia(didl, index, new DmcRequest(callback, DmcRequest.SET_URI));
    }

    public static int seek(DmcCallback callback, boolean track, String target) {
        return seek(new DmcRequest(callback, DmcRequest.SEEK), track, target);
    }

    /**
     * Same SEEK tag as seek, but it goes through the track-number variant of the native seek.
     */
    public static int seekCompatible(DmcCallback callback, boolean track, String target) {
        return seekTrackNr(new DmcRequest(callback, DmcRequest.SEEK), track, target);
    }

    public static int setVolume(DmcCallback callback, int volume) {
        DmcRequest request = new DmcRequest(callback, DmcRequest.SET_VOLUME);
        // The requested level is kept on the request object as well as sent to the renderer.
        request.volume = volume;
        return setVolume(request, volume);
    }

    public static int setMute(DmcCallback callback, boolean mute) {
        return setMute(new DmcRequest(callback, DmcRequest.SET_MUTE), mute);
    }

    public static int getPosition(DmcResultCallback callback) {
        // The POSITION request is registered in playerCallbacks like any other position request.
        return getPositionInfo(new DmcRequest(callback, DmcRequest.POSITION));
    }

    /**
     * Asks the renderer for its mute state; the answer goes to onProtocolInfoResult.
     */
    public static int requestMute(DmcCallback callback) {
        return getMute(new DmcRequest(callback, DmcRequest.GET_MUTE));
    }

    /**
     * Asks the renderer for its volume; the answer goes to onTransportInfoResult.
     */
    public static int requestVolume(DmcCallback callback) {
        return getVolume(new DmcRequest(callback, DmcRequest.GET_VOLUME));
    }

}
