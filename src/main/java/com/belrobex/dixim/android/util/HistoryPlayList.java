/*
 * Fetches items that are not loaded yet by sending a browse request to the bound DMP service, with
 * each subclass supplying the intent action through getBrowseContainer. PlayList's tasks call
 * onBrowseRequested with a raw playItems slot, and the reply comes back through
 * serviceListener.browseFinished.
 */
package com.belrobex.dixim.android.util;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

public abstract class HistoryPlayList extends PlayList {

	public HistoryPlayList(ContextWrapper context, Bundle playerOptions,
			PlaylistInfo playlistInfo) {
		super(context, playerOptions, playlistInfo);
	}

	@Override
	protected synchronized void onBrowseRequested(int index) {
		try
        {
            // Nothing is sent until the service is connected or while the slot already has a
            // request pending; the slot stays in requestedIndices until browseFinished removes it,
            // so repeated calls for one slot send a single request.
            if (dmpService != null && !requestedIndices.contains(new Integer(index))) {
                requestedIndices.add(new Integer(index));
                // The raw slot goes into the "index" extra; browseFinished treats the index it
                // receives as a playItems slot, and the rating from the player options travels
                // with the request.
                Intent intent = new Intent(getBrowseContainer());
                intent.putExtra("index", index);
                intent.putExtra("com.belrobex.dixim.android.secureplayer.VideoPlayerActivity.OPTION_RATING", rating);
                dmpService.browseRequest(intent, serviceListener);
            }
        }
        // runtime exceptions are logged and rethrown, all others are only logged
        catch (RuntimeException re)
        {
            re.printStackTrace();
            throw re;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}

	/**
	 * Returns the intent action for browse requests, taken by the subclasses from their params.
	 */
	protected abstract String getBrowseContainer();

}
