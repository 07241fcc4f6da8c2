/*
 * Submits check-register tasks for the service, then schedules the next run with 43200 and true,
 * so each run keeps the cycle going.
 */
package com.belrobex.dixim.android.remoteaccess;

/** 定期的に実行するチェック登録の実装 */
class PeriodicTask implements Runnable
{
	final RemoteAccessService service;
	
	PeriodicTask (RemoteAccessService service) { this.service = service; }		
									
	/** チェック登録の実行と次回のスケジュール */ 
	@Override
	public void run ()
	{
		// 定期的にチェック登録を実行する
		service.submitCheckRegisterTasks();
		
		// 次のチェック登録をスケジュールする
		service.scheduleAutoRegistration (
			43200L, true
		);
	}
}
