/*
 * Queues DLNA content with a bound secure download service and decides when the list screen may
 * offer it. startSecureDownload either queues at once or shows a confirmation dialog whose OK
 * button calls addToSecureDownload through ConfirmDownloadClickListener. addToSecureDownload picks
 * a save directory, looks up the service binder from the activity, and sends the item merged with
 * the chosen resource. Both availability checks need an unrestricted item, a non-null
 * startDmsInBackground result and no local DMS selected.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.Window;

import com.belrobex.dixim.android.dmp.customize.DirectoryCache;
import com.belrobex.dixim.android.dmp.selector.DlnaSelector;
import com.belrobex.dixim.android.dmp.selector.DtcpAvcSelector;
import com.belrobex.dixim.android.securedownloader.ISecureDownloadService;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DidlObjectInfoFactory;
import com.belrobex.dixim.android.util.MessageDialogFragment;
import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.WithBindServiceActivity;

/**
 * 
 * DLNAセキュアDL管理
 * 
 *
 */
public class SecureDownloadHelper {
	
    /**
     * Looks the binder up by the AIDL interface name. Null means the service is not bound to this
     * activity, and callers must handle that.
     */
    public ISecureDownloadService getSecureDownloadService(WithBindServiceActivity activity) {
        IBinder binder = activity.getBinder(ISecureDownloadService.class.getName());
        if (binder == null)
            return null;
        
        return ISecureDownloadService.Stub.asInterface(binder);
    }
    
    public DidlObjectInfo mergeDidlInfo(DidlObjectInfo source, ResInfo resInfo) {
    	return DidlObjectInfoFactory.copyWithResource(source, resInfo);
    }

    public void addToSecureDownload(DidlObjectListActivity activity, DmpDidlObject obj, ResInfo resInfo) {
    	// Falls back from the saved directory index to the currently selected one when the saved
    	// one is not selected. For example, saved index 2 unselected with selected index 0 gives
    	// 0.
    	int secureDownloadDir = DownloadPreferences.getSecureDownloadDirIndex(activity);
    	if (DirectoryCache.getInternalDirectories(activity).isSelectedAt(secureDownloadDir) == false) {
    		secureDownloadDir = DirectoryCache.getInternalDirectories(activity).getSelectedIndex();
    	}
    	
    	// -1 means there is no usable internal directory, so the user sees an error dialog and
    	// nothing is queued.
    	if (secureDownloadDir == -1) {
    		MessageDialogFragment dialog = new MessageDialogFragment();
    		dialog.title = activity.getString(R.string.dmp_app_name);
    		dialog.message = activity.getString(R.string.invalid_download_dir);
    		dialog.showDialog(activity.getFragmentManager());
    	} else {
    		String saveDirectory = (String) DirectoryCache.getInternalDirectories(activity).getValues().get(secureDownloadDir);
			ISecureDownloadService service = getSecureDownloadService(activity);
			// Without a bound service the request is dropped silently, before any logging.
			if (service == null) {
				return;
			}
			try {
				service.addItem(mergeDidlInfo(obj.toDidlObjectInfo(), resInfo), saveDirectory, activity.getDmsUdn(), DmpHelper.getDeviceConrtolUrl(activity.getDmsUdn()));
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			Log.i("DmpMode", "add res addinfo=" + resInfo.getAdditionalInfo());
			Log.i("DmpMode", "add res url=" + resInfo.getUri());
    	}
    }
    
    public boolean isSecureDownloadable(DidlObjectListActivity activity, DmpDidlObject obj) {
    	boolean bRet = false;
    			
    	// Besides the common gate, at least one playable unprotected resource must exist.
    	if (obj != null && obj instanceof DmpDidlObject &&
    			obj.isRestricted() == false && activity.startDmsInBackground() != null &&
                !activity.isLocalDmsSelected()) {

    		if (DlnaSelector.hasPlayableUnprotected(obj.getResInfos())) {
    			bRet = true;
    		}
    	}
    	return bRet;
    }
    
    public boolean isSecureDownloadableUnlessRecording(DidlObjectListActivity activity, DmpDidlObject obj, boolean disableForRecording) {
        boolean bRet = false;
                
        // Same gate as isSecureDownloadable plus the recording flag, but the resources are checked
        // for a playable DTCP AVC entry instead.
        if (obj != null && obj instanceof DmpDidlObject &&
                obj.isRestricted() == false && activity.startDmsInBackground() != null && !activity.isLocalDmsSelected() && !disableForRecording) {

            if (DtcpAvcSelector.containsPlayable(obj.getResInfos())) {
                bRet = true;
            }
        }
        return bRet;
    }
    

    public boolean startSecureDownload(final DidlObjectListActivity activity, final DmpDidlObject item, final ResInfo resInfo, final Runnable actionAfterConfirm) {
    	AlertDialog.Builder builder  = new AlertDialog.Builder(activity);
        // Fully copyable content or a WRITABLE item is queued at once with no prompt. && binds
        // tighter than ||, so each pair is tested on its own.
        if (resInfo.getAllowedUse() != null && resInfo.getAllowedUse().startsWith("PLAY:-1,COPY:-1") 
        		||
        		item.getWriteStatus() != null && item.getWriteStatus().equals("WRITABLE")) {
        	addToSecureDownload(activity, item, resInfo);
            if(actionAfterConfirm != null) {
                actionAfterConfirm.run();
            }
        } else {
        	String message = null;
        	// Move-limited content gets a count message: "PLAY:-1,MOVE:1" uses the once text.
        	// "PLAY:-1,MOVE:3" passes substring(13), here "3", because the prefix "PLAY:-1,MOVE:"
        	// is 13 characters.
        	if (resInfo.getAllowedUse() != null && resInfo.getAllowedUse().startsWith("PLAY:-1,MOVE:")) {
        		if(resInfo.getAllowedUse().equals("PLAY:-1,MOVE:1")) {
        			message = activity.getResources().getString(R.string.confirm_secure_download_once);
        		} else {
        			message = String.format(activity.getResources().getString(R.string.confirm_secure_download_more_than_once), resInfo.getAllowedUse().substring(13));
        		}
        	} else {
        		message = activity.getResources().getString(R.string.confirm_secure_download);
        	}
            builder.setMessage(message);
            builder.setPositiveButton(R.string.positive_answer, 
            		new ConfirmDownloadClickListener(this, activity, item, resInfo, actionAfterConfirm));  
            
            builder.setNegativeButton(R.string.cancel,
                    new CancelClickListener(this));  
            AlertDialog dialog = builder.create();
            // The window feature is requested before show, so the dialog has no title bar; the
            // method returns true whichever branch ran.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
        }
    	return true;
    }
    
    public boolean showProtectedContentAlert(DidlObjectListActivity activity) {
    	// Single-button notice for protected content; it always returns true.
    	AlertDialog.Builder builder  = new AlertDialog.Builder(activity);
    	builder.setMessage(activity.getResources().getString(R.string.alert_secure_download_protected_contents));
    	builder.setPositiveButton(R.string.positive_answer,
    			new DialogClickHandler(this));  
		AlertDialog dialog = builder.create();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		
		return true;
    }
    
}
