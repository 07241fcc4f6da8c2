/*
 * Background watchdog for one browse request: it sleeps in 200 ms steps for 180 seconds and stops
 * early with false if cancelled. On timeout it finds its own entry among the pending browse
 * requests, cancels that request and reports a timeout error to the entry's listener.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;
import android.os.AsyncTask;

import com.belrobex.dixim.android.definitions.ErrorCode;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

import java.util.Set;

// ブラウズのタイムアウトを待つタスク
class TimeoutTask extends AsyncTask<Intent, Void, Boolean> {
    private final DmpService service;

    public TimeoutTask(DmpService service) {
        this.service = service;
    }

    @Override
    protected Boolean doInBackground(Intent... params) {
        return waitAndTimeout(params);
    }

    protected Boolean waitAndTimeout(Intent... params) {
        Boolean ret = true;
        Intent intent = params[0];

        // 3分(180秒)待つ
        final int timeout = 180000;
        final int interval = 200;

        // 180000 / 200 gives 900 sleeps, with cancellation checked after each.
        for (int i = 0; i < timeout; i += interval) {
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {

            }

            // An interrupted sleep is ignored, but cancelTask marks the task cancelled as it
            // interrupts, so this check ends the wait right away.
            if (isCancelled()) {
                ret = false;
                return ret;
            }
        }

        // タイムアウトが発生した場合
        ServiceCallbacks arg = null;

        // リクエストIDを取り出してキャンセルする
        synchronized (DmpService.pendingBrowseRequests) {
            // このタスクに対応するリクエストを検索
            for (Integer key : (Set<Integer>) DmpService.pendingBrowseRequests.keySet()) {
                ServiceCallbacks candidate = (ServiceCallbacks) DmpService.pendingBrowseRequests.get(key);
                // The search runs under the map's lock; the matching entry is the one registered
                // together with this task.
                if (this.equals(candidate.getTarget())) {
                    arg = candidate;
                    DmpHelper.cancelRequest(key);
                    break;
                }
            }
        }

        if (arg != null) {
            // If no entry matches, no error is sent, yet true is still returned.
            service.sendBrowseError(intent, ErrorCode.TIMEOUT.getCode(), arg.getListener());
        }

        return ret;
    }

    public void cancelTask() {
        this.cancel(true);
    }

}
