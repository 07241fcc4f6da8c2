/*
 * Shows the media servers found on the network as a list or grid and handles what the user can do
 * with each one: open its browse screen, register or unregister it for remote access, or send a
 * Wake on LAN request when it cannot be reached. Device entries are built in createDeviceItem,
 * filtered through accept, and decorated row by row in onItemViewBound. Registration state comes
 * from DeviceDatabase, and the whitelist comes from the bound remote access service. One
 * notification slot, tagged with InnerNotificationFragment's class name, holds either a
 * local-registration prompt or a registration-error prompt. Refresh, cursor loading and the user's
 * answers all read the prompt's type back from the fragment arguments. Unregistering goes through
 * a confirmation dialog and then a task on a shared single-thread executor, which calls back into
 * removeUnregisteredItem, showServerError or showLrErrorDialog.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.belrobex.dixim.android.dmp.dtcpplus.DtcpRegistrationHelper;
import com.belrobex.dixim.android.dmp.dtcpplus.LocalRegistrationActivity;
import com.belrobex.dixim.android.dmp.dtcpplus.RegistrationMessages;
import com.belrobex.dixim.android.dmp.dtcpplus.RemoteServerDetailActivity;
import com.belrobex.dixim.android.remoteaccess.IRemoteAccessService;
import com.belrobex.dixim.android.remoteaccess.LRErrorInfo;
import com.belrobex.dixim.android.remoteaccess.WhiteListInfo;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.MediaItem;
import com.belrobex.dixim.android.util.MessageDialogFragment;
import com.belrobex.dixim.android.util.RegistrationStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Activity listing the available media servers.
 */
