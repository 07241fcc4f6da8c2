/*
 * Queue command that calls DmpHelper.pauseDmc for its controller; a nonzero returned id becomes
 * its result, while zero leaves the result unchanged.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

/**
 * Runs DmpHelper.pauseDmc.
 */
class PauseCommand extends ControlCommand {

	final DmcController ownerDmcController;

	PauseCommand(DmcController dmcController, String name) {

		super(dmcController, name);

		ownerDmcController = dmcController;
	}

	@Override
	public void execute() {

		int id = DmpHelper.pauseDmc(ownerDmcController);

		if (id == 0) {

			return;
		}

		setResult(id);
	}
}
