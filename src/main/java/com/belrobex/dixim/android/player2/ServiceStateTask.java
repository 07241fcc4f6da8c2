/*
 * Background task that shuts down the service's data helper off the main thread, returning true if
 * a helper existed and false if it was null.
 */
package com.belrobex.dixim.android.player2;

import android.os.AsyncTask;

class ServiceStateTask extends AsyncTask<Void, Void, Boolean> {
    private final DmpService service;

    ServiceStateTask(DmpService service) {
        this.service = service;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return performStop(params);
    }

    protected Boolean performStop(Void... params) {
        Boolean ret = false;
        if (service.dataHelper != null) {
            service.dataHelper.shutdown();
            ret = true;
        }
        return ret;
    }
}
