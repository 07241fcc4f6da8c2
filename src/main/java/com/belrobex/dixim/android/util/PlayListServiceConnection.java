package com.belrobex.dixim.android.util;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrobex.dixim.android.player2.IDmpService;

/**
 * A class that can be used to handle service connections.
 */
class PlayListServiceConnection implements ServiceConnection
{
    final PlayList playList;

    /**
     * Creates a new connection.
     * @param list the play list related to this connection
     */
    PlayListServiceConnection(PlayList list)
    {
        playList = list;
    }

    /**
     * dmpService stays null until this runs, and browse requests are dropped meanwhile.
     */
    public void onServiceConnected(ComponentName componentName, IBinder service)
    {
        playList.dmpService = IDmpService.Stub.asInterface(service);
    }

    /**
     * With bound false, unbind will not call unbindService for a lost connection.
     */
    public void onServiceDisconnected(ComponentName componentName)
    {
        playList.bound = false;
        playList.dmpService = null;
    }
}
