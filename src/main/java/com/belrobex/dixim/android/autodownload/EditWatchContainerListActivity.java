/*
 * Lets the user tick watched containers and delete either the ticked ones or all of them through
 * the bound download service. After binding, reloadContainers asks the service for its tasks
 * through a callback and refreshes the list. Tapping a row toggles its selection, and
 * startDmsInBackground, which reports whether any container is ticked, decides whether the execute
 * button is enabled. Deletion goes through a confirm dialog whose listeners are built with this
 * activity, and each delete path posts a delayed refresh or reload.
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

public class EditWatchContainerListActivity extends ListActivity {

	/**
	 * Raw list of ContainerItem objects that fetchItems hands to the list view; every read casts
	 * its elements to ContainerItem.
	 */
	final ArrayList containers = new ArrayList();
	Button selectiveExecuteButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent serviceIntent = new Intent(this, AutoDownloadService.class);
		this.bindService2(AutoDownloadService.class.getName(), serviceIntent, false);
	}

	@Override
	protected void onBindingChanged() {
		super.onBindingChanged();
		// With no service, or with a running one, the list is loaded; a bound service that is not
		// running closes the screen.
		if (this.getAutoDownloadService() == null || this.getAutoDownloadService().isRunning()) {
			reloadContainers();
		} else {
			this.finish();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		initLayout();
		updatePathText();
		invalidateOptionsMenu();
		initSwitcher();
		setupLists();
		this.refreshContent();
	}

	@Override
	protected void initLayout() {
		this.setContentView(R.layout.multiselect_browse);
		this.findViewById(R.id.BrowseBody).setBackgroundResource(this.getBackgroundResId());
		this.selectiveExecuteButton = (Button)this.findViewById(R.id.SelectiveExecuteButton);
		this.selectiveExecuteButton.setOnClickListener(new WatchContainerDeleteClickListener(this));
		// The execute button starts disabled. onItemClick4 enables it only while at least one
		// container is checked.
		this.selectiveExecuteButton.setEnabled(false);

		//全て選択ボタン押下処理
		Button selectAllButton = (Button) findViewById(R.id.SelectAllButton);
		selectAllButton.setOnClickListener(new WatchContainerEnableClickListener(this));

		//全て選択解除ボタン押下処理
		Button deselectAllButton = (Button) findViewById(R.id.DeselectAllButton);
		deselectAllButton.setOnClickListener(new WatchContainerDisableClickListener(this));
	}

	/**
	 * Returns true when at least one container is ticked; an empty list returns false.
	 */
	final boolean startDmsInBackground() {
		if (containers.size() == 0) {
			return false;
		}

		for (Object container1 : containers) {
			ContainerItem container = (ContainerItem) container1;
			if (container.getSelected()) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected String getPathText() {
		return (String) this.getText(R.string.download_watch_container_title);
	}

	@Override
	protected boolean isContentAvailable() {
		return false;
	}

	/**
	 * Sets every container's tick to flag without refreshing the view or the execute button.
	 */
	void saveDoNotShowPreference(boolean flag) {
		if (containers.size() == 0) {
			return;
		}

		for (Object container1 : containers) {
			ContainerItem container = (ContainerItem) container1;
			container.setSelected(flag);
		}
	}

	@Override
	protected boolean useSubIconAsCheck() {
		return true;
	}

	final void stopDms() {
		showDeleteConfirm(true);
	}

	/**
	 * A flag of true picks the selected-containers message and false the delete-all message; the
	 * same flag goes to the positive-button listener.
	 */
	private void showDeleteConfirm(final boolean flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(flag ? R.string.confirm_delete_selected_container : R.string.confirm_delete_all_container).setCancelable(true).setPositiveButton(R.string.positive_answer, new WatchContainerConfirmListener(this, flag)).
		setNegativeButton(R.string.negative_answer, new WatchContainerDialogCancelListener(this)).show();
	}

	/**
	 * Assumes a bound service. Deletes the task of each ticked container, then posts a refresh to
	 * the main handler 2000 ms later.
	 */
	final void loadDoNotShowPreference() {
		for (Object container1 : containers) {
			ContainerItem container = (ContainerItem) container1;
			if (container.getSelected()) {
				this.getAutoDownloadService().deleteTaskSilently(container.getEntry());
			}
		}
		this.getMainHandler().postDelayed(new WatchContainerRefreshRunnable(this), 2000);
	}

	/**
	 * Deletes every container's task whether ticked or not, then posts a reload 2000 ms later.
	 */
	final void createDmsCursorLoader() {
		for (Object container1 : containers) {
			ContainerItem container = (ContainerItem) container1;
			this.getAutoDownloadService().deleteTaskSilently(container.getEntry());
		}
		this.getMainHandler().postDelayed(new WatchContainerReloadRunnable(this), 2000);
	}

	/**
	 * Does nothing while no service is bound.
	 */
	final void reloadContainers() {
		if (this.getAutoDownloadService() != null) {
			this.getAutoDownloadService().loadTasks(new EditWatchContainerListCallback(this));
			// refreshContent runs right after loadTasks is called, so the callback may fill the list
			// later.
			this.refreshContent();
		}
	}


	@Override
	protected List fetchItems() {
		return containers;
	}

	@Override
	public void onDestroy() {
		containers.clear();
		super.onDestroy();
	}


	@Override
	protected void onAllBound() {
		this.reloadContainers();
	}

	@Override
	public boolean accept(MediaItem mediaItem) {
		return true;
	}

	@Override
	protected boolean canDeselect(MediaItem mediaItem) {
		return false;
	}

	@Override
	protected void onItemClick4(AdapterView adapterview, View view, int i, long l) {
		// Position i indexes containers directly, so this relies on the list view showing them in
		// the same order.
		ContainerItem container = (ContainerItem) this.containers.get(i);
		if (container != null) {
			container.setSelected(!container.getSelected());
			this.selectiveExecuteButton.setEnabled(this.startDmsInBackground());
			this.refreshContent();
		}
	}

	@Override
	protected int getBackgroundResId() {
		return R.drawable.auto_download_watch_container_browse_background;
	}

	@Override
	protected void showEmptyState() {
	}
}
