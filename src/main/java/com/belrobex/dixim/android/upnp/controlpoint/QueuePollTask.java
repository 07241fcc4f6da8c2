/*
 * Timer task that runs DmcController.queue one command at a time: when no command is marked done,
 * it marks the head done and executes it. The shared static queueRetry grows by 500 on each run
 * over a non-empty queue; past 35000 it is reset and the first done command is removed, so the
 * next one can start.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.TimerTask;

class QueuePollTask extends TimerTask {

	final DmcController ownerDmcController;

	QueuePollTask(DmcController dmcController) {
		ownerDmcController = dmcController;
	}

	public void run() {
		try {

			if ((ownerDmcController.queue == null) || (ownerDmcController.queue.size() <= 0)) {

				return;
			}

			// タイムアウトした場合は実行中のコマンドを取り除く
			if (DmcController.queueRetry > 35000) {

				DmcController.queueRetry = 0;

				this.removeCompletedRequest();

				return;
			}

			if (!hasPendingRequest()) {

				// Only the head is started. It is marked done before execute so later runs see it
				// as in flight and wait.
				ControlCommand command = ownerDmcController.queue.peek();

				if (command != null) {

					command.setDone(true);

					command.execute();
				}
			}

		} catch (Exception e) {

		}

		DmcController.queueRetry += 500;
	}

	private boolean hasPendingRequest() {

		if (ownerDmcController.queue == null) {

			return false;
		}

		Iterator<ControlCommand> iter = ownerDmcController.queue.iterator();

		while (iter.hasNext()) {

			ControlCommand command = iter.next();

			if (command.isDone()) {

				return true;
			}
		}

		return false;
	}

	/**
	 * Returning right after remove stops the loop before the iterator would step over the changed
	 * list.
	 */
	private void removeCompletedRequest() {

		synchronized (this.ownerDmcController.queue) {

			LinkedList<ControlCommand> list = this.ownerDmcController.queue;

			for (ControlCommand command : list) {

				if (command.isDone()) {

					this.ownerDmcController.queue.remove(command);

					return;
				}
			}
		}
	}

}
