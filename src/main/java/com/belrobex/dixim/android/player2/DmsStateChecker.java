/*
 * Repeats every second on the target's main handler and reacts to the service's state code. One
 * state selects the service's device and stops polling, one raises the data-home dialog once per
 * process, and one applies DMR settings. An activity-side state shows the SD card error. Any other
 * state except 1 starts the service and counts a retry. After three counted starts the checker
 * shows the timeout message instead of reposting.
 */
package com.belrobex.dixim.android.player2;

import android.os.Handler;

import com.belrobex.dixim.android.dms.IDmsService;
import com.belrobex.dixim.android.util.ActivateDataHome;

class DmsStateChecker implements Runnable
{
	final MoveContentsListActivity activity;
	/**
	 * Starts as the same instance as activity; the service, device selection and handler are
	 * reached through this field.
	 */
	MoveContentsListActivity target;
    int retryCount;
    
    DmsStateChecker(MoveContentsListActivity activity)
    {
    	this.activity = activity;
    	this.target = activity;
    	this.retryCount = 0;
    }
	
	// Polls the DMS state every second; gives up after three start attempts.
	@Override
	public void run()
	{
		IDmsService service = target.getDmsService();
		// A null service stops the loop without a repost or a message.
		if(service != null)
		{
			try
			{
	            // Each else-if calls getState again, so each comparison reads a fresh state.
	            if (service.getState() == 3)
	            {
	            	String udn = service.getUdn();
	            	// When selectDevice returns false, the code falls through and polls again.
	            	if (target.selectDevice(udn))     
	            		return;
	            }
	            else if (service.getState() == 6)
	            {
	                String dataHome = service.getPrivateDataHome();
	                // The static flag keeps the dialog from reappearing on later polls or in other
	                // instances, while polling itself continues below.
	                if(!MoveContentsListActivity.dataHomeDialogShown)
	                {
	                	DmsStartConfirmListener listener = new DmsStartConfirmListener(this,service);
		                MoveContentsListActivity.dataHomeDialogShown = true;
		                activity.checkAndLaunch(dataHome,ActivateDataHome.DMS,listener);
		            }
	            }
	            else if (service.getState() == 7)
	            {
	            	activity.applyDmrSetting();
	            	return;
	            }
	            else if(activity.getDmsState() == 5)
	            {
                    activity.showSdCardUnusableError();
                    return;
	            }
	            else if(service.getState() != 1)
	           	{
	           		retryCount++;
                    service.start();
	            }
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			// Example: after the third start, retryCount is 3, so there is no repost and
			// showTimeoutMessage runs instead.
			if(retryCount < 3)
			{
				Handler handler = target.getMainHandler();
				handler.postDelayed(this, 1000);
			}
			else
			{
				activity.showTimeoutMessage();
			}
		}
	}
}
