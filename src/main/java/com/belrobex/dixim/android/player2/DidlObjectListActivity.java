/*
 * Browses one container of a UPnP media server as a sparse, lazily filled list, and serves as the
 * base for concrete list screens that decide which items are accepted and what a non-container
 * click does. The device comes from the intent when binding changes. createDmsCursorLoader then
 * cancels outstanding work, clears the list and submits the first browse. Each BrowseResponse
 * arrives in onDeviceEvent, is parsed on the single-thread loader executor, and is handed to the
 * main thread, which stores it through storeItems. storeItems pads m_items with nulls up to the
 * server's total and prefetches the gaps that follow. Scrolling clears items far from the viewport
 * and requests the first visible gap. m_pendingRequests and m_retryCounts track in-flight browses,
 * and both are emptied by every cancelPendingRequests call.
 */
package com.belrobex.dixim.android.player2;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.belrobex.dixim.android.upnp.controlpoint.helper.ContainerUpdateListener;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DeleteListener;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DeleteResult;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.upnp.controlpoint.helper.ResultEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.ResultListener;
import com.belrobex.dixim.android.upnp.controlpoint.helper.UpdateEvent;
import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.dmp.customize.VersionChecker;
import com.belrobex.dixim.android.util.BrowseRequest;
import com.belrobex.dixim.android.util.BrowseResponse;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.DeviceEventListener;
import com.belrobex.dixim.android.util.ErrorType;
import com.belrobex.dixim.android.util.MediaItem;
import com.belrobex.dixim.android.util.ResInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

abstract public class DidlObjectListActivity extends ListActivity
 implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
