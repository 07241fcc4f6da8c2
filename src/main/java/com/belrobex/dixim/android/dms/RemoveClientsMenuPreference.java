/*
 * A preference that renders select-all, clear-all and remove buttons for the accessed clients
 * list. It enables each button from how many checkboxes in a linked category are checked. The
 * layout depends on the device model, and button states are recomputed each time the view is
 * bound.
 */
package com.belrobex.dixim.android.dms;

import android.content.Context;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

/**
 * This class is a custom preference class for menu shown on remove access clients screen.
 *
 */
public class RemoveClientsMenuPreference extends Preference {

	private static final String LOG_TAG = "RemoveClientsMenuPreference";
	
	private PreferenceCategory category = null;
	
	public RemoveClientsMenuPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		if (Build.MODEL.equals("SmartTVStick")) {
			setLayoutResource(R.layout.preference_remove_clients_menu_guidance);
		} else {
			setLayoutResource(R.layout.preference_remove_clients_menu);
		}
	}

	@Override
	public void onBindView(View view) {
		super.onBindView(view);
		
		// Until setCategory is called, the buttons keep their layout defaults and only a warning
		// is logged.
		if (category == null) {
			Log.w(LOG_TAG, "PreferenceCategory is not set yet.");
			return;
		}
		
		Button buttonSelectAll = (Button) view.findViewById(R.id.button_select_all);
		Button buttonReleaseAll = (Button) view.findViewById(R.id.button_release_all);
		Button buttonRemoveSelectedClients = (Button) view.findViewById(R.id.button_remove_selected_clients);
		
		int clientsCount = category.getPreferenceCount();
		int selectedClientsCount = 0;
		// Every preference in the category is cast to CheckBoxPreference. For example, 4 clients
		// with 1 checked enables all three buttons.
		for (int i = 0; i < clientsCount; i++) {
			CheckBoxPreference clientsPref = (CheckBoxPreference) category.getPreference(i);
			if (clientsPref.isChecked()) {
				selectedClientsCount++;
			}
		}
		
		// A button missing from the chosen layout is skipped; release and remove are set only when
		// both are present.
		if (null != buttonSelectAll) {
			// disable "Select all" button when all clients are selected
			buttonSelectAll.setEnabled(selectedClientsCount != clientsCount);
		}
		
		if (null != buttonReleaseAll && null != buttonRemoveSelectedClients) {
			// disable "Release all" and "Remove selected clients" button when no client is selected
			buttonReleaseAll.setEnabled(selectedClientsCount != 0);
			buttonRemoveSelectedClients.setEnabled(selectedClientsCount != 0);
		}
	}

	public void setCategory(PreferenceCategory category) {
		this.category = category;
	}
	
}
