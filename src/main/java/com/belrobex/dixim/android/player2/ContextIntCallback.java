/*
 * One-method callback receiving a Context and an int value.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;

public interface ContextIntCallback {
	public void apply(Context context, int value);
}
