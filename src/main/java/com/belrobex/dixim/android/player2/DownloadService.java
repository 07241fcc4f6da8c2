/*
 * Runs the download queue on top of ProgressListService, with one FileDownloadTask per item. Files
 * go to a directory chosen from the external storage list. onBind serves two clients: the
 * IDownloadService action gets a stub that only enqueues DIDL objects, and an explicit intent for
 * this class gets DownloadBinder, which DownloadProgressActivity uses. onCreate registers the
 * removable-media receiver and loads the storage list, then deletes each storage's tmp directory
 * and creates the download directory. The last two need the storage list, so they must follow it.
 */
package com.belrobex.dixim.android.player2;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.belrobex.dixim.android.dmp.customize.DirectoryCache;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.ProgressAsyncTask;
import com.belrobex.dixim.android.util.ProgressItem;
import com.belrobex.dixim.android.util.ProgressListService;

import java.io.File;
import java.util.ArrayList;

public class DownloadService extends ProgressListService
{
    /**
     * Returned from onBind for explicit intents that name this class.
     */
    private final Binder binder = new DownloadBinder();
    private SelectableItems storageManager;
	/**
	 * Joined to each storage path by plain concatenation, so a base of /mnt/sd/ gives
	 * /mnt/sd/tmp/.
	 */
	private final String tempDirName = "tmp";
    
    private BroadcastReceiver mediaReceiver = new ExternalStorageReceiver(this);


	private void unregisterMediaReceiver() {
		unregisterReceiver(mediaReceiver);
	}

	private void setupMediaReceiver() {
		registerMediaReceiver();
	}

	private void teardownMediaReceiver() {
		unregisterMediaReceiver();
	}


    public DownloadService()
    {
    	super();
        storageManager = null;
    }

    @Override
    public void onCreate()
    {        
        // Set before super.onCreate, so it is in place before the base class's own setup runs.
        setBroadcastAction("NonSecureDownload");        
        super.onCreate();

        // Passing true also removes any notification that was tied to a foreground state.
        stopForeground(true);
        
        setupMediaReceiver();
        
        if ( storageManager == null )
        {
        	storageManager = DirectoryCache.getExternalDirectories(this);
        }

        removeTempDirectories();
        	        
        ensureDownloadDirectory();
    }
    
    @Override
    public void onDestroy()
    {
    	teardownMediaReceiver();
        super.onDestroy();
    }

	private void registerMediaReceiver() {
		IntentFilter filter = new IntentFilter();
    	filter.addAction( Intent.ACTION_MEDIA_BAD_REMOVAL );
    	filter.addAction( Intent.ACTION_MEDIA_EJECT );
    	filter.addAction( Intent.ACTION_MEDIA_REMOVED );
    	filter.addAction( Intent.ACTION_MEDIA_SHARED );
    	filter.addAction( Intent.ACTION_MEDIA_UNMOUNTABLE );
    	filter.addAction( Intent.ACTION_MEDIA_UNMOUNTED );
    	
    	// Media broadcasts carry file URIs, and a filter without a data scheme would not match
    	// intents that carry data.
    	filter.addDataScheme( "file");
    	
    	registerReceiver(mediaReceiver, filter);
	}
    
    @Override
    public int getNotificationType() {
    	return 4000;
    }

    @Override
    public int getNotificationBaseId() {
    	return 3000;
    }

    @Override
    protected String getBroadcastAction() {
    	return "com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.updateDownload";
    }
    
    @Override
	protected ProgressAsyncTask createTask(ProgressItem item)
    {
        return new FileDownloadTask(new DownloadProgressListener(this), item);
    }

    /**
     * IDownloadService implementation makes the addition of DIDL-Lite available
     */
    private final IDownloadService.Stub serviceStub = new IDownloadService.Stub() {
        @Override
        public void addItem(DidlObjectInfo object)
        {
            enqueueInfo(object);
        }
    };

    @Override
    public IBinder onBind(Intent intent) {

        // The IDownloadService action wins over the component, so the intent from
        // createServiceIntent, which sets both, gets the stub.
        if (IDownloadService.class.getName().equals(intent.getAction()))
        {
            return serviceStub;
        }
        else
        {
            ComponentName component = intent.getComponent();
            if (component != null && component.equals(new ComponentName(this, DownloadService.class)))
            {
                return binder;
            }
        }
        // Any other intent, including an implicit one without the action, is refused.
        return null;
    }

    @Override
    protected void onItemStarted()
    {
    	StringBuffer builder = new StringBuffer(getResources().getString(R.string.start_download_notify));
        ServiceNotifier.showForegroundNotification(this, R.drawable.ic_stat_sys_dl, builder.toString(), getResources().getString(R.string.download_ongoing), notifier);
    }
    
    @Override
    protected void onItemCompleted() {
    	ServiceNotifier.showCancelableNotification(
    			this, 
    			R.drawable.ic_stat_sys_dlerror, 
    			getResources().getString(R.string.error_download_notify), 
    			getResources().getString(R.string.download_error_event_message) 
    	);
    }
    