public class DmsListActivity extends DeviceListActivity implements
        NotificationActionListener {


    /**
     * Type value for the prompt that offers local registration of a newly found server; it is
     * stored under TYPE_KEY in the notification's arguments.
     */
    private static final int NOTIFY_TYPE_LOCAL_REGISTRATION = 1;

    /**
     * Type value for a notice about a server whose registration status, read from the device
     * cursor, is unregistered, expired or nearly expired.
     */
    private static final int NOTIFY_TYPE_ERROR = 2;

    /**
     * Both argument keys carry the class name as a prefix, so they cannot collide with the plain
     * message_text and server_name keys in the same Bundle.
     */
    private static final String TYPE_KEY = DmsListActivity.class.getName() + ":type_key";

    private static final String UDN_KEY = DmsListActivity.class.getName() + ":udn_key";

    /**
     * Boolean intent extra, false when absent; when true, onCreate shows a long toast saying there
     * is no last server.
     */
    public static final String EXTRA_SHOW_NO_LAST_DMS =
            DmsListActivity.class.getName() + ":EXTRA_SHOW_NO_LAST_DMS";

    /**
     * 登録解除の処理を非同期に実行するためのスレッドです。
     */
    static final Executor executor = Executors.newSingleThreadExecutor();

    /** ワイヤレスダイレクトの処理を扱うインスタンス */
    private WiFiDirectManager wifiDirectHelper = new WiFiDirectManager();

    @Override
    public boolean startDmsInBackground() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Both the list and the grid get a context menu because either one may be the current
        // view; onCreateContextMenu adds the register and unregister entries.
        registerForContextMenu(findViewById(R.id.list));
        registerForContextMenu(findViewById(R.id.grid));

        // リモートアクセスサービスを起動します。
        Intent i = new Intent();
        // The remote access service is named explicitly by package and class. Later code checks
        // getRemoteAccessService for null before each use, so the screen still works when no
        // service is bound.
        i.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5",
                "com.belrobex.dixim.android.remoteaccess.DtcpRemoteAccessRegisterService");
        bindService2("com.belrobex.dixim.android.remoteaccess.DtcpRemoteAccessRegisterService", i, false);

        // ワイヤレスダイレクトのイベントを監視します。
        wifiDirectHelper.register(this);

        boolean showNoLastDms = getIntent().getBooleanExtra(EXTRA_SHOW_NO_LAST_DMS, false);
        if (showNoLastDms) {
            Toast.makeText(this, R.string.no_last_dms, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so the Wi-Fi Direct helper stops reporting to
        // this activity before it is torn down.
        wifiDirectHelper.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void requestRefresh(boolean forceRefresh) {
        // A pending local-registration prompt is removed before a refresh because createDeviceItem
        // can raise it again for any device that is still eligible; an error notice is left in
        // place.
        Fragment notice = loadDoNotShowPreference();
        if (notice != null) {
            int type = notice.getArguments().getInt(TYPE_KEY);
            switch (type) {
                // LRに関する通知はクリアし、リフレッシュ後の結果で再度判断する。
                case NOTIFY_TYPE_LOCAL_REGISTRATION:
                    getFragmentManager().beginTransaction().remove(notice).commitAllowingStateLoss();
                    break;
                default:
                    break;
            }
        }
        super.requestRefresh(forceRefresh);
    }

    @Override
    protected void onAllBound() {
        super.onAllBound();
        // After binding, the current local-registration prompt is checked against the device list
        // as it is now.
        createDmsCursorLoader();
    }

    /**
     * Returns whatever fragment sits in the single notification slot, found by the
     * InnerNotificationFragment tag, or null if no notice is showing.
     */
    private Fragment loadDoNotShowPreference() {
        String tag = InnerNotificationFragment.class.getName();
        return getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Removes a local-registration prompt whose target UDN is no longer found by findDevice or is
     * now rejected by accept, for example because the server went to sleep. Error notices, and
     * prompts that have no UDN, are kept.
     */
    private void createDmsCursorLoader() {
        Fragment notice = loadDoNotShowPreference();
        if (notice != null) {
            int type = notice.getArguments().getInt(TYPE_KEY);
            switch (type) {
                case NOTIFY_TYPE_LOCAL_REGISTRATION:
                    String targetUdn = notice.getArguments().getString(UDN_KEY);
                    if (targetUdn != null) {
                        UpnpDeviceEntry device = findDevice(targetUdn);
                        // 見つからないデバイスや受け付けられないデバイスの場合は通知を削除する。
                        if (device == null || !accept((MediaItem) device)) {
                            getFragmentManager().beginTransaction().remove(notice).commitAllowingStateLoss();
                        }
                    }
                    break;
                default:
                    // Nothing to do
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        // The guidance overlay is removed on pause, so it is not still shown when the user comes
        // back.
        hideGuidance();
        super.onPause();
    }

    /**
     * ガイダンス·フラグメントを削除します。
     */
    private void hideGuidance() {
        GuidanceFragment.removeGuidance(getFragmentManager());
    }

    /**
     * ガイダンス·フラグメントを表示します。既に表示されている場合はそれを使います。
     */
    private void showGuidance() {
        // findOrAddGuidance reuses an overlay that is already shown, so repeated requests never
        // stack two overlays.
        GuidanceFragment.findOrAddGuidance(getFragmentManager(), R.id.BrowseBody);
    }

    /**
     * 構成が変更されたときは、ガイダンス·フラグメントが適切に更新されていることを確認してください。
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // UI を回転させることで、ガイダンス·フラグメントを更新する必要があります。
        Fragment frag = GuidanceFragment.findGuidance(getFragmentManager());
        // Because addGuidance uses replace, the shown overlay is swapped for a new instance
        // inflated for the new configuration. If no guidance is showing, nothing happens.
        if (frag != null) {
            GuidanceFragment.addGuidance(getFragmentManager(), R.id.BrowseBody);
        }
    }

    @Override
    public UpnpDeviceEntry createDeviceItem(UpnpDeviceInfo info) {
        // Devices that are not media servers give null. For a server, the name filter and the
        // local-registration check apply only while the remote access service is available. The
        // prompt is raised only if the confirm-LR setting is on, no notice is already showing, the
        // device is supported and whitelisted, and its UDN is not yet in DeviceDatabase.
        DmpDeviceInfo device = null;
        if (info.isMediaServer()) {
            device = new DmpDeviceInfo(info);
            if (getRemoteAccessService() != null) {
                device.setFilter(new DmsNameFilter(this));
                if (SettingsActivity.isConfirmLr(this) &&
                        loadDoNotShowPreference() == null &&
                        device.isSupported() &&
                        isWhiteListed(device) &&
                        !upsertDevice(device.getUdn())) {
                    showLocalRegistrationNotice(device);
                }
            }
        }
        return device;
    }

    /**
     * Notify that there is device which can be registered to LR
     * @param device Found device
     */
    private void showLocalRegistrationNotice(DmpDeviceInfo device) {
        // message_text and server_name are passed for display. TYPE_KEY and UDN_KEY are read back
        // later in onAccept and handleNotificationConfirm.
        Bundle arg = new Bundle();
        arg.putInt(TYPE_KEY, NOTIFY_TYPE_LOCAL_REGISTRATION);
        arg.putString("message_text", getString(R.string.remote_str_local_registration_found));
        arg.putString("server_name", device.getFriendlyName());
        arg.putString(UDN_KEY, device.getUdn());
        showNotification(arg);
    }


    private void showRegistrationErrorNotice(String udn, String name, RegistrationStatus error) {
        // Maps the status to a title string. NoError returns early, so no notice is shown when
        // there is nothing to report.
        int title = 0;
        switch (error) {
            case Unregistered:
                title = R.string.remote_server_detail_message_unregistered_title;
                break;
            case Expired:
                title = R.string.remote_server_detail_message_expired_title;
                break;
            case NearlyExpired:
                title = R.string.remote_server_detail_message_nearly_expired_title;
                break;
            case NoError:
                return;
        }
        Bundle arg = new Bundle();
        arg.putInt(TYPE_KEY, NOTIFY_TYPE_ERROR);
        arg.putString("message_text", getString(title));
        arg.putString("server_name", name);
        arg.putString(UDN_KEY, udn);
        showNotification(arg);
    }

    /**
     * replace with a fixed tag keeps at most one notice in the slot. commitAllowingStateLoss lets
     * the notice be shown even after the activity state has been saved.
     */
    private void showNotification(Bundle arg) {
        InnerNotificationFragment f = new InnerNotificationFragment();
        f.setArguments(arg);

        FragmentTransaction trans = getFragmentManager().beginTransaction();
        trans.replace(R.id.notificationStub, f, InnerNotificationFragment.class.getName());
        trans.commitAllowingStateLoss();
    }

    @Override
    public void onAccept(InnerNotificationFragment notification) {
        // The "do not show again" choice is saved first, before whatever action follows.
        handleNotificationConfirm(notification);

        String udn = notification.getArguments().getString(UDN_KEY);
        String name = notification.getArguments().getString("server_name");

        switch (notification.getArguments().getInt(TYPE_KEY)) {
            case NOTIFY_TYPE_LOCAL_REGISTRATION:
                // The device is looked up again by UDN, and its whitelist status re-checked,
                // before opening registration; if either check fails, accepting does nothing.
                UpnpDeviceEntry device = findDevice(udn);
                if (device != null && isWhiteListed(device)) {
                    openLocalRegistration(udn, device.getFriendlyName(), device.getLocation());
                }
                break;
            case NOTIFY_TYPE_ERROR:
                openServerDetail(udn, name);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDecline(InnerNotificationFragment notification) {
        handleNotificationConfirm(notification);
    }

    @Override
    public void onDismiss(InnerNotificationFragment notification) {
    }

    /**
     * Acts only when the "do not show again" box was ticked. For a registration prompt, the
     * confirm-LR setting is set to the value at index 1 of preference_confirm_lr_entry_values. For
     * an error notice, the UDN is added to the ignore set that onDmsCursorLoaded skips.
     */
    private void handleNotificationConfirm(InnerNotificationFragment notification) {
        if (notification.isNotShowAfterChecked()) {
            switch (notification.getArguments().getInt(TYPE_KEY)) {
                case NOTIFY_TYPE_LOCAL_REGISTRATION:
                    confirmLrEntry(1);
                    break;
                case NOTIFY_TYPE_ERROR:
                    SettingsActivity.addIgnoreErrorDevice(this,
                            notification.getArguments().getString(UDN_KEY));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * get(i) throws IndexOutOfBoundsException if the resource array has fewer than i + 1 values.
     */
    private void confirmLrEntry(int i) {
        String[] values = getResources().getStringArray(R.array.preference_confirm_lr_entry_values);
        List<String> valuesList = Arrays.asList(values);
        String entryValue = valuesList.get(i);
        SettingsActivity.setConfirmLr(this, entryValue);
    }

    private void openServerDetail(String udn, String name) {
        Intent intent = new Intent(this, RemoteServerDetailActivity.class);
        intent.putExtra(RemoteServerDetailActivity.EXTRA_UDN, udn);
        startActivity(intent);
    }

    @Override
    public boolean accept(MediaItem m) {
        // A server must pass the base filter and also be reachable. One the control point reports
        // as unavailable is rejected here, and on click it is offered Wake on LAN instead of
        // browsing.
        if (!super.accept(m)) {
            return false;
        }
        DmpDeviceInfo device = (DmpDeviceInfo) m;

        if (isSleeping(device.getUdn())) {
            return false;
        }

        return true;
    }

    /**
     * サーバ選択でブラウザを開く。
     * 選択できないサーバの場合は、ブラウザを開かずWake on LANのダイアログを表示。
     */
    @Override
    protected void onItemClick4(AdapterView parent, View v, int position,
            long id) {
        // For a rejected server, the Wake on LAN dialog appears only on an active Ethernet or
        // Wi-Fi connection; on any other network, or offline, the click does nothing.
        UpnpDeviceEntry entry = handleMenuAction(position);
        DmpDeviceInfo m = (DmpDeviceInfo) entry;
        if (!accept((MediaItem) m)) {
            // 有線LANまたはWi-Fiで接続中の場合のみダイアログを出す
            ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = conMan.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_ETHERNET || info.getType() == ConnectivityManager.TYPE_WIFI) {

                    showWakeOnLanDialog(entry);
                }
            }
            return;
        }

        String serverUdn = m.getUdn();
        String deviceName = m.getFriendlyName();
        // レジストレーションボタンを押してきたのか確認する
        if (isCreated() && id == R.id.right_info_button) {
            if (!isWhiteListed(m)) {
                showNotRegisteredDialog(m.getDisplayName());
            } else if (upsertDevice(serverUdn)) {
                confirmUnregister(serverUdn, deviceName);
            } else {
                openLocalRegistration(serverUdn, deviceName, m.getLocation());
            }
        } else {
            // A plain row click stores this server as the last local server before opening its
            // content browser.
            PreferenceStore.saveUdnByName(getContentResolver(), "LAST_DMS", serverUdn);
            SettingsActivity.setLastConnectionIsRemote(this, false);
            Intent intent = new Intent(DmsListActivity.this, DmpModeDidlObjectListActivity.class);
            intent.putExtra(DidlObjectListActivity.EXTRA_DEVICE_UDN, serverUdn);
            startActivity(intent);
        }
    }

    /**
     * ローカル登録のアクティビティを開きます。
     * @param udn UDN of which server
     * @param name Friendly name of the device
     */
    private void openLocalRegistration(String udn, String name, String location) {
        // The device location is passed as a parsed Uri and left out when it is null.
        Intent intent = new Intent(this, LocalRegistrationActivity.class);
        intent.putExtra(LocalRegistrationActivity.EXTRA_UDN, udn);
        intent.putExtra(LocalRegistrationActivity.EXTRA_NAME, name);
        if (location != null) {
            Uri uri = Uri.parse(location);
            intent.putExtra(LocalRegistrationActivity.EXTRA_LOCATION, uri);
        }
        startActivity(intent);
    }

    @Override
    protected int getBackgroundResId() {
        return R.drawable.server_list_background;
    }

    @Override
    protected String getPathText() {
        return getResources().getString(R.string.dms_title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!super.onCreateOptionsMenu(menu)) {
            return false;
        }
        MenuInflater mif = getMenuInflater();

        mif.inflate(R.menu.dmp_menu_show_guidance, menu);
        mif.inflate(R.menu.dmp_menu_switch_view_mode, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The clear-server-list entry is always made visible and enabled on this screen; it is
        // handled in onOptionsItemSelected.
        MenuItem m = menu.findItem(R.id.clear_server_list);
        if (m != null) {
            m.setVisible((true)).setEnabled(true);
        }

        // サーバーメニューは無効にします。
        m = menu.findItem(R.id.menu_server);
        if (m != null) {
            m.setEnabled(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The guidance item toggles the overlay. Any other item hides guidance first, and
        // clear_server_list is handled here by clearing and reloading the device list.
        if (item.getItemId() == R.id.action_show_guidance) {
            Fragment frag = GuidanceFragment.findGuidance(getFragmentManager());
            if (frag == null) {
                showGuidance();
            } else {
                hideGuidance();
            }
        } else {
            hideGuidance();
            if (item.getItemId() == R.id.clear_server_list) {
                clearAndReloadDevices();
            } else {
                return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    private void showWakeOnLanDialog(UpnpDeviceEntry dev) {
        // ダイアログを出す。
        final String deviceID = dev.getDeviceAddress();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.query_wake_on_lan, dev.getDisplayName()))
                .setCancelable(true).setPositiveButton(R.string.dialog_answer_yes,
                        new ConfirmDialogListener(this, deviceID)).setNegativeButton(
                                R.string.dialog_answer_no, new DmsListCancelDialogListener(this));
        builder.show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Register or unregister entries appear only for an accepted, supported server while the
        // remote access service is bound. A registered server gets unregister; otherwise a
        // whitelisted one gets register; otherwise only the header is set.
        int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        DmpDeviceInfo item = (DmpDeviceInfo) handleMenuAction(position);

        if (item != null && accept((MediaItem) item) &&
                getRemoteAccessService() != null && item.isSupported()) {
            menu.setHeaderTitle(item.getFriendlyName());
            if (upsertDevice(item.getUdn())) {
                // The string resource id also serves as the menu item id, and
                // onContextItemSelected compares against it.
                menu.add(Menu.NONE, R.string.remote_menu_unregister, 0, getString(R.string.remote_menu_unregister));
            } else if (isWhiteListed(item)) {
                menu.add(Menu.NONE, R.string.remote_menu_register, 0, getString(R.string.remote_menu_register));
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        UpnpDeviceEntry entry = handleMenuAction(info.position);

        if (entry == null || !accept((MediaItem) entry)) {
            return false;
        }

        String deviceUdn = entry.getUdn();
        String deviceName = entry.getFriendlyName();

        // Register also requires the whitelist, the same condition onCreateContextMenu uses to
        // offer it.
        if (item.getItemId() == R.string.remote_menu_register && isWhiteListed(entry)) {
            openLocalRegistration(deviceUdn, deviceName, entry.getLocation());
        } else if (item.getItemId() == R.string.remote_menu_unregister) {
            confirmUnregister(deviceUdn, deviceName);
        } else {
            return super.onContextItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onItemViewBound(ItemAdapter adapter, int position, View view,
            ViewGroup parent) {
        super.onItemViewBound(adapter, position, view, parent);
        // The sub icon is hidden on every server row.
        ImageView subIcon = (ImageView) view.findViewById(R.id.list_sub_icon);
        if (subIcon != null) {
            subIcon.setVisibility(View.GONE);
        }
        updateRightInfoButton(adapter, position, view, parent);
    }

    private void updateRightInfoButton(ItemAdapter adapter, int position, View view,
            ViewGroup parent) {
        if (!isCreated()) {
            return;
        }
        ImageButton ib = (ImageButton) view.findViewById(R.id.right_info_button);
        if (ib == null) {
            return;
        }

        // The button starts hidden and becomes visible only for a supported server that is both
        // whitelisted and accepted. The icon is chosen in rising priority: unavailable by default,
        // connect if whitelisted, disconnect if the server is in DeviceDatabase. So a registered
        // server that has left the whitelist still gets the disconnect icon.
        ib.setVisibility(View.GONE);
        MediaItem info = adapter.getEntry(position);
        DmpDeviceInfo dmpInfo = null;
        if (info instanceof DmpDeviceInfo) {
            dmpInfo = (DmpDeviceInfo) info;
        }
        if (dmpInfo != null && dmpInfo.isSupported()) {
            Resources r = getResources();

            int id = R.drawable.btn_unavailable;
            if (isWhiteListed(dmpInfo)) {
                id = R.drawable.btn_connect;
            }
            if (upsertDevice(dmpInfo.getUdn())) {
                id = R.drawable.btn_disconnect;
            }
            ib.setImageDrawable(r.getDrawable(id));
            ib.setEnabled(accept((MediaItem) dmpInfo));
            ib.setOnClickListener(new ItemClickListener(this, parent, position));

            if (isWhiteListed(dmpInfo) && accept((MediaItem) dmpInfo)) {
                ib.setVisibility(View.VISIBLE);
            }
        }
        // The button is made non-focusable so the list row itself keeps receiving item clicks.
        ib.setFocusable(false);
        ib.setFocusableInTouchMode(false);
    }

    /**
     * Returns false for an entry that is not a server, a null UDN, missing device properties, no
     * remote access service, or a failed remote call. A manufacturer accepted by isSharpDevice
     * skips the list. Otherwise a WhiteListInfo built from manufacturer, modelName and modelNumber
     * must match at least one entry from the service; a null or empty list matches nothing.
     */
    private boolean isWhiteListed(UpnpDeviceEntry entry) {
        if (entry == null || !(entry instanceof DmpDeviceInfo)) {
            return false;
        }
        String udn = entry.getUdn();
        if (udn == null) {
            return false;
        }
        Map<String, String> extraInfo = DmpHelper.getDeviceProperties(udn);
        if (extraInfo == null) {
            return false;
        }
        String manufacturer = extraInfo.get("manufacturer");
        // 認証不要のメーカーの場合はホワイトリストを確認しない
        if (((DmpDeviceInfo) entry).isSharpDevice(manufacturer)) {
            return true;
        }
        String modelName = extraInfo.get("modelName");
        String modelNumber = extraInfo.get("modelNumber");
        WhiteListInfo playerInfo = new WhiteListInfo(manufacturer, modelName, modelNumber);
        List<WhiteListInfo> restrictedList = new ArrayList<WhiteListInfo>();

        IRemoteAccessService ras = getRemoteAccessService();
        if (ras == null) {
            return false;
        }
        try {
            restrictedList = ras.getWhiteList();
        } catch (RemoteException e) {
            return false;
        }
        if (restrictedList != null && restrictedList.size() > 0) {
            for (WhiteListInfo restrictedPlayer : restrictedList) {
                if (restrictedPlayer.matches(playerInfo)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A listed server that the control point cannot reach now counts as sleeping.
     */
    private boolean isSleeping(String udn) {
        return !DmpHelper.isDeviceAvailable(udn);
    }

    /**
     * True when the UDN is stored in DeviceDatabase; every caller treats that as "already
     * registered".
     */
    boolean upsertDevice(String udn) {
        return DeviceDatabase.hasDevice(getContentResolver(), udn);
    }

    /**
     * The dialog's dismissCallback is a DmsActionRunnable that carries the UDN and the name, so
     * the choice can be handled after the dialog closes.
     */
    private void confirmUnregister(final String udn, final String deviceName) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.title = deviceName;
        dialog.message = getString(R.string.remote_msg_confirm_unregister_device);
        dialog.positiveLabel = getString(R.string.remote_label_yes);
        dialog.negativeLabel = getString(R.string.remote_label_no);
        dialog.dismissCallback = new DmsActionRunnable(this, udn, deviceName);
        dialog.showDialog(getFragmentManager());
    }

    /**
     * DeleteDmsTask runs on the static single-thread executor, so several unregister requests run
     * one after another, never at the same time.
     */
    final void unregisterDevice(String udn, String deviceName) {
        DtcpRegistrationHelper helper = DtcpRegistrationHelper.create(
                getRemoteAccessService(), udn);
        String message = getString(R.string.remote_msg_now_unregister);
        new DeleteDmsTask(this, getFragmentManager(), helper, message, deviceName, udn, deviceName).executeOnExecutor(executor, new Void[]{});
    }

    /**
     * Remove unregistered device from browse screen
     * @param udn Unregistered device
     */
    final void removeUnregisteredItem(final String udn, final String deviceName) {
        // Only the positions currently on screen are scanned, and the first row with the matching
        // UDN is removed. The success toast is shown whether or not a row was found.
        AbsListView list = getCurrentView();
        for (int i = list.getFirstVisiblePosition(); i <= list.getLastVisiblePosition(); i++) {
            DmpDeviceInfo device = (DmpDeviceInfo) list.getItemAtPosition(i);
            if (udn.equals(device.getUdn())) {
                removeItemAt(i);
                break;
            }
        }
        Toast.makeText(this, String.format(getString(R.string.remote_toast_unregister_succeed),
                deviceName), Toast.LENGTH_LONG).show();
    }

    final void showServerError(String deviceName) {
        MessageDialogFragment dialog = RegistrationMessages.createCpErrorDialog(this,
                getDragCpStartupError());
        dialog.title = deviceName;
        dialog.showDialog(getFragmentManager());
    }

    void showLrErrorDialog(final LRErrorInfo error, String deviceName) {
        MessageDialogFragment dialog = RegistrationMessages.createErrorDialog(this, error);
        dialog.title = deviceName;
        dialog.showDialog(getFragmentManager());
    }

    /**
     * ワイヤレスダイレクトのメニューを表示し、サーバーメニューを無効にします。
     */
    @Override
    protected void onDrawerMenuBuilt(Menu menu) {
        super.onDrawerMenuBuilt(menu);

        // ワイヤレスダイレクトが有効な場合のみ表示します。
        if (this.wifiDirectHelper.isEnabled()) {
            MenuItem wifiDirectItem = menu.findItem(R.id.menu_wifi_direct_setting);
            wifiDirectItem.setVisible(true);
        }

        // ナビゲーションドロワーのサーバーメニューを、選択中として無効にします。
        MenuItem serverClientItem = menu.findItem(R.id.menu_server);
        serverClientItem.setEnabled(false);
    }

    @Override
    protected void onDmsCursorLoaded(Cursor data) {
        super.onDmsCursorLoaded(data);
        // Walks every row of the device cursor. Ignored UDNs are skipped and struck from a working
        // copy, so what is left in the copy are ignored UDNs that are no longer in the database,
        // and these are removed from the stored set. Example: with ignores {A, Z} and rows A, B,
        // C, where B is expired and C unregistered, A is skipped, B becomes the target, Z is
        // removed, and an expired notice is shown for B alone.
        SharedPreferences settings = SettingsActivity.getSettingsPreferences(this);
        Set<String> ignores = SettingsActivity.getIgnoreErrorDevices(getApplicationContext());
        Set<String> ignoredDevices = new HashSet<String>();
        // The working copy is what gets shrunk during the walk, so ignores still holds the full
        // set when the stale entries are removed from it.
        ignoredDevices.addAll(ignores);
        // One timestamp is taken, so every row is judged against the same moment.
        Date currentDate = new Date();
        if (data.moveToFirst()) {
            int columnIndexUdn = data.getColumnIndex("udn");
            int columnIndexName = data.getColumnIndex("friendly_name");
            // Only the first device with an error is notified
            RegistrationStatus topError = RegistrationStatus.NoError;
            String targetUdn = null;
            String targetDeviceName = null;
            do {
                String udn = data.getString(columnIndexUdn);
                String deviceName = data.getString(columnIndexName);
                if (ignoredDevices.contains(udn)) {
                    ignoredDevices.remove(udn);
                } else {
                    RegistrationStatus error = DeviceDatabase.getRegistrationStatus(
                            data, currentDate);
                    if (error != RegistrationStatus.NoError && targetUdn == null) {
                        topError = error;
                        targetUdn = udn;
                        targetDeviceName = deviceName;
                    }
                }
            } while (data.moveToNext());
            if (!ignoredDevices.isEmpty()) {
                ignores.removeAll(ignoredDevices);
                settings.edit().putStringSet("ignore_error_devices", ignores).apply();
            }
            if (targetUdn != null) {
                showRegistrationNotice(targetUdn, targetDeviceName, topError);
            }
        }
    }

    private void showRegistrationNotice(String udn, String name, RegistrationStatus error) {
        // An error notice already showing stays as it is, and the new one is dropped. A
        // local-registration prompt is removed in favour of the error notice.
        Fragment notice = loadDoNotShowPreference();
        if (notice != null) {
            int type = notice.getArguments().getInt(TYPE_KEY);
            switch (type) {
                case NOTIFY_TYPE_LOCAL_REGISTRATION:
                    getFragmentManager().beginTransaction().remove(notice).commitAllowingStateLoss();
                    break;
                case NOTIFY_TYPE_ERROR:
                    // Do not update the same message.
                    return;
                default:
                    break;
            }
        }
        showRegistrationErrorNotice(udn, name, error);
        // In order to avoid updating same message several times, we add fragment immediately.
        getFragmentManager().executePendingTransactions();
    }

    /**
     * ホワイトリストに登録されていないことを通知
     * @param deviceName The device
     */
    private void showNotRegisteredDialog(String deviceName) {
        MessageDialogFragment dialog = new MessageDialogFragment();
        dialog.title = getString(R.string.about_dialog_title);
        // The device name and the fixed code string fill the two format arguments of the message.
        dialog.message = getString(R.string.remote_white_list_not_register_dialog_msg, deviceName, "604");
        dialog.positiveLabel = getString(android.R.string.ok);
        dialog.showDialog(getFragmentManager());
    }

    /**
     * ガイダンスをオーバーレイとして表示するフラグメントです。
     */
    public static class GuidanceFragment extends Fragment {
        /**
         * Fixed tag used by findGuidance, so every lookup and removal finds the same overlay.
         */
        private static final String GUIDANCE_TAG = GuidanceFragment.class.getName();

        @Override
        public View onCreateView(LayoutInflater inflater,
                ViewGroup container,
                Bundle savedInstanceState) {

            View layout = inflater.inflate(R.layout.browse_guidance, container, false);
            // Clicking anywhere on the overlay dismisses it through GuidanceClickListener.
            layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            layout.setOnClickListener(new GuidanceClickListener(this));
            return layout;
        }

        /**
         * ガイダンスフラグメントを追加します。
         */
        public static Fragment addGuidance(FragmentManager fm, int container) {
            // replace removes any fragment already in the container, including an earlier overlay,
            // before adding the new one.
            Fragment g = new GuidanceFragment();

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.replace(container, g, GUIDANCE_TAG);
            transaction.commit();

            return g;
        }

        /**
         * ガイダンスフラグメントが表示されている場合は削除します。
         */
        public static void removeGuidance(FragmentManager fm) {
            Fragment g = findGuidance(fm);

            if (g != null) {
                fm.beginTransaction().remove(g).commit();
            }
        }

        /** ガイダンスの配置を検索する。存在しない場合は、null を返します */
        public static Fragment findGuidance(FragmentManager fm) {
            return fm.findFragmentByTag(GUIDANCE_TAG);
        }

        /**
         * すでにガイダンスが表示されている場合はそれを返し、
         * それ以外の場合には新たに追加します。
         *
         * @return 既存のインスタンスまたは新たに作成された GuidanceFragment を返します。
         */
        public static Fragment findOrAddGuidance(FragmentManager fm, int container) {
            Fragment f = findGuidance(fm);

            if (f != null) {
                return f;
            }
            return addGuidance(fm, container);
        }
    }

}