ItemFilter, ResultListener, DeleteListener,
	ContainerUpdateListener, DeviceEventListener {
	
	/**
	 * Stays false, so debug paths such as logDidl are only reached if it is changed.
	 */
	static private final boolean LOG_ENABLED = false;
	static private final String TAG = "DidlObjectListActivity";
	/**
	 * Passed as a Toast duration and matches Toast.LENGTH_LONG; the other toasts here pass 0,
	 * which is LENGTH_SHORT.
	 */
	static private final int TOAST_LONG = 1;

	private final static int MODE_DEFAULT  = 8;
	private final static int MODE_PREFETCH = 2;

	static public final String EXTRA_DEVICE_UDN =
		DidlObjectListActivity.class.getName() + ":EXTRA_DEVICE_LIST_UDN";
	static public final String EXTRA_ENABLE_TITLE_SORT =
		DidlObjectListActivity.class.getName() + ":EXTRA_ENABLE_TITLE_SORT";
	static public final String EXTRA_ENABLE_DATE_SORT =
		DidlObjectListActivity.class.getName() + ":EXTRA_ENABLE_DATE_SORT";
	static public final String EXTRA_BOOKMARK_CONTAINER_ID =
		DidlObjectListActivity.class.getName() + ":EXTRA_BOOKMARK_CONTAINER_ID";
	static private final String EXTRA_SYSTEM_UPDATE_ID =
		DidlObjectListActivity.class.getName() + ":EXTRA_SYSTEM_UPDATE_ID";

	/**
	 * Prefetching stops once this many slots hold loaded items; scrolling can bring the count back
	 * under it by clearing slots.
	 */
	static private final int MAX_LOADED_ITEMS = 400;
	/**
	 * Half-width of the band of positions kept around the middle of the viewport when scrolling
	 * stops; items outside it are set back to null.
	 */
	static private final int SCROLL_WINDOW  = 200;

	/**
	 * checkSelectionLimit rejects any selection limit above this count.
	 */
	static private final int MAX_SELECTION_COUNT = 100;

	/**
	 * Compared against the system update id of incoming container update events; it is taken from
	 * the intent and refreshed whenever the root container "0" is browsed.
	 */
	private String m_systemUpdateId;
	/**
	 * Update id of the most recently stored browse response, matched against the per-container ids
	 * in update events.
	 */
	private String m_containerUpdateId;

	private ExecutorService m_loaderExecutor;

	private int m_browseMode;
	private boolean m_metadataSupported;

	protected DmpDidlObject parentContainer;
	protected Uri pendingFileUri;
	protected DmpDidlObject currentContainer;
	/**
	 * Sparse item list indexed by server offset; null slots are not loaded yet or have been
	 * cleared, and its size follows the server's TotalMatches.
	 */
	private final ArrayList m_items = new ArrayList();
	/**
	 * Ids of browse requests still in flight. It is synchronized because responses arrive on
	 * callback threads, and cancelPendingRequests also locks it explicitly while copying and
	 * clearing it.
	 */
	private final List m_pendingRequests = Collections.synchronizedList(
			new ArrayList());
	private DidlUpdateReceiver m_dmpReceiver = new DidlUpdateReceiver(this);

	private UpnpDeviceInfo m_deviceInfo = null;
	private int m_loadedCount  = 0;

	/**
	 * Failure count per BrowseRequest, used by queueRequest to give up after repeated errors; a
	 * success removes the entry.
	 */
	final Map m_retryCounts = new ConcurrentHashMap();
	static private final int MAX_RETRY_COUNT = 5;

	static protected final String TITLE_PROPERTY = "dc:title";
	static protected final String DATE_PROPERTY = "dc:date";
	static protected final String ASCENDING = "+";
	static protected final String DESCENDING = "-";
	
	/**
	 * Set only when the intent asks to jump to a container; it then takes precedence over the
	 * parent container in getDmsUdn and in the path text.
	 */
	private String m_jumpContainerId = null;
	private String m_jumpContainerTitle = null;
	/**
	 * Id of the outstanding sort capabilities request, or 0 when none is outstanding;
	 * cancelPendingRequests cancels it too.
	 */
	private int pendingRequestId = 0;
	private boolean titleSortEnabled = false;
	private boolean dateSortEnabled = false;

	/**
	 * Ensures the menu key invalidates the options menu only on its first press.
	 */
	private boolean menuPending = true;
	protected int deleteRequestId = 0;
	private boolean reloadAfterDelete = false;
	private int layoutMode = VersionChecker.getProvider().getVersion(this);
	
	/**
	 * When set, this screen shows a bookmarked container, and the bookmark id replaces the parent
	 * container as browse target and as sort key.
	 */
	private String bookmarkContainerId = null;
	private String bookmarkContainerTitle = null;
	

	/**
	 * Returns the device chosen by selectDevice, or null until a device has been selected; many
	 * callers dereference it directly and need a selected device first.
	 */
	protected final UpnpDeviceInfo startDmsInBackground()
	{
		return m_deviceInfo;
	}

	/**
	 * Looks up the device through the DMP service and, if it is found, updates the action bar and
	 * menu and reloads the list from offset 0. Only the top-level screen (no parent container)
	 * asserts the device and asks for sort capabilities. Returns false when the udn is null, the
	 * lookup throws, or no device is known.
	 */
	protected final boolean selectDevice(String udn)
	{
		boolean result = true;
		UpnpDeviceInfo deviceInfo = null;
		if (udn != null) {
			try {
				deviceInfo = getDmpService().getUpnpDeviceInfo(udn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (deviceInfo != null) {
			m_deviceInfo = deviceInfo;
			m_metadataSupported = DeviceDatabase.isConnected(
					getContentResolver(), udn);

			// Update the actionbar.
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(m_deviceInfo.getManufacturer());
			updatePathText();

			// Update the sort menu and recreate the cursor.
			refreshOptionsMenu();
			createDmsCursorLoader();

			// Assert the device. The sort capabilities are asked for after the cursor is recreated,
			// whose cancelPendingRequests would cancel that request too.
			if (parentContainer == null) {
				DmpHelper.assertDevice(m_deviceInfo.getUdn());
               
				startBrowseRequest();
			}
		} else {
			result = false;
		}

		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		m_browseMode = MODE_DEFAULT;

		// One worker thread, so DIDL parsing of responses happens one response at a time.
		m_loaderExecutor = Executors.newSingleThreadExecutor(
			new PriorityThreadFactory(getClass().getSimpleName()));

		m_metadataSupported = false;
	}

	@Override
	protected void onAllBound()
	{
		// The parent container is null for the server's root screen; many methods use that null to
		// choose root id "0".
		parentContainer =
			(DmpDidlObject) getIntent().getSerializableExtra("parent");
		titleSortEnabled = getIntent().getBooleanExtra(
				EXTRA_ENABLE_TITLE_SORT, false);
		dateSortEnabled = getIntent().getBooleanExtra(
				EXTRA_ENABLE_DATE_SORT, false);

        m_systemUpdateId = getIntent().getStringExtra(EXTRA_SYSTEM_UPDATE_ID);
        
        bookmarkContainerId = getIntent().getStringExtra(
				EXTRA_BOOKMARK_CONTAINER_ID);
        if (bookmarkContainerId != null){
            bookmarkContainerTitle = getIntent().getStringExtra("title");
        }
		// Jump extras are read only when the boolean flag is set, so the id and title stay null
		// otherwise.
		if (getIntent().getBooleanExtra("jump_to_container", false)) {
			m_jumpContainerId =
				getIntent().getStringExtra("jump_to_container_id");
			m_jumpContainerTitle =
				getIntent().getStringExtra("jump_to_container_title");
		}

		refreshOptionsMenu();
        getActivityCallbacks().onStart();
        // Metadata support is still false at this point unless a device was already selected, so
        // this normally picks MODE_DEFAULT.
        m_browseMode = (isMetadataSupported() ? MODE_PREFETCH : MODE_DEFAULT);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Listens for device removal only while resumed; onPause unregisters the same receiver.
		registerReceiver(m_dmpReceiver, new IntentFilter(DmpService.DEVICE_REMOVED_ACTION));
	}

	@Override
	protected void onBindingChanged()
	{
		super.onBindingChanged();

		
		String userProvidedUdn = getIntent().getStringExtra(EXTRA_DEVICE_UDN);
		// Selects the intent's device only once; later binding changes keep the device already
		// chosen.
		if (userProvidedUdn != null && startDmsInBackground() == null) {
			selectDevice(userProvidedUdn);
		}
		// If the selected server has gone away, a child screen just closes, while the root screen
		// goes back to the server list.
		if ((startDmsInBackground() != null &&
				!DmpHelper.isDeviceAvailable(
					startDmsInBackground().getUdn()))) {
			if (parentContainer != null) {
				finish();
			} else {
				returnToDmsList();
			}
		} else {
			// The list is reloaded only when the value reported by VersionChecker has changed
			// since the last check.
			int layoutMode = VersionChecker.getProvider().getVersion(this);
			if (this.layoutMode != layoutMode) {
				this.layoutMode = layoutMode;
				createDmsCursorLoader();
			}

			DmpHelper.setContainerUpdateListener(this);
			refreshOptionsMenu();
			applyDmrSetting();

			getCurrentView().invalidateViews();

			// Set when the delete screen was opened from the menu, so the list is fetched again
			// after returning from it.
			if (reloadAfterDelete) {
				reloadAfterDelete = false;
				createDmsCursorLoader();
			}
		}
	}
	/**
	 * Selects the last used renderer only when playback is not local and that renderer is still
	 * available; in every other case the renderer is unset.
	 */
	private void applyDmrSetting()
	{
		final boolean shouldSelectDmr = !SettingsActivity.isPlayerLocal(this);
		if (shouldSelectDmr) {
			String lastDmr = PreferenceStore.getUdnByName(getContentResolver(),
					"LAST_DMR");
			if (lastDmr != null && DmpHelper.isDeviceAvailable(lastDmr)) {
				DmpHelper.setDmr(lastDmr);
			} else {
				DmpHelper.unsetDmr();
			}
		} else {
			DmpHelper.unsetDmr();
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		unregisterReceiver(m_dmpReceiver);
	}

	@Override
    public void onDestroy()
    {
		// Cancels outstanding browses before the executor is stopped, and the root screen releases
		// the device it asserted in selectDevice.
		cancelPendingRequests();
		m_loaderExecutor.shutdownNow();

		if (parentContainer == null && startDmsInBackground() != null) {
			DmpHelper.unassertDevice(startDmsInBackground().getUdn());
		}

        resetBrowseState();

        m_retryCounts.clear();
    	m_pendingRequests.clear();
        super.onDestroy();
    }

    /**
     * clearItems() here is the inherited no-argument version, distinct from the ranged clearItems
     * below; m_loadedCount is reset along with the list.
     */
    private void resetBrowseState()
    {
    	clearItems();
    	m_items.clear();
    	m_loadedCount = 0;
    }

	/**
	 * Containers open a new list screen for that container. The screen is DigaTunerListActivity
	 * when isTunerTarget matches, otherwise the same concrete class, and it receives the device,
	 * sort flags and system update id. Other accepted items go to onContainerClicked.
	 */
	@Override
	protected void onItemClick4(AdapterView adapter, View view, int position,
		long id)
		{
		DmpDidlObject item = (DmpDidlObject)
			adapter.getItemAtPosition(position);
		if (item != null && (accept(item))) {
			if (item.isContainer()) {
				// Links the clicked container to this screen's parent, so the id passed to
				// isTunerTarget is the parent's object id, or null at the root.
				item.setParentContainer(parentContainer);
				String deviceName = (item.getParentContainer() == null)
					? null
					: item.getParentContainer().getObjectId();
				Class nextActivity =
					(DigaTunerListActivity.isTunerTarget(
						 m_deviceInfo.getUdn(), item.getObjectId(), deviceName) )
					? DigaTunerListActivity.class
					: getClass();
				startActivity(new Intent(this, nextActivity)
						.putExtra(EXTRA_DEVICE_UDN, startDmsInBackground().getUdn())
						.putExtra("parent", item)
						.putExtra(EXTRA_ENABLE_TITLE_SORT, titleSortEnabled)
						.putExtra(EXTRA_ENABLE_DATE_SORT, dateSortEnabled)
						.putExtra(EXTRA_SYSTEM_UPDATE_ID, m_systemUpdateId));
			} else {
				onContainerClicked(item);
			}
		}
	}

	@Override
	protected String getPathText()
	{
		// Title precedence: jump target title, then bookmark title, then the parent container
		// name, then the device manufacturer; null when nothing is set.
		return m_jumpContainerTitle != null ? m_jumpContainerTitle :
			bookmarkContainerId != null ? bookmarkContainerTitle :
			parentContainer != null
			? parentContainer.getName2()
			: startDmsInBackground() != null
				? startDmsInBackground().getManufacturer() : null;
	}

	/**
	 * Shows a short toast and cancels outstanding browses, then brings back an existing server
	 * list activity (clear-top, single-top) and closes this one.
	 */
	void returnToDmsList()
	{
		Toast.makeText(this, R.string.browsing_device_left, 0).show();
		cancelPendingRequests();
		startActivity(new Intent(this, DmsListActivity.class)
			.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP));
		finish();
	}

	void showBrowseErrorDialog()
	{
		new AlertDialog.Builder(this)
			.setTitle(R.string.dmp_app_name)
			.setMessage(R.string.browse_error)
			.setNegativeButton(R.string.back,
				new DidlFinishClickListener(this))
			.setOnCancelListener(
				new DidlCancelListener(this))
			.create().show();
	}

	@Override
	protected void showEmptyState()
	{
		new AlertDialog.Builder(this)
			.setTitle(R.string.dmp_app_name)
			.setMessage(R.string.browse_no_contents)
			.setNegativeButton(R.string.back,
				new DidlDismissClickListener(this))
			.setOnCancelListener(
				new DidlFinishCancelListener(this))
			.create().show();
	}

	/**
	 * Asks the server for its sort capabilities, with the answer delivered to onDmpResult; a
	 * returned id of 0 means no request was started.
	 */
	private boolean startBrowseRequest()
	{
		pendingRequestId = DmpHelper.requestSortCapabilities(
				startDmsInBackground().getUdn(), this);
		return pendingRequestId != 0;
	}

	// Receives the sort capabilities of the server.
	@Override
	public void onDmpResult(ResultEvent event)
	{
		// Clears the pending id only when this answer belongs to it, so a stale answer does not
		// clear a newer request.
		if (pendingRequestId == event.getRequestId()) {
			pendingRequestId = 0;
		}

		// Only a NONE result passes this test; canceled and failed answers leave the sort flags
		// unchanged.
		if ((event.getResult() == ErrorType.NONE ||
				event.getResult() == ErrorType.CANCELED) &&
				event.getResult() != ErrorType.CANCELED) {
            String sortCapabilities = event.getSortCapabilities();
            if (sortCapabilities != null && isSortSupported()) {
                // Each comma-separated property is compared whole. For example, "dc:title,dc:date"
                // enables both sorts, while "dc:creator" leaves both flags as they were.
                String[] pieces = sortCapabilities.split(",");
                for (String sortProperty : pieces) {
                    if (sortProperty.equals(TITLE_PROPERTY)) {
                        titleSortEnabled = sortCapabilities.contains(TITLE_PROPERTY);
                    }
                    if (sortProperty.equals(DATE_PROPERTY)) {
                        dateSortEnabled = sortCapabilities.contains(DATE_PROPERTY);
                    }
                }
                // The load step runs on the main thread, as the answer may arrive on another
                // thread.
                getMainHandler().post(new DidlLoadRunnable(this));
            }
		}
	}
	
	protected boolean isSortSupported() {
		return true;
	}

	/**
	 * Saves the current container as a bookmark: the bookmark's own container, the root "0" with
	 * the manufacturer as title, or the parent container. A toast appears only if saving succeeds.
	 */
	private void addBookmark()
	{
		String containerId = null;
		String containerTitle = null;
		
		if (bookmarkContainerId != null) {
			containerId = bookmarkContainerId;
			containerTitle = bookmarkContainerTitle;
		} else {
			if (parentContainer == null) {
				containerId = "0";
				containerTitle = m_deviceInfo.getManufacturer();
			} else {
				containerId = parentContainer.getObjectId();
				containerTitle = parentContainer.getName2();
			}
		}
		if (PreferenceStore.saveBookmark(
				getContentResolver(), containerTitle, containerId,
				m_deviceInfo.getUdn(), m_deviceInfo.getManufacturer())) {
			Toast.makeText(this, R.string.added_bookmark, 0)
				.show();
		}
	}

	/**
	 * Handles browse responses, which may arrive on a non-UI thread. Failed responses are counted
	 * for retry. Successful ones are parsed on the loader executor, and the populate runnable goes
	 * to the main thread. A parsing failure cancels everything and posts a finish check.
	 */
	@Override
	public void onDeviceEvent(BrowseResponse response)
	{
		if (isFinishing()) {
			return;
		}

		if (m_pendingRequests.contains(response.getRequestId())) {
			// Removes by Integer object; passing the plain int would call List.remove(int index)
			// instead.
			m_pendingRequests.remove(Integer.valueOf(response.getRequestId()));
		}

		if (response.getResult() != ErrorType.NONE &&
				response.getResult() != ErrorType.CANCELED) {
			queueRequest(response.getRequest());
		} else {
			m_retryCounts.remove(response.getRequest());
			if (response.getResult() != ErrorType.CANCELED) {
				try {
					List items = fetchBrowseResult(response);
					getMainHandler().post(
						new DidlPopulateRunnable(this, response, items));
				} catch (Exception e) {
					cancelPendingRequests();
					getMainHandler().post(new DidlFinishCheckRunnable(this));
				}
				// A refresh is posted only after the last outstanding browse has answered.
				if (m_pendingRequests.isEmpty()) {
					scheduleRefresh();
				}
			}
		}
	}

	protected void onItemsLoaded(List items)
	{
	}

	/**
	 * Increments the failure count for this request and gives up once a stored count above
	 * MAX_RETRY_COUNT is found. Trace: failures one to six store counts 1 to 6; on the seventh
	 * failure the stored 6 exceeds 5, so pending work is canceled and an update runnable is
	 * posted.
	 */
	private void queueRequest(BrowseRequest request)
	{
		Integer retry = (Integer) m_retryCounts.get(request);
		if (retry == null) {
			retry = 0;
		}
		if (MAX_RETRY_COUNT < retry) {
			cancelPendingRequests();
			getMainHandler().post(new DidlUpdateRunnable(this));
		} else {
			m_retryCounts.put(request, ++retry);
			if (m_pendingRequests.isEmpty()) {
				scheduleRefresh();
			}
		}
	}

	protected DmpDidlObject createItem(BrowseResponse response, int pos,
		boolean isHidden)
	{
		return new DmpDidlObject(parentContainer, response.getDidlDocument(),
			pos, response.getRequest(), isHidden,
			isMetadataSupported());
	}

	/**
	 * Builds one object per returned entry and swaps hidden ones for MaskedUpnpObject
	 * placeholders, so positions keep matching server offsets. A parse error after at least one
	 * item returns the partial list; with no items it is rethrown.
	 */
	List parseBrowseResult(BrowseResponse response)
	{
		List items = new ArrayList();
		boolean isLoadMetadata =
			DmpHelper.isMetadataEnabled(response.getRequest().getUdn());
		try {
			for (int i = 0; i < response.getNumberReturned(); ++i) {
				DmpDidlObject item =
					createItem(response, i, isLoadMetadata);
				if (isHiddenItem(item)) {
					// Replace hidden or missing items with a masked placeholder.
					item = new MaskedUpnpObject(parentContainer,
						response.getDidlDocument(), i, response.getRequest(),
						isMetadataSupported());
				}

				items.add(item);
			}
		} catch (IllegalArgumentException e) {
			if (items.isEmpty()) {
				throw e;
			}
		}
		return items;
	}

	private void logDidl(String itemDidl)
	{
		Log.d(TAG, "==== begin didl ====");
		String[] didls = itemDidl.split("\n");
		for (String log : didls) {
			Log.d(TAG, log);
		}
		Log.d(TAG, "==== end didl ====");
		Log.d(TAG, "\n");
	}

	/**
	 * Hidden means null, already masked, or of a UPnP class that VersionChecker reports as needing
	 * an update.
	 */
	protected boolean isHiddenItem(DmpDidlObject item)
	{
		return (item == null) ||
			(item instanceof MaskedUpnpObject) ||
			(item.getUpnpClass() != null &&
			 VersionChecker.isUpdateRequired(
				 this, item.getUpnpClass().toString()));
	}

	/**
	 * Runs the parse on the single loader thread and blocks the calling thread until the parse
	 * finishes; InterruptedException and ExecutionException reach onDeviceEvent's catch.
	 */
	private List fetchBrowseResult(BrowseResponse response)
    throws InterruptedException, ExecutionException
	{
		Future future = m_loaderExecutor.submit(
			new DidlObjectCallable(this, response));
		return (List) future.get();
    }

	/**
	 * Grows the list with null slots up to TotalMatches, then writes the items starting at the
	 * request offset. m_loadedCount rises only for slots that were null before. Example: total 50,
	 * offset 0, 8 items gives size 50, count 8, and a prefetch of offsets 8 to 49.
	 */
	void storeItems(BrowseResponse response, List items)
	{
		while (m_items.size() < response.getTotalMatches()) {
			m_items.add(null);
		}

		for (int i = 0; i < items.size(); ++i) {
			if (m_items.set(response.getRequest().getOffset() + i, items.get(i)) == null) {
				++m_loadedCount;
			}
		}

		// Only a browse of the root "0" updates the system update id; every response replaces the
		// container update id.
		if (response.getRequest().getObjectId().equals("0")) {
			m_systemUpdateId = Integer.toString(response.getUpdateId());
		}
		m_containerUpdateId = Integer.toString(response.getUpdateId());

		if (m_loadedCount < MAX_LOADED_ITEMS) {
			prefetchRange(response.getRequest().getOffset() + items.size(),
				response.getTotalMatches());
		}
	}

	private void scheduleRefresh()
	{
		getMainHandler().post(new DidlRefreshRunnable(this));
	}

	/**
	 * Walks forward from start and submits a browse for each null slot. It stops as soon as an
	 * offset is already being requested, and it stops after seven submissions, since the check
	 * runs after the increment from 0.
	 */
	private void prefetchRange(int start, int end)
	{
		if (isFinishing()) {
			return;
		}

		int MAX_COUNT = 6;
		int submitted = 0;
		for (int i = start; i < end; ++i) {
			if (DmpHelper.isRequesting(
					startDmsInBackground().getUdn(),
					getDmsUdn(), i)) {
				break;
			}
			if (m_items.get(i) == null) {
				submitRequest(newBrowseRequest(i, m_browseMode));
				if (submitted++ == MAX_COUNT) {
					break;
				}
			}
		}
	}

	protected BrowseRequest newBrowseRequest(int offset, int mode)
	{
		BrowseRequest request = new BrowseRequest(
				startDmsInBackground().getUdn(),
				getDmsUdn(),
				DmpDidlObject.FILTER_PROPERTIES, offset, mode,
				getSortOrder());

		return request;
	}

	/**
	 * Despite the name, this returns the id of the container being browsed: the bookmark id, then
	 * the jump id, then "0" for the root, else the parent's object id.
	 */
	protected String getDmsUdn()
	{
		return bookmarkContainerId != null
			? bookmarkContainerId
			: m_jumpContainerId != null
				? m_jumpContainerId
				: parentContainer == null
			? "0"
			: parentContainer.getObjectId();

	}

	/**
	 * Starts a browse with the device's optional list, and tracks its id only when DmpHelper
	 * returns a nonzero id.
	 */
	boolean submitRequest(BrowseRequest request)
	{

		int id = DmpHelper.browse(
			request, this,
				CustomizeFactory.buildOptionalList(request.getUdn()));

		if (id == 0) {
			return false;
		}
		m_pendingRequests.add(id);
		return true;
	}

	/**
	 * Copies and clears the id list under its lock, then cancels each id outside the lock. A
	 * response for a canceled id then finds nothing to remove.
	 */
	private void cancelPendingRequests()
	{
		Integer[] cancelingRequests = new Integer[0];
		synchronized (m_pendingRequests) {
			cancelingRequests = (Integer[]) m_pendingRequests.toArray(cancelingRequests);
			m_pendingRequests.clear();
		}

		m_retryCounts.clear();

		for (Integer id : cancelingRequests) {
			DmpHelper.cancel(id);
		}

		if (pendingRequestId != 0) {
			DmpHelper.cancel(pendingRequestId);
			pendingRequestId = 0;
		}
	}

	/**
	 * Reloads from scratch: pending work is canceled first so stale responses cannot refill the
	 * cleared list, then offset 0 is requested.
	 */
	protected void createDmsCursorLoader()
	{
		cancelPendingRequests();
		resetBrowseState();
		submitRequest(newBrowseRequest(0, 1));
	}

	private void notifyListChanged()
	{
		getMainHandler().post(new UpdateListToastRunnable(this));
	}

	@Override
	protected List fetchItems()
	{
		return m_items;
	}

	@Override
	public void refreshContent()
	{
		super.refreshContent();
		loadVisibleItems();
	}

	protected void setSystemUpdateId(String systemUpdateId)
	{
		m_systemUpdateId = systemUpdateId;
	}

	/**
	 * Returns true when the list should be announced as changed. The event is ignored if there is
	 * no known system id, it comes from another device, or its system id is unchanged. A new
	 * system id without per-container ids counts as a change. Otherwise the container's own entry
	 * decides.
	 */
	private synchronized boolean applyUpdateEvent(UpdateEvent event)
	{
		if (m_systemUpdateId == null ||
				!startDmsInBackground().getUdn().equals(
					event.getUdn()) ||
				m_systemUpdateId.equals(event.getSystemUpdateId())) {
			return false;
		} else {
			m_systemUpdateId = event.getSystemUpdateId();
			if (event.getContainerUpdateIds() == null) {
				return true;
			}

			if (m_containerUpdateId == null) {
				return false;
			}

			// The list holds pairs of container id and update id.
			StringTokenizer tk =
				new StringTokenizer(event.getContainerUpdateIds(), ",");
			while (tk.hasMoreTokens()) {
				String containerId = tk.nextToken();
				if (!getDmsUdn().equals(containerId)) {
					tk.nextToken();
					continue;
				}
				String updateId = tk.nextToken();

				if (!m_containerUpdateId.equals(updateId)) {
					m_containerUpdateId = updateId;
					return true;
				}
			}

			return false;
		}
	}

	@Override
	public void onContainerUpdate(UpdateEvent event)
	{
		if (applyUpdateEvent(event)) {
			notifyListChanged();
		}
	}

	protected int getItemCount()
	{
		return getCurrentView().getCount();
	}

	/**
	 * Clears loaded slots in [start, end) and lowers m_loadedCount for each slot that held an
	 * item, so later prefetching can refill them.
	 */
	private void clearItems(int start, int end)
	{
		for (; start < end; ++start) {
			if (m_items.get(start) != null) {
				m_items.set(start, null);
			--m_loadedCount;
			}
		}
	}

	private void clearAndReload(int start, int end)
	{
		clearItems(start, end);
		refreshContent();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		super.onScrollStateChanged(view, scrollState);

		// Example: first 300, 10 children gives middle 305, so when idle, slots 0–104 and 306 to
		// the end are cleared.
		int first = view.getFirstVisiblePosition();
		int last = first + view.getChildCount();
		int middle = first + (last - first) / 2;
		int clearMin = middle - SCROLL_WINDOW;
		int clearMax = middle + SCROLL_WINDOW;

		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			if (0 < clearMin) {
				clearAndReload(0, clearMin);
			}
			if (clearMax + 1 < getItems().size()) {
				// The pre-increment keeps the item at clearMax; clearing starts one slot after it.
				clearAndReload(++clearMax, getItems().size());
			}
		// The idle case has no break and falls through, so it also loads visible items after
		// clearing.
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			loadVisibleItems();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		default:
		}
	}

	/**
	 * Finds only the first null slot in view. If no browse covers it, all pending work is canceled
	 * and a browse from that offset is started; either way the loop stops there.
	 */
	private void loadVisibleItems()
	{
		if (isFinishing()) {
			return;
		}

		int first = getCurrentView().getFirstVisiblePosition();
		int last = first + getCurrentView().getChildCount();

		int end = Math.min(last, getItems().size());
		for (int i = first; i < end; ++i) {
			if (getItems().get(i) != null) {
				continue;
			}

			if (!DmpHelper.isRequesting(
					startDmsInBackground().getUdn(),
					getDmsUdn(), i)) {
				cancelPendingRequests();
				submitRequest(newBrowseRequest(i, m_browseMode));
			}
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem)
	{
		boolean returnValue = true;
		if (menuitem.getItemId() == R.id.add_bookmark) {
			addBookmark();
		} else if (menuitem.getItemId() == R.id.add_shortcut) {
			showAddShortcutDialog();
		} else {
			if (menuitem.getItemId() == R.id.select_upload) {
				startActivity(new Intent(Intent.ACTION_VIEW)
						.setClass(this, SelectUploadListActivity.class)
						.putExtra("upload_udn",
								PreferenceStore.getUdnByName(getContentResolver(),
										"UPLOAD_DMS"))
						.putExtra(EXTRA_DEVICE_UDN, startDmsInBackground().getUdn())
						.putExtra("parent", parentContainer)
						.putExtra(EXTRA_SYSTEM_UPDATE_ID, m_systemUpdateId)
						.putExtra("LOCALDMS", getDmsUdnOrNull()));
			} else if (menuitem.getItemId() == R.id.select_download) {
				startActivity(new Intent(Intent.ACTION_VIEW)
						.setClass(this, SelectDownloadListActivity.class)
						.putExtra(EXTRA_DEVICE_UDN, startDmsInBackground().getUdn())
						.putExtra("parent", parentContainer)
						.putExtra(EXTRA_SYSTEM_UPDATE_ID, m_systemUpdateId));
			} else if (menuitem.getItemId() == R.id.select_delete) {
				Intent intent = new Intent(Intent.ACTION_VIEW)
					.setClass(this, SelectDeleteListActivity.class)
					.putExtra(EXTRA_DEVICE_UDN, startDmsInBackground().getUdn())
					.putExtra("parent", parentContainer)
					.putExtra(EXTRA_SYSTEM_UPDATE_ID, m_systemUpdateId);
				// The move screen opens its delete list directly on the "UPLOADED-0" container.
				if (this instanceof MoveContentsListActivity) {
					intent.putExtra("jump_to_container", true)
						.putExtra("jump_to_container_id", "UPLOADED-0")
						.putExtra("jump_to_container_title",
								getString(R.string.move_contents_list_title));
				}
				reloadAfterDelete = true;
				startActivity(intent);
			} else if (onDrawerItemSelected(menuitem)) {
				return returnValue;
			}
			returnValue = super.onOptionsItemSelected(menuitem);
		}
		return returnValue;
	}

	protected boolean isMetadataSupported()
	{
		return m_metadataSupported;
	}

	protected boolean isLocalDmsSelected()
	{
		if (startDmsInBackground() == null) {
			return false;
		}
		// The local server counts as selected when the local DMS service's udn equals the browsed
		// device's udn; both need to be non-null.
		String udn = getDmsUdnOrNull();
		return udn != null
			&& udn.equals(startDmsInBackground().getUdn());
	}

	protected String getDmsUdnOrNull()
	{
		String udn = null;
		try {
			udn = getDmsService() != null
				? getDmsService().getUdn()
				: null;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return udn;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		if (super.onCreateOptionsMenu(menu) == false) {
			return false;
		}
		getMenuInflater().inflate(R.menu.dmp_menu_sort, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		MenuItem item = menu.findItem(R.id.add_bookmark);
		if (item != null) {
			item.setVisible(true);
		}
		item = menu.findItem(R.id.add_shortcut);
		if (item != null) {
			item.setVisible(true);
		}
		item = menu.findItem(R.id.select_download);
		if (item != null) {
			item.setVisible(false);
		}
		item = menu.findItem(R.id.select_delete);
		if (item != null) {
			item.setVisible(true).setEnabled(true);
		}
		// The sort submenu shows when at least one sort property is enabled.
		boolean visible = titleSortEnabled || dateSortEnabled;

		item = menu.findItem(R.id.action_sort);
		if (item != null) {
			if (!visible) {
				item.setVisible(false);
			} else {
				item.setVisible(true);
				updateSortMenu(item.getSubMenu());
			}
		}

		String containerID = getDmsUdn();

		// Neither upload nor download is offered inside "UPLOADED-0"; elsewhere upload is offered
		// for the local server and download for remote ones.
		if (!((containerID == null) || ((containerID.equals("UPLOADED-0"))))) {
			if (isLocalDmsSelected()) {
				item = menu.findItem(R.id.select_upload);
				if (item != null) {
					item.setVisible(true).setEnabled(true);
				}
			} else {
				item = menu.findItem(R.id.select_download);
				if (item != null) {
					item.setVisible(true).setEnabled(true);
				}
			}
		}
		return super.onPrepareOptionsMenu(menu);

	}

	@Override
	protected boolean isContentAvailable()
	{
		return parentContainer != null;
	}

	@Override
	public abstract boolean accept(MediaItem item);

	@Override
	protected int getBackgroundResId()
	{
		return R.drawable.browse_list_background;
	}

	protected abstract void onContainerClicked(DmpDidlObject item);

	/**
	 * Containers can never be selected; every other item can.
	 */
	@Override
	protected boolean canSelect(MediaItem item)
	{
		if (((DmpDidlObject) item).isContainer()) {
			return false;
		}
		return true;
	}

	@Override
	protected boolean isThumbnailEnabled()
	{
		return true;
	}

	/**
	 * Maps the saved sort string back to a menu id, e.g. "-dc:date" to the inverted date item;
	 * unknown strings stay on "none".
	 */
	private int getSortMenuId()
	{
		int menuId = R.id.sort_menu_none;
		String sortOrder = getSortOrder();
		if (sortOrder == null || sortOrder.equals(""))
			menuId = R.id.sort_menu_none;
		else if (sortOrder.equals(ASCENDING + TITLE_PROPERTY))
			menuId = R.id.sort_menu_title;
		else if (sortOrder.equals(DESCENDING + TITLE_PROPERTY))
			menuId = R.id.sort_menu_title_invert;
		else if (sortOrder.equals(ASCENDING + DATE_PROPERTY))
			menuId = R.id.sort_menu_datetime;
		else if (sortOrder.equals(DESCENDING + DATE_PROPERTY))
			menuId = R.id.sort_menu_datetime_invert;
		return menuId;
	}

	private void updateSortMenu(Menu sortMenu)
	{
		if (!titleSortEnabled) {
			sortMenu.findItem(R.id.sort_menu_title).setEnabled(false);
			sortMenu.findItem(R.id.sort_menu_title_invert).setEnabled(false);
		} else if (!dateSortEnabled) {
			sortMenu.findItem(R.id.sort_menu_datetime).setEnabled(false);
			sortMenu.findItem(R.id.sort_menu_datetime_invert).setEnabled(false);
		}

		MenuItem item = sortMenu.findItem(getSortMenuId());
		if (item != null) {
			item.setChecked(true);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		if (super.onContextItemSelected(item)) {
			return true;
		} else {
			return onDrawerItemSelected(item);
		}
	}

	protected void refreshOptionsMenu()
	{
		invalidateOptionsMenu();
	}

	/**
	 * Sort menu items are saved as the order string for this container and trigger a full reload
	 * from offset 0; any other item returns false so callers can handle it.
	 */
	boolean onDrawerItemSelected(MenuItem item)
	{
		int itemId = item.getItemId();
		String order = "";

		if (itemId == R.id.sort_menu_title) {
			order = ASCENDING + TITLE_PROPERTY;
		} else if (itemId == R.id.sort_menu_title_invert) {
			order = DESCENDING + TITLE_PROPERTY;
		} else if (itemId == R.id.sort_menu_datetime) {
			order = ASCENDING + DATE_PROPERTY;
		} else if (itemId == R.id.sort_menu_datetime_invert) {
			order = DESCENDING + DATE_PROPERTY;
		} else if (itemId == R.id.sort_menu_none) {
			order = "";
		} else {
			return false;
		}

		item.setChecked(true);

		saveSortOrder(order);
		invalidateOptionsMenu();
		createDmsCursorLoader();
		return true;
	}

	/**
	 * The key is the device udn plus the bookmark id, "0" at the root, or the parent's id; the
	 * jump container id is not used here.
	 */
	private void saveSortOrder(String order)
	{
		String containerID =  bookmarkContainerId != null ? bookmarkContainerId : parentContainer ==
			null ? "0"
			: parentContainer.getObjectId();
		PreferenceStore.saveSortCriteria(
			getContentResolver(),
			startDmsInBackground().getUdn(), containerID, order);
	}
    protected String getDefaultSort() {
        return "";
    }

	/**
	 * Without a device, or with nothing saved for this container, the subclass default is used,
	 * which is empty unless overridden.
	 */
	protected String getSortOrder()
	{
		String sort = "";
		if (startDmsInBackground() == null) {
			sort = getDefaultSort();
		} else {
			String containerID = bookmarkContainerId != null ? bookmarkContainerId : parentContainer ==
				null ? "0"
				: parentContainer.getObjectId();
			sort = PreferenceStore.getSortCriteria(getContentResolver(),
					startDmsInBackground().getUdn(), containerID);
			if ( sort == null) {
				sort = getDefaultSort();
            }
		}
		return sort;
	}

	/**
	 * Uses the device udn as the shortcut object id and the same container-id choice as
	 * saveSortOrder for its parent.
	 */
	private void showAddShortcutDialog()
	{
		AddShortcutDialogFragment dialog = new AddShortcutDialogFragment();
		dialog.objectId = m_deviceInfo.getUdn();
		if (bookmarkContainerId != null) {
		    dialog.parentId = bookmarkContainerId;
		} else {
	    	if (parentContainer == null) {
	    		dialog.parentId = "0";
	    	} else {
	    		dialog.parentId = parentContainer.getObjectId();
	    	}
		}
	    dialog.objectTitle = getPathText();
		dialog.showDialog(getFragmentManager());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_MENU:
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && menuPending) {
				invalidateOptionsMenu();
				menuPending = false;
			}
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Requests deletion of the item on the current server and remembers the request id for
	 * onDeleteResult. On the local server it also remembers the first resource URI with the "file"
	 * scheme. Returns false and shows a toast when no request could be started.
	 */
	protected boolean startDelete(DmpDidlObject item, DeleteListener listener)
	{
		int requestId =
			DmpHelper.destroyObject(
					item.getObjectId(),
					startDmsInBackground().getUdn(), listener);
		if (requestId != 0) {
			deleteRequestId = requestId;
		} else {
			showCannotDeleteToast();
			return false;
		}
		if (isLocalDmsSelected()) {
			for (ResInfo res : (List<ResInfo>) item.getResInfos()) {
				String uri;
				if (res != null && (uri = res.getUri()) != null) {
					Uri parsedUri = Uri.parse(uri);
					if ("file".equals(parsedUri.getScheme())) {
						pendingFileUri = parsedUri;
						break;
					}
				}
			}
		}
		return true;
	}

	protected void showCannotDeleteToast()
	{
		Toast.makeText(
			this, R.string.move_contents_list_cannot_delete, 0).show();
	}

	/**
	 * Finds the MediaStore row whose DATA column equals the given path and deletes it by id; only
	 * the first match is removed, and nothing happens when there is none.
	 */
	protected void deleteMediaFile(String hexpath)
	{
		ContentResolver resolver = getContentResolver();
		String[] projection = new String[] { MediaStore.Files.FileColumns._ID };
		Uri table = MediaStore.Files.getContentUri("external");
		Cursor cursor = resolver.query(table, projection,
				MediaStore.Files.FileColumns.DATA + " = ?",
				new String[] {hexpath}, null);
		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					long rowId =
						cursor.getLong(cursor.getColumnIndex(
								MediaStore.Files.FileColumns._ID));
					resolver.delete(ContentUris.appendId(
						table.buildUpon(), rowId).build(), null, null);
				}
			} finally {
				cursor.close();
			}
		}
	}

	/**
	 * Ignores results for other requests. A failure posts a reload; a cancel calls
	 * onDeleteCancelled. A success first removes the remembered local file from the downloaded
	 * list and from MediaStore, then calls onDeleteFinished.
	 */
	@Override
	public void onDeleteResult(DeleteResult event)
	{
		if (deleteRequestId == event.getRequestId()) {
			// Copied before the fields are reset, so the path is still available in the success
			// branch.
			Uri uriToClear = pendingFileUri;
			deleteRequestId = 0;
			pendingFileUri = null;
			if (event.getResult() != ErrorType.NONE &&
				event.getResult() != ErrorType.CANCELED) {
				getMainHandler().post(
					new DidlReloadRunnable(this));
			} else {
				if (event.getResult() == ErrorType.CANCELED) {
					onDeleteCancelled();
				} else {
					if (uriToClear != null) {
						DownloadedContentsManager.getInstance(
							this).removeContentByPath(uriToClear.getPath());
						deleteMediaFile(uriToClear.getPath());
					}
					onDeleteFinished();
				}
			}
		}
	}

	protected void onDeleteFinished()
	{
	}

	protected void onDeleteCancelled()
	{
	}

	protected boolean hasCustomAction()
	{
		return false;
	}

	protected int getSelectionLimit()
	{
		return 0;
	}

	/**
	 * The token is used as a format string with the maximum and the requested limit. Example: a
	 * limit of 120 exceeds 100, so a long toast is shown and false is returned. With the default
	 * limit of 0 the check always passes.
	 */
	protected boolean checkSelectionLimit(String token)
	{
		boolean withinLimit = true;
		int limit = getSelectionLimit();
		if (limit > MAX_SELECTION_COUNT) {
			Toast.makeText(
				this, String.format(token,
					MAX_SELECTION_COUNT, limit),
				TOAST_LONG).show();
			withinLimit = false;
		}
		return withinLimit;
	}

	/**
	 * Only items that report themselves deletable can be deselected.
	 */
	@Override
	protected boolean canDeselect(MediaItem item)
	{
		return ((DmpDidlObject) item).isDeletable();
	}
}
