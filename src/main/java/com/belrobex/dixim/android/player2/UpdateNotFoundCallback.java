/*
 * Single-method callback that receives an activity to act on.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;

public interface UpdateNotFoundCallback { void onActivity(Activity activity); }
