package com.belrobex.dixim.android.upnp.controlpoint;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

/**
 * Chooses the seek call by the controller's compatible flag.
 */
class SeekCommand extends SeekCommandBase {

	final DmcController ownerDmcController;

	SeekCommand(DmcController dmcController, boolean relative, String time) {

		super(dmcController, relative, time);

		ownerDmcController = dmcController;
	}

	@Override
	public void execute() {

		int id = 0;

		if (!ownerDmcController.compatible) {

			id = DmpHelper.seek(ownerDmcController, relative, target);

		} else {

			id = DmpHelper.seekCompatible(ownerDmcController, relative, target);

		}

		if (id == 0) {

			return;
		}

		// Only a nonzero id becomes the controller's queueId. A failed seek leaves the previous
		// one.
		ownerDmcController.queueId = id;

		this.setResult(id);
	}
}
