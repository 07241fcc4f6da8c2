/*
 * Hosts a browse screen that shows one shared item list two ways: as a list or as a thumbnail
 * grid, held in a ViewSwitcher. onCreate builds the layout, the switcher children, the adapters
 * and a thumbnail loader, in an order that later steps rely on. Scrolling drives thumbnail memory:
 * items far from the visible window drop their thumbnails, and loads happen only while the view is
 * idle. The lifecycle methods free thumbnails in stages, and onDestroy tears down the loader, the
 * executor and the adapters. Subclasses supply the items, the empty state, the path text and click
 * handling.
 */
package com.belrobex.dixim.android.player2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.GridLayoutAnimationController;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.MediaItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class ListActivity extends ActionBarHostActivity implements
		OnScrollListener,
		android.widget.AdapterView.OnItemClickListener, ItemFilter {

	/**
	 * Scales the per-item stagger in startSwitchAnimation; LIST_ANIM_BASE and GRID_ANIM_BASE are
	 * the total animation budgets in milliseconds that get split across the visible slots.
	 */
	private static final float ANIM_DELAY_FACTOR = 0.5f;
	private static final int LIST_ANIM_BASE = 300;
	private static final int GRID_ANIM_BASE = 600;

	private static final int LOADER_THREADS = 2;
	private static final int LOADER_THREAD_PRIORITY = 4;
	private static final int LOADER_MAX_RETRIES = 5;

	/**
	 * Preload windows, in pages of getPreloadRange(): a grid keeps one page of thumbnails on each
	 * side of the visible items, a list keeps three.
	 */
	private static final int GRID_PRELOAD_MULTIPLIER = 1;
	private static final int LIST_PRELOAD_MULTIPLIER = 3;
	/**
	 * Static, so the last chosen mode is shared by every instance in the process and restoreView
	 * reapplies it when a screen resumes.
	 */
	private static ViewMode viewMode = ViewMode.LIST;
	private static int IDLE_DELAY_MS = 200;
	private static int SCROLL_IDLE_TIMEOUT_MS = 5000;
	private ActivityCallbacks activityCallbacks;
	private final List items = new ArrayList();
	private float cellSize;
	private ThumbnailLoader itemLoader;
	private ScheduledExecutorService executor;
	/**
	 * Package-private so that helper runnables can read it; cancelIdleTask forces it back to idle.
	 */
	int scrollState;
	private ScheduledFuture scrollIdleTask;
	/**
	 * Together these track whether input came last from a pointer or from navigation keys, so that
	 * dispatchKeyEvent can move focus once when the user switches to keys.
	 */
	private boolean pointerActive = false;
	private boolean navKeyPressed = false;
	private boolean enterPressed = false;
	protected java.util.List menuActions = new ArrayList();
	private ItemViewListener itemListener = new ListItemClickForwarder(this);

	@Override
	protected void onCreate(Bundle savedInstance) {
		super.onCreate(savedInstance);

		try {
			// A failure here is rethrown unchecked, so creation aborts instead of running without
			// the strings.
			ConfigStrings.init(this, R.xml.aribword);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(
					"cannot initialized AribExternalCharConverterSingleton");
		}

		this.cellSize = this.getResources().getDimension(R.dimen.gridItemSize);
		// Created before anything can call scheduleIdleTask; onDestroy shuts it down.
		executor = Executors.newSingleThreadScheduledExecutor();

		// Must run first: every later findViewById call needs the content view in place.
		this.initLayout();

		View backButton = this.findViewById(R.id.BackButton);
		if (backButton != null) {
			backButton.setOnClickListener(new ListCloseClickListener(this));
		}

		this.activityCallbacks = CustomizeFactory.createListSettings();
		// When embedded in a parent activity, the callbacks attach to the parent instead of this
		// one.
		if (this.getParent() != null) {
			this.activityCallbacks.onAttach(this.getParent());
		} else {
			this.activityCallbacks.onAttach(this);
		}

		// Built before setupLists, which registers a ContentLoadListener on this loader.
		this.itemLoader = new ThumbnailLoader(LOADER_THREADS,
				LOADER_THREAD_PRIORITY, LOADER_MAX_RETRIES);

		// initSwitcher inflates the list and grid into the switcher, which setupLists then looks
		// up by id, so this order is required.
		this.initSwitcher();
		this.setupLists();

		this.updatePathText();
	}

	protected void initLayout() {
		this.setContentView(R.layout.browse);
		this.findViewById(R.id.BrowseBody).setBackgroundResource(this.getBackgroundResId());
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.action_switch_view_mode);
		if (item != null) {
			// Shows the target mode: in list mode the item offers the grid icon and title, and the
			// reverse in grid mode.
			if (this.isListMode()) {
				item.setIcon(R.drawable.ic_thumb);
				item.setTitle(R.string.dmp_action_switch_to_grid);
			} else {
				item.setIcon(R.drawable.ic_list);
				item.setTitle(R.string.dmp_action_switch_to_list);
			}
		}
		
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == R.id.action_switch_view_mode) {
			// With no items the toggle does nothing but is still reported as handled.
			if (this.getItems() == null || this.getItems().isEmpty()) {
				return true;
			}
			if (this.isListMode()) {
				this.setViewMode(ViewMode.GRID);
			} else {
				this.setViewMode(ViewMode.LIST);
			}
			this.invalidateOptionsMenu();
		} else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Starts each visible period in the idle state so that thumbnail requests are allowed at
		// once.
		this.scrollState = OnScrollListener.SCROLL_STATE_IDLE;

		this.pointerActive = false;
		this.navKeyPressed = false;
		this.enterPressed = false;

		this.restoreView();
	}

	@Override
	protected void onPause() {
		// Stops the idle timer and pending loads before thumbnails are released, so that no load
		// refills an item as it is cleared.
		this.cancelIdleTask();
		this.cancelLoads();

		Set visibleItems = new HashSet();

		// Keeps thumbnails from the first to the last visible position, capped at the item count.
		// Example: first 3, last 10, 20 items keeps positions 3 to 10.
		int lastVisibleNoDisplayed = Math.min(
				this.getCurrentView().getLastVisiblePosition() + 1,
				this.getItems().size());

		for (int i = this.getCurrentView().getFirstVisiblePosition(); i < lastVisibleNoDisplayed; ++i) {
			try {
				visibleItems.add(this.getCurrentView().getItemAtPosition(i));
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}

		// Drops the thumbnail of every item that is not on screen, so the screen looks unchanged
		// on return but holds less memory.
		for (MediaItem mediaItem : (List<MediaItem>) this.getItems()) {
			if (mediaItem != null && !visibleItems.contains(mediaItem)) {
				mediaItem.setThumbnail(null);
			}
		}

		super.onPause();
	}

	@Override
	protected void onStop() {
		// Once stopped, even the visible thumbnails are dropped.
		for (MediaItem mediaItem : (List<MediaItem>) this.getItems()) {
			if (mediaItem != null) {
				mediaItem.setThumbnail(null);
			}
		}

		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// The loader is shut down first so that no load completes into items being cleared.
		this.itemLoader.shutdown();

		for (MediaItem mediaItem : (List<MediaItem>) this.getItems()) {
			if (mediaItem != null) {
				mediaItem.setThumbnail(null);
			}
		}
		// Adapters are notified while the switcher children still exist, so that the views see an
		// empty list before they are detached.
		this.items.clear();
		this.notifyAdaptersChanged();

		this.getActivityCallbacks().onStop();

		// Cancel background tasks
		this.executor.shutdownNow();

		// Each adapter drops its view listener, which is this activity's ListItemClickForwarder,
		// before the child views are removed.
		for (int i = 0; i < this.getSwitcher().getChildCount(); ++i) {
			final AbsListView listView = (AbsListView) this.getSwitcher()
					.getChildAt(i);
			((ItemAdapter) listView.getAdapter()).clearViewListener();
			listView.removeAllViewsInLayout();
		}

		super.onDestroy();
	}

	/**
	 * Handle a click on a list or grid item.
	 */
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		// A touch click ends any pending Enter or center-key press before the subclass handles the
		// item.
		this.enterPressed = false;
		this.onItemClick4(parent, v, position, id);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AbsListView list = this.getCurrentView();

		// In grid mode the column count may change, so the grid is scrolled to the first fully
		// visible item, moved by half a row.
		if (!this.isListMode()) {
			list.setSelection(this.findTopPosition(list, true));
		}

		// Zero delay and duration make the relayout after rotation appear at once instead of
		// replaying the switch animation.
		this.resetLayoutAnimation(list);
		this.updateGridLayout();
	}

	private void resetLayoutAnimation(AbsListView list) {
		list.getLayoutAnimation().setDelay(0.0F);
		list.getLayoutAnimation().getAnimation().setStartOffset(0L);
		list.getLayoutAnimation().getAnimation().setDuration(0L);
		list.scheduleLayoutAnimation();
	}

	private void startSwitchAnimation(ViewSwitcher switcher, ViewGroup newView) {
		LayoutAnimationController animationController = newView
				.getLayoutAnimation();
		if (animationController != null) {
			int baseDuration = 0;
			float baseDelay = 0.0F;
			int slots = 0;
			int configShortAnimationTime = this.getResources().getInteger(
					android.R.integer.config_shortAnimTime);

			// The list staggers one slot per visible row; the grid staggers one slot per cell on a
			// visible screen, that is columns times rows.
			if (newView == findViewById(R.id.list)) {
				baseDuration = LIST_ANIM_BASE;
				slots = this.getVisibleRows();
				baseDelay = ANIM_DELAY_FACTOR;
			} else {
				baseDuration = GRID_ANIM_BASE;
				slots = this.getColumnCount() * this.getVisibleRows();
				baseDelay = ANIM_DELAY_FACTOR;
			}

			// Integer division happens before the float multiply. Example: a list with 10 visible
			// rows gives 300 / 10 * 0.5 = 15 ms. If config_shortAnimTime were 200, then time = 200
			// * 10 = 2000, the delay becomes 300 / 2000 = 0.15 and each item runs for 200 ms.
			int duration = (int) (baseDuration / slots * baseDelay);
			if (duration < configShortAnimationTime) {
				int time = configShortAnimationTime * slots;
				baseDelay = (float) baseDuration / time;
				duration = configShortAnimationTime;
			}

			animationController.setInterpolator(new AccelerateInterpolator());
			animationController.setDelay(baseDelay);
			// A grid controller uses separate row and column delays, so both get the same stagger.
			if (animationController instanceof GridLayoutAnimationController) {
				((GridLayoutAnimationController) animationController)
						.setColumnDelay(baseDelay);
				((GridLayoutAnimationController) animationController)
						.setRowDelay(baseDelay);
			}

			animationController.getAnimation().setDuration(duration);
			newView.startLayoutAnimation();
		}
	}

	private void switchToView(int index) {
		this.cancelIdleTask();

		ViewSwitcher switcher = this.getSwitcher();

		AbsListView newView = (AbsListView) switcher.getChildAt(index);
		// The top position is read from the outgoing view before the switch, so the new view opens
		// at the same item.
		int firstVisiblePosition = this.findTopPosition(this.getCurrentView(),
				false);

		newView.invalidateViews();

		// Start list/grid transition animation
		this.startSwitchAnimation(switcher, newView);

		switcher.setDisplayedChild(index);
		if (newView instanceof ListView) {
			((ListView) newView).setSelectionFromTop(firstVisiblePosition, 0);
		} else {
			// Setting the adapter again resets the grid before the selection is applied.
			newView.setAdapter(newView.getAdapter());
			newView.setSelection(firstVisiblePosition);
		}
	}

	private int findTopPosition(AbsListView list, boolean isChangeConfig) {
		// Looks for the first visible child whose top edge is on screen. The loop stops before the
		// last visible position, so when no earlier child qualifies the result is 0.
		for (int i = list.getFirstVisiblePosition(); i < list
				.getLastVisiblePosition(); i++) {
			if (list.getChildAt(i - list.getFirstVisiblePosition()).getTop() < 0)
				continue;
			int offset = 0;
			if (isChangeConfig) {
				// After a rotation the grid target moves half a row ahead, capped at the last
				// visible position. Example: 4 columns and a first fully visible item of 8 give
				// 10.
				offset = this.getColumnCount() / 2;
			}
			return ((i + offset) <= list.getLastVisiblePosition()) ? i + offset
					: list.getLastVisiblePosition();
		}

		return 0;
	}

	private void setViewMode(ViewMode mode) {
		this.switchToView(mode == ViewMode.LIST ? 0 : 1);
		// The view is switched before the static mode is stored; index 0 is the list and index 1
		// is the grid, the order in which initSwitcher adds them.
		ListActivity.viewMode = mode;
	}

	protected void restoreView() {
		this.getSwitcher().reset();

		// Without content the list is shown, but the saved mode is kept for the next time content
		// exists.
		if (this.isContentAvailable()) {
			this.setViewMode(viewMode);
		} else {
			this.switchToView(0);
		}
	}

	private ViewSwitcher getSwitcher() {
		return (ViewSwitcher) this.findViewById(R.id.switcher);
	}

	private boolean isListMode() {
		return this.getSwitcher().getCurrentView() == this
				.findViewById(R.id.list);
	}

	protected void initSwitcher() {
		ViewSwitcher switcher = this.getSwitcher();
		LayoutInflater inflater = this.getLayoutInflater();

		// The order of these two calls fixes the child indexes that switchToView and setViewMode
		// depend on.
		switcher.addView(inflater.inflate(R.layout.list_ui, switcher, false));
		switcher.addView(inflater.inflate(R.layout.grid_ui, switcher, false));
		switcher.setAnimateFirstView(true);
	}

	protected ItemAdapter createAdapter(AbsListView list) {
		return new ItemListAdapter(this, R.layout.icon_text_list, this.getItems(),
				this, this.useSubIconAsCheck());
	}

	protected boolean useSubIconAsCheck() {
		return false;
	}

	protected void onItemViewBound(ItemAdapter adapter, int pos, View view,
			ViewGroup parent) {
	}

	protected void setupLists() {
		ListView listView = (ListView) this.findViewById(R.id.list);
		GridView gridView = (GridView) this.findViewById(R.id.grid);

		ItemAdapter adapter = this.createAdapter(listView);
		// Both adapters share one listener, the forwarder created at field initialization.
		adapter.setViewListener(this.itemListener);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		this.registerForContextMenu(listView);

		ItemAdapter thumbAdapter = new ThumbnailListAdapter(this, R.layout.thumbnail_list,
				this.getItems(), this);
		thumbAdapter.setViewListener(this.itemListener);
		// The grid adapter draws thumbnails only when the subclass enables them; the base class
		// returns false.
		thumbAdapter.setEnabled(this.isThumbnailEnabled());

		gridView.setAdapter(thumbAdapter);
		gridView.setOnItemClickListener(this);
		gridView.setOnScrollListener(this);
		this.updateGridLayout();
		this.registerForContextMenu(gridView);

		this.itemLoader.addListener(new ContentLoadListener(this));
	}

	public List getItems() {
		return items;
	}

	private void updateGridLayout() {
		int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
		float maxSpacing = this.getResources().getDimension(
				R.dimen.gridMaxSpacing);

		int columnCount = this.getColumnCount();
		float gridWidth = columnCount * this.cellSize;
		int h_spacing = 0;

		// Example: screen 1080, cell 200 gives 5 columns and a grid width of 1000. With a max
		// spacing of 30, 1000 + 4 * 30 = 1120 does not fit, so the spacing is (1080 - 1000) / 4 =
		// 20. The used width is 1080 and the padding 0. A single column has no spacing and is
		// simply centered.
		if (columnCount > 1) {
			if (gridWidth + maxSpacing * (columnCount - 1) <= screenWidth) {
				h_spacing = (int) maxSpacing;
			} else {
				h_spacing = (int) ((screenWidth - gridWidth) / (columnCount - 1));
			}
		}

		float usedWidth = this.cellSize * columnCount + h_spacing
				* (columnCount - 1);
		int padding = (int) ((screenWidth - usedWidth) / 2.0f);

		GridView gridView = (GridView) this.findViewById(R.id.grid);
		gridView.setNumColumns(columnCount);
		gridView.setHorizontalSpacing(h_spacing);
		// Vertical spacing matches horizontal spacing, so the cells keep an even gap.
		gridView.setVerticalSpacing(h_spacing);
		gridView.setPadding(padding, gridView.getPaddingTop(), padding,
				gridView.getPaddingBottom());
	}

	protected ActivityCallbacks getActivityCallbacks() {
		return this.activityCallbacks;
	}

	protected AbsListView getCurrentView() {
		return (AbsListView) this.getSwitcher().getCurrentView();
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int multiplier;

		// The window depends on the current mode, not on the view that sent the event. Example: a
		// list with 10 visible rows gives 30. With first visible 50 and 8 visible items, positions
		// 0 to 19 and 88 onward lose their thumbnails.
		if (this.isListMode()) {
			multiplier = this.getPreloadRange() * LIST_PRELOAD_MULTIPLIER;
		} else {
			multiplier = this.getPreloadRange() * GRID_PRELOAD_MULTIPLIER;
		}

		if (this.getItems().size() > 0) {
			try {
				for (int i = 0; i < firstVisibleItem - multiplier; ++i) {
					MediaItem item = (MediaItem) this.getItems().get(i);
					if (item != null) {
						item.setThumbnail(null);
					}
				}
				for (int i = firstVisibleItem + visibleItemCount + multiplier; i < this
						.getItems().size(); ++i) {
					MediaItem item = (MediaItem) this.getItems().get(i);
					if (item != null) {
						item.setThumbnail(null);
					}
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// cancelIdleTask resets scrollState to idle, so the new state must be stored after this
		// call.
		this.cancelIdleTask();

		this.scrollState = scrollState;

		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			// Idle: visible thumbnails are refreshed after a short delay on the main thread, so a
			// brief pause between flings does not start loads at once.
			this.getMainHandler().postDelayed(new ThumbnailRefreshRunnable(this),
					IDLE_DELAY_MS);
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			// Any movement cancels loads in flight and arms a 5 s timer on the executor, which the
			// next state change cancels.
			this.cancelLoads();
			this.scheduleIdleTask();
			break;
		case SCROLL_STATE_FLING:
			this.cancelLoads();
			this.scheduleIdleTask();
			break;
		}
	}

	private void scheduleIdleTask() {
		// Kept in scrollIdleTask so that cancelIdleTask can interrupt it with cancel(true).
		this.scrollIdleTask = executor.schedule(
				new ActivityPostRunnable(this), SCROLL_IDLE_TIMEOUT_MS,
				TimeUnit.MILLISECONDS);
	}

	private void cancelIdleTask() {
		if (this.scrollIdleTask != null) {
			this.scrollIdleTask.cancel(true);
			this.scrollIdleTask = null;
		}
		this.scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	}

	boolean isIdle() {
		return this.scrollState == SCROLL_STATE_IDLE;
	}

	void loadVisibleThumbnails() {
		if (this.isFinishing()) {
			return;
		}

		AbsListView listView = this.getCurrentView();

		// The loop includes the last visible position; each item still passes the checks in
		// requestThumbnail.
		for (int i = listView.getFirstVisiblePosition(); i <= listView
				.getLastVisiblePosition(); ++i) {
			this.requestThumbnail((MediaItem) listView.getItemAtPosition(i));
		}
	}

	protected void updatePathText() {
		TextView textView = (TextView) this.findViewById(R.id.PathTextView);
		textView.setText(this.getPathText());
	}

	private int getColumnCount() {
		// Truncates to whole cells. A screen 1080 wide with 200 cells gives 5.
		return (int) (this.getResources().getDisplayMetrics().widthPixels / this.cellSize);
	}

	private int getVisibleRows() {
		// One extra row counts the partial row at the bottom: a height of 1920 with 200 cells
		// gives 10.
		return (int) (this.getResources().getDisplayMetrics().heightPixels / this.cellSize) + 1;
	}

	private int getPreloadRange() {
		return isListMode() ? this.getVisibleRows() : getColumnCount()
				* getVisibleRows();
	}

	private void notifyAdaptersChanged() {
		for (int i = 0; i < this.getSwitcher().getChildCount(); ++i) {
			((BaseAdapter) ((AbsListView) this.getSwitcher().getChildAt(i))
					.getAdapter()).notifyDataSetChanged();
		}
	}

	public void refreshContent() {
		if (this.isFinishing()) {
			return;
		}

		List ds = this.fetchItems();
		// setItems notifies only when the size changes, so both branches below notify again to
		// cover replacements of the same size.
		this.setItems(ds);
		this.getActivityCallbacks().onStop();

		if (this.getItems().isEmpty()) {
			this.notifyAdaptersChanged();
			this.showEmptyState();
		} else {
			TextView emptyText = (TextView) this
					.findViewById(R.id.no_content_text_view);
			emptyText.setVisibility(View.GONE);
			this.notifyAdaptersChanged();
		}
	}

	protected boolean canSelect(MediaItem item) {
		return true;
	}

	protected boolean isExcluded(MediaItem item) {
		return false;
	}

	void requestThumbnail(MediaItem item) {
		// Loads start only while idle, for a non-null item that the subclass allows and does not
		// exclude, and when thumbnails are enabled in settings.
		if (this.isIdle() && item != null && this.canSelect(item)
				&& !this.isExcluded(item)
				&& SettingsActivity.isGetThumbnails(this)) {
			this.itemLoader.loadThumbnail(item);
		}
	}

	private View getChildView(int position) {
		// Maps an adapter position to a child index; positions off screen give null.
		return this.getCurrentView().getChildAt(
				position - this.getCurrentView().getFirstVisiblePosition());
	}

	protected void refreshItemView(int position) {
		ItemAdapter adapter = ((ItemAdapter) this.getCurrentView()
				.getAdapter());
		View view = this.getChildView(position);

		// Rebinds only a row that is on screen and still in range, so a late thumbnail never
		// touches a recycled or removed row.
		if (view != null && position < adapter.getCount()) {
			adapter.bindView(position, view, this.getCurrentView());
		}
	}

	void onThumbnailLoaded(MediaItem item) {
		if (this.isFinishing()) {
			return;
		}

		// indexOf matches by equals; an item removed since the load began gives -1 and is ignored.
		int position = this.getItems().indexOf(item);
		if (position >= 0) {
			this.refreshItemView(position);
		}
	}

	private void cancelLoads() {
		this.itemLoader.cancelAll();
	}

	protected void setItems(List dataSource) {
		if (this.isFinishing()) {
			return;
		}
		int oldSize = this.items.size();
		this.items.clear();

		this.items.addAll(dataSource);
		// Adapters are notified only when views exist and the item count changed.
		if (this.getCurrentView() != null && oldSize != this.items.size()) {
			this.notifyAdaptersChanged();
		}
	}

	/**
	 * Removes the item at the given position from the displayed list.
	 */
	protected void removeItemAt(int position) {
		if (this.isFinishing()) {
			return;
		}
		// Takes a list index; an index outside 0 to size - 1 throws.
		this.items.remove(position);
		this.notifyAdaptersChanged();
	}

	protected void clearItems() {
		if (this.isFinishing()) {
			return;
		}
		this.items.clear();
		if (this.getCurrentView() != null) {
			this.notifyAdaptersChanged();
		}
	}

	protected boolean isThumbnailEnabled() {
		return false;
	}

	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		// On mouse movement, we want to move the focus to a
		// visible control, so that nav keys can be used from there.
		this.pointerActive = true;
		this.navKeyPressed = false;
		return super.dispatchGenericMotionEvent(ev);
	}

	protected int getBackButtonId() {
		return R.id.BackButton;
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
		case KeyEvent.KEYCODE_DPAD_UP:
			// Pointer was activated, and now a nav key is pressed
			if (!this.navKeyPressed && this.pointerActive) {
				this.pointerActive = false;
				int backId = this.getBackButtonId();
				if (backId != -1) {
					this.findViewById(backId).requestFocus();
				}
			}
			this.navKeyPressed = true;
			break;
		}

		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			this.enterPressed = true;
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_ENTER:
		case KeyEvent.KEYCODE_DPAD_CENTER:
			this.enterPressed = false;
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
		// The menu position indexes the shared item list, which both views display.
		MediaItem item = (MediaItem) this.getItems().get(info.position);
		if (item != null) {
			menu.setHeaderTitle(item.getName2());
			for (SelectionCallbacks selectionCallback : (java.util.List<SelectionCallbacks>) this.menuActions) {
				// Each callback that accepts the item adds one entry. The value from
				// getSelectedCount is both the menu id and the title string resource; 0 gives an
				// empty title.
				if (selectionCallback.isItemSelectable(item)) {
					menu.add(0, selectionCallback.getSelectedCount(), 0,
							selectionCallback.getSelectedCount() != 0 ? this
									.getString(selectionCallback
											.getSelectedCount()) : "");
				}
			}
		}
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item
				.getMenuInfo();
		ItemAdapter adapter = (ItemAdapter) this.getCurrentView().getAdapter();
		// The entry is null when the long-pressed row is no longer on screen or out of range; the
		// callback still receives that null.
		MediaItem menuItem = this.getChildView(info.position) != null
				&& info.position < adapter.getCount() ? adapter
				.getEntry(info.position) : null;
		for (SelectionCallbacks selectionCallback : (java.util.List<SelectionCallbacks>) this.menuActions) {
			// Matches the id assigned in onCreateContextMenu and handles only the first callback
			// with that id.
			if (selectionCallback.getSelectedCount() == item.getItemId()) {
				selectionCallback.onItemDeselected(menuItem);
				return true;
			}
		}

		return super.onContextItemSelected(item);
	}

	protected abstract List fetchItems();

	protected abstract boolean isContentAvailable();

	protected abstract void showEmptyState();

	protected abstract int getBackgroundResId();

	protected abstract String getPathText();

	protected abstract void onItemClick4(AdapterView parent, View v,
			int position, long id);

	protected abstract boolean canDeselect(MediaItem item);
}
