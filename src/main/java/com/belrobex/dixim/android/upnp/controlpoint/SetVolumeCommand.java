/*
 * Queue command that calls DmpHelper.setVolume with its volume; a nonzero returned id becomes its
 * result, while zero leaves it unchanged.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

class SetVolumeCommand extends SetVolumeCommandBase {

	final DmcController ownerDmcController;

	SetVolumeCommand(DmcController dmcController, int volume) {

		super(dmcController, volume);

		ownerDmcController = dmcController;
	}

	@Override
	public void execute() {

		int id = DmpHelper.setVolume(ownerDmcController, volume);

		if (id == 0) {

			return;
		}

		setResult(id);

	}
}
