/*
 * Base for media-setting commands: names them SETMEDIA and keeps the media URI and type that
 * DelayedSetMediaTask passes to DmpHelper.setMedia.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

abstract class SetMediaCommandBase extends ControlCommand {

	final DmcController owner2;

	protected String mediaUri;

	protected int mediaType;

	SetMediaCommandBase(DmcController dmcController, String mediaUri, int mediaType) {

		super(dmcController, "SETMEDIA");

		owner2 = dmcController;

		this.mediaUri = mediaUri;

		this.mediaType = mediaType;
	}
}
