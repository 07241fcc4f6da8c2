package com.belrobex.dixim.android.player2;

import android.content.Intent;

import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.PlaylistInfo;
import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;

/**
 * Builds Intents to launch the playback UI for a given media item.
 *
 */
public abstract class PlaybackIntentBuilder {

    /**
     * Construct Intent.
     *
     * @param params
     *            PlaylistInfo
     * @param didl
     *            DidlObjectInfo
     * @param idx
     *            int
     * @param localDmsUdn
     *            localDmsUdn
     *
     */
    public Intent createIntent(PlaylistInfo params, DidlObjectInfo didl,
            int idx,
            String localDmsUdn) {
        // Subclasses build the base Intent. The localDmsUdn extra is added only when both that
        // Intent and the UDN are non-null.
        Intent intent = createBaseIntent(params, didl, idx);
        if (intent != null) {
            if (localDmsUdn != null) {
                intent.putExtra("localDmsUdn", localDmsUdn);
            }
        }
        // Customization is applied on every call, including when createBaseIntent returned null.
        return CustomizeFactory.applyIntentExtras(intent, params, didl, idx);
    }

    /**
     * Construct each subclass's Intent.
     *
     * @param params
     *            params
     * @param didl
     *            didl
     * @param idx
     *            idx
     *
     */
    protected abstract Intent createBaseIntent(PlaylistInfo params,
            DidlObjectInfo didl, int idx);
}
