/*
 * Base for mute commands: names them SETMUTE and keeps the requested mute flag.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

abstract class SetMuteCommandBase extends ControlCommand {

	final DmcController owner4;

	protected boolean mute;

	SetMuteCommandBase(DmcController dmcController, boolean mute) {

		super(dmcController, "SETMUTE");

		owner4 = dmcController;

		this.mute = mute;
	}
}
