/*
 * Keeps a synchronized list of UPnP device infos and serves it, plus browse operations, to clients
 * through the binder that onBind returns. The list is loaded from saved preferences in onCreate,
 * and addDevice and markDeviceOffline then update it under the list's own lock. A client browse
 * intent becomes a DmpHelper browse call with a nonzero request id, and a timeout task for that id
 * is posted to the main thread. A result passed to handleBrowseResultFor reaches its listener only
 * while its id is still present in the static pendingBrowseRequests map. onCreate registers two
 * receivers and binds two services, and onDestroy undoes each of these, so the two must stay
 * paired.
 */
package com.belrobex.dixim.android.player2;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.belrobex.dixim.android.definitions.ErrorCode;
import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.remoteaccess.IRemoteAccessService;
import com.belrobex.dixim.android.upnp.controlpoint.DeviceManagerService;
import com.belrobex.dixim.android.upnp.controlpoint.IDeviceManagerService;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseRequest;
import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DidlObjectInfoIntent;
import com.belrobex.dixim.android.util.ErrorType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DmpService extends Service
{
    //**********************************************************************
    //    
    //Variable
    //**********************************************************************
    
    /** File name of the device capability */
    public static final String CAPABILITY_FILE_NAME = "capability.xml";
    
    /** A thumbnail cache width (px) */
    public static final int ICON_WIDTH = 88;
   
    /** A thumbnail cache height (px) */
    public static final int ICON_HEIGHT = 88;
    
    /** A timeout time (msec) */
    public static final int TIMEOUT_MILLIS = 3 * 60 * 1000;
    
    /** Device udn tag */
    public static final String UDN_TAG = "UDN";
    
    /** codecinfo element's extension */
    public static final String SPTV_CAP_PROPERTY = "X_SPTVCAP";
    
    /** JLABS capability extension */
    public static final String JLABS_CAP_PROPERTY = "X_JLABSCAP";
    
    /** JLABS document extension */
    public static final String JLABS_DOC_PROPERTY = "X_JLABSDOC";
    
    /** Service's action */
    public static final String DEVICE_SERVICE_ACTION = DeviceManagerService.SERVICE_ACTION;
    
    /** Action when device added */
    public static final String DEVICE_ADDED_ACTION = DeviceManagerService.DEVICE_ADDED_ACTION;
    
    /** Action when device removed */
    public static final String DEVICE_REMOVED_ACTION = DeviceManagerService.DEVICE_REMOVED_ACTION;
    
    /** KEY UDN. */
    public static final String KEY_UDN = "udn";
       
    /** dtcp key directory */
    public static final String DTCP_KEY_DIR = Environment.getExternalStorageDirectory() + File.separator + "dtcp_key" + File.separator;
    
    /** download directory */
    public static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() + File.separator
            + "DiXiM Player" + File.separator + "download" + File.separator;

    /** Control Point Service */
    IDeviceManagerService deviceManagerService;

    /** Remote Access Service */
    IRemoteAccessService remoteAccessService;

    /** Device item list */
    List deviceList = Collections.synchronizedList(new ArrayList());
    
    /** Manager for downlaod info */
    DownloadedContentsManager dataHelper = null;
    
    //**********************************************************************
    //    
    //Bind Service
    //**********************************************************************
    
    /** connection of Remote Access service */
    private ServiceConnection remoteAccessConnection = new RemoteAccessServiceConnection(this);
    
    /** connection of Device Manager service */
    private ServiceConnection deviceManagerConnection = new DeviceManagerConnection(this);
    
    /**
     * Broad cast receiver for receiving when device added / removed
     */
    BroadcastReceiver deviceChangeReceiver = new DeviceEventReceiver(this);

    /**
     * Media Receiver
     */
    private BroadcastReceiver mediaReceiver = new ResetReceiver(this);
    
    //**********************************************************************
    //    
    //Device Search Service ID processing 
    //**********************************************************************
    @SuppressLint("UseSparseArrays")
    static Map pendingBrowseRequests = Collections.synchronizedMap(new HashMap());

    /** Clear the pending browse requests */
    private void clearPendingRequests()
    {
        // The map is static, so this drops pending requests for every instance. Results that
        // arrive later for those ids are ignored by handleBrowseResultFor.
        pendingBrowseRequests.clear();
    }
    
    /**
     * Removes the id from pendingBrowseRequests before notifying the listener, so a later result
     * for the same id finds no entry and is dropped by handleBrowseResultFor. A negative id skips
     * the removal. A RemoteException from a listener whose process has gone is only printed.
     */
    private void sendBrowseResponse(Intent obj, int browseId, IDmpServiceListener dmpService)
    {
        try
        {
        	if(browseId >= 0) 
        	{
        		if(pendingBrowseRequests != null && pendingBrowseRequests.containsKey(browseId))
		        {
		        	pendingBrowseRequests.remove(browseId);
		        }
        	}
            if (dmpService != null)
            { 
            	dmpService.onBrowseResponsePlayList(obj);
            }
        } catch (RemoteException e)
        {
			e.printStackTrace();
        }
    }

    /**
     * Writes the error onto the caller's own intent: resultCode, and requestedIndex copied from
     * its "index" extra (-1 when absent). Unlike sendBrowseResponse it does not touch
     * pendingBrowseRequests. Nothing happens when the listener is null.
     */
    final void sendBrowseError(Intent obj, int result, IDmpServiceListener dmpService)
    {
        if (dmpService == null) { return; }
        try 
        {
        	obj.putExtra("resultCode", result);
        	obj.putExtra("requestedIndex", obj.getIntExtra("index", -1));
        	dmpService.onErrorBrowse(obj);
        } 
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Check whether a object is protected contnt
     * 
     * @param browseObj target object
     * @return true or false
     */
    private boolean isProtectedContent(DidlObjectInfo browseObj)
    {
        // True only for video items whose encoded content format contains one of the two
        // protection MIME types; a null format counts as unprotected. Both callers,
        // handleBrowseResultFor and selectRes, use it to decide whether to reorder the item's
        // resources.
        return browseObj.isVideoItem()
                && browseObj.getEncodedContentFormat() != null
                && (browseObj.getEncodedContentFormat().contains("application/x-dtcp1") ||
                        browseObj.getEncodedContentFormat().contains("application/x-dixim-encrypted"));
    }

    /**
     * Deliver a browse result to the listener which requested it.
     * 
     * @param result browse result
     * @param requestedIndex requested index
     * @param totalCount total count
     */
    void handleBrowseResultFor(BrowseResponse result, int requestedIndex, int totalCount)
    {
        // The request id from the response is the key that ties this result to the listener stored
        // for it.
        final int browseId = result.getRequestId();
        final ServiceCallbacks pending = (ServiceCallbacks) pendingBrowseRequests.get(browseId);
        // A missing entry means the id was already answered, was cleared in onDestroy, or was
        // never stored; the result is then dropped without a reply.
        if (pending == null) {
            return;
        }
        final IDmpServiceListener listener = pending.getListener();
        if (listener == null) {
            return;
        }
        // Locking on the listener serializes deliveries to the same client when several results
        // arrive at once.
        synchronized (listener) {
            // Stop the timeout of this request
            if (pending.getTarget() != null) {
                pending.getTarget().cancelTask();
            }
            Intent intent;
            // Only ErrorType.NONE reaches the success branch; a canceled result and every other
            // error type produce a bare intent with resultCode 0.
            if (result.getErrorType() != ErrorType.CANCELED && result.getErrorType() == ErrorType.NONE) {
                // The DIDL is parsed at position 0. The client's list position travels separately
                // as requestedIndex.
                Map params = DmpHelper.parseDidl(result.getDidl(), 0);
                String udn = result.getRequest().getUdn();
                boolean isJrBox = DmpHelper.isJrBox(udn);
                boolean isRecorder = DmpHelper.isRecorder(udn);
                // The flag is DeviceDatabase.isConnected for this UDN; it feeds both the
                // DidlObjectInfo and the resource sort comparator.
                boolean isConnected = hasResumePoint(udn);
                DidlObjectInfo info = new DidlObjectInfo(udn, result.getDidl(), 0, requestedIndex, params,
                        isJrBox, isRecorder, isConnected);
                // For protected video the resources are sorted with the customized comparator, and
                // the first one after sorting becomes the item's active resource.
                if (isProtectedContent(info)) {
                    info.sortResInfos(CustomizeFactory.createSortComparator(this, isConnected));
                    info.applyFirstResInfo();
                }
                intent = new DidlObjectInfoIntent("com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.browse", udn,
                        result.getRequest().getObjectId(), totalCount, result.getRequest().getSortCriteria(), info);
                // -1 and 0 match the values of Activity.RESULT_OK and RESULT_CANCELED; clients
                // read success from this extra.
                intent.putExtra("resultCode", -1);
            } else {
                intent = new Intent();
                intent.putExtra("resultCode", 0);
            }
            // Set on both branches, so the client can match even a failed reply to the row it
            // requested.
            intent.putExtra("requestedIndex", requestedIndex);
            sendBrowseResponse(intent, browseId, listener);
        }
    }
    
    
    //**********************************************************************
    //    
    //Service Event
    //**********************************************************************
    
    /**
     * register Media Receiver
     */
    private void registerMediaReceiver()
    {
		// The storage volume registry is reset here and again in unregisterMediaReceiver,
		// bracketing the receiver's lifetime.
		StorageVolumeRegistry.clearInstance();
		
		final IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_SHARED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTABLE);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);

		// Media broadcasts carry a file: URI for the volume, and a filter without a data scheme
		// would not match intents that carry data.
		filter.addDataScheme("file");

		registerReceiver(mediaReceiver, filter);
    }

    /**
     * unregister Media Receiver
     */
    private void unregisterMediaReceiver()
    {
		unregisterReceiver(mediaReceiver);
		StorageVolumeRegistry.clearInstance();
    }

    /**
     * generate service
     */
    public void onCreate()
    {
        super.onCreate();        
        // onDestroy calls start() on the same helper instance.
        dataHelper = DownloadedContentsManager.getInstance(this);

        new ServiceStateTask(this).execute();

        // Task when media is mounted
        registerMediaReceiver();
        
        // These actions are aliases of the DeviceManagerService constants, so the receiver hears
        // exactly the broadcasts that service sends.
        final IntentFilter f = new IntentFilter();
        f.addAction(DEVICE_ADDED_ACTION);
        f.addAction(DEVICE_REMOVED_ACTION);
        registerReceiver(deviceChangeReceiver, f);
        
        // Load UpnpDeviceInfo list from saved data.
        PreferenceStore.loadDeviceInfos(getContentResolver(), this.deviceList);
        
        // Register UPnP device discovery listener.
        {
            // BIND_AUTO_CREATE creates the device manager service if it is not running; onDestroy
            // unbinds it.
            final Intent dms = new Intent(this, DeviceManagerService.class);
            bindService(dms, deviceManagerConnection, BIND_AUTO_CREATE);
        }
        {
            // The remote access service is addressed by explicit package and class name instead of
            // a class reference.
            final Intent ras = new Intent()
                    .setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5",
                            "com.belrobex.dixim.android.remoteaccess.RemoteAccessService");
            bindService(ras, remoteAccessConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * destroy service
     */
    @Override
    public void onDestroy()
    {
        // Reset the pending request IDs
        clearPendingRequests();
        super.onDestroy();
        
        // Unregister a receiver waiting for the message that the card is mounted 
        unregisterMediaReceiver();

        if(dataHelper != null) {
    		dataHelper.start();        	
        }
        
		// Each unbind matches a bind in onCreate; Android throws IllegalArgumentException for a
		// connection that is not bound, so onDestroy must run once per onCreate.
		unbindService(remoteAccessConnection);
		remoteAccessService = null;
		unbindService(deviceManagerConnection);
		// The connection field is nulled after unbinding, so it cannot be reused by this instance.
		deviceManagerConnection = null;
		
		// unregister UPnP device discovery listener.
		unregisterReceiver(deviceChangeReceiver);
    }

    /**
     * return DmpServiceImpl
     */
    public IBinder onBind(Intent intent)
    {
        Log.v(this.getClass().getCanonicalName(), "On Bind");
        // Each bind gets a new stub object, and every stub works on this same service's shared
        // list.
        return new IDmpServiceImpl(this);
    }
    
    /** 
     * IDmpServiceImpl
     */
    class IDmpServiceImpl extends IDmpService.Stub
    {     
    	final DmpService service; 
    	
    	IDmpServiceImpl(DmpService service)
    	{
    		this.service = service;
    	}
    	
    	/**
         * get device list
         */
        public List getDeviceList()
        {
            // Only UDNs are returned. They are copied into a new list while holding the list's
            // lock, because iterating a synchronizedList needs manual synchronization.
            final List list = new ArrayList();
            synchronized (service.deviceList)
            {
                for (Object object : service.deviceList) {
                    final UpnpDeviceInfo deviceInfo = (UpnpDeviceInfo) object;
                    list.add(deviceInfo.getUdn());
                }
            }
            return list; 
        }
        
        /**
         * refresh device list
         */
        public void refreshDeviceList(boolean first)
        {
            // With first=true the in-memory list and the saved device infos are both wiped before
            // devices are refreshed. Otherwise existing entries stay until addDevice replaces one
            // with the same UDN.
            if (first)
            {
                synchronized (service.deviceList)
                {
                    service.deviceList.clear();
                    PreferenceStore.clearDeviceInfos(service.getContentResolver());
                }
            }
            DmpHelper.refreshDevices();
        }
    	
    	/**
    	 * Case-insensitive linear search that returns the first matching device's property for
    	 * infoFormat. Returns null when no device matches. udn must be non-null.
    	 */
    	public String getDeviceInfo(String udn, String infoFormat)
    	{
    		String info = null;
            synchronized (service.deviceList)
            {
	    		for (Object item : service.deviceList) {
					UpnpDeviceInfo deviceInfo = (UpnpDeviceInfo) item;
	    			if (udn.equalsIgnoreCase(deviceInfo.getUdn())) {
		    			info = deviceInfo.getProperty(infoFormat);
		    			break;
	    			}
				}
            }
    		return info; 
    	}
    	
        /**
         * a browse request to btain either the directory or file from root
         */
        public void browseRequest(Intent obj, IDmpServiceListener dmpService)
        {
        	// With no listener there is nowhere to report, so the request is dropped without any
        	// browse.
        	if (dmpService == null){
        		return;
        	}
        	final int index = obj.getIntExtra("index", -1);
        	
        	// A missing "index" extra is reported to the client as SERVER_ERROR.
        	if (index == -1){
            	sendBrowseError(obj, ErrorCode.SERVER_ERROR.getCode(), dmpService);
        	}
        	else{
	        	// The action picks one of four handlers; any other action gets no response at all.
	        	final String action = obj.getAction();
	        	if (action.equals("com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.browse")){
					final String udn = obj.getStringExtra("deviceUdn");  
					final String objectId = obj.getStringExtra("parentId");  
					final String sortCriteria = obj.getStringExtra("sortCriteria");
					final int rating = obj.getIntExtra("com.belrobex.dixim.android.secureplayer.VideoPlayerActivity.OPTION_RATING", 0);
		           
					// Asks for exactly one child of parentId, at position index (count 1), with
					// the fixed property filter.
					BrowseRequest request = new BrowseRequest(udn, objectId, DmpDidlObject.FILTER_PROPERTIES, index, 1, sortCriteria);
					int browseId = DmpHelper.browse(request, new DeviceInfoListener(service), 
		        			CustomizeFactory.buildOptionalListWithFlag(udn, rating));
					// Id 0 is treated as failure: it is cancelled and reported as
					// NOT_EXIST_DEVICE. Any other id starts the timeout task.
					if(browseId == 0) {
		        		DmpHelper.cancelBrowse(0);
		            	sendBrowseError(obj, ErrorCode.NOT_EXIST_DEVICE.getCode(), dmpService);
		            }
		        	else
		        	{
				    	// do timeout task
		        		executeTimeOutTask(obj, dmpService, browseId);		        		
		        	}
		        }
	  			else if (action.equals("com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.getVideoPlaybackHistory")) {
	  				// For the history actions, index selects an entry in a stored playback history
	  				// list, and that item's metadata is browsed instead of a container's children.
	  				requestHistoryList(obj, dmpService, index, PreferenceStore.getPlaybackHistory(service));
	  			}
	  			else if (action.equals("com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.getMusicPlaybackHistory")) {
	  				requestHistoryList(obj, dmpService, index, PreferenceStore.getMusicPlaybackHistory(service.getContentResolver()));
	  			}
	  			else if (action.equals("com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.getPhotoPlaybackHistory")) {
	  				requestHistoryList(obj, dmpService, index, PreferenceStore.getPhotoPlaybackHistory(service.getContentResolver()));
	  			}
        	}
        }
        
        /**
         * When index is past the end of the list nothing is sent to the client. For example, with
         * 3 entries an index of 3 gets no reply.
         */
        private void requestHistoryList(Intent obj, IDmpServiceListener dmpService, 
        		int index, List historyItems) {
        	
        	if (historyItems.size() > index) {
	  			PlaybackItem item = (PlaybackItem) historyItems.get(index);
	  			final BrowseRequest request 
	  				= new BrowseRequest(item.getItemId(), item.getUrl(), "*");
	  			
	  			// The device is checked before browsing, so an entry whose server is not currently
	  			// known is reported as NOT_EXIST_DEVICE right away.
	  			if(!DmpHelper.hasDevice(request.getUdn())) 
	  			{
	            	sendBrowseError(obj, ErrorCode.NOT_EXIST_DEVICE.getCode(), dmpService);
	            	return;
	  			}
	  			
	  			final int rating = obj.getIntExtra("com.belrobex.dixim.android.secureplayer.VideoPlayerActivity.OPTION_RATING", 0);
	  			// The listener is given the entry's index and the history length, matching the
	  			// requestedIndex and totalCount values that handleBrowseResultFor delivers.
	  			int browseId = DmpHelper.browseMetadata(request,
	  					new DeviceIdListener(service, index, historyItems.size()), 
	  					CustomizeFactory.buildOptionalListWithFlag(item.getItemId(), rating));
	        	// Same id-0 failure rule as in browseRequest.
	        	if(browseId == 0) 
	        	{
	        		DmpHelper.cancelBrowse(0);
	            	sendBrowseError(obj, ErrorCode.NOT_EXIST_DEVICE.getCode(), dmpService);
	            }
	        	else
	        	{
			    	// do timeout task
	        		executeTimeOutTask(obj, dmpService, browseId);		        		
	        	}
        	}
        }

		private void executeTimeOutTask(Intent obj,
				IDmpServiceListener dmpService, int browseId) {
			// Posting to the main looper starts the timeout task on the main thread, whichever
			// binder thread called browseRequest.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new SearchTaskStarter(this, browseId, dmpService, obj));
		}
        
        /**
         * get UpnpDeviceInfo
         */
        public UpnpDeviceInfo getUpnpDeviceInfo(String udn)
        {
            // Returns the entry held in deviceList itself, while getUpnpDeviceInfoList returns
            // copy() results. Returns null when no UDN matches, ignoring case.
            final UpnpDeviceInfo deviceInfo;
            synchronized (service.deviceList)
            {
                final Iterator i = service.deviceList.iterator();
                UpnpDeviceInfo _obj = null;
                while (i.hasNext())
                {
                    _obj = (UpnpDeviceInfo) i.next();
                    if (udn.equalsIgnoreCase(_obj.getUdn()))
                    {
                    	return _obj;
                    }
                }
                deviceInfo = null;
            }
            return deviceInfo;
        }
        
        /**
         * get UpnpDeviceInfo list
         */
        public List getUpnpDeviceInfoList()
        {
            final List list = new ArrayList();
            synchronized (service.deviceList)
            {
                for (Object object : service.deviceList) {
                    final UpnpDeviceInfo deviceInfo = (UpnpDeviceInfo) object;
                    // Each entry goes through copy() under the lock.
                    list.add(deviceInfo.copy());
                }
            }
            return list; 
        }
        
        /**
         * get content summary
         */
        public List getContentSummary(String udn, int counter)
        {
            return DmpHelper._getContentSummary(udn, counter);
        }
        
        /**
         * get capability file path
         * @return Full Path of Capability
         */
        public String getCapabilityFilePath() {

            // getFileStreamPath resolves the name inside the app's private files directory, and
            // the path is returned whether or not the file exists.
            File file = service.getFileStreamPath(CAPABILITY_FILE_NAME);
            return file.getAbsolutePath();
        }
        
        /**
         * select RES
         * @return List<String> Optimaized Res
         */
        public List selectRes(String udn, String didl, int index) {
    		// The parsed map's "index" entry gives realIndex. A missing or non-numeric value makes
    		// parseInt throw, and the catch leaves it at 0; for example "5" gives 5 and null gives
    		// 0.
    		Map hashMap = DmpHelper.parseDidl(didl, index);
        	int realIndex = 0;
        	
        	try{
        		realIndex = Integer.parseInt((String)hashMap.get("index"));
        	}catch (Exception e){}
        	
			/* check JR-Box */
			boolean isJrBox = DmpHelper.isJrBox(udn);

			/* check Recorder */
			boolean isRecorder = DmpHelper.isRecorder(udn);

			boolean isConnected = service.hasResumePoint(udn);
    		
			DidlObjectInfo obj = new DidlObjectInfo(udn, didl, index,
					realIndex, hashMap, isJrBox, isRecorder, isConnected);

        	// Protected content returns the sorted key/value list from DidlObjectInfo. Unlike
        	// handleBrowseResultFor, applyFirstResInfo is not called here.
        	if (service.isProtectedContent(obj)) {
        		obj.sortResInfos(CustomizeFactory.createSortComparator(service, isConnected));
				return obj.toKeyValueList(isJrBox);
        	}
        	
        	// Otherwise the raw parsed map is flattened into alternating key and value entries in
        	// map iteration order; for example {a=1, b=2} gives [a, 1, b, 2].
        	List list = new ArrayList();
        	for (Iterator iter = hashMap.entrySet().iterator(); iter.hasNext();) {
				Map.Entry entry = (Map.Entry) iter.next();
				list.add(entry.getKey());
				list.add(entry.getValue());
			}
        	
			return list;
        }
    }
	final boolean hasResumePoint(final String deviceUdn)
	{
		// The value is the DeviceDatabase connected flag for the UDN.
		return DeviceDatabase.isConnected(this.getContentResolver(), deviceUdn); 
	}

	/**
	 * Add a device to DmpService.deviceList.
	 * 
	 * @param udn
	 *            UDN string
	 * @param friendlyName
	 *            Friendly Name
	 * @param manufacturer
	 *            manufacturer name
	 */
	public void addDevice(final String udn, final String friendlyName,
			final String manufacturer) {
		// A device for which DmpHelper returns no parameters is not added.
		final Map params = DmpHelper.getDeviceParams(udn);
		if (params == null) {
			return;
		}
		final UpnpDeviceInfo info;
		synchronized (deviceList) {
			// Built inside the lock; a null result leaves the list and the saved data unchanged.
			info = UpnpDeviceInfoFactory.createDeviceInfoFromUrl(udn,
					friendlyName, manufacturer, params);
			if (info == null) {
				return;
			}

			// A case-insensitive UDN match is overwritten in place, keeping its position; a device
			// with no match is appended.
			boolean replaced = false;
			for (Object item : deviceList) {
				final UpnpDeviceInfo target = (UpnpDeviceInfo) item;

				if (udn.equalsIgnoreCase(target.getUdn())) {
					this.deviceList.set(deviceList.indexOf(target), info);
					replaced = true;
					break;
				}
			}

			if (!replaced) {
				deviceList.add(info);
			}
			// Save the device parameters.
			if (info.getUdn() != null && info.getDeviceType() != null
					&& info.getFriendlyName() != null && info.getManufacturer() != null) {
				PreferenceStore.saveDeviceInfo(this.getContentResolver(),
						info.getUdn(), info.getDeviceType(),
						info.getFriendlyName(), info.getManufacturer());
			}
		}
	}
	
	/**
	 * Mark a device offline.
	 * 
	 * @param udn
	 *            the device to notify.
	 */
	public void markDeviceOffline(final String udn) {
		// The entry is not removed. Only the first match has its selected flag cleared, so it
		// still appears in getDeviceList and the other lookups.
		synchronized (deviceList) {
			for (Object item : deviceList) {
				final UpnpDeviceInfo deviceInfo = (UpnpDeviceInfo) item;
				if (udn.equalsIgnoreCase(deviceInfo.getUdn())) {
					deviceInfo.setSelected(false);
					break;
				}
			}
		}
	}
}
