/*
 * Bridges LoaderManager cursor callbacks to the action bar host: the host builds the loader, each
 * finished cursor is forwarded to the host's DMS cursor handler, and a loader reset sets the shown
 * unregistered count back to 0.
 */
package com.belrobex.dixim.android.player2;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;

// アクションバー用のカーソルを読み込む
class ActionBarLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    ActionBarHostActivity actionbarContainer;

    ActionBarLoaderCallbacks(ActionBarHostActivity actionbarContainer) {
        this.actionbarContainer = actionbarContainer;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle loaderArgs) {
        // The loader id and arguments are ignored, so every id gets the same host-built loader.
        return actionbarContainer.createLoader();
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
        actionbarContainer.onDmsCursorLoaded(data);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        onCursorLoaded(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        actionbarContainer.showUnregisteredCount(0);
    }

}
