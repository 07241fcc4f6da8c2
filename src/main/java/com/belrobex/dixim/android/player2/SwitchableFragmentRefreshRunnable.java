/*
 * Loads the fragment's visible items, but only when the fragment reports it is idle; otherwise the
 * run does nothing.
 */
package com.belrobex.dixim.android.player2;

class SwitchableFragmentRefreshRunnable
    implements Runnable
{

    SwitchableFragmentRefreshRunnable(SwitchableListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        if(fragment.isIdle())
            fragment.loadVisibleItems();
    }

    final SwitchableListFragment fragment;
}
