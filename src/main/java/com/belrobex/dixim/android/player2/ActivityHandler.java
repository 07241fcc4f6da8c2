package com.belrobex.dixim.android.player2;

import android.app.Activity;

/**
 * Same shape as UpdateNotFoundCallback: one method taking an activity.
 */
public interface ActivityHandler { void onActivity(Activity activity); }
