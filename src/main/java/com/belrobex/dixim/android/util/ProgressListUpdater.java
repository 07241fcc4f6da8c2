/*
 * Runnable that runs the service's activeItem and then calls onItemStarted; activeItem is read
 * when run executes.
 */
package com.belrobex.dixim.android.util;

class ProgressListUpdater implements Runnable {
    final ProgressListService service;

    ProgressListUpdater(ProgressListService service) {
        this.service = service;
    }

    public void run() {
        service.runItem(service.activeItem);
        service.onItemStarted();
    }
}
