/*
 * Loads the whole device table through a CursorLoader and hands it to the activity's
 * deviceAdapter. The no_content_text_view message is shown when the cursor has no rows. Resetting
 * the loader detaches the cursor from the adapter.
 */
package com.belrobex.dixim.android.player2;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrobex.dixim.android.definitions.DeviceTable;

class DeviceListLoaderCallbacks implements LoaderManager.LoaderCallbacks
{
    final RemoteDeviceListActivity activity;
    
    DeviceListLoaderCallbacks(RemoteDeviceListActivity activity) {
        this.activity = activity;
    }
 
    @Override
    public void onLoadFinished(Loader loader, Object cursor)
    {
        swapCursorAndToggleEmptyView(loader, (Cursor)cursor);
    }
    
    @Override
    public Loader onCreateLoader(int id, Bundle bundle)
    {
        // The null projection, selection and sort order request every column of every row, in the
        // provider's default order.
        return new CursorLoader(activity, DeviceTable.CONTENT_URI, null, null, null, null);
    }
            
    public void swapCursorAndToggleEmptyView(Loader loader, Cursor data)
    {        
        activity.deviceAdapter.swapCursor(data);
        final TextView emptyView =
                (TextView)activity.findViewById(R.id.no_content_text_view);

        // moveToFirst returns false only for an empty cursor; it also leaves the cursor on its
        // first row.
        if (data.moveToFirst() == true)
        {
            emptyView.setVisibility(View.INVISIBLE);
        }
        else
        {
            emptyView.setVisibility(View.VISIBLE);
        }
    }    
    
    @Override
    public void onLoaderReset(Loader loader)
    {
        // The adapter must stop using the cursor once the loader releases it.
        activity.deviceAdapter.swapCursor(null);
    }
}
