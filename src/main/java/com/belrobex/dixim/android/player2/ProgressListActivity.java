package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrobex.dixim.android.util.MediaItem;
import com.belrobex.dixim.android.util.ProgressItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract superclass for download & upload list activities.
 */
public abstract class ProgressListActivity extends ListActivity implements
		AdapterView.OnItemClickListener, ItemFilter {

	/**
	 * Items shown in the list.
	 */
	protected final List items = new ArrayList();

	/**
	 * This is an index into the concrete list from getItem(i) of the status 2 item, or -1 if none.
	 */
	private int activeIndex = -1;

	/**
	 * Position of the status 2 item in items, or -1 if none.
	 */
	private int activeRow = -1;

	/**
	 * Selected item.
	 */
	ProgressItemWrapper selectedItem = null;

	/**
	 * Receiver for progress change broadcasts.
	 */
	private ProgressActionReceiver actionReceiver = new ProgressActionReceiver(
			this);

	boolean keepAlive = false;
	
	int pendingCount = 0;

	protected boolean fullVersion = false;
	
	/**
	 * The progress ticker.
	 */
	Runnable progressTicker;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ticker is built here rather than in the field initializer, so it is available before
		// the first onResume posts it.
		progressTicker = new ProgressTicker(this);
	}

	/**
	 * Register the receiver to handle download change events. Reload the list
	 * of items.
	 */
	public void onResume() {
		super.onResume();
		// The receiver registered here must stay paired with the unregister in onPause.
		// Unregistering a receiver that was never registered throws IllegalArgumentException.
		registerReceiver(actionReceiver, new IntentFilter(getReceiverAction()));
		reloadItems();
		// The first tick runs 1000 ms after resume. onPause removes any pending tick.
		getMainHandler().postDelayed(progressTicker, 1000L);
	}

	/**
	 * Call super, unregister receiver.
	 */
	public void onPause() {
		super.onPause();
		unregisterReceiver(actionReceiver);
		getMainHandler().removeCallbacks(progressTicker);
	}

	/**
	 * Call super, clear list.
	 */
	public void onDestroy() {
		// The list is emptied before super.onDestroy runs.
		items.clear();
		super.onDestroy();
	}

	/**
	 * Keep task list alive even without any items is set here.
	 */
	protected void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}

	private boolean firstMenuKey = true;

	/**
	 * On the first menu key press, rebuild the options menu.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean status = true;
		// invalidateOptionsMenu exists only from API level 11, so older devices pass the key
		// straight to super. From API level 11, only the first menu key press forces a rebuild,
		// which makes onPrepareOptionsMenu recompute the cancel-all state.
		if (Build.VERSION.SDK_INT < 11) {
			status = super.onKeyDown(keyCode, event);
		} else {
			if (firstMenuKey && (keyCode == KeyEvent.KEYCODE_MENU)) {
				invalidateOptionsMenu();
				firstMenuKey = false;
			}
			status = super.onKeyDown(keyCode, event);
		}
		return status;
	}

	/**
	 * Activity-specific key event handling.
	 */
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed on ACTION_DOWN, so super never sees that press. Status 3 items are
		// cancelled and the activity finishes, while ACTION_UP still reaches super.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				cancelAndFinish();
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Update active item display.
	 */
	protected void refreshActiveItem() {
		if (!fetchItems().isEmpty() && activeRow >= 0 && activeRow < items.size()
				&& activeIndex < getItemCount()) {
			ProgressItem pitem = getItem(activeIndex);
			if (pitem != null) {
				// A new wrapper replaces the old one so the status text is recomputed from the
				// item's current status.
				items.set(activeRow, new ProgressItemWrapper(pitem,
						getStatusText(pitem)));
				refreshItemView(activeRow);
			}
		}
	}

	/**
	 * Cancel items with status 3, then finish.
	 */
	protected void cancelAndFinish() {
		for (Object object : items) {
			ProgressItemWrapper item = (ProgressItemWrapper) object;
			if (item.getItem().getStatus() == 3) {
				cancelProgressItem(item.getItem());
			}
		}
		releaseResources();
		finish();
	}

	/**
	 * Get list view item text formatted based on progress item status.
	 */
	protected String getStatusText(ProgressItem pitem) {
		// Status 3 with transfer type 12 gives the paused text, and any other status 3 gives the
		// active text. Status 4 gives the reserved text, and every other status gives null.
		String status = null;
		if (pitem.getStatus() == 3) {
			if (pitem.getTransferType() == 12) {
				status = getResources().getString(getPausedMessageId());
			} else {
				status = getResources().getString(getActiveMessageId());
			}
		} else if (pitem.getStatus() == 4) {
			status = getResources().getString(R.string.download_reserved_message);
		}
		return status;
	}

	/**
	 * Rebuild the list from the items of the concrete list. Stops the ticker
	 * when there are no items, unless kept alive.
	 */
	protected void reloadItems() {
		items.clear();
		activeIndex = -1;
		activeRow = -1;
		final int icount = getItemCount();
		// The ticker is only removed here, never re-posted; onResume is the only place that posts
		// it. Setting keepAlive keeps it running on an empty list.
		if (icount ==  0 && !keepAlive) {
			getMainHandler().removeCallbacks(progressTicker);
		}
		for (int i = 0; i < icount; i++) {
			ProgressItem pitem = getItem(i);
			if (pitem != null) {
				// If several items have status 2, the last one wins. If none has it, activeIndex
				// and activeRow stay -1.
				if (pitem.getStatus() == 2) {
					activeIndex = i;
					activeRow = items.size();
				}
				// Null items are skipped, so items can be shorter than getItemCount().
				items.add(new ProgressItemWrapper(pitem, getStatusText(pitem)));
			}
		}
	}

	/**
	 * Return the item adapter for progress lists.
	 */
	protected ItemAdapter createAdapter(AbsListView lview) {
		return new ProgressListAdapter(this,
				R.layout.icon_text_progress_list, items,
				this);
	}

	/**
	 * No grid view: progress lists are always shown as a list.
	 */
	protected boolean isContentAvailable() {
		return false;
	}

	/**
	 * Handle list item taps; offers cancellation for items whose status is
	 * not 3.
	 */
	protected void onItemClick4(AdapterView av, View v, int position, long id) {
		if (!fetchItems().isEmpty()) {
			ProgressItemWrapper progressObject = (ProgressItemWrapper)fetchItems().get(position);
			
			ProgressItem pitem = progressObject.getItem();

			// The cancel dialog is offered only for items whose status is not 3. cancelAndFinish
			// cancels only status 3 items.
			if (pitem.getStatus() != 3) {
				selectedItem = progressObject;
				showCancelDialog();
			}
		}
	}

	/**
	 * Opens a dialog for cancellation.
	 */
	private void showCancelDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(getCancelMessageId());
		builder.setCancelable(true);

		builder.setPositiveButton(R.string.positive_answer,
				new RetryProgressClickListener(this));

		builder.setNegativeButton(R.string.negative_answer,
				new CancelDialogClickListener(this));

		builder.create();

		builder.show();
	}

	protected abstract String getPathText();

	/**
	 * Return cancellable item.
	 */
	protected abstract ProgressItem getItem(int i);

	/**
	 * Cancel the item.
	 * 
	 * @return true if the item was cancellable
	 */
	protected abstract boolean cancelProgressItem(ProgressItem pitem);

	/**
	 * Release all local resources.
	 */
	protected abstract void releaseResources();

	/**
	 * Items count.
	 */
	protected abstract int getItemCount();

	/**
	 * Message id for paused item in the list.
	 */
	protected abstract int getPausedMessageId();

	/**
	 * Message id for active item in the list.
	 */
	protected abstract int getActiveMessageId();

	/**
	 * Message prompting for cancellation.
	 */
	protected abstract int getCancelMessageId();

	/**
	 * Message prompting for cancellation of all items on the list.
	 */
	protected abstract int getCancelAllMessageId();

	/**
	 * Action handled, i.e. one this list is listening to.
	 */
	protected abstract String getReceiverAction();

	/**
	 * Opens up a dialog for cancelling all.
	 */
	private void showCancelAllDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(getCancelAllMessageId());
		builder.setCancelable(true);

		builder.setPositiveButton(R.string.positive_answer,
				new ProgressActionClickListener(this));

		builder.setNegativeButton(R.string.negative_answer,
				new DismissDialogClickListener(this));

		builder.create();

		builder.show();
	}

	/**
	 * Cancel the progress item held by the wrapper, if any.
	 */
	void cancelWrapper(ProgressItemWrapper progressObject) {
		if (progressObject != null) {
			ProgressItem progressItem = progressObject.getItem();
			if (progressItem != null) {
				cancelProgressItem(progressItem);
			}
		}
	}

	/**
	 * Cancel every listed item whose status is neither 3 nor 4, then reload.
	 */
	final void removeSelected() {
		if (!fetchItems().isEmpty()) {
			for (Object object: fetchItems()) {
				ProgressItemWrapper wrapper = (ProgressItemWrapper) object;
				// Status 3 and status 4 items are left alone. reload runs once after the loop and
				// only when the list was not empty.
				if (wrapper.getItem().getStatus() != 3
						&& wrapper.getItem().getStatus() != 4) {
					cancelWrapper((ProgressItemWrapper)object);
				}
			}
			reload();
		}
	}

	protected boolean canDeselect(MediaItem mediaItem) {
		return false;
	}

	/**
	 * Nothing extra is shown for an empty progress list.
	 */
	protected void showEmptyState() {
	}

	protected List fetchItems() {
		return items;
	}

	/**
	 * Accepts every item.
	 */
	public boolean accept(MediaItem mediaItem) {
		return true;
	}
	
	public void reload() {
		reloadItems();
		refreshContent();
	}

	public boolean onOptionsItemSelected(MenuItem aItem) {
		boolean status = true;

		int id = aItem.getItemId();
		if (id == R.id.menu_cancel_all) {
			showCancelAllDialog();
		} else {
			status = super.onOptionsItemSelected(aItem);
		}

		return status;
	}

	/**
	 * Enable cancel-all only if the list contains cancellable items.
	 */
	public boolean onPrepareOptionsMenu(Menu aMenu) {
		MenuItem mmi = aMenu.findItem(R.id.menu_cancel_all);
		if (mmi != null) {
			mmi.setVisible(true);
			// An item counts as cancellable when its status is not 3.
			if (items.size() == 0 || !hasCancellable()) {
				mmi.setEnabled(false);
			} else {
				mmi.setEnabled(true);
			}
		}
		return super.onPrepareOptionsMenu(aMenu);
	}

	/**
	 * Verify existence of cancellable items.
	 */
	private boolean hasCancellable() {
		if (!fetchItems().isEmpty()) {
			for (Object object : fetchItems()) {
				ProgressItemWrapper item = (ProgressItemWrapper) object;
				if (item.getItem().getStatus() != 3) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Keep current progress information up to date.
	 */
	protected void updateTotalProgress() {
		View twa = findViewById(R.id.TotalProgressArea);
		// Without a total progress area nothing changes. When the area exists, the two bars and
		// the progress text are expected in the layout too.
		if (twa != null) {

			twa.setVisibility(View.VISIBLE);
			View pbar = findViewById(R.id.progressBarTotal);
			// Exactly one total bar is visible: the red one when fullVersion is true, otherwise
			// the plain one.
			pbar.setVisibility((fullVersion) ? View.GONE : View.VISIBLE);

			View pbar2 = findViewById(R.id.progressBarTotalRed);
			pbar2
					.setVisibility((fullVersion) ? View.VISIBLE : View.GONE);

			String msg = getString(R.string.total_progress_area_text);

			msg += getString((fullVersion) ? R.string.total_progress_area_full
					: R.string.total_progress_area_free);

			TextView tw = (TextView) findViewById(R.id.progressText);
			tw.setText(msg);
		}
	}

	/**
	 * Both bars always get the same max and progress, so switching fullVersion shows consistent
	 * values.
	 */
	protected void setTotalMax(int count) {
		((ProgressBar) findViewById(R.id.progressBarTotal)).setMax(count);
		((ProgressBar) findViewById(R.id.progressBarTotalRed)).setMax(count);
	}

	protected void setTotalProgress(int value) {
		((ProgressBar) findViewById(R.id.progressBarTotal))
				.setProgress(value);
		((ProgressBar) findViewById(R.id.progressBarTotalRed))
				.setProgress(value);
	}
	
	protected void setTotalSecondaryProgress(int value) {
		((ProgressBar) findViewById(R.id.progressBarTotal)).setSecondaryProgress(value);
		((ProgressBar) findViewById(R.id.progressBarTotalRed)).setSecondaryProgress(value);
	}
}
