package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.GridLayoutAnimationController;
import android.view.animation.LayoutAnimationController;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Base fragment that shows one item list as either a list or a grid in a ViewSwitcher. It also
 * loads thumbnails only while scrolling is idle and releases thumbnails that are far off screen.
 */
public abstract class SwitchableListFragment extends Fragment implements OnScrollListener,OnItemClickListener,ItemFilter {

    private static final int LIST_ANIM_DURATION = 300;
    private static final int GRID_ANIM_DURATION = 600;
    /**
     * Start delay of each item, as a fraction of one item's animation duration.
     */
    private static final float DELAY_FACTOR = 0.5f; // 50% delay for item i (linear)
    
    private static final int THREAD_POOL_SIZE = 2;
    private static final int MAX_THREAD_POOL_SIZE = 4;
    private static final int MAX_CONCURRENT_LOADS = 5;

    private static final int GRID_PRELOAD_ROWS = 1;
    private static final int PRELOAD_ROWS = 3;
    /**
     * Static, so the last chosen mode outlives this fragment instance and is reused by the next
     * one.
     */
    private static DisplayMode currentMode = DisplayMode.LIST;
    
    // Delay & timeout for scroll to idle and thumbnail loading
    private static int SCROLL_IDLE_DELAY_MS = 200;
    /**
     * Touch or fling state that lasts this long still triggers a thumbnail load from the scheduler
     * thread.
     */
    private static int SCROLL_LOAD_DELAY_MS = 5000;

    private ActivityCallbacks cacheManager;

    private View rootView;
    
    /**
     * The list of media items that are being displayed in the current view.
     */
    private final List itemList = new ArrayList();
    
    private float gridItemSize;
    private final Handler handler = new Handler();
	
	private boolean paused;
	
	// for loading thumbnail
	private ThumbnailLoader loader;
	private ScheduledExecutorService scheduler;
	private ScheduledFuture scrollTask;
	int scrollState;
	
	protected List menuActions;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //initialize
        paused = true;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        try {
        	// Failure here is rethrown, so the view is never created without the converter.
        	ConfigStrings.init(getActivity(),R.xml.aribword);
        } catch(Exception ex) {
            ex.printStackTrace();
            throw new RuntimeException("cannot initialized AribExternalCharConverterSingleton");
        }

        // Read before setupAdapters(), because updateGridColumns() divides by it.
        gridItemSize = getResources().getDimension(R.dimen.gridItemSize);
        // Created here; one from an earlier view is shut down first, the last one in onDestroy().
        // It only runs the delayed scroll-load task.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Must exist before setupAdapters(), which registers a listener on it.
        if (loader != null) {
            loader.shutdown();
        }
        loader = new ThumbnailLoader(THREAD_POOL_SIZE, MAX_THREAD_POOL_SIZE, MAX_CONCURRENT_LOADS);

        rootView = inflater.inflate(R.layout.browse_core,
                container, false);

        cacheManager = CustomizeFactory.createListSettings();
        cacheManager.onAttach(getActivity());
        menuActions = new ArrayList();

        // Initialize the switcher
        initSwitcher(inflater);

        setupAdapters();

