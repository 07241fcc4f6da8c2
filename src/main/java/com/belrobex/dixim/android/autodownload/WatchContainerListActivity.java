/*
 * Shows a read-only list of the watched containers held by the bound download service. On each
 * binding change, startDmsInBackground asks the service to load its tasks through a
 * WatchContainerListCallback, and nothing else in this class fills containers. Row taps do
 * nothing. The select-delete menu item opens EditWatchContainerListActivity only when the list has
 * entries, and the back button gets a close listener.
 */
package com.belrobex.dixim.android.autodownload;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.belrobex.dixim.android.player2.ListActivity;
import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.util.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class WatchContainerListActivity extends ListActivity {

	/**
	 * Raw list returned by fetchItems; no code in this class adds to it, and onDestroy clears it.
	 */
	final ArrayList containers = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent serviceIntent = new Intent(this, AutoDownloadService.class);
		this.bindService2(AutoDownloadService.class.getName(), serviceIntent, false);
	}

	@Override
	protected String getPathText() {
		return (String) this.getText(R.string.download_watch_container_title);
	}

	@Override
	protected boolean isContentAvailable() {
		return false;
	}

	@Override
	protected void initLayout() {
		this.setContentView(R.layout.multiselect_browse);
		this.findViewById(R.id.BrowseBody).setBackgroundResource(this.getBackgroundResId());
		LinearLayout linearlayout = (LinearLayout) this.findViewById(R.id.MultiSelectDeletionButtonLayout);
		// 8 is View.GONE, which hides the multi-select delete buttons on this read-only screen.
		linearlayout.setVisibility(8);
		View button = this.findViewById(R.id.BackButton);
		button.setOnClickListener(new WatchContainerCloseListener(this));
	}

	@Override
	protected void showEmptyState() {
	}

	private void startDmsInBackground() {
		// No refresh follows the request, so what the list shows depends on the callback.
		if (this.getAutoDownloadService() != null) {
			this.getAutoDownloadService().loadTasks(new WatchContainerListCallback(this));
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
	protected void onBindingChanged() {
		super.onBindingChanged();
		// With no service, or with a running one, the tasks are loaded; a bound service that is
		// not running closes the screen.
		if (this.getAutoDownloadService() == null || this.getAutoDownloadService().isRunning()) {
			this.startDmsInBackground();
		} else {
			this.finish();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean flag = true;
		if (!super.onCreateOptionsMenu(menu)) {
			flag = false;
		} else {
			getMenuInflater().inflate(R.menu.dmp_menu_select_delete, menu);
		}
		return flag;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		boolean flag;
		if (menuitem.getItemId() == R.id.action_select_delete) {
			// With no containers the item opens nothing but still counts as handled.
			if (!containers.isEmpty()) {
				Intent intent = new Intent(this, EditWatchContainerListActivity.class);
				startActivity(intent);
			}
			flag = true;
		} else {
			flag = super.onOptionsItemSelected(menuitem);
		}
		return flag;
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
	}

	@Override
	protected int getBackgroundResId() {
		return R.drawable.auto_download_watch_container_browse_background;
	}
}
