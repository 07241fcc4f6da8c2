/*
 * Queue command whose execute only starts a DelayedSetMediaTask, so it returns at once and that
 * task stores the result later.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

class SetMediaCommand extends SetMediaCommandBase {

	final DmcController ownerDmcController;

	SetMediaCommand(DmcController dmcController, String mediaUri, int compat) {

		super(dmcController, mediaUri, compat);

		ownerDmcController = dmcController;
	}

	@Override
	public void execute() {

		// 2000ms待ってからメディアを設定する.
		new DelayedSetMediaTask(ownerDmcController, this).execute(2000);

	}
}
