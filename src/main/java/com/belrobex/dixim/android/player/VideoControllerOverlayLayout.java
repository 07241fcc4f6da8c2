package com.belrobex.dixim.android.player;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A customised RelativeLayout that records the Window Insets
 */
public class VideoControllerOverlayLayout extends RelativeLayout {
    /**
     * Static, so every instance shares the insets recorded last.
     */
    private static final Rect insets = new Rect();

    public VideoControllerOverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Record the insets and report them as consumed.
        VideoControllerOverlayLayout.insets.set(insets);
        // Returning true stops the insets from reaching other views.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Add the window insets to the padding of the layout.
        setPadding(insets.left, insets.top, insets.right, insets.bottom);
        // The padding is set first so that children are laid out inside the recorded insets.
        super.onLayout(changed, l, t, r, b);
    }
}
