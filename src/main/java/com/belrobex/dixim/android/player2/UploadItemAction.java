/*
 * Selection callbacks for uploading items from the local server. An item can be selected when the
 * local server is selected and the item is ready. Deselecting first checks that the server
 * supports uploading the item's media kind. It then queues the upload to the saved upload server,
 * or opens a server picker when that server is not available.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.os.RemoteException;

import com.belrobex.dixim.android.dmp.selector.SelectorFactory;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.MediaItem;
import com.belrobex.dixim.android.util.ResInfo;

class UploadItemAction extends SelectionCallbacks {
    final DmpModeDidlObjectListActivity activity;

	UploadItemAction(DmpModeDidlObjectListActivity activity) { 
    	this.activity = activity; 
    }

	@Override
	public void onItemDeselected(MediaItem item) {
    	final IUploadService uploadService = activity.getUploadService();
    	
    	// Nothing happens without a bound upload service, a ready item and the local server
    	// selected.
    	if (uploadService != null && activity.isDmpReady((DmpDidlObject) item) && activity.isLocalDmsSelected()) {
    		DmpDidlObject didlObject = (DmpDidlObject) item;
    		boolean enabled = true;
    		
    		// The UPnP class decides which capability must be supported. For example,
    		// object.item.videoItem.movie needs av-upload, while items of any other class skip the
    		// capability check.
    		if (isVideoItem(didlObject)) {
    			enabled = DmpHelper.isSupported(activity.startDmsInBackground().getUdn(), "av-upload");
    		} else if (isAudioItem(didlObject)) {
    			enabled = DmpHelper.isSupported(activity.startDmsInBackground().getUdn(), "audio-upload");
    		} else if(isImageItem(didlObject)) {
    			enabled = DmpHelper.isSupported(activity.startDmsInBackground().getUdn(), "image-upload");
    		} else {
    			enabled = true;
    		}

        	if (enabled) {
        		// Target UDN saved in preferences under UPLOAD_DMS.
        		String uploadUdn = PreferenceStore.getUdnByName(activity.getContentResolver(), "UPLOAD_DMS");
        		
        		if (!DmpHelper.isDeviceAvailable(uploadUdn)) {
        			// The picker receives the item and the local server UDN, and its result comes
        			// back under request code 1104.
        			final Intent intent = new Intent(Intent.ACTION_VIEW)
        	    		.setClass(activity, UploadDmsListActivity.class)
        				.putExtra("didlitem", didlObject)
        				.putExtra("LOCALDMS", activity.getDmsUdn());
        	        
        	    	activity.startActivityForResult(intent, 1104);
        		} else {
        			SelectorFactory selector = new SelectorFactory();
        			
        			// Takes the first resource from selector type 2.
        			ResInfo instance = selector.create(2, ((DmpDidlObject) item).getResInfos()).getItem(0);

                	try {
            			// Queues the upload with the resource's URI, media type, additional info
            			// and size. A remote failure is only logged.
            			uploadService.addItem(new UploadObjectInfo(uploadUdn, ((DmpDidlObject) item).toDidlObjectInfo(), 
            					instance.getUri(), instance.getMediaType(), instance.getAdditionalInfo(), instance.getSize()));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
    	        }
        	}
    	}
	}
	
	/**
	 * Prefix match, so any subclass of videoItem counts, and a null class is never treated as
	 * video. The audio and image checks below follow the same rule.
	 */
	public boolean isVideoItem(DmpDidlObject didlObject) {		
		return (didlObject.getUpnpClass() == null) ? false : didlObject.getUpnpClass().startsWith("object.item.videoItem");
	}
	
	public boolean isAudioItem(DmpDidlObject didlObject) {
		return (didlObject.getUpnpClass() == null) ? false : didlObject.getUpnpClass().startsWith("object.item.audioItem");
	}

	public boolean isImageItem(DmpDidlObject didlObject) {
		return (didlObject.getUpnpClass() == null) ? false : didlObject.getUpnpClass().startsWith("object.item.imageItem");
	}

	@Override
	public boolean isItemSelectable(MediaItem item) { 
		return activity.isLocalDmsSelected() && activity.isDmpReady((DmpDidlObject) item); 
	}

	@Override
	public int getSelectedCount() { return R.string.guidance_content_up; }
    
    @Override
    public int getSelectionMode(boolean selectAll) {
    	return 0;
    }
	
	@Override
	public float getSelectionRatio() { return 180.0f; }
}
