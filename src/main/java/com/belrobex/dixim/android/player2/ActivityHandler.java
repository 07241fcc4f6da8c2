package com.belrobex.dixim.android.player2;

import android.app.Activity;

/**
 * Same shape as ActivityCallback2: one method taking an activity.
 */
public interface ActivityHandler { void onActivity(Activity activity); }
