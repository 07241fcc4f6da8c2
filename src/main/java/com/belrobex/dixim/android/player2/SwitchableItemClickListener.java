/*
 * On each bound item view, requests a load of that entry, but only for views whose parent is the
 * fragment's current list. Bindings from other lists are ignored.
 */
package com.belrobex.dixim.android.player2;

import android.view.View;
import android.view.ViewGroup;

class SwitchableItemClickListener
    implements ItemViewListener
{

    SwitchableItemClickListener(SwitchableListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemViewBound(ItemAdapter adapter, int position, View view, ViewGroup parent)
    {
        if(parent == fragment.getCurrentList())
            fragment.requestLoad(adapter.getEntry(position));
    }

    final SwitchableListFragment fragment;
}
