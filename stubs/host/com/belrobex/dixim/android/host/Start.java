/*
 * The start command (README): runs the app under Robolectric through the Host, with the stand-in devices that
 * the command line asks for, and takes a person's commands on standard input.
 */
package com.belrobex.dixim.android.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class Start {
	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(Session.class);
		r.getFailures().forEach(f -> {
			System.out.println(f.getDescription() + ": " + f.getMessage());
			System.out.println(f.getTrace());
		});
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
