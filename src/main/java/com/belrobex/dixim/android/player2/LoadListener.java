package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.MediaItem;

/**
 * Listener that will be told when the {@link android.graphics.Bitmap} of an
 * item has been loaded.
 */
public interface LoadListener {

    /**
     * Called when the requested {@link android.graphics.Bitmap} has been loaded.
     *
     * @param item The item that receives the loaded bitmap.
     */
    public void onImageLoaded(MediaItem item);

    /**
     * Called if the requested {@link android.graphics.Bitmap} fails to be loaded.
     *
     * @param item The item whose bitmap failed to load.
     */
    public void onImageFailed(MediaItem item);
}
