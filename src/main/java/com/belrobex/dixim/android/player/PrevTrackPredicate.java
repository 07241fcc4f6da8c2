/*
 * SkipPredicate that ignores the MediaInfo it is given and returns the result of the service's
 * skipToPrevious, so every test performs that call.
 */
package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.SkipPredicate;

class PrevTrackPredicate implements SkipPredicate {
    final MusicPlayerService service;

	PrevTrackPredicate(MusicPlayerService service) {
		this.service = service;
	}

	@Override
	public boolean accepts(MediaInfo info) {
		return service.skipToPrevious();
	}
}
