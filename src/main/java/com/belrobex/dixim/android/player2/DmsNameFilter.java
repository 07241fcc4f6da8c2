package com.belrobex.dixim.android.player2;

// デバイスの状態をDmsListActivityに問い合わせる
class DmsNameFilter implements NameFilter {
    DmsListActivity dmsListActivity;

    DmsNameFilter(DmsListActivity dmsListActivity) {
        this.dmsListActivity = dmsListActivity;
    }

    /**
     * Passes the device UDN to the activity's registration check.
     */
    @Override
    public boolean accept(String udn) {
        return dmsListActivity.upsertDevice(udn);
    }
}