        return rootView;
    }
    
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected Application getApp() {
        return getActivity().getApplication();
    }

    protected void registerReceiver2(BroadcastReceiver receiver, IntentFilter filter) {
    	getActivity().registerReceiver(receiver, filter);
    }

    protected void unregisterReceiver2(BroadcastReceiver receiver) {
    	getActivity().unregisterReceiver(receiver);
    }
    
    protected Activity getParentActivity() {
    	return getActivity().getParent();
    }
    
    protected ContentResolver getResolver() {
    	return getActivity().getContentResolver();
    }
    
    protected void sendBroadcastIntent(Intent data) {
    	getActivity().sendBroadcast(data);
    }

    protected boolean isActivityFinishing() {
    	// A detached fragment counts as finishing, so callers bail out when there is no activity.
    	return getActivity() == null ? true : getActivity().isFinishing();
    }

    @Override
	public void onResume() {
        super.onResume();
        paused = false;
        // Starts idle so that requestLoad() accepts loads straight after resume.
        scrollState = OnScrollListener.SCROLL_STATE_IDLE;

        // Restore display mode
        restoreViewMode();
        
        // Register list views for context menu
        registerForContextMenu(findViewById(R.id.list));
        registerForContextMenu(findViewById(R.id.grid));
    }
    
    @Override
	public void onPause() {
        paused = true;
       	// Cancels pending scroll loads and in-flight thumbnail loads before thumbnails are dropped
       	// below.
       	cancelScrollLoad();
       	pauseLoader();
       	
        // Unregister list views for context menu
        unregisterForContextMenu(findViewById(R.id.list));
        unregisterForContextMenu(findViewById(R.id.grid));
        
        Set visibleItems = new HashSet();
        // Capped by the item count so getItemAtPosition() stays inside the list. Index errors are
        // logged and skipped.
        int visibleMax  = Math.min(getCurrentList().getLastVisiblePosition()+1,getItems().size());
        for (int i = getCurrentList().getFirstVisiblePosition(); i < visibleMax; i++) {
        	try{
        		visibleItems.add(getCurrentList().getItemAtPosition(i));
        	}catch(IndexOutOfBoundsException e){
        		e.printStackTrace();
        	}
        }

        // Only thumbnails of items gathered above survive the pause. All others are released.
        for (Iterator iter = getItems().iterator(); iter.hasNext();) {
			MediaItem item = (MediaItem) iter.next();
			if(item != null && !visibleItems.contains(item)){
				item.setThumbnail(null);
			}
		}
        super.onPause();
    }

    @Override
	public void onStop() {
        for (Iterator iter = getItems().iterator(); iter.hasNext();) {
			MediaItem item = (MediaItem) iter.next();
			if(item != null){
				item.setThumbnail(null);
			}
		}
        super.onStop();
    }

    @Override
	public void onDestroy() {
        // Loader stops first so no load completes after the thumbnails are cleared.
        loader.shutdown();
        //clear thumbnails
        for (Iterator iter = getItems().iterator(); iter.hasNext();) {
			MediaItem item = (MediaItem) iter.next();
			if(item != null){
				item.setThumbnail(null);
			}
		}
		// Empty the list and notify, so neither adapter keeps pointing at the released items.
		itemList.clear();
		notifyAdaptersChanged();
		getCacheManager().onStop();
		// shutdownNow() also cancels a pending scroll-load task.
		scheduler.shutdownNow();
		for( int i = 0; i < getSwitcher().getChildCount(); i ++ ){
            AbsListView view = (AbsListView)getSwitcher().getChildAt( i );
            ((ItemAdapter)view.getAdapter()).clearViewListener();
            view.removeAllViewsInLayout();
        }
        super.onDestroy();
    }
    
    @Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		handleItemClick(parent,v,position,id);
	}
    
	protected abstract void handleItemClick(AdapterView parent, View v, int position, long id);
	
    @Override
	public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        final AbsListView currentList = getCurrentList();

        // Computed before updateGridColumns() changes the column count.
        if (!isListShown()) {
            // Keep the position in the grid after the orientation change
            int scrollPosition = computeScrollPosition(currentList, true);
            currentList.setSelection(scrollPosition);
        }

        // The animation times are set to 0, so the relayout is not animated
        resetLayoutAnimation(currentList);
        updateGridColumns();
    }

	/**
     * Runs the layout animation with no perceptible effect.
     */
	private void resetLayoutAnimation(AbsListView listView) {
        listView.getLayoutAnimation().setDelay(0);
        listView.getLayoutAnimation().getAnimation().setStartOffset(0);
        listView.getLayoutAnimation().getAnimation().setDuration(0);
        listView.scheduleLayoutAnimation();
    }

    /**
     * Default animation setup: number of elements to process for animation
     * (rows or cells) multiplied by element "unitDuration" must be less than
     * DELAY_FACTOR*total animation time. If it is, use DELAY_FACTOR as delay.
     * Otherwise, they'll be processed concurrently.
     */
    private void startLayoutAnimation(ViewSwitcher switcher, ViewGroup listView) {
        LayoutAnimationController anim = listView.getLayoutAnimation();
        if (anim != null) {
            final int mediumAnimTime = getResources().getInteger(
                    android.R.integer.config_shortAnimTime);
            int totalDuration;
            int numToProcess;

            if (listView == findViewById(R.id.list)) {
                totalDuration = LIST_ANIM_DURATION;
                numToProcess = getRowCount();
            } else {
                totalDuration = GRID_ANIM_DURATION;
                numToProcess = getColumnCount() * getRowCount();
            }
            // totalDuration / numToProcess is integer division done before the factor. List with
            // 10 rows: 300 / 10 = 30, times 0.5 = 15 ms. In grid mode numToProcess is columns ×
            // rows, so getColumnCount() must be at least 1.
            int animDuration = (int) (totalDuration / numToProcess * DELAY_FACTOR);
            float delayFactor = DELAY_FACTOR;

            // Fix in case items are processed concurrently
            if (animDuration < mediumAnimTime) {
                animDuration = mediumAnimTime;
                // Spreads the whole run over totalDuration. With 10 rows and a 200 ms short time:
                // 300 / (10 * 200) = 0.15.
                delayFactor = (float) totalDuration / (numToProcess * mediumAnimTime);
            }
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setDelay(delayFactor);
            if (anim instanceof GridLayoutAnimationController) {
                ((GridLayoutAnimationController) anim).setColumnDelay(delayFactor);
                ((GridLayoutAnimationController) anim).setRowDelay(delayFactor);
            }
            anim.getAnimation().setDuration(animDuration);
            listView.startLayoutAnimation();
        }
    }

    /**
     * Replace current view with a different one
     */
    private void showView(int index) {
    	final ViewSwitcher switcher = getSwitcher();
    	final AbsListView oldView = getCurrentList();
    	final AbsListView newView = (AbsListView)switcher.getChildAt(index);

        // Adjust scroll position in the new view
        int scrollPosition = computeScrollPosition(oldView,false);

        // We want to have a transition
        // WARNING: AbsListView.setAdapter() calls requestLayout()
        // Therefore, scroll position must be handled after view is laid out
        cancelScrollLoad();
        newView.invalidateViews();
        startLayoutAnimation(switcher, newView);
        
        switcher.setDisplayedChild( index );
        if(newView instanceof ListView)
        ((ListView)newView).setSelectionFromTop(scrollPosition, 0);
        else{
            newView.setAdapter(newView.getAdapter());
            newView.setSelection(scrollPosition);
        }
    }

    /**
     * In order to display the item with given scroll position after switching
     * the view mode, we have to keep track of the maximum item number visible
     * in the list.
     */
    private int computeScrollPosition(AbsListView list, boolean fillRow) {
        int scrollPosition = 0;

        // Check if the first item is already reaching the top of the screen
		for (int itemIndex = list.getFirstVisiblePosition(); itemIndex < list
				.getLastVisiblePosition(); itemIndex++) {
			if (list.getChildAt(itemIndex - list.getFirstVisiblePosition()).getTop() < 0) {
				continue;
			}
			scrollPosition = itemIndex;
			// Compute the target scroll position that is currently closest
			// to center of screen
			if (fillRow) {
				// Aims at the middle of that row. Example: first full item 12 with 4 columns gives
				// 14.
				scrollPosition += (getColumnCount() / 2);
			}
			// This takes care of the case when the target scroll position
			// is beyond the last visible item
			if (scrollPosition <= list.getLastVisiblePosition()) {
				return scrollPosition;
			}
			return list.getLastVisiblePosition();
		}
		return scrollPosition;
    }

    /**
     * Show the view for the given mode and remember the mode.
     */
    private void setViewMode(DisplayMode mode) {
        // Index 0 is the list and 1 is the grid, matching the addView order in initSwitcher().
        showView((mode == DisplayMode.LIST) ? 0 : 1);
        // currentMode changes only here, after the view has switched.
        currentMode = mode;
    }

    /**
     * This method reverts last display mode. It's usually called on resume.
     */
	protected void restoreViewMode() {
        ViewSwitcher switcher = getSwitcher();
        switcher.reset();
        // The saved mode is applied only when grid is allowed as default. Otherwise the list is
        // always shown.
        if(isGridDefault()){
        	// Restore current mode
        	setViewMode(currentMode);
        }else{
        	// Restore initial list view
        	showView(0);
        }
    }

    private ViewSwitcher getSwitcher() {
        return (ViewSwitcher) findViewById(R.id.switcher);
    }

    private boolean isListShown() {
        return getSwitcher().getCurrentView() == findViewById(R.id.list);
    }

    private void initSwitcher(LayoutInflater inflater) {
        ViewSwitcher switcher = getSwitcher();
        // The list is added before the grid. Child indexes 0 and 1 depend on this order.
        switcher.addView(inflater.inflate(R.layout.list_ui, switcher, false));
        switcher.addView(inflater.inflate(R.layout.grid_ui, switcher, false));
        switcher.setAnimateFirstView(true);
        switcher.setBackgroundResource(getBackgroundResId());
    }

    /**
     * Create a list adapter for item lists.
     * 
     * @param view
     *            the list view the adapter is created for.
     * @return the new adapter.
     */
    protected ItemAdapter createAdapter(AbsListView view) {
    	return new ItemListAdapter(getActivity(), R.layout.icon_text_list, getItems(), this);
    }

    /**
     * Initialize list adapters and register them to engine
     */
    private void setupAdapters() {
    	// Install listeners for switchable item list and grid.
    	final SwitchableItemClickListener menuListener = new SwitchableItemClickListener(this);
    	ItemAdapter adapter;

    	final ListView listView = (ListView)findViewById(R.id.list);
        final GridView gridView = (GridView)findViewById(R.id.grid);
		
    	adapter = createAdapter(listView);
        adapter.setViewListener( menuListener );
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // The grid always gets a thumbnail adapter. Subclasses can replace only the list adapter,
        // through createAdapter().
        adapter = new ThumbnailListAdapter(getActivity(), R.layout.thumbnail_list, getItems(), this);
        adapter.setViewListener( menuListener );
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(this);

        updateGridColumns();

        loader.addListener(new SwitchableItemListener(this));
    }
    
    /**
     * Read-only view. The backing list changes only through setItems() and clearItems().
     */
    protected List getItems(){
    	return Collections.unmodifiableList(itemList);
    }

    /**
     * Compute the number of columns and the spacing for grid view. This method
     * is also called on configuration change events.
     */
    private void updateGridColumns() {
        // Compute layout parameters
        DisplayMetrics screenMetrics = getResources().getDisplayMetrics();
        // Example: 1080 px wide, 4 columns of 240, max spacing 48. 960 + 144 > 1080, so spacing
        // becomes (1080 - 960) / 3 = 40 and padding is 0.
        int screenWidth = screenMetrics.widthPixels;

        final float gridMaxSpacing = getResources().getDimension(R.dimen.gridMaxSpacing);
        int cols = getColumnCount();
        float startingGridWidth = cols * gridItemSize;
        int preferredHSpacing = (cols > 1) ? (int) gridMaxSpacing : 0;

        // Check if grid size based on maximum spacing is larger than real size
        if (cols > 1) {
            if ((startingGridWidth + gridMaxSpacing * (cols - 1)) > screenWidth) {
                // Resize spacing to accommodate remaining spacing in screen width
                preferredHSpacing = (int) ((screenWidth - startingGridWidth) / (cols - 1));
            }
        }

        // Now we have the right horizontal spacing
        float customGridWidth = startingGridWidth + preferredHSpacing * (cols - 1);

        // Leftover width is split evenly between both sides, so the grid is centered. A single
        // column gets no spacing.
        int xPadding = (int) ((screenWidth - customGridWidth) / 2f);

        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setNumColumns(cols);
        grid.setHorizontalSpacing(preferredHSpacing);
        grid.setVerticalSpacing(preferredHSpacing);
        grid.setPadding(xPadding, grid.getPaddingTop(), xPadding, grid.getPaddingBottom());
    }

    /**
     * Return the cache manager associated to this fragment.
     * 
     * @return the cache manager
     */
    protected ActivityCallbacks getCacheManager() {
        return cacheManager;
    }

    /**
     * Get the currently visible list.
     * 
     * @return the list view ViewGroup
     */
    protected AbsListView getCurrentList() {
        return (AbsListView) getSwitcher().getCurrentView();
    }

    /**
     * Releases the thumbnails of items that are far outside the visible range.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // The list keeps 3 screens of rows on each side and the grid keeps 1 screen of cells.
        // Example: 6 list rows gives 18 items.
        final int prefetchCount = (isListShown()) ? getPreloadCount() * PRELOAD_ROWS : getPreloadCount()
                * GRID_PRELOAD_ROWS;
        // Release items before the prefetch range
        for (int i = 0; i < firstVisibleItem - prefetchCount; i++) {
            final MediaItem item = (MediaItem)getItems().get(i);
            if (item != null) {

                item.setThumbnail(null);
            }
        }

        // Release items after the prefetch range
        for (int i = firstVisibleItem + visibleItemCount + prefetchCount; i < getItems().size(); i++) {
            final MediaItem item = (MediaItem)getItems().get(i);
            if (item != null ) {
                item.setThumbnail(null);

            }

        }
    }

    /**
     * Pause thumbnail loading while scrolling
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    	// At most one scroll task is pending at a time. The state set next is not overwritten,
    	// because cancelScrollLoad() resets it to idle.
    	cancelScrollLoad();

    	this.scrollState = scrollState;

        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
        		// Runs on the main thread once scrolling has stopped for SCROLL_IDLE_DELAY_MS.
        		getHandler().postDelayed(new SwitchableFragmentRefreshRunnable(this), SCROLL_IDLE_DELAY_MS);
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            	pauseLoader();
				// Run a delayed task after SCROLL_LOAD_DELAY_MS
            	scheduleScrollLoad();
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
            	pauseLoader();
				// Run a delayed task after SCROLL_LOAD_DELAY_MS
            	scheduleScrollLoad();
                break;
        }
    }
    
	private void scheduleScrollLoad() {
		// Runs on the scheduler thread, not the UI thread.
		scrollTask = scheduler.schedule(new SwitchableFragmentPostRunnable(this), SCROLL_LOAD_DELAY_MS, TimeUnit.MILLISECONDS);
	}
	
	private void cancelScrollLoad() {
		if(scrollTask != null){
			scrollTask.cancel(true);
			scrollTask = null;
		}
		scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	}

	final boolean isIdle(){
		return scrollState == OnScrollListener.SCROLL_STATE_IDLE;
	}
	
	final void loadVisibleItems(){
		if(isActivityFinishing()){
			return;
		}
        final AbsListView view = getCurrentList();
		
        final int visibleStartPos = view.getFirstVisiblePosition();
        final int visibleEndPos = view.getLastVisiblePosition();

		// Inclusive range, so the last visible item is also requested.
		for( int i = visibleStartPos; i <= visibleEndPos; ++i ){
        	MediaItem item = (MediaItem)view.getItemAtPosition(i);
        	requestLoad(item);
        }
	}
	
	private int getColumnCount() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Truncates to whole cells. A screen narrower than one cell gives 0.
		return (int) (metrics.widthPixels / gridItemSize);
	}
	
	private int getRowCount() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// One extra row covers a partly visible row. Example: 640 / 120 = 5.33, giving 5 + 1 = 6.
		return (int) (metrics.heightPixels / gridItemSize) + 1;
	}

	private int getPreloadCount() {
		return (isListShown()) ? getRowCount() : getColumnCount() * getRowCount();
	}
	
	private void notifyAdaptersChanged() {
		for( int i = 0; i < getSwitcher().getChildCount(); i ++ ){
            AbsListView view = (AbsListView)getSwitcher().getChildAt( i );
            ((BaseAdapter)view.getAdapter()).notifyDataSetChanged();
        }
	}
	
	/**
	 * Refresh the current list.
	 */
	protected void refreshContent() {
		if(isActivityFinishing()){
			return;
		}
		onLoadStarted();
		getCacheManager().onStop();
		
		// An empty result still notifies adapters before the empty state is shown, so stale rows
		// disappear.
		if(getItems().isEmpty()){
			notifyAdaptersChanged();
			showEmptyState();
		}else{
			((TextView)findViewById(R.id.no_content_text_view)).setVisibility(View.GONE);
			onItemsLoaded();
			notifyAdaptersChanged();
		}
	}
	
	protected Handler getHandler() {
		return handler;
	}

	void requestLoad(MediaItem item) {
		// Loads are requested only when idle, for non-null items, and when thumbnails are enabled
		// in settings.
		if( isIdle() ){
			if(item != null){
				if( SettingsActivity.isGetThumbnails(getActivity())){
					loader.loadThumbnail(item);
				}
			}
		}
	}
	
	private View getViewAt(int pos) {
	    // Returns null for positions that are not on screen.
	    return getCurrentList().getChildAt(pos - getCurrentList().getFirstVisiblePosition());
	}
	
	protected void refreshItemView(int pos) {
	    final ItemAdapter adapter = (ItemAdapter) getCurrentList().getAdapter();
	    final View v = getViewAt(pos);
	    // Binds only rows that are currently shown and still inside the adapter.
	    if (v != null && pos < adapter.getCount()) {
	        adapter.bindView(pos, v, getCurrentList());
	    }
	}
	
	void refreshItem(MediaItem item) {
		if(isActivityFinishing()){
			return;
		}

		final int pos = getItems().indexOf(item);
		if(pos >= 0){
			refreshItemView(pos);
		}
	}

	private void pauseLoader() {
		loader.cancelAll();
	}

	protected void setItems(List items){
		if(isActivityFinishing()){
			return;
		}

		int lastSize = itemList.size();
		itemList.clear();
		itemList.addAll(items);
		if( getCurrentList() != null ){
			// Adapters are notified only when the size changes. Replacing items with the same
			// count does not notify.
			if( lastSize != itemList.size() ){
				notifyAdaptersChanged();
		    }
		}
	}
	
	protected void clearItems(){
		if(isActivityFinishing()){
			return;
		}

		itemList.clear();
		if( getCurrentList() != null ){
			notifyAdaptersChanged();
	    }
	}
	
	protected boolean isPaused(){
		return paused;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		final AdapterView.AdapterContextMenuInfo info =
			(AdapterView.AdapterContextMenuInfo)menuInfo;
        final MediaItem item = (MediaItem) getItems().get(info.position);

		menu.setHeaderTitle(item.getName2());
		
		for (Iterator iter = menuActions.iterator(); iter.hasNext();) {
			final SelectionCallbacks callback= (SelectionCallbacks) iter.next();
			if (callback.isItemSelectable(item)) {
	            // The callback's getSelectedCount() is both the menu item id and the string
	            // resource of its title. 0 gives an empty title.
	            menu.add(0, callback.getSelectedCount(), 0,
	            		callback.getSelectedCount() != 0 ? getString(callback.getSelectedCount()) : "");
			}
		}
		
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info =
			(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		// Handles only menus from the list that is currently shown. Any other list returns false.
		if( info.targetView.getParent() == getCurrentList() ) {
	        // Look up the entry only while its view is still shown
	        final ItemAdapter adapter = (ItemAdapter) getCurrentList().getAdapter();
	        MediaItem obj = null;
	        // obj stays null if the entry has scrolled off screen or is out of range. The callback
	        // still receives it.
	        if (getViewAt(info.position) != null && info.position < adapter.getCount()) {
	        	obj = adapter.getEntry(info.position);
	        }
			for (Iterator iter = menuActions.iterator(); iter.hasNext();) {
				SelectionCallbacks callback= (SelectionCallbacks) iter.next();
				// Matches the id assigned in onCreateContextMenu().
				if(callback.getSelectedCount() == item.getItemId()){
					callback.onItemDeselected(obj);
					return true;
				}
			}
			return super.onContextItemSelected(item);
		}
		return false;
	}

	protected abstract int getBackgroundResId();

	protected abstract void showEmptyState();
	
	protected abstract void onLoadStarted();

	protected abstract void onItemsLoaded();

	protected abstract boolean isGridDefault();
}
