/*
 * Fills a preference category with the clients from the allow and deny lists while a
 * non-cancelable progress dialog is shown. The category is emptied and disabled before loading.
 * The background load also fills in host names. When the task ends, the category is re-enabled and
 * each client becomes an AccessedClientPreference that subclasses adjust through
 * configurePreference before it is added.
 */
package com.belrobex.dixim.android.dms;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.preference.PreferenceCategory;

import java.net.Inet4Address;
import java.net.UnknownHostException;
import java.util.ArrayList;

public abstract class AccessedClientListTask extends AccessedClientLoadTask {
	private PreferenceCategory category;
	private Context context;
	

	public AccessedClientListTask(Context context, PreferenceCategory category) {
		// The dialog must exist before the superclass constructor runs, so a static factory builds
		// it from the context.
		super(createProgressDialog(context));
		this.category = category;
		this.context = context;
	}
	
	private static Dialog createProgressDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		
		dialog.setTitle(context.getString(R.string.accessed_client_list));
		dialog.setMessage(context.getString(R.string.get_accessed_client_list_in_progress));
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		return dialog;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Clearing first keeps entries from an earlier run out of the new list, and disabling
		// blocks taps while loading.
		category.removeAll();
		category.setEnabled(false);
	}
	
	@Override
	protected void onResult(Boolean result) {
		// Re-enabled before super.onResult, which adds the preferences and dismisses the dialog.
		category.setEnabled(true);
		super.onResult(result);
	}

	@Override
	protected Boolean loadClients(Void... params) {
		boolean result = super.loadClients(params);
		for (DirectoryEntry entry : (ArrayList<DirectoryEntry>) getClients()) {
			// Only entries with a name but no path get a lookup; getHostName may query the
			// network, which is why this happens on the background thread.
			if (entry.getName() != null && entry.getPath() == null) {
				try {
					entry.setPath(Inet4Address.getByName(entry.getName()).getHostName());
				} catch (UnknownHostException e) {
					// the entry is kept without a host name
				}
			}
		}
		return result;
	}
	
	@Override
	protected void onTaskFinished() {
		ArrayList entries = getClients();
		addClientPreferences(category, entries);
	}
	private void addClientPreferences(PreferenceCategory category, ArrayList entries) {
		int n = entries.size();
		for (int i = 0; i < n; ++i) {
			addClientPreference(category, (DirectoryEntry)entries.get(i));
		}
	}

	private void addClientPreference(PreferenceCategory category, DirectoryEntry entry) {
		AccessedClientPreference preference = new AccessedClientPreference(context, entry);

		configurePreference(preference);
		category.addPreference(preference);
	}	

	protected abstract void configurePreference(AccessedClientPreference preference);
	

}
