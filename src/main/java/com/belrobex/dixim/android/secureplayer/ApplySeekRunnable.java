/*
 * Defers applying one transfer event until the runnable is run. It then forwards the activity and
 * the event to the static applyTransferEvent.
 */
package com.belrobex.dixim.android.secureplayer;

import com.belrobex.dixim.android.secureplayer.helper.TransferEvent;

class ApplySeekRunnable implements Runnable
{
	private final VideoPlayerActivity activity;
	private final TransferEvent transferEvent;

	public ApplySeekRunnable(final VideoPlayerActivity activity, final TransferEvent transferEvent)
	{
		this.activity = activity;
		this.transferEvent = transferEvent;
	}

	@Override
	public void run()
	{
		VideoPlayerActivity.applyTransferEvent(activity, transferEvent);
	}
}
