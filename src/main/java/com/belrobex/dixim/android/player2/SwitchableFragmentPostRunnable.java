/*
 * Posts a SwitchableFragmentResetRunnable to the fragment's handler, so the reset runs later on
 * that handler's thread.
 */
package com.belrobex.dixim.android.player2;

class SwitchableFragmentPostRunnable
    implements Runnable
{

    SwitchableFragmentPostRunnable(SwitchableListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        fragment.getHandler().post(new SwitchableFragmentResetRunnable(this));
    }

    final SwitchableListFragment fragment;
}
