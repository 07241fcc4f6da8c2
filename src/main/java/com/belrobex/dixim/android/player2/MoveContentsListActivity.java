/*
 * Lists uploaded DMS content sorted by descending date so it can be moved. It reuses the parent
 * list activity with a fixed filter, title and sort, which are written into the intent just before
 * super.onAllBound. onCreate starts a DelayedCheckTask, which is cancelled when the DMS service
 * becomes available, when the SD-card or UPnP-port error dialog is shown, and on destroy. Both
 * error dialogs finish the activity when dismissed.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.belrobex.dixim.android.util.MessageDialogFragment;

import java.util.ArrayList;

public class MoveContentsListActivity extends DmpModeDidlObjectListActivity {
	private final static String SORT_BY_DATE = "-dc:date";
	public static final String UPLOADED_FILTER = "UPLOADED-0";
	/**
	 * 1000 * 30 = 30,000 ms.
	 */
	static int browseTimeoutMillis = 1000 * 30;

	/**
	 * Static, so every instance shares it; onCreate resets it to false for each new screen.
	 */
	static boolean dataHomeDialogShown = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataHomeDialogShown = false;

		// Assigned here before any cancel path runs; every cancel site checks it for null.
		loadTask = new DelayedCheckTask(this);
		loadTask.execute();
	}

	@Override
	protected void showEmptyState() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dmp_app_name);
		builder.setMessage(R.string.browse_no_contents);
		builder.setNegativeButton(R.string.back, new ExitOnClickListener(this));
		builder.setOnCancelListener(new ExitOnCancelListener(this));
		builder.create();
		builder.show();
	}

	final void showBrowseErrorDialog() {
		// タイムアウト
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setMessage(R.string.move_contents_list_dialog_timeout);
		b.setNegativeButton(R.string.back,
				new FinishOnClickListener(this));
		b.setOnCancelListener(new FinishOnCancelListener(this));
		b.create();
		b.show();
	}

	@Override
	protected void onAllBound() {
		// The extras are set before super.onAllBound, so it sees the upload filter, title and sort.
		getIntent().putExtra(DidlObjectListActivity.EXTRA_BOOKMARK_CONTAINER_ID, UPLOADED_FILTER);
		getIntent().putExtra("title",
				getString(R.string.move_contents_list_title));
		getIntent().putExtra("sortCriteria", SORT_BY_DATE);
		super.onAllBound();

		// Set after super.onAllBound, using the string "null" rather than a null reference.
		this.setSystemUpdateId("null");
	}

	@Override
	protected void onBindingChanged() {
		super.onBindingChanged();
		// Only when the service is available is the delayed check cancelled; DmsStateChecker.run
		// is then called directly, on this thread.
		if (getDmsService() != null) {
			if (loadTask != null){
				loadTask.cancelTask();
			}
			DmsStateChecker checker = new DmsStateChecker(this);
			checker.run();
		}
	}

	private static final int MAX_RETRY_COUNT2 = 3;
	private final ArrayList items2 = new ArrayList();

	private DelayedCheckTask loadTask = null;

	// タイムアウトのメッセージを表示し、閉じたら画面を終了する
	final void showTimeoutMessage() {
		MessageDialogFragment f = new MessageDialogFragment();
		f.title = getString(R.string.dmp_app_name);
		f.message = getString(R.string.share_contents_list_dialog_timeout);
		f.positiveLabel = getString(android.R.string.ok);
		// Cancel and dismiss share one FinishOnUiRunnable, so either way of closing the dialog
		// reaches it.
		f.cancelCallback = f.dismissCallback = new FinishOnUiRunnable(this, this);
		f.showDialog(getFragmentManager());
	}

	@Override
	protected void showSdCardUnusableError() {
		if (loadTask != null) {
			loadTask.cancelTask();
		}
		// The pending check is cancelled before the error dialog is shown.
		new MoveContentsListActivity$DmsSdCardUnusableErrorBackDialog().show(getFragmentManager(),
				MoveContentsListActivity$DmsSdCardUnusableErrorBackDialog.class.getName());
	}

	/**
	 * UPnPポート使用中の警告を表示する
	 */
	protected void applyDmrSetting() {
		// Same order as the SD-card error: the check is cancelled, then the UPnP-port dialog is
		// shown.
		if (loadTask != null) {
			loadTask.cancelTask();
		}
		new MoveContentsListActivity$AllertUPnPPortInUseDialog().show(getFragmentManager(),
				MoveContentsListActivity$AllertUPnPPortInUseDialog.class.getName());
	}

	/**
	 * リストオブジェクトをすべて解放する
	 */
	@Override
	public void onDestroy() {
		// 非同期のタスクが動いていた場合、中止
		if (loadTask != null) {
			// Nulled after cancelling so that later cancel sites skip it.
			loadTask.cancelTask();
			loadTask = null;
		}
		items2.clear();
		super.onDestroy();
	}

	@Override
	protected boolean isSortSupported() {
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The move-contents item is disabled before super runs; the bookmark, shortcut and
		// view-mode items are hidden after it, so they stay hidden whatever super set.
		MenuItem item = menu.findItem(R.id.menu_move_contents);
		if (item != null) {
			item.setEnabled(false);
		}
		boolean b = super.onPrepareOptionsMenu(menu);
		item = menu.findItem(R.id.add_bookmark);
		if (item != null) {
			item.setVisible(false);
		}
		item = menu.findItem(R.id.add_shortcut);
		if (item != null) {
			item.setVisible(false);
		}
		item = menu.findItem(R.id.action_switch_view_mode);
		if (item != null) {
			item.setVisible(false);
		}
		return b;
	};

	@Override
	protected String getDefaultSort() {
		// Same descending-date key as the sortCriteria extra; isSortSupported returns false.
		return SORT_BY_DATE;
	}

	@Override
	protected void onDrawerMenuBuilt(Menu menu) {
		super.onDrawerMenuBuilt(menu);
		MenuItem item = menu.findItem(R.id.menu_move_contents);
		// The item is disabled after super has built the drawer menu.
		item.setEnabled(false);
	}
}
