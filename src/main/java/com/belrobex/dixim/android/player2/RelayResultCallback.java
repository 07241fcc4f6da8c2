/*
 * Carries a resource selection back to the relay. Choosing a resource starts playback of the
 * target with the captured extras, playlist info and the chosen resource; cancelling finishes the
 * relay.
 */
package com.belrobex.dixim.android.player2;

import android.os.Bundle;

import com.belrobex.dixim.android.util.PlaylistInfo;
import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.customize.SelectionListener;

class RelayResultCallback implements SelectionListener {

		final RelayActivity relay;
		final DmpDidlObject target;
		final Bundle extras;
		final PlaylistInfo listener;
		
		RelayResultCallback(RelayActivity relay, DmpDidlObject target, Bundle extras, PlaylistInfo listener) {
			this.relay = relay;
			this.target = target;
			this.extras = extras;
			this.listener = listener;
		}
		
		@Override
		public void onResInfoSelected(ResInfo res) {
			relay.startPlayback(target, extras, listener, res);
		}

		@Override
		public void onSelectionCancelled() {
			relay.finish();
		}

	}
