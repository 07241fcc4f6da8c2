package com.belrobex.dixim.android.autodownload;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.belrobex.dixim.android.player2.ListActivity;
import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.util.MediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-select screen for deleting filters. Every row shows a checkbox icon.
 */
public class FilterListDeleteAcitivity extends ListActivity implements AdapterView.OnItemClickListener {

	private final ArrayList filters = new ArrayList();
	Button selectiveExecuteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent serviceIntent = new Intent(this, AutoDownloadService.class);
		this.bindService2(AutoDownloadService.class.getName(), serviceIntent, false);
	}

	@Override
	public void onDestroy() {
		filters.clear();
		super.onDestroy();
	}

	@Override
	protected void onBindingChanged() {
		super.onBindingChanged();
		if (this.getAutoDownloadService() == null || this.getAutoDownloadService().isRunning()) {
			this.startDmsInBackground();
		} else {
			finish();
		}
	}


	/**
	 * Rebuilds the list from the service's comma-separated string and drops any earlier check
	 * states. If the service is null, the list stays empty.
	 */
	private void startDmsInBackground() {
		filters.clear();
		if (this.getAutoDownloadService() != null) {
			String s = this.getAutoDownloadService().getFilters();
			if (s != null && s.length() != 0) {
				for (String filter : s.split(",")) {
					filters.add(new FilterItem(filter, R.drawable.ic_checkbox));
				}
			}
		}
		refreshList();
	}

	@Override
	protected void setupViews() {
		this.setContentView(R.layout.multiselect_browse);
		this.findViewById(R.id.BrowseBody)
				.setBackgroundResource(this.getBrowseBackground());
		this.selectiveExecuteButton = (Button) this
				.findViewById(R.id.SelectiveExecuteButton);
		this.selectiveExecuteButton
				.setOnClickListener(new FilterDeleteClickListener(this));
		// Stays disabled until stopDms reports at least one checked filter.
		this.selectiveExecuteButton.setEnabled(false);

		//全て選択ボタン押下処理
		Button selectAllButton = (Button) findViewById(R.id.SelectAllButton);
		selectAllButton
				.setOnClickListener(new FilterDeleteEnableClickListener(this));

		//全て選択解除ボタン押下処理
		Button deselectAllButton = (Button) findViewById(R.id.DeselectAllButton);
		deselectAllButton
				.setOnClickListener(new FilterDeleteDisableClickListener(this));
	}

	/**
	 * True when at least one filter is checked. An empty list gives false.
	 */
	final boolean stopDms() {
		if (filters.size() == 0) {
			return false;
		}
		for (Object filter1 : filters) {
			FilterItem filter = (FilterItem) filter1;
			if (filter.isChecked()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets every filter to the same check state. An empty list is left as is.
	 */
	private void saveDoNotShowPreference(boolean flag) {
		if (filters.size() == 0) {
			return;
		}
		for (Object filter1 : filters) {
			FilterItem filter = (FilterItem) filter1;
			filter.setChecked(flag);
		}
	}

	/**
	 * Removes only the checked filters by name, then reloads from the service so the list shows
	 * what remains.
	 */
	final void loadDoNotShowPreference() {
		for (Object filter1 : filters) {
			FilterItem filter = (FilterItem) filter1;
			if (filter.isChecked()) {
				this.getAutoDownloadService().removeFilter(
						filter.getName2());
			}
		}
		this.startDmsInBackground();
	}

	/**
	 * Removes every listed filter whether it is checked or not, then reloads.
	 */
	final void createDmsCursorLoader() {
		for (Object filter1 : filters) {
			FilterItem filter = (FilterItem) filter1;
			this.getAutoDownloadService().removeFilter(filter.getName2());
		}
		this.startDmsInBackground();
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		setupViews();
		updateTitle();
		updateMenu();
		updateLayout();
		this.refreshList();
	}


	/**
	 * true shows the "selected" message and false shows the "all" message. The flag is passed on
	 * to the confirm listener.
	 */
	private void showDeleteConfirm(final boolean flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(
				flag ? R.string.confirm_delete_selected_filter : R.string.confirm_delete_all_filter)
				.setCancelable(true)
				.setPositiveButton(
						R.string.positive_answer,
						new FilterDeleteConfirmListener(this, flag))
				.setNegativeButton(R.string.negative_answer,
						new FilterDeleteCancelListener(this)).show();
	}

	final void confirmDeleteSelected() {
		showDeleteConfirm(true);
	}

	@Override
	protected boolean isCheckable() {
		return false;
	}

	@Override
	protected boolean isSelectionRequired() {
		return true;
	}

	@Override
	protected List getItems() {
		return filters;
	}

	@Override
	public boolean isSelectable(MediaItem mediaItem) {
		return true;
	}

	@Override
	protected String getTitleText() {
		return (String) getText(R.string.download_filter_title);
	}

	@Override
	protected void onListItemClick(AdapterView adapterview, View view, int i, long l) {
		// The position indexes filters directly, so the list order must match the shown rows.
		FilterItem filter = (FilterItem) filters.get(i);
		if (filter != null) {
			filter.setChecked(!filter.isChecked());
			selectiveExecuteButton.setEnabled(stopDms());
			refreshList();
		}
	}

	@Override
	protected void onListLoaded() {
	}

	@Override
	protected int getBrowseBackground() {
		return R.drawable.auto_download_filter_browse_background;
	}

	@Override
	protected boolean isFixedItem(MediaItem item) {
		return false;
	}
}
