package com.belrobex.dixim.android.autodownload;

import java.util.ArrayList;

/**
 * Callback that receives a raw list of loaded items.
 */
public abstract interface ItemsLoadedListener
{

    public abstract void onItemsLoaded(ArrayList arraylist);
}
