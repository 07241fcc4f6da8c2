/*
 * Five named seek states, NONE through SLOWBACKWARD, with ordinals 0 to 4.
 */
package com.belrobex.dixim.android.player;

enum SeekMode {
	NONE,
	FF,
	REW,
	SLOW,
	SLOWBACKWARD;
}
