package com.belrobex.dixim.android.autodownload;

import java.util.ArrayList;

/**
 * Callback that receives a raw list of updated items.
 */
public abstract interface ItemsUpdatedListener
{

    public abstract void onItemsUpdated(ArrayList arraylist);
}
