package com.belrobex.dixim.android.secureplayer;

/**
 * The possible seek modes.
 */
enum SeekMode {
	NONE,	// Not currently seeking
	FF,		// Fast-forward
	REW;	// Rewind
}
