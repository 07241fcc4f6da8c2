/*
 * Hosts a navigation drawer and an options menu on top of the service-binding base activity, and
 * starts or stops the DMS from the action bar. setContentView triggers onContentChanged, which
 * wires the drawer and fills it from a filtered menu; onPostCreate, onConfigurationChanged and
 * onPrepareOptionsMenu then depend on those views. Drawer taps and options-menu taps both try
 * handleMenuAction first and then the OptionsMenuHelper. The start/stop item is redrawn from the
 * service state each time the menu is prepared, and a cached do-not-show flag kept in
 * PreferenceStore decides whether starting asks for confirmation. A device table loader feeds a
 * count of devices whose registration status is not NoError.
 */
package com.belrobex.dixim.android.player2;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import com.belrobex.dixim.android.definitions.DeviceTable;
import com.belrobex.dixim.android.util.ActivityRunnable;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.MessageDialogFragment;
import com.belrobex.dixim.android.util.PackageChecks;
import com.belrobex.dixim.android.util.RegistrationStatus;
import com.belrobex.dixim.android.util.menu.SimpleMenu;

import java.util.ArrayList;
import java.util.Date;

public class ActionBarHostActivity extends WithDiximServiceActivity {

    public static final String ACTION_STATE_CHANGED = "com.belrobex.dixim.android.dms.DmsService.fujitsu.q5.action.STATE_CHANGED";
    public static final String ACTION_SUSPEND_CONTROL_SETTING_CHANGED = "com.belrobex.dixim.android.dms.DmsService.fujitsu.q5.action.SUSPEND_CONTROL_SETTING_CHANGED";

    /**
     * Key under which the do-not-show choice is stored as the text of a boolean, "true" or
     * "false".
     */
    private static final String KEY_DO_NOT_SHOW_NEXT_DMS = "do_not_show_next_dms";

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;
    private Menu drawerMenu;
    DrawerMenuAdapter drawerAdapter;

    /**
     * Fallback for menu ids that handleMenuAction does not recognise, used by both the drawer path
     * and the options path.
     */
    private OptionsMenuHelper menuActionHandler = new OptionsMenuHelper();
    /**
     * Holds the live options menu; updateStartDmsItem does nothing while it is null. It is cleared
     * on pause and when the menu closes.
     */
    private Menu optionsMenu = null;

    public boolean drawerEnabled = true;

    /**
     * Cached copy of the stored preference: loadDoNotShowPreference overwrites it from the store,
     * and saveDoNotShowPreference writes both the store and this field.
     */
    private boolean doNotShowNextDms = false;

    /**
     * Created with the activity on the main thread, so runnables posted to it run on that thread.
     */
    private Handler handler = new Handler();
    private BroadcastReceiver stateReceiver = new ActionBarHostReceiver(this);

    /**
     * Limits handleDmsError to one queued refresh; no line in this class sets it back to false.
     */
    boolean refreshPending = false;

    private ActivityRunnable refreshRunnable = new PortInUseDialogTask(this, this);
    private LoaderManager.LoaderCallbacks loaderCallbacks = new ActionBarLoaderCallbacks(this);

    protected void showSdCardUnusableError() {
        ActionBarHostActivity$DmsSdCardUnusableErrorDialog dialog = new ActionBarHostActivity$DmsSdCardUnusableErrorDialog();
        dialog.show(getFragmentManager(), ActionBarHostActivity$DmsSdCardUnusableErrorDialog.class.getName());
    }

    /**
     * Defers the response by one second. The first call sets refreshPending and posts
     * refreshRunnable; later calls made while the flag is still true post nothing, so three errors
     * in quick succession queue a single run.
     */
    void handleDmsError() {
        if (!refreshPending) {
            refreshPending = true;
            handler.postDelayed(refreshRunnable, 1000);
        }
    }

