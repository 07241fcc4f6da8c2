/*
 * Callback that receives an Intent together with its Context; PlayerStateReceiver implements it to
 * react to the player state.
 */
package com.belrobex.dixim.android.player;

import android.content.Context;
import android.content.Intent;

public interface IntentHandler {
	public void onIntent(Context context, Intent intent);
}
