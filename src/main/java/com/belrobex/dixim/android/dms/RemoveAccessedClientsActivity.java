/*
 * Shows the clients that have accessed the server as checkboxes and lets the user check all, clear
 * all, or remove the checked ones. The activity only hosts a preference fragment and forwards its
 * three button handlers to it, and the fragment's options menu offers the same three actions.
 * Select all is enabled while any client is unchecked; clear all and remove are enabled while any
 * client is checked. The screen closes itself whenever the server is not running.
 */
package com.belrobex.dixim.android.dms;

import android.app.Activity;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

/**
 * This class is Activity class for removing clients that has access to server.
 *
 */
public class RemoveAccessedClientsActivity extends Activity {

	/**
	 * Set anew on every onCreate, because the fragment is replaced each time rather than restored.
	 */
	private RemoveAccessedClientsPreferenceFragment preferenceFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		preferenceFragment = new RemoveAccessedClientsPreferenceFragment();		
		getFragmentManager().beginTransaction().replace(android.R.id.content, preferenceFragment).commit();
	}
	
	/**
	 * Click handlers taking a View, the signature android:onClick in a layout expects; each relies
	 * on onCreate having set the fragment.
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

	public static class RemoveAccessedClientsPreferenceFragment extends PreferenceFragment {

	    private static final String CLIENTS_MENU_KEY = "remove_clients_menu";
	    private static final String CATEGORY_KEY = "remove_accessed_clients_category";

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);

	        // Finishing and returning here skips the preference setup, so no list or menu is built
	        // while the server is stopped.
	        if (!DmsService.isRunning()) {
	            getActivity().finish();
	            return;
	        }

	        // Set before inflating so the inflated preferences keep their values in this named
	        // file rather than the default one.
	        getPreferenceManager().setSharedPreferencesName("com.belrobex.dixim.android.dms.fujitsu.q5_preferences");
	        addPreferencesFromResource(R.xml.remove_accessed_clients);

	        // The menu preference reads the category when its view is bound and does nothing until
	        // it has one.
	        bindClientsMenu();
	        loadAccessedClients();

	        setHasOptionsMenu(true);
	    }

	    @Override
	    public void onResume() {
	        super.onResume();

	        // Checked again on resume, since the server may have stopped while the screen was in
	        // the background.
	        if (!DmsService.isRunning()) {
				getActivity().finish();
			}
		}

	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	    }

	    @Override
	    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	        inflater.inflate(R.menu.remove_accessed_clients_menu, menu);
	    }

	    @Override
	    public void onPrepareOptionsMenu(Menu menu) {
	        // Checked entries are counted each time the menu is prepared; every preference in the
	        // category is cast to CheckBoxPreference, so it must hold nothing else.
	        PreferenceCategory category = (PreferenceCategory) findPreference(CATEGORY_KEY);
	        int clientsCount = category.getPreferenceCount();

	        MenuItem menuItemSelectAll = menu.findItem(R.id.select_all_clients);
	        MenuItem menuItemReleaseAll = menu.findItem(R.id.release_all_clients);
	        MenuItem menuItemRemove = menu.findItem(R.id.remove_selected_clients);

	        int selectedClientsCount = 0;
	        for (int i = 0; i < clientsCount; i++) {
	            CheckBoxPreference clientsPref = (CheckBoxPreference) category.getPreference(i);
	            if (clientsPref.isChecked()) {
	                selectedClientsCount++;
	            }
	        }

	        // With 3 clients and 3 checked, select all is disabled and the other two enabled; with
	        // no clients all three are disabled.
	        menuItemSelectAll.setEnabled(selectedClientsCount != clientsCount);
	        menuItemReleaseAll.setEnabled(selectedClientsCount != 0);
	        menuItemRemove.setEnabled(selectedClientsCount != 0);
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        switch(item.getItemId()) {
	        case R.id.select_all_clients:
	            setAllClientsChecked(true);
	            return true;
	        case R.id.release_all_clients:
	            setAllClientsChecked(false);
	            return true;
	        case R.id.remove_selected_clients:
	            removeSelectedClients();
	            return true;
	        }
	        // Unhandled items return false so the activity or other fragments can handle them.
	        return false;
	    }

	    public void selectAllClients() {
	        setAllClientsChecked(true);
	    }

	    public void releaseAllClients() {
	        setAllClientsChecked(false);
	    }

	    public void removeSelectedClients() {
	        new RemoveClientsTask(this).execute();
	    }


	    private void bindClientsMenu() {
	        RemoveClientsMenuPreference menuPref = (RemoveClientsMenuPreference) findPreference(CLIENTS_MENU_KEY);
	        PreferenceCategory category = (PreferenceCategory) findPreference(CATEGORY_KEY);
	        menuPref.setCategory(category);
	    }


	    private void loadAccessedClients() {
	        PreferenceCategory category = (PreferenceCategory) findPreference(CATEGORY_KEY);
	        // Loading is asynchronous, so the category may be empty until the task finishes.
	        new ClearCheckedClientsTask(this, getActivity(), category).execute();
	    }

	    private void setAllClientsChecked(boolean checked) {
	        PreferenceCategory category = (PreferenceCategory) findPreference(CATEGORY_KEY);
	        int clientsCount = category.getPreferenceCount();

	        for (int i = 0; i < clientsCount; i++) {
	            CheckBoxPreference clientsPref = (CheckBoxPreference) category.getPreference(i);
	            clientsPref.setChecked(checked);
	        }
	    }
	}
}
