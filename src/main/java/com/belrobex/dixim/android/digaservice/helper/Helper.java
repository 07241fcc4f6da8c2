/*
 * Java side of a JNI bridge to a native UPnP client library: the static initializer loads the
 * library, an instance configures and runs the native stack, and static wrappers turn native
 * results into Java objects. Browse requests are asynchronous: browseDirectChildren2 stores a
 * ListenerRegistration in pendingRequests under the native request ID, and
 * browseDirectChildrenResponseHandler later removes it and notifies the listener. cancelRequest
 * removes the entry first, so a late reply is dropped. SOAP errors reach soapUpnpErrorHandler,
 * which passes them to whatever ErrorListener the static listenerHolder wraps, and all static
 * synchronized methods share the Helper.class lock.
 */
package com.belrobex.dixim.android.digaservice.helper;

import android.annotation.SuppressLint;
import android.util.Log;

import com.belrobex.dixim.android.definitions.DeveloperOptionDefinitions;
import com.belrobex.dixim.android.digaservice.nativelib.NativeLibrary;
import com.belrobex.dixim.android.util.BrowseRecordTasksResponse;
import com.belrobex.dixim.android.util.BrowseRequest;
import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.DeveloperOptions;
import com.belrobex.dixim.android.util.DeviceEventListener;
import com.belrobex.dixim.android.util.ErrorType;
import com.belrobex.dixim.android.util.ListenerRegistration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Helper {
	/* Error type codes reported by native code */
	private static final int ERROR_TYPE_NONE = 0;
	private static final int ERROR_TYPE_SOCKET = 1;
	private static final int ERROR_TYPE_SOAP = 2;
	private static final int ERROR_TYPE_HTTP = 3;
	private static final int ERROR_TYPE_CANCELED = 4;
	private static final int ERROR_TYPE_INVALID_ACTION = 5;
	private static final int ERROR_TYPE_OTHER = 6;

	/**
	 * Maps native request IDs (boxed Integer) to the registration waiting for that reply; the
	 * response handler and cancelRequest both remove entries, so whichever removes an entry first
	 * decides whether the listener hears back.
	 */
	@SuppressLint("UseSparseArrays")
	private static Map pendingRequests = Collections
			.synchronizedMap(new HashMap());

	static {
		// Runs once when the class is initialized, before any of its native methods can be called,
		// so the library is loaded ahead of every native call.
		System.loadLibrary(NativeLibrary.libraryName);
		setAndroidLogHandler();
	}

	public Helper() {
		// Native logging is raised to level 4 only when the NATIVE developer option is on;
		// otherwise the level is left unchanged.
		if (DeveloperOptions.isEnabled(DeveloperOptionDefinitions.Option.NATIVE)) {
			// The Log Level for debugging code in jni.
			setLogLevel(4);
		}
	}

	/**
	 * Initializes the native helper with the given parameters.
	 *
	 * @return 0 on success, otherwise the native error code
	 */
	public int initialize(short flags, String ifAddr, int ifPort,
			int sockTimeout, int httpConnectTimeout, int httpConnectRetries,
			int soapConnectTimeout, String soapUserAgent) {
		int errCode = _init(flags, ifAddr, ifPort, sockTimeout,
				httpConnectTimeout, httpConnectRetries, soapConnectTimeout,
				soapUserAgent);
		return errCode == 0 ? 0 : errCode;
	}

	public native int start();

	public native void stop();

	public native void free();

	public static native long getDcDateSec(String dateSt);

	/**
	 * Creates a recording schedule and returns its ID.
	 * 
	 * @param deviceID
	 *            DIGA device UUID.
	 * @param serviceID
	 *            ContentDirectory serviceID
	 * @param eventID
	 * @param recordQuality
	 */
	private static native String _createRecordSchedule(String deviceID,
			String serviceID, String eventID, int recordQuality);

	/**
	 * Holds the Helper.class lock, so this native call never runs at the same time as
	 * browseRecordTasks or either native callback handler.
	 */
	public static synchronized String createRecordSchedule(String deviceId,
			String serviceId, String eventId, int recordQuality) {
		String recordedCdsObjectId = _createRecordSchedule(deviceId, serviceId,
				eventId, recordQuality);
		Log.d("Helper DIGA", "getRecordedCDSObjectID()"
				+ " recordScheduleID = " + recordedCdsObjectId);

		return recordedCdsObjectId;
	}
	
	/**
	 * Deletes a recording schedule.
	 * 
	 * @param deviceId
	 *            DIGA device UUID.
	 * @param recordScheduleId
	 *            RecordScheduleID
	 */
	public static native int deleteRecordSchedule(String deviceId,
			String recordScheduleId);

	/**
	 * Returns the recording task's properties as alternating keys and values.
	 * 
	 * @param deviceID
	 *            DIGA device UUID.
	 * @param serviceID
	 *            ContentDirectory serviceID
	 */
	private static native ArrayList _browseRecordTasks(String deviceID,
			String serviceID);

	public static synchronized BrowseRecordTasksResponse browseRecordTasks(
			String deviceId, String serviceId) {
		BrowseRecordTasksResponse resp = null;
		Map resultMap = new HashMap();
		ArrayList responseItems = _browseRecordTasks(deviceId, serviceId);
		// A null native result gives a null response, not a response with empty fields.
		if (responseItems == null) {
			resp = null;
		} else {
			// The native list alternates key and value, so ["record_quality", "2"] stores
			// record_quality -> "2"; a list of odd size makes get(cnt + 1) throw
			// IndexOutOfBoundsException, and a repeated key keeps its last value.
			for (int cnt = 0; cnt < responseItems.size(); cnt += 2) {
				Object key = responseItems.get(cnt);
				Object value = responseItems.get(cnt + 1);
				resultMap.put(key, value);
			}

			// A key missing from the map leaves the matching response field null.
			String recordedCdsObjectId = null;
			String recordQuality = null;

			if (resultMap.containsKey("recorded_cds_object_id"))
				recordedCdsObjectId = (String) resultMap
						.get("recorded_cds_object_id");
			if (resultMap.containsKey("record_quality"))
				recordQuality = (String) resultMap.get("record_quality");

			Log.d("Helper DIGA", "getRecordedCDSObjectID()"
					+ " recordedCDSObjectID = " + recordedCdsObjectId);
			Log.d("Helper DIGA", "getRecordedCDSObjectID()" + " recordQuality = "
					+ recordQuality);

			resp = new BrowseRecordTasksResponse(recordedCdsObjectId,
					recordQuality);
		}
		return resp;
	}

	/*
	 * Native interface implementations.
	 */

	private native int _init(short flags, String ifAddr, int ifPort,
			int sockTimeout, int httpConnectTimeout, int httpConnectRetries,
			int soapConnectTimeout, String soapUserAgent);

	private static native int browseDirectChildren(String deviceId,
			String serviceId, String objId, int index, int count,
			String strFilter, ArrayList<String> sortCriteria);

	private static native void cancel(int requestId);

	public static void cancelRequest(int requestId) {
		// Only requests still pending are cancelled in native code.
		if (pendingRequests.remove(requestId) != null) {
			// Because the entry is removed first, a reply that arrives later finds no registration
			// and reaches no listener.
			cancel(requestId);
		}
	}

	/**
	 * This method returns CDS object information as a key/value map.
	 * 
	 * @param objId
	 * @param requestdepth
	 */
	private static native ArrayList _getContentSummary(String objId,
			int requestdepth);

	/**
	 * Decodes key/value pairs the same way as browseRecordTasks and returns null for a null native
	 * list; unlike that method, it is not synchronized.
	 */
	public static Map getContentSummary(String objId, int requestdepth) {
		Map contentSummaryInfo = new HashMap();
		ArrayList responseItems = _getContentSummary(objId,
				requestdepth);
		if (responseItems == null) {
			contentSummaryInfo = null;
		} else {
			for (int cnt = 0; cnt < responseItems.size(); cnt += 2) {
				Object key = responseItems.get(cnt);
				Object value = responseItems.get(cnt + 1);
				contentSummaryInfo.put(key, value);
			}
		}
		return contentSummaryInfo;
	}

	//
	// Log handling
	//
	public static native boolean setAndroidLogHandler();

	public static native void setLogLevel(int logLevel);

	//
	// Error handling.
	//
	protected static synchronized void soapUpnpErrorHandler(String deviceId,
			String serviceId, String actionName, String errorCode) {
		int error = ErrorCodes.parseErrorCode(errorCode);
		// The static field is read once into a local, so a concurrent clearListenerHolder cannot
		// null it between the check and the call.
		ListenerHolder holder = listenerHolder;
		if (holder == null) {
			return;
		}
		synchronized (holder) {
			if (holder.getListener() != null) {
				holder.getListener()
						.onError(
								new ErrorEvent(Helper.class,
										deviceId, serviceId, actionName, error));
			}
		}
	}

	//
	// Browse Direct Children.
	//
	private static ErrorType toErrorType(int error) {
		// Codes 1 to 6 map to their ErrorType; 0 and any other value fall to NONE, so 7 reports no
		// error.
		ErrorType errorType;
		switch (error) {
		case ERROR_TYPE_SOCKET:
			errorType = ErrorType.SOCKET;
			break;

		case ERROR_TYPE_SOAP:
			errorType = ErrorType.SOAP;
			break;

		case ERROR_TYPE_HTTP:
			errorType = ErrorType.HTTP;
			break;

		case ERROR_TYPE_CANCELED:
			errorType = ErrorType.CANCELED;
			break;

		case ERROR_TYPE_INVALID_ACTION:
			errorType = ErrorType.INVALID_ACTION;
			break;

		case ERROR_TYPE_OTHER:
			errorType = ErrorType.OTHER;
			break;

		default:
			errorType = ErrorType.NONE;
			break;
		}
		return errorType;
	}

	protected static synchronized void browseDirectChildrenResponseHandler(
			int requestId, int errorType, String resultXml, int numberReturned,
			int startingIndex, int totalMatches) {
		ErrorType type = toErrorType(errorType);
		synchronized (pendingRequests) {
			// If the request was cancelled or already answered, remove returns null and nothing is
			// delivered.
			ListenerRegistration registration = (ListenerRegistration) pendingRequests.remove(requestId);
			if (registration != null) {
				// The listener runs while both the Helper.class and pendingRequests locks are
				// held, so slow listener code delays new browse requests and other handlers.
				registration.getListener().onDeviceEvent(
						new BrowseResponse(Helper.class, requestId,
								type, resultXml, numberReturned, totalMatches,
								0, registration.getEventSource()));
			}
		}
	}

	public static int browseDirectChildren2(BrowseRequest request,
			DeviceEventListener listener, ArrayList sortCriteria) {
		Log.i("Helper", "browseDirectChildren");
		int requestId;
		// The native call and the put share one lock, so a response handler on another thread
		// waits until the registration is stored and an early reply is not lost.
		synchronized (pendingRequests) {
			Log.i("Helper", "browseDirectChildren2");
			requestId = Helper.browseDirectChildren(request.getUdn(),
					request.getServiceId(), request.getObjectId(),
					request.getStartIndex(), request.getRequestCount(),
					request.getFilter(), sortCriteria);
			pendingRequests.put(requestId, new ListenerRegistration(request,
					listener));
		}
		return requestId;
	}

	/**
	 * An instance method writing a static field: every Helper shares one holder, and the last call
	 * to this method wins.
	 */
	public void setListenerHolder(ListenerHolder listenerHolder) {
		Helper.listenerHolder = listenerHolder;
	}

	/**
	 * After this, reported SOAP errors are still parsed but are then discarded.
	 */
	public void clearListenerHolder() {
		listenerHolder = null;
	}

	private static ListenerHolder listenerHolder;

}
