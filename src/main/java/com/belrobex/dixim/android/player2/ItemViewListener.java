/*
 * Callback telling a listener that the adapter has bound the view at a position within its parent.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;
import android.view.ViewGroup;

public interface ItemViewListener
{
    public void onItemViewBound(ItemAdapter adapter, int pos, View view, ViewGroup parent);
}
