/*
 * Runs one device's check registration and, when asked, an automatic registration on whichever
 * thread executes it, doing every step through the shared RemoteAccessService. It waits for the
 * check-register future to yield a description document and sets register status 0 when that
 * document has no DTCP service. It then optionally starts registration and cancels it unless an
 * error info of type 0 comes back.
 */
package com.belrobex.dixim.android.remoteaccess;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/** 登録されていないデバイスを自動で登録する実装（チェック登録を兼ねる） */
class AutoRegisterTask implements Runnable
{
	/**
	 * All four values are fixed at construction, so one instance describes one device for one run.
	 */
	final RemoteAccessService service;
	final String udn;
	final boolean autoRegister;
	final String friendlyName;
	
	AutoRegisterTask (RemoteAccessService service,String udn,
		 boolean autoRegister,String friendlyName)
	{
		this.service = service;
		this.udn = udn;
		this.autoRegister = autoRegister;
		this.friendlyName = friendlyName;		
	}
	
	@Override
	public void run ()
	{
		try {
			// チェック登録
			Future future = service.checkRegister (udn);
			
			org.w3c.dom.Document desc = null;
			// get() blocks until the check finishes; an ExecutionException thrown here skips both
			// the status update and the auto registration.
			desc = (org.w3c.dom.Document)future.get();
			if (!service.hasDtcpService(desc))
			{
				service.updateRegisterStatus (udn,0);
			}
			
			if (autoRegister)
			{
				service.logger.fine ("start auto register task for " + udn);
				LocalRegistrationFuture lrf = service.registerDeviceImpl(udn,friendlyName);
				LRErrorInfo e = lrf.get(60000L);
				
				// A null result counts as failure just like any non-zero type, so both lead to
				// cancel.
				if ((e != null) && (e.getType() == 0))
				{
					// 正常終了
				}
				else
				{
					// エラーのため自動登録失敗
					lrf.cancel();
				}
			}			
		}
		catch (android.os.RemoteException e) {
			service.logger.fine ("Auto Registration failed. " + udn);			
		}
		catch (InterruptedException e) {
			service.logger.fine ("Auto Registration interrupted. " + udn);			
		}
		catch (ExecutionException e) {
			service.logger.fine ("ExecutionException. Auto Registration failed. " + udn);			
		}
	}
}
