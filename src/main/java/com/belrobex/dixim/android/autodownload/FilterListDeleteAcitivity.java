/*
 * Lists the service's filter terms with checkboxes so the user can delete the ticked ones or all
 * of them. startDmsInBackground rebuilds the list from the comma-separated filter string and
 * refreshes it; it runs on each binding change and again after each deletion. Tapping a row
 * toggles its tick, and stopDms, which reports whether any filter is ticked, decides whether the
 * execute button is enabled. The execute, select-all, deselect-all and confirm-dialog buttons get
 * listeners built with this activity.
 */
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

public class FilterListDeleteAcitivity extends ListActivity implements AdapterView.OnItemClickListener {

	/**
	 * Raw list of FilterItem objects behind fetchItems; each rebuild fills it with new objects, so
	 * earlier ticks do not carry over.
	 */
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
		// With no service, or with a running one, the list is rebuilt; a bound service that is not
		// running closes the screen.
		if (this.getAutoDownloadService() == null || this.getAutoDownloadService().isRunning()) {
			this.startDmsInBackground();
		} else {
			finish();
		}
	}


	private void startDmsInBackground() {
		filters.clear();
		if (this.getAutoDownloadService() != null) {
			String s = this.getAutoDownloadService().getFilters();
			if (s != null && s.length() != 0) {
				// Each term is given the checkbox drawable. "a,b" gives two items, and a null or
				// empty string gives none.
				for (String filter : s.split(",")) {
					filters.add(new FilterItem(filter, R.drawable.ic_checkbox));
				}
			}
		}
		refreshContent();
	}

	@Override
	protected void initLayout() {
		this.setContentView(R.layout.multiselect_browse);
		this.findViewById(R.id.BrowseBody)
				.setBackgroundResource(this.getBackgroundResId());
		this.selectiveExecuteButton = (Button) this
				.findViewById(R.id.SelectiveExecuteButton);
		this.selectiveExecuteButton
				.setOnClickListener(new FilterDeleteClickListener(this));
		// Starts disabled; onItemClick4 enables it only while some filter is ticked.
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
	 * Returns true when at least one filter is ticked; an empty list returns false.
	 */
	final boolean stopDms() {
		if (filters.size() == 0) {
			return false;
		}
		for (Object filter1 : filters) {
			FilterItem filter = (FilterItem) filter1;
			if (filter.getSelected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Sets every filter's tick to flag without refreshing the view or the execute button.
	 */
	void saveDoNotShowPreference(boolean flag) {
		if (filters.size() == 0) {
			return;
		}
		for (Object filter1 : filters) {
			FilterItem filter = (FilterItem) filter1;
			filter.setSelected(flag);
		}
	}

	/**
	 * Assumes a bound service. Removes each ticked term from the service by name, then rebuilds
	 * the list from the service at once.
	 */
	final void loadDoNotShowPreference() {
		for (Object filter1 : filters) {
			FilterItem filter = (FilterItem) filter1;
			if (filter.getSelected()) {
				this.getAutoDownloadService().removeFilter(
						filter.getName2());
			}
		}
		this.startDmsInBackground();
	}

	/**
	 * Removes every listed term whether ticked or not, then rebuilds.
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
		// Rebuilding the layout disables the execute button again even if ticks remain; the next
		// row tap sets it from the current selection.
		super.onConfigurationChanged(newConfig);
		initLayout();
		updatePathText();
		invalidateOptionsMenu();
		initSwitcher();
		setupLists();
		this.refreshContent();
	}


	private void showDeleteConfirm(final boolean flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// A flag of true asks about the selected filters and false about all filters; the flag is
		// passed on to the confirm listener.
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
	protected boolean isContentAvailable() {
		return false;
	}

	@Override
	protected boolean useSubIconAsCheck() {
		return true;
	}

	@Override
	protected List fetchItems() {
		return filters;
	}

	@Override
	public boolean accept(MediaItem mediaItem) {
		return true;
	}

	@Override
	protected String getPathText() {
		return (String) getText(R.string.download_filter_title);
	}

	@Override
	protected void onItemClick4(AdapterView adapterview, View view, int i, long l) {
		// Position i indexes filters directly, so this relies on the list view showing them in the
		// same order.
		FilterItem filter = (FilterItem) filters.get(i);
		if (filter != null) {
			filter.setSelected(!filter.getSelected());
			selectiveExecuteButton.setEnabled(stopDms());
			refreshContent();
		}
	}

	@Override
	protected void showEmptyState() {
	}

	@Override
	protected int getBackgroundResId() {
		return R.drawable.auto_download_filter_browse_background;
	}

	@Override
	protected boolean canDeselect(MediaItem item) {
		return false;
	}
}
