/*
 * Handles the answer to the data-home dialog raised by DmsStateChecker. The positive button counts
 * one more start attempt on the checker and starts the DMS. Any other button finishes the
 * checker's target activity.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.content.DialogInterface;
import android.os.RemoteException;

import com.belrobex.dixim.android.dms.IDmsService;

class DmsStartConfirmListener implements ContextIntCallback
{
	final DmsStateChecker poller;
	final IDmsService service;
	
	DmsStartConfirmListener(DmsStateChecker poller, IDmsService service)
	{
		this.poller = poller;
		this.service = service;
	}
	
	@Override
	public void apply(Context context, int which)
	{
		if (which == DialogInterface.BUTTON_POSITIVE)
        {
            try
            {
            	// Incremented before start, so this attempt counts toward the checker's limit of
            	// three even if start throws.
            	poller.retryCount++;
                service.start();
            }
            catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
        	poller.target.finish();
        }
	}
}
