/*
 * If the parent's fragment has a nonzero scrollState, sets it to 0 and reloads the visible items.
 * When it is already 0, nothing happens.
 */
package com.belrobex.dixim.android.player2;

class SwitchableFragmentResetRunnable
    implements Runnable
{

    SwitchableFragmentResetRunnable(SwitchableFragmentPostRunnable parent)
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        if(parent.fragment.scrollState != 0)
        {
            parent.fragment.scrollState = 0;
            parent.fragment.loadVisibleItems();
        }
    }

    final SwitchableFragmentPostRunnable parent;
}
