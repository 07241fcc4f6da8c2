/*
 * Stand-in for the phone's back handling (part of the Host): Robolectric's Activity shadow finishes the activity
 * itself when the back key reaches Activity.onBackPressed, past the app's own finish(). On a phone the system
 * answers the back press by calling the activity's finish(), so the app's override runs; this shadow does that.
 */
package com.belrobex.dixim.android.host.shadows;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Activity.class)
public class ShadowHostActivity extends ShadowActivity {
	@Override
	@Implementation
	protected void onBackPressed() {
		realActivity.finish();
	}
}
