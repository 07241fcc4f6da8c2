/*
 * Queue command that calls DmpHelper.setMute with its mute flag; a nonzero returned id becomes its
 * result, while zero leaves it unchanged.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

class SetMuteCommand extends SetMuteCommandBase {

	final DmcController ownerDmcController;

	SetMuteCommand(DmcController dmcController, boolean mute) {

		super(dmcController, mute);

		ownerDmcController = dmcController;
	}

	@Override
	public void execute() {

		int id = DmpHelper.setMute(ownerDmcController, mute);

		if (id == 0) {

			return;
		}

		setResult(id);

	}
}
