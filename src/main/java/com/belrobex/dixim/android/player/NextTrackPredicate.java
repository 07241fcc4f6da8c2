/*
 * SkipPredicate that ignores the MediaInfo it is given and returns the result of the service's
 * skipToNext, so each test also performs that call.
 */
package com.belrobex.dixim.android.player;

import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.SkipPredicate;

class NextTrackPredicate implements SkipPredicate {
	final MusicPlayerService service;

	NextTrackPredicate(MusicPlayerService service) {
		this.service = service;
	}

	@Override
	public boolean accepts(MediaInfo info) {
		return service.skipToNext();
	}
}
