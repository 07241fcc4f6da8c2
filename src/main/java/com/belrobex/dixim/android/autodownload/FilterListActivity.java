/*
 * Shows the filter terms held by the bound download service and opens an edit dialog to add or
 * change one. startDmsInBackground rebuilds the list on every binding change by splitting the
 * service's comma-separated filter string into one FilterItem per term. A row tap, or the add menu
 * item with an empty term, opens EditFilterDialogFragment with a FilterSaveRunnable as its dismiss
 * callback. The select-delete item moves to FilterListDeleteAcitivity only when at least one
 * filter exists.
 */
package com.belrobex.dixim.android.autodownload;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrobex.dixim.android.player2.ListActivity;
import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.util.MediaItem;

import java.util.ArrayList;
import java.util.List;

public class FilterListActivity extends ListActivity implements AdapterView.OnItemClickListener {

	private final ArrayList filters = new ArrayList();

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

	@Override
	protected void initLayout() {
		this.setContentView(R.layout.multiselect_browse);
		this.findViewById(R.id.BrowseBody)
				.setBackgroundResource(this.getBackgroundResId());
		LinearLayout linearlayout = (LinearLayout) findViewById(R.id.MultiSelectDeletionButtonLayout);
		// 8 is View.GONE, which hides the multi-select delete buttons on this screen.
		linearlayout.setVisibility(8);
		TextView textview = (TextView) findViewById(R.id.no_content_text_view);
		textview.setText(R.string.filter_is_not_registerd);
	}

	@Override
	protected void showEmptyState() {
		// Posts the empty check to the main handler instead of running it now, so it runs after
		// the current work on that thread.
		getMainHandler().post(new FilterListEmptyCheckRunnable(this));
	}

	@Override
	protected String getPathText() {
		return (String) getText(R.string.download_filter_title);
	}

	@Override
	protected boolean isContentAvailable() {
		return false;
	}

	/**
	 * A flag of true shows the no-content text (0 is View.VISIBLE), and false hides it (8 is
	 * View.GONE).
	 */
	protected void saveDoNotShowPreference(boolean flag) {
		TextView textview = (TextView) findViewById(R.id.no_content_text_view);
		textview.setVisibility(flag ? 0 : 8);
	}

	final void startDmsInBackground() {

		filters.clear();

		if (this.getAutoDownloadService() != null) {
			String s = this.getAutoDownloadService().getFilters();
			// A null or empty string leaves the list empty. "a,b" gives items a and b; terms are
			// not trimmed, so "a, b" gives a second item " b", and a trailing comma adds nothing.
			if (s != null && s.length() != 0) {
				String as[] = s.split(",");
				for (String filter : as) {
					filters.add(new FilterItem(filter, 0));
				}
			}

			TextView textview = (TextView) findViewById(R.id.no_content_text_view);
			// The no-content text is hidden whenever the service is present. showEmptyState posts
			// the empty check again afterwards.
			if (textview.getVisibility() == 0) {
				textview.setVisibility(8);
			}
			
		}
		// Runs even without a service, so the view shows the cleared list.
		refreshContent();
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
	protected void onItemClick4(AdapterView adapterview, View view, int i, long l) {
		// Reads the item through the adapter rather than from filters and opens the editor with
		// its current term.
		FilterItem item = (FilterItem) adapterview.getItemAtPosition(i);
		String s = item.getName2();
		showEditFilterDialog(s);
	}

	private void showEditFilterDialog(String s) {
		EditFilterDialogFragment dialogfragment = new EditFilterDialogFragment();
		// initialTerm fills the text field, and filterTerm starts equal to it; "" is used for a
		// new filter.
		dialogfragment.initialTerm = s;
		dialogfragment.filterTerm = s;
		dialogfragment.dismissCallback = new FilterSaveRunnable(this, dialogfragment);
		dialogfragment.showDialog(this.getFragmentManager());
	}

	final void stopDms() {
		// 50 is passed as the format argument of the alert_limit_filters message, and the dialog
		// has only a positive button.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.alert_limit_filters, 50)).setPositiveButton(
				R.string.positive_answer, new FilterListCancelListener(this));
		AlertDialog alertdialog = builder.create();
		alertdialog.requestWindowFeature(1);
		alertdialog.show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The two extra menus are added only when the superclass menu setup succeeds.
		if (!super.onCreateOptionsMenu(menu)) {
			return false;
		} else {
			getMenuInflater().inflate(R.menu.dmp_menu_add_filter, menu);
			getMenuInflater().inflate(R.menu.dmp_menu_select_delete, menu);
			return true;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		boolean result = true;
		int i = menuitem.getItemId();
		if (i == R.id.action_filter_edit) {
			showEditFilterDialog("");
		} else if (i == R.id.action_select_delete) {
			// With no filters the delete item opens nothing but still counts as handled.
			if (!filters.isEmpty()) {
				Intent intent = new Intent(this, FilterListDeleteAcitivity.class);
				startActivity(intent);
			}
		}  else {
			result = super.onOptionsItemSelected(menuitem);
		}
		return result;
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
