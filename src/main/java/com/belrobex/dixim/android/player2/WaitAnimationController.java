/*
 * Ties the wait_animation_progress view's visibility to lifecycle callbacks: hidden on attach and
 * stop, shown on start. onAttach must come first, because the other callbacks look the view up
 * through the stored activity.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.view.View;

/**
 * Shows and hides the wait animation progress view.
 */
public class WaitAnimationController implements ActivityCallbacks
{
    private Activity activity;
    
    @Override
    public void onAttach(Activity activity)
    {
        this.activity = activity;
        setAnimationVisibility(View.INVISIBLE);
    }
    
    @Override
    public void onStart()
    {
        setAnimationVisibility(View.VISIBLE);
    }
    
    @Override
    public void onStop()
    {
        setAnimationVisibility(View.INVISIBLE);
    }
    
    private void setAnimationVisibility(int visibility)
    {
        final View progress = activity.findViewById(R.id.wait_animation_progress);
        // Activities without that view are skipped silently.
        if (progress != null)
        {
            progress.setVisibility(visibility);
        }
    }
}
