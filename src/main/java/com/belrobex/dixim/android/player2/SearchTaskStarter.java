/*
 * Starts the timeout watch for one browse request. The request id is mapped to its callbacks and
 * the new TimeoutTask before the task runs, because on timeout the task finds its own request by
 * looking itself up in that map.
 */
package com.belrobex.dixim.android.player2;

import android.content.Intent;

// タイムアウト監視タスクを登録して開始するRunnable
class SearchTaskStarter implements Runnable {
    private final DmpService.IDmpServiceImpl service;
    private final int requestId;
    private final IDmpServiceListener listener;
    private final Intent intent;

    SearchTaskStarter(DmpService.IDmpServiceImpl service, int requestId,
            IDmpServiceListener listener, Intent intent) {
        this.service = service;
        this.requestId = requestId;
        this.listener = listener;
        this.intent = intent;
    }

    @Override
    public void run() {
        TimeoutTask task = new TimeoutTask(service.service);
        DmpService.pendingBrowseRequests.put(requestId,
                new ServiceCallbacks(service.service, task, listener));
        task.execute(intent);
    }
}
