/*
 * Holds one browse result or player-options bundle; a null bundle leaves mediaInfo null, and
 * status stays UNKNOWN until browseFinished sets ACQUIRED or COULD_NOT_ACQUIRED.
 */
package com.belrobex.dixim.android.util;

import android.os.Bundle;

class PlayListItem {
    private MediaInfo mediaInfo = null;
    private ItemStatus status = ItemStatus.UNKNOWN;

    public PlayListItem(Bundle bundle) {
        if (bundle != null)
            mediaInfo = new MediaInfo(bundle);
    }

    public ItemStatus getStatus() {
		return status;
	}

	public void setStatus(ItemStatus status) {
		this.status = status;
	}

	public MediaInfo getMediaInfo() {
        return mediaInfo;
    }
}
