package com.belrobex.dixim.android.upnp.controlpoint;

/**
 * The Class ControlCommand.
 */
abstract class ControlCommand {

	final DmcController ownerDmcController;

	/** The done. */
	public boolean done;

	/** The failed. */
	public boolean failed;

	/** The result. */
	public int result;

	/** The name. */
	public String name;

	/**
	 * Instantiates a new control command.
	 * 
	 * @param dmcController
	 *            the dmc controller
	 * @param name
	 *            the name
	 */
	public ControlCommand(DmcController dmcController, String name) {

		ownerDmcController = dmcController;

		this.name = null;

		// -1 means no id has been recorded yet. Subclasses never store 0.
		this.result = -1;

		this.done = false;

		this.failed = false;

		this.name = name;
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {

		return name;
	}

	/**
	 * Sets the result.
	 * 
	 * @param result
	 *            the new result
	 */
	public void setResult(int result) {

		this.result = result;
	}

	/**
	 * Gets the result.
	 * 
	 * @return the result
	 */
	public int getResult() {

		return result;
	}

	/**
	 * Sets the done.
	 * 
	 * @param done
	 *            the new done
	 */
	public void setDone(boolean done) {

		this.done = done;
	}

	/**
	 * Gets the done.
	 * 
	 * @return the done
	 */
	public boolean isDone() {

		return done;
	}

	/**
	 * Sets the failed.
	 * 
	 * @param f
	 *            the new failed
	 */
	public void setFailed(boolean f) {

		failed = f;
	}

	/**
	 * Gets the failed.
	 * 
	 * @return the failed
	 */
	public boolean isFailed() {

		return failed;
	}

	/**
	 * Called on the timer thread by QueuePollTask after done is set. It should return quickly,
	 * since later commands wait behind it.
	 */
	public abstract void execute();

}
