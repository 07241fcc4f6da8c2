/*
 * Four activation states: none, activating, activated and failed.
 */
package com.belrobex.dixim.android.secureplayer;

enum ActivationState {
	NONE,
	ACTIVATING,
	ACTIVATED,
	FAILED
}
