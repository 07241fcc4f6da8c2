/*
 * Renders each SyncDir as a title with a checkbox, taking the checked and enabled states from the
 * activity's syncDirs and allDirs sets. Each bind attaches a fresh SyncDirCheckedHandler and
 * SyncDirClickListener, so a recycled row always acts on its current position.
 */
package com.belrobex.dixim.android.dms;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.File;

class SyncDirAdapter extends ArrayAdapter<SyncDir> {

    final SyncDirSettingActivity activity;
	private int layoutResId;

	public SyncDirAdapter(SyncDirSettingActivity activity, Context context, int layoutResId) {
		super(context, layoutResId);
        this.activity = activity;
		this.layoutResId = layoutResId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SyncDir syncDir = getItem(position);
		File dir = syncDir.getFile();

		// A recycled view is reused, and a row is inflated only when none is passed in.
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(layoutResId, null);
		}

		TextView text = (TextView) convertView.findViewById(R.id.list_title);
		text.setText(syncDir.getName());

		SyncDirSettingCheckBox checkbox = (SyncDirSettingCheckBox)convertView.findViewById(R.id.checkbox);
        // A new handler is created for each bind because the handler captures its directory from
        // the position at construction.
        checkbox.setOnCheckedChangeListener(new SyncDirCheckedHandler(activity, position));
		// A directory in allDirs shows as checked even if it is not in syncDirs, and the next line
		// disables its checkbox so it cannot be toggled.
		checkbox.setChecked((activity.syncDirs != null && activity.syncDirs.contains(dir)) || activity.allDirs.contains(dir));
		checkbox.setEnabled(activity.allDirs.contains(dir) ? false : true);

		convertView.setOnClickListener(new SyncDirClickListener(activity, position));

		return convertView;
	}

}
