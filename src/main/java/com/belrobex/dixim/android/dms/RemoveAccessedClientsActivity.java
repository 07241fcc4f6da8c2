package com.belrobex.dixim.android.dms;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * This class is Activity class for removing clients that has access to server.
 *
 */
public class RemoveAccessedClientsActivity extends Activity {

	private RemoveAccessedClientsActivity$RemoveAccessedClientsPreferenceFragment preferenceFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A new fragment is created on every onCreate. After recreation, replace swaps out the
		// restored fragment, so the field always points at the fragment on screen.
		preferenceFragment = new RemoveAccessedClientsActivity$RemoveAccessedClientsPreferenceFragment();		
		getFragmentManager().beginTransaction().replace(android.R.id.content, preferenceFragment).commit();
	}
	
	/**
	 * These are button click handlers. They rely on onCreate having set preferenceFragment.
	 */
	public void selectAllClients(View view) {
		preferenceFragment.selectAllClients();
	}

	public void releaseAllClients(View view) {
		preferenceFragment.releaseAllClients();
	}

	public void removeSelectedClients(View view) {
		preferenceFragment.removeSelectedClients();
	}
	
}
