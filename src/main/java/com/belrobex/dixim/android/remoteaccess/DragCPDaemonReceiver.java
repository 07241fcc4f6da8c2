/*
 * Forwards daemon broadcasts to RemoteAccessService: a state-change action passes the
 * drag_cp_state extra to setDragCpState, and a connection-state action passes
 * drag_cp_connection_state to setConnectionState.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.remoteaccess.drag.DragCPDaemonService;

class DragCPDaemonReceiver extends BroadcastReceiver
{
	final RemoteAccessService service;
	
	DragCPDaemonReceiver (RemoteAccessService service) { this.service = service; }		
									
	@Override
	public void onReceive(Context context, Intent intent)
		// registerReceiverで登録したイベントが起きた時に呼ばれる
	{									
		String action = intent.getAction();
										
		if (DragCPDaemonService.STATE_CHANGE_ACTION.equals(action))
		{	
			// A missing extra yields -1, the same value the daemon connection sets after a
			// disconnect.
			int state = intent.getIntExtra (
				"drag_cp_state",
				-1
			);
		
			service.setDragCpState(state);
		}
		else if (DragCPDaemonService.CONNECTION_STATE_CHANGE_ACTION.equals(action))
		{	
			// A missing extra yields 0, matching the value set when the daemon disconnects.
			int state = intent.getIntExtra (
				"drag_cp_connection_state",
				0
			);
			
			service.setConnectionState(state);
		}
	}
}
