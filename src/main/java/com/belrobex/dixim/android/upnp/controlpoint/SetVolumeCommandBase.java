/*
 * Base for volume commands: names them SETVOLUME and keeps the requested volume.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

abstract class SetVolumeCommandBase extends ControlCommand {

	final DmcController owner5;

	protected int volume;

	SetVolumeCommandBase(DmcController dmcController, int volume) {

		super(dmcController, "SETVOLUME");

		owner5 = dmcController;

		this.volume = volume;
	}
}
