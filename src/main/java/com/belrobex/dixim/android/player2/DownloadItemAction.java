/*
 * Selection callbacks for the download action. An item can be selected only when the local server
 * is not selected and the item can be downloaded either securely or securely unless recording.
 * Deselecting starts the download. Licensed items go through the secure download service, passing
 * through activation first if needed. Other downloadable items are queued on the download service
 * with the first resource from selector type 1.
 */
package com.belrobex.dixim.android.player2;

import android.os.RemoteException;
import android.util.Log;

import com.belrobex.dixim.android.dmp.selector.SelectorFactory;
import com.belrobex.dixim.android.securedownloader.ISecureDownloadService;
import com.belrobex.dixim.android.util.MediaItem;
import com.belrobex.dixim.android.util.ResInfo;

class DownloadItemAction extends SelectionCallbacks {
    final DmpModeDidlObjectListActivity activity;

    DownloadItemAction(DmpModeDidlObjectListActivity activity) { 
    	this.activity = activity; 
    }

	@Override
	public void onItemDeselected(MediaItem item) {
    	final IDownloadService downloadService = activity.getDownloadService();
    	final ISecureDownloadService secureDownload = activity.protectedDialog.getSecureDownloadService(activity);
		// The secure path is checked first. It needs a bound secure download service and an item
		// that is downloadable unless recording, judged with whether a remote device is present.
		if (secureDownload != null && activity.protectedDialog.isSecureDownloadableUnlessRecording(activity, (DmpDidlObject)item, activity.hasRemoteDevice)) {//ライセンス付きもの
			// Stored so ActivationCallback can open it once activation succeeds.
			activity.selectedItem = (DmpDidlObject)item;
			
			try {
				if(!secureDownload.isActivated()) {//アクティベーション済みかチェック
					// Launches activation with the private data home path. The item is opened
					// later only if ActivationCallback receives RESULT_OK.
					activity.checkAndLaunch(secureDownload.getPrivateDataHomePath(), 
													null, 
													new ActivationCallback(this));
					return;
				}
			} catch (RemoteException e) {
				// A remote failure during the activation check falls through, and the item is
				// opened as if it were activated.
				e.printStackTrace();
			}
			Log.i("dmpmode", "no Activation");
			activity.openItem((DmpDidlObject)item);
		} else if(downloadService != null && activity.protectedDialog.isSecureDownloadable(activity, (DmpDidlObject)item)) {
        	final SelectorFactory selector = new SelectorFactory();			
        	// Takes the first resource info produced by selector type 1 from the item's resources.
        	final ResInfo instance = selector.create(1, ((DmpDidlObject) item).getResInfos()).getItem(0);

        	try {
    			// Queues the item's DIDL info merged with the chosen resource. A remote failure is
    			// only logged.
    			downloadService.addItem(activity.protectedDialog.mergeDidlInfo(((DmpDidlObject)item).toDidlObjectInfo(), instance));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
	}

	@Override
	public int getSelectedCount() { return R.string.guidance_content_dl; }

	@Override
	public boolean isItemSelectable(MediaItem item) { 
		
		final boolean bOk = (!activity.isLocalDmsSelected()) 
						&&  (activity.protectedDialog.isSecureDownloadable(activity, (DmpDidlObject)item)
						|| activity.protectedDialog.isSecureDownloadableUnlessRecording(activity, (DmpDidlObject)item, activity.hasRemoteDevice));
		return bOk; 
	}
    
    @Override
    public int getSelectionMode(boolean selectAll) { 
    	return 0; 
    }
	
	@Override
	public float getSelectionRatio() { 
		return 270.0f; 
	}
}