    /**
     * The three requirement hooks are final and return true, so no subclass can opt out of remote
     * access, the DMS or the device manager.
     */
    @Override
    protected final boolean needsRemoteAccess() {
        return true;
    }

    @Override
    protected final boolean needsDms() {
        return true;
    }

    @Override
    protected final boolean needsDeviceManager() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver registered here is unregistered in onDestroy; keep the pair in these two
        // callbacks, or the receiver leaks or unregisterReceiver throws.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_STATE_CHANGED);
        registerReceiver(stateReceiver, filter);
        // Loader id 0 with no arguments; initLoader reuses an existing loader with that id after a
        // configuration change instead of starting a new query.
        getLoaderManager().initLoader(0, null, loaderCallbacks);
    }

    @Override
    protected void onAllBound() {
    }

    @Override
    protected void onServiceConnected(ComponentName name) {
    }

    @Override
    protected void onBindingsRestored() {
    }

    @Override
    protected void onBindingChanged() {
        super.onBindingChanged();
        // Makes onPrepareOptionsMenu run again, so the start/stop item matches the new binding.
        invalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Drop the menu reference on pause. updateStartDmsItem skips all work while optionsMenu is
        // null, and onCreateOptionsMenu or onPrepareOptionsMenu sets it again.
        if (optionsMenu != null) {
            optionsMenu.close();
            optionsMenu = null;
        }
        super.onPause();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after every setContentView, so the drawer is rebuilt against whatever layout was
        // just set; that layout must contain BrowseRoot and left_drawer.
        checkAllBound();
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Inflates the whole drawer menu into a SimpleMenu, then hides entries whose feature is
     * absent. Move contents is hidden when the DMP is not installed, and remote, remote help and
     * data usage are hidden when the remote access service is missing. refreshDrawerMenu leaves
     * hidden items out of the list.
     */
    protected Menu createDrawerMenu() {
        Menu menu = new SimpleMenu(this);
        getMenuInflater().inflate(R.menu.left_drawer_menu, menu);
        MenuItem moveContentsMenuItem = menu.findItem(R.id.menu_move_contents);

        if (!SettingsActivity.isDmpInstalled(this)) {
            if (moveContentsMenuItem != null) {
                moveContentsMenuItem.setVisible(false);
            }
        }

        if (!PackageChecks.isRemoteAccessServicePresent()) {
            MenuItem remoteMenuItem = menu.findItem(R.id.menu_remote);
            if (remoteMenuItem != null) {
                remoteMenuItem.setVisible(false);
            }

            MenuItem remoteHelpMenuItem = menu.findItem(R.id.menu_remote_help);
            if (remoteHelpMenuItem != null) {
                remoteHelpMenuItem.setVisible(false);
            }

            MenuItem dataUsageMenuItem = menu.findItem(R.id.menu_data_usage);
            if (dataUsageMenuItem != null) {
                dataUsageMenuItem.setVisible(false);
            }
        }
        return menu;
    }

    protected void onDrawerMenuBuilt(Menu menu) {
    }

    /**
     * Every tap closes the drawer, but only enabled items act, so an item a subclass disabled just
     * closes the drawer. Ids that handleMenuAction does not handle fall through to the menu
     * helper.
     */
    void handleOverlayMenuClick(MenuItem item) {
        drawerLayout.closeDrawers();
        if (item.isEnabled()) {
            if (!handleMenuAction(item.getItemId())) {
                menuActionHandler.handleMenuItem(this, item.getItemId());
            }
        }
    }

    /**
     * Must run before onPostCreate, onPrepareOptionsMenu and onConfigurationChanged, which use
     * drawerToggle, drawerLayout and drawerList without null checks.
     */
    private void checkAllBound() {
        drawerLayout = (DrawerLayout)findViewById(R.id.BrowseRoot);
        drawerList = (ListView)findViewById(R.id.left_drawer);
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        drawerToggle = new HostDrawerToggle(this, this, drawerLayout, R.drawable.ic_drawer,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerLayout.setFocusableInTouchMode(true);
        // The adapter is attached before refreshDrawerMenu fills it.
        drawerAdapter = new DrawerMenuAdapter(this, R.layout.drawer_menu_item);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new MenuItemClickListener(this));
        drawerMenu = createDrawerMenu();
        refreshDrawerMenu();
    }

    /**
     * Calls the onDrawerMenuBuilt hook on every refresh so subclasses can adjust items, then
     * copies only the visible items into the adapter in menu order. For example, a five-item menu
     * with two hidden items shows three rows. A missing or empty menu leaves the adapter as it is.
     */
    void refreshDrawerMenu() {
        if (drawerMenu != null && drawerMenu.size() > 0) {
            onDrawerMenuBuilt(drawerMenu);
            ArrayList<MenuItem> list = new ArrayList<MenuItem>();
            for (int i = 0; i < drawerMenu.size(); i++) {
                MenuItem mitem = drawerMenu.getItem(i);
                if (mitem.isVisible()) {
                    list.add(mitem);
                }
            }
            drawerAdapter.clear();
            drawerAdapter.addAll(list);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Aligns the drawer indicator with the restored open or closed state.
        drawerToggle.syncState();
    }

    /**
     * Reloads the stored do-not-show value first, then gives the start item one of three looks:
     * starting (disabled, in-progress title), running (stop title, dim icon) or anything else
     * (start title, normal icon).
     */
    private void updateStartDmsItem() {
        loadDoNotShowPreference();
        if (optionsMenu != null) {
            MenuItem item = optionsMenu.findItem(R.id.action_start_dms);
            if (item != null) {
                // The starting check comes first, so state 1 shows as in progress and is never
                // offered as start or stop.
                if (isDmsStarting()) {
                    item.setEnabled(false);
                    item.setTitle(R.string.start_in_progress_dms);
                    item.setIcon(R.drawable.ic_action_dms_up);
                } else {
                    boolean running = isDmsRunning();
                    item.setEnabled(true);
                    item.setTitle(running ? R.string.stop_dms : R.string.start_dms);
                    item.setIcon(running ? R.drawable.ic_action_dms_dim
                            : R.drawable.ic_action_dms);
                }
            }
        }
    }

    private boolean isDmsStarting() {
        return getDmsState() == 1;
    }

    private boolean isDmsRunning() {
        // Only state 3 counts as running; every other value, including 1, returns false.
        switch (getDmsState()) {
        case 3:
            return true;
        default:
            return false;
        }
    }

    /**
     * Shows only a toast when no service is bound, and shows nothing when the do-not-show flag is
     * set.
     */
    private void showStartDialog() {
        if (getDmsService() == null) {
            Toast.makeText(this, R.string.error_dms_is_starting_up, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isDoNotShowSet()) {
            return;
        }
        DmsStartDialogFragment dialog = new DmsStartDialogFragment();
        dialog.showDialog(getFragmentManager());
    }

    /**
     * Starts the service through StartServiceTask with no confirmation.
     */
    void refreshDMS() {
        StartServiceTask task = new StartServiceTask(this);
        task.execute();
    }

    /**
     * A RemoteException is only printed, and this method does not touch the menu item.
     */
    private void stopDms() {
        try {
            if (getDmsService() != null) {
                getDmsService().stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        this.getMenuInflater().inflate(R.menu.dmp_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false while the drawer is open keeps the options menu from showing, and
        // optionsMenu keeps its previous value.
        if (drawerLayout.isDrawerOpen(drawerList)) {
            return false; // hide everything on drawer open
        } else {
            optionsMenu = menu;
            updateStartDmsItem();
            return super.onPrepareOptionsMenu(menu);
        }
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        optionsMenu = null;
        super.onOptionsMenuClosed(menu);
    }

    /**
     * Short-circuits in order through the drawer toggle, the shared handleMenuAction, the menu
     * helper and finally the framework; the first true ends the chain.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        return drawerToggle.onOptionsItemSelected(item)
                || handleMenuAction(item.getItemId())
                || menuActionHandler.onMenuItemSelected(this, item)
                || super.onOptionsItemSelected(item);
    }

    /**
     * Maps each known drawer or options id to its action and returns true; any other id returns
     * false so the caller can try the next handler.
     */
    private boolean handleMenuAction(int id) {
        if (id == R.id.menu_server) {
            openDmsList(this);
            return true;
        } else if (id == R.id.menu_bookmark) {
            openBookmarks(this);
            return true;
        } else if (id == R.id.menu_history) {
            openPlaybackHistory(this);
            return true;
        } else if (id == R.id.menu_move_contents) {
            openMoveContents(this);
            return true;
        } else if (id == R.id.menu_settings) {
            openSettings(this);
            return true;
        } else if (id == R.id.menu_remote) {
            openRemoteDevices(this);
            return true;
        } else if (id == R.id.menu_support) {
            openAbout(this);
            return true;
        } else if (id == R.id.menu_remote_help) {
            openRemoteHelp(this);
            return true;
        } else if (id == R.id.menu_data_usage) {
            openDataUsage(this);
            return true;
        } else if (id == R.id.action_start_dms) {
            toggleDms();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing while starting. If running, it stops the service; otherwise it starts the
     * service directly when the do-not-show flag is set, or shows the confirmation dialog when it
     * is not.
     */
    private void toggleDms() {
        if (!isDmsStarting()) {
            if (!isDmsRunning()) {
                if (isDoNotShowSet()) {
                    refreshDMS();
                } else {
                    showStartDialog();
                }
            } else {
                stopDms();
            }
        }
    }

    private void openDmsList(Context context) {
        Intent intent = new Intent(
                context,
                DmsListActivity.class);

        // Brings an existing DmsListActivity in the task to the front and finishes the activities
        // above it, instead of pushing another copy.
        intent.setFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(intent);
    }

    private void openBookmarks(Context context) {
        Intent intent = new Intent(
                context,
                BookmarkListActivity.class);
        context.startActivity(intent);
    }

    private void openPlaybackHistory(Context context) {
        Intent intent = new Intent(
                Intent.ACTION_VIEW);
        intent.setClass(
                context,
                PlaybackHistoryTabHostActivity.class);
        context.startActivity(intent);
    }

    private void openMoveContents(Context context) {
        Intent intent = new Intent(
                context,
                MoveContentsListActivity.class);
        context.startActivity(intent);
    }

    private void openSettings(Context context) {
        Intent intent = new Intent(
                Intent.ACTION_VIEW);
        intent.setClass(
                context,
                SettingsActivity.class);
        context.startActivity(intent);
    }

    private void openAbout(Context context) {
        AboutBoxActivity.openRemoteAccessPage(context);
    }

    private void openRemoteDevices(Context context) {
        Intent intent = new Intent(
                context,
                RemoteDeviceListActivity.class);
        context.startActivity(intent);
    }

    protected void openRemoteHelp(Context context) {
        Intent intent = new Intent(
                Intent.ACTION_VIEW);
        intent.setClass(
                context,
                RemoteHelpActivity.class);
        context.startActivity(intent);
    }

    /**
     * When the data usage message is not hidden, shows the dialog with message2 set to the menu
     * key; when it is hidden, goes straight to the data usage settings.
     */
    private void openDataUsage(Context context) {
        boolean enable = DataUsageMsgDialogFragment.isMenuMessageHidden(this);
        if (!enable) {
            DataUsageMsgDialogFragment dataUsageMsgDialogFragment = new DataUsageMsgDialogFragment();
            dataUsageMsgDialogFragment.message2 = "DoNotShowDataUsageMsgDialogMenu";
            dataUsageMsgDialogFragment.showDialog(getFragmentManager());
        } else {
            DataUsageMsgDialogFragment.openSettings(this);
        }
    }

    /**
     * Persists the choice and updates the cache at once, so isDoNotShowSet sees the new value
     * without a reload.
     */
    void saveDoNotShowPreference(boolean checked) {
        PreferenceStore.saveSettingValue(
                getContentResolver(),
                KEY_DO_NOT_SHOW_NEXT_DMS,
                String.valueOf(checked));
        doNotShowNextDms = checked;
    }

    private boolean isDoNotShowSet() {
        return doNotShowNextDms;
    }

    // Lets the start dialog read the setting of its host activity.
    static boolean isDoNotShowSet(ActionBarHostActivity activity) {
        return activity.isDoNotShowSet();
    }

    private void loadDoNotShowPreference() {
        String value = PreferenceStore.getSettingValue(
                getContentResolver(),
                KEY_DO_NOT_SHOW_NEXT_DMS);
        // A missing value, or any text other than "true", reads as false.
        doNotShowNextDms = (value != null && value.equals(String.valueOf(true)));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        View focusView = getCurrentFocus();
        if (focusView != null && (focusView.getId() == R.id.BackButton
                || focusView.getId() == R.id.PathTextView)) {
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Queries every row of the device table for these five columns, with no filter and the default
     * sort order.
     */
    Loader createLoader() {
        return new CursorLoader(
                this,
                DeviceTable.CONTENT_URI,
                new String[] {
                        "udn",
                        "friendly_name",
                        "expire_date",
                        "register_date",
                        "register_status"
                },
                null, // selection
                null, // selectionArgs
                null);
    }

    void showUnregisteredCount(int unregisteredCount) {
        // runOnUiThread runs the update at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new MenuRemoteRunnable(this, unregisteredCount));
    }

    /**
     * Counts rows whose registration status, judged against today's date, is not NoError. For
     * example, 5 rows with 2 such statuses shows 2. An empty cursor shows 0. data must not be
     * null.
     */
    protected void onDmsCursorLoaded(Cursor data) {
        Date today = new Date();
        int unregCount = 0;
        if (data.moveToFirst()) {
            do {
                // Reads the status from the cursor's current row and compares it against the
                // single date taken before the loop.
                RegistrationStatus status = DeviceDatabase.getRegistrationStatus(data, today);
                if (status != RegistrationStatus.NoError) {
                    unregCount++;
                }
            } while (data.moveToNext());
        }
        showUnregisteredCount(unregCount);
    }

    public static class DmsStartDialogFragment extends MessageDialogFragment {

        /**
         * The host must be an ActionBarHostActivity, or the cast throws.
         */
        final ActionBarHostActivity getHostActivity() {
            return (ActionBarHostActivity)getActivity();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // @formatter:off
            LayoutInflater inflater = getHostActivity().getLayoutInflater();
            // customView, the labels and dismissCallback are all set before super.onCreateDialog,
            // so they are in place when the base class builds the AlertDialog.
            customView = inflater.inflate(
                    R.layout.wake_lock_alert_dialog,
                    null,
                    false);
            // @formatter:on

            final CheckBox checkBox = (CheckBox)customView.findViewById(R.id.confirm_to_show_after_next);
            // Starts from the host's cached flag, which updateStartDmsItem last reloaded from the
            // store.
            checkBox.setChecked(ActionBarHostActivity.isDoNotShowSet(getHostActivity()));
            checkBox.setOnCheckedChangeListener(new DmsStartCheckedChangeListener(this));

            positiveLabel = getString(R.string.dialog_answer_yes);
            negativeLabel = getString(R.string.dialog_answer_no);

            dismissCallback = new DmsStartRunnable(this);

            AlertDialog dialog = (AlertDialog)super.onCreateDialog(savedInstanceState);
            dialog.setIconAttribute(android.R.attr.alertDialogIcon);
            return dialog;
        }

    }
}
