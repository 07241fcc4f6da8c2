/*
 * Base for seek commands: names them SEEK and keeps the relative flag and the target time string
 * that SeekCommand hands to DmpHelper.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

abstract class SeekCommandBase extends ControlCommand {

	final DmcController owner3;

	protected boolean relative;

	protected String target;

	SeekCommandBase(DmcController dmcController, boolean relative, String target) {

		super(dmcController, "SEEK");

		owner3 = dmcController;

		this.relative = relative;

		this.target = target;
	}
}