    @Override
    protected void onItemFailed()
    {
        ServiceNotifier.showCancelableNotification(this, R.drawable.ic_stat_sys_dlerror, getResources().getString(R.string.disk_full_download_notify), getResources().getString(R.string.download_disk_full_event_message));
    }
    
    @Override
    protected void onItemRemoved()
    {
    	StringBuffer builder = new StringBuffer(getResources().getString(R.string.download_complete));
        ServiceNotifier.showFinishedNotification(this, R.drawable.ic_stat_sys_dl, builder.toString(), getResources().getString(R.string.download_complete), notifier);
    }

    @Override
    protected Intent createServiceIntent()
    {
        return new Intent(IDownloadService.class.getName()).setClass(this, DownloadService.class);
    }
    
    private boolean deleteRecursively (File file)
	{
		boolean result = true;
		// Deletes depth first. The first child that fails stops the walk and leaves the parent in
		// place, so a partial tree can remain.
		if (file.isDirectory())
		{
			String[] paths = file.list();
			for (String path : paths)
			{
				if (deleteRecursively( new File(file, path) ) == false)
				{
					result = false;
					break;
				}
			}
		}

		if (result)
			result = file.delete();
		
		return result;
	}

	private void removeTempDirectories ()
	{
		@SuppressWarnings("unchecked")
		ArrayList<String> storagesDirs = (ArrayList<String>) storageManager.getValues();
		for ( String baseDir : storagesDirs )
		{
			File baseDirFile = new File(baseDir);
			if (baseDirFile.exists())
			{
				// Only existing storage roots are checked, so a removed card is skipped.
				File tempdir = new File(baseDir + tempDirName + File.separator);
				if (tempdir.exists())
				{
					if (deleteRecursively (tempdir) == false)
					{    
				    	Log.i("removeTmpDir", "fail dell path=" + baseDir + tempDirName + File.separator);
					}
				}
			}
		}
	}
    
    /**
     * Same selection as the progress screen. A selection of -1 falls back to the preference index.
     */
    final String getDownloadPath()
    {
    	String defaultDlDir;
        int defdlIndex = DownloadPreferences.getNonSecureDownloadDirIndex(this);
        
	    // Uses the same index choice as DownloadProgressActivity.refreshProgress, but reads the
	    // list entry without a range check.
	    if (DirectoryCache.getExternalDirectories(this).isSelectedAt(defdlIndex) == false) {
	        defdlIndex = DirectoryCache.getExternalDirectories(this).getSelectedIndex();
	    }
	    if (defdlIndex == -1) {
	        defdlIndex = DownloadPreferences.getNonSecureDownloadDirIndex(this);
	    }
	    defaultDlDir = (String) DirectoryCache.getExternalDirectories(this).getValues().get(defdlIndex);
        
        return defaultDlDir;
    }
    
    private void ensureDownloadDirectory()
    {
        File downloadFolder = new File( getDownloadPath() );
        if (downloadFolder.exists() == false)
        {
            downloadFolder.mkdirs();
        }    	
    }
    
    @Override
    protected ProgressItem createItemFromUri(String uri, String filename, String path) {
    	// Items are only created from DIDL objects here, and a URI-based request yields no item.
    	return null;
	}

    @Override
    protected ProgressItem createItem(DidlObjectInfo info) 
    {
        DownloadItem item = new DownloadItem(info, getDownloadPath());
        // The directory is checked at each new item, not only in onCreate.
        ensureDownloadDirectory();
    	return item;
	}

    // Lets the media scanner index a downloaded file, except DTCP-IP content
    void scanDownloadedFile(DownloadItem item) 
	{
		String fileNewPath, mime;

            mime = item.getResourceMimetype();
            // DTCP content is never handed to the media scanner.
            if (mime.equals( "application/x-dtcp1" )) return;
	        fileNewPath = item.getFilePath();
	        
	        if (fileNewPath != null)
	        {
	            File file = new File(fileNewPath);
	            // Only an existing regular file is broadcast, and a directory or missing path is
	            // skipped.
	            if (file.isFile()) {	            	
		            Uri uri = Uri.fromFile(file);
		            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
		            sendBroadcast(intent);
	            }
	        }
	}

    @Override
    public String getNotificationTitle() {
        return getResources().getString(R.string.dmp_app_name);
    }
    
    @Override
    public String getProgressActivityPackageName() {
        return "com.belrobex.dixim.android.dmp.fujitsu.q5";
    }
    
    @Override
    public String getProgressActivityClassName()
    {
        return "com.belrobex.dixim.android.dmp.DownloadProgressActivity";
    }

    /**
     * Lets same-process clients reach this service directly. DownloadProgressActivity casts the
     * binder from onBind to this type.
     */
    public class DownloadBinder extends ProgressListService.ProgressListBinder
    {
        @Override
        public DownloadService getService()
        {
            return DownloadService.this;
        }
    }

}
