/*
 * Background connection attempt for ConnectionReceiver. It first sends Wake-on-LAN packets for the
 * UDN, then calls connectAndWait up to tryCount times, stopping early on result 1 or 2. Each
 * attempt asks the remote access service to connect and polls the connection for up to 30 seconds,
 * copying its error code into the receiver. The outcome reaches the receiver's handleResult on the
 * main thread, with cancellation reported as 2.
 */
package com.belrobex.dixim.android.player2;

import android.os.AsyncTask;
import android.os.RemoteException;

import com.belrobex.dixim.android.remoteaccess.IRemoteAccessService;
import com.belrobex.dixim.android.remoteaccess.RemoteAccessConnection;
import com.belrobex.dixim.android.remoteaccess.WolInfo;
import com.belrobex.dixim.android.remoteaccess.WolInfo.MacAndPort;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

class WakeAndConnectTask extends AsyncTask<String, Void, Integer> {
    final ConnectionReceiver receiver;
    private String udn = null;
    private RemoteAccessConnection connection = null;
    private int tryCount;
    private int wolTryCount;

    public WakeAndConnectTask(ConnectionReceiver receiver) {
        this.receiver = receiver;
        // Retry counts come from the activity's launch intent, defaulting to 1 connect attempt and
        // 3 sends per Wake-on-LAN target.
        tryCount = receiver.activity.getIntent().
                getIntExtra("EXTRA_TRY_COUNT_FOR_CONNECTING", 1);
        wolTryCount = receiver.activity.getIntent().
                getIntExtra("EXTRA_TRY_COUNT_FOR_WOL", 3);
    }

    protected Integer connectWithRetries(String... params)
    {
        // Exactly one UDN is expected; anything else yields -1, which handleResult reports as an
        // error.
        if (params.length != 1) return -1;
        Integer result = -1;

        try
        {
            // An unresolvable packet address only skips Wake-on-LAN; connecting still goes ahead.
            try {
                sendWakeOnLan(params[0]);
            } catch (UnknownHostException e) {
            }

            // 1: succeeded, 2: canceled
            for (int require = 0; require < tryCount; require++) {
                result = connectAndWait(params[0]);
                if (result == 1) break;
                if (result == 2) break;
            }
        } catch (RemoteException e) {
            // A service failure in either step ends all retries with -1.
            result = -1;
        }

        return result;
    }

    /**
     * Sends Wake-on-LAN packets to the device.
     */
    private void sendWakeOnLan(String udn) throws RemoteException, UnknownHostException
    {
        IRemoteAccessService service =
                receiver.activityAlias.getRemoteAccessService();
        // With no service or no Wake-on-LAN info, nothing is sent.
        if (service == null) return;
        WolInfo wolInfo = service.getWolInfo(udn);
        if (wolInfo == null) return;

        DmpConnection con = null;
        // getByAddress takes raw address bytes and throws UnknownHostException when their length
        // is not a valid address length.
        InetAddress addr = InetAddress.getByAddress(wolInfo.getPacket());
        List<MacAndPort> macPortList = wolInfo.getMacAndPorts();
        for (MacAndPort macAndPort: macPortList)
        {
            // One DmpConnection is made per MAC/port pair, all aimed at the same address.
            con = new DmpConnection(addr, macAndPort.getPort());
            // An I/O failure abandons the remaining sends for this pair, but the loop moves on to
            // the next pair.
            try {
                for (int require = 0; require < this.wolTryCount; require++)
                {
                    con.send(macAndPort.getMac());
                }
            } catch (DmpIOException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Connects to the device and waits up to 30 seconds for the result.
     */
    private Integer connectAndWait(String udn)
            throws RemoteException
    {
        // Kept so deliverResult and onCancelled can pass the UDN to handleResult.
        this.udn = udn;
        IRemoteAccessService service =
                receiver.activityAlias.getRemoteAccessService();

        if (service == null) return -1;

        connection = service.connect(this.udn);

        if (connection == null) return -1;

        long start = System.currentTimeMillis();
        int result = 0;
        // A zero result keeps polling until 30 000 ms have passed since start.
        while (System.currentTimeMillis() - start <
                        30 * 1000) {
            result = connection.waitComplete(300);

            // A completed connection is left open
            if (result != 0) {
                // A nonzero result returns at once, skipping the cancel and disconnect below.
                receiver.errorCode = connection.getDragCpErrorCode();
                return result;
            }

            // Cancellation is noticed between polls and reported as 2.
            if (isCancelled() == true) {
                result = 2;
                break;
            }
        }

        // Only a timeout (result 0) or a cancellation reaches this point, so the connection is
        // closed and the UDN disconnected.
        connection.cancel();
        service.disconnect(this.udn);

        return result;
    }

    @Override
    protected Integer doInBackground(String... params)
    {
        return connectWithRetries(params);
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        deliverResult(result);
    }

    protected void deliverResult(Integer result)
    {
        // The connection reference is dropped on both completion paths.
        connection = null;
        receiver.self.handleResult(udn, result);
    }
    
    @Override
    protected void onCancelled()
    {
        connection = null;
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the receiver still
        // hears result 2.
        receiver.self.handleResult(udn, 2);
    }
}
