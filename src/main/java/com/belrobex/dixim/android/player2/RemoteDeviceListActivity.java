/*
 * Lists remote-access servers from a cursor that a loader supplies, and lets the user act on them
 * through item taps and a long-press context menu (connect or disconnect, delete, update details).
 * connectDevice opens the DMP browser at once when DeviceDatabase marks the device as connected,
 * or when it is selected in the UPnP device list. Otherwise it passes the UDN to deviceReceiver to
 * start a connection, and onConnectSucceeded, onConnectCanceled and showConnectError handle the
 * outcome. Every binding change starts a WaitForAccessTask. At most one message dialog is tracked
 * in dialogFragment, and each path that shows a dialog first dismisses the previous one through
 * updateStartDmsItem.
 */
package com.belrobex.dixim.android.player2;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.belrobex.dixim.android.definitions.WebPageDefinitions;
import com.belrobex.dixim.android.dmp.dtcpplus.DmpRemoteAccessDialogs;
import com.belrobex.dixim.android.dmp.dtcpplus.RemoteServerDetailActivity;
import com.belrobex.dixim.android.remoteaccess.IRemoteAccessService;
import com.belrobex.dixim.android.remoteaccess.RemoteDeviceInfo;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.MessageDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * リモートアクセスのデバイス一覧を表示し、接続を行うActivityです。
 */
public class RemoteDeviceListActivity extends ActionBarHostActivity {

    /** 直接接続するデバイスのUDNを指定するExtraのキーです。 */
    public static final String EXTRA_DIRECT_CONNECT_UDN = "EXTRA_DIRECT_CONNECT_UDN";
    /** WOL試行回数を指定するExtraのキーです。 */
    public static final String EXTRA_TRY_COUNT_FOR_WOL = "EXTRA_TRY_COUNT_FOR_WOL";
    /** 接続試行回数を指定するExtraのキーです。 */
    public static final String EXTRA_TRY_COUNT_FOR_CONNECTING = "EXTRA_TRY_COUNT_FOR_CONNECTING";

    public static final int RESULT_NONE = -1;
    public static final int RESULT_AUTH_EXPIRED = 1;
    public static final int RESULT_ACTIVE = 2;
    public static final int RESULT_ERROR = 3;

    /**
     * Id passed to initLoader; because it stays the same across recreation, LoaderManager
     * reattaches the existing loader instead of starting a second one.
     */
    public static final int LOADER_ID = 1;
    /** 30秒 */
    private static final long DEVICE_TIMEOUT_MS = 30 * 1000;

    /** 一覧のアダプタ。 */
    DeviceListAdapter deviceAdapter;
    /** 直接接続するデバイスのUDNです。 */
    String directConnectUdn = null;
    /**
     * The one dialog this screen currently tracks, or null when none; updateStartDmsItem dismisses
     * it and resets this to null.
     */
    MessageDialogFragment dialogFragment = null;
    /**
     * Created with this activity at construction and handed to initLoader at the end of onCreate.
     */
    private LoaderManager.LoaderCallbacks loaderCallbacks2 = new DeviceListLoaderCallbacks(this);
    /**
     * Registered for the device added and removed actions in onCreate and unregistered in
     * onDestroy; onPause calls cancel on it, and connectDevice calls connect on it for devices
     * that are not yet reachable.
     */
    private ConnectionReceiver deviceReceiver = new ConnectionReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a recreated activity the field stays null, so the extra is read only on the first
        // creation and not again after, for example, a rotation.
        if (savedInstanceState == null) { // 初回起動時のみ有効
            directConnectUdn = getIntent().getStringExtra(EXTRA_DIRECT_CONNECT_UDN);
        }

        setContentView(R.layout.browse);
        // Background and path text come from the overridable unbindAll and checkAllBound, so a
        // subclass can change them without touching onCreate.
        findViewById(R.id.BrowseBody).setBackgroundResource(unbindAll());
        ((TextView) findViewById(R.id.PathTextView)).setText(checkAllBound());
        View backButton = findViewById(R.id.BackButton);
        // Not every layout provides a back button, so the listener is attached only when the view
        // exists.
        if (backButton != null) {
            backButton.setOnClickListener(new RemoteDeviceListFinishClickListener(this));
        }

        ViewSwitcher sw = (ViewSwitcher) findViewById(R.id.switcher);
        // Inflated with attachToRoot false and then added explicitly, so the switcher is the only
        // parent of the list layout.
        sw.addView(getLayoutInflater().inflate(R.layout.list_ui, sw, false));
        sw.setAnimateFirstView(true);

        AbsListView list = (AbsListView) findViewById(R.id.list);

        // Long-press then calls onCreateContextMenu with an AdapterContextMenuInfo, which both
        // context menu methods cast to get the item position.
        registerForContextMenu(list);
        // One receiver is registered under two filters, one per action; the single
        // unregisterReceiver call in onDestroy removes both registrations.
        registerReceiver(deviceReceiver, new IntentFilter(DmpService.DEVICE_ADDED_ACTION));
        registerReceiver(deviceReceiver, new IntentFilter(DmpService.DEVICE_REMOVED_ACTION));

        // The adapter starts with no cursor; rows appear once the loader registered below delivers
        // data through loaderCallbacks2.
        deviceAdapter = new DeviceListAdapter(this, this, null);
        list.setAdapter(deviceAdapter);
        list.setOnItemClickListener(new DeviceItemClickListener(this));

        getLoaderManager().initLoader(LOADER_ID, null, loaderCallbacks2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When the parent declines to show a menu, the help entry is not added and no menu
        // appears.
        if (!super.onCreateOptionsMenu(menu)) {
            return false;
        }
        getMenuInflater().inflate(R.menu.dmp_menu_remote_help, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_remote_help) {
            openRemoteHelp(this);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismisses any current dialog and builds a new one; only errorType 1 selects a message
     * string, and the refresh runnable run as the final callback receives the remote-mode flag.
     */
    private void showErrorDialog(int errorType, boolean bIsRemoteMode) {
        updateStartDmsItem();
        dialogFragment = new MessageDialogFragment();
        switch (errorType) {
        case 1:
            dialogFragment.message = getString(R.string.remote_msg_drag_cp_auth_info_will_be_expired);
            break;
        }
        dialogFragment.finalCallback = new RemoteDeviceListRefreshRunnable(this, bIsRemoteMode);
        dialogFragment.showDialog(getFragmentManager());
    }

    @Override
    protected void onBindingChanged() {
        // The parent's handling runs first, then a background status check starts on every binding
        // change.
        super.onBindingChanged();
        isDmsStarting();
    }

    /**
     * 状態確認のタスクをバックグラウンドで実行します。
     */
    final void isDmsStarting() {
        new WaitForAccessTask(this).execute();
    }

    /** 
     * サービスから認証情報の状態を取得します。
     */
    private int isDmsRunning() {
        // Returns the service's auth-info status, or 0 when the remote-access service is not bound
        // or the remote call fails; showStartDialog acts only on the value 1.
        try {
            IRemoteAccessService service = getRemoteAccessService();
            if (service != null) {
                return service.getAuthInfoStatus();
            }
        } catch (RemoteException e) {
            // ignored
        }
        return 0;
    }

    /** 
     * ドラッグCPのエラー、または認証情報の期限切れがあればダイアログを表示します。
     */
    final void showStartDialog() {
        // A CP error takes priority over a NAT error: cp=0 with nat=5 shows the NAT dialog, while
        // cp=2 with nat=5 shows the CP dialog; auth info is checked only when both are 0 and
        // registration is enabled.
        int cpError = getDragCpStartupError();
        int natError = getDragCpNatTypeError();
        if ((cpError != 0)
                || (natError != 0)) {
            updateStartDmsItem();
            if ((cpError == 0)
                    && (natError != 0)) {
                dialogFragment = DmpRemoteAccessDialogs.createNatErrorDialog(this, natError);
            } else {
                dialogFragment = DmpRemoteAccessDialogs.createCpErrorDialog(this, cpError);
            }
            dialogFragment.showDialog(getFragmentManager());
        } else if (DmpRemoteAccessDialogs.isRegistrationEnabled()) {
            int authInfoStatus = isDmsRunning();
            if (authInfoStatus == 1) {
                showErrorDialog(authInfoStatus, false);
            }
        }
    }
    
    /** サービスからドラッグCPの接続状態を取得します。 */
    final int startDmsInBackground() {
        // Returns 0 both when the service is not bound and when the remote call throws.
        IRemoteAccessService service = getRemoteAccessService();
        if (service != null) {
            try {
                return service.getDragCPConnectionState();
            } catch (RemoteException e) {
                // ignored
            }
        }
        return 0;
    }

    /** 直接指定したデバイスの情報をDBより取得して接続処理を行います。 */
    final boolean loadDeviceByUdn(String udn) {
        // Only the first matching row is used; the result is true as soon as connectDevice has
        // been called, even if the connection itself then starts asynchronously through the
        // receiver.
        boolean connecting = false;
        Cursor cursor = DeviceDatabase.queryDevices(getContentResolver(), udn, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    RemoteDeviceInfo info = DeviceDatabase.readDeviceInfo(cursor);
                    connectDevice(info);
                    connecting = true;
                }
            } finally {
                // The finally block closes the cursor even if readDeviceInfo or connectDevice
                // throws.
                cursor.close();
            }
        }
        return connecting;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Asks the receiver to cancel while the screen is paused, then dismisses any tracked
        // dialog.
        if (deviceReceiver != null) {
            deviceReceiver.cancel();
        }
        updateStartDmsItem();
    }

    @Override
    public void onDestroy() {
        // A single call releases both registrations made in onCreate; it runs before the parent's
        // teardown.
        unregisterReceiver(deviceReceiver);

        super.onDestroy();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        RemoteDeviceInfo device = deviceAdapter.getDeviceInfo(info.position);
        if (device != null) {
            // Without the remote-access service the method returns before adding a header or
            // items, so a long press shows nothing.
            if (getRemoteAccessService() == null) {
                return;
            }
            menu.setHeaderTitle(device.getName());
            // 接続済み
            if (DeviceDatabase.isConnected(getContentResolver(), device.getUdn())) {
                menu.add(Menu.NONE, R.string.remote_menu_device_disconnect, Menu.NONE,
                        getString(R.string.remote_menu_device_disconnect));
            } else {
                menu.add(Menu.NONE, R.string.remote_menu_device_connect, Menu.NONE,
                        getString(R.string.remote_menu_device_connect));
            }
            // Order 1 and the order 2 below place delete and update after the connect or
            // disconnect item, which uses order NONE.
            menu.add(Menu.NONE, R.string.remote_menu_device_delete, 1,
                    getString(R.string.remote_menu_device_delete));
            // The update entry is offered only for devices with a positive update time.
            if (device.getUpdateTime() > 0) {
                menu.add(Menu.NONE, R.string.remote_menu_device_update, 2,
                        getString(R.string.remote_menu_device_update));
            }
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        RemoteDeviceInfo device = deviceAdapter.getDeviceInfo(info.position);
        // Menu item ids are the string resource ids used when the items were added in
        // onCreateContextMenu, so the two methods must use the same resources.
        if (item.getItemId() == R.string.remote_menu_device_connect) {
            connectDevice(device);
            return true;
        } else if (item.getItemId() == R.string.remote_menu_device_disconnect) {
            disconnectDevice(device.getUdn());
            return true;
        } else if (item.getItemId() == R.string.remote_menu_device_delete) {
            showDeleteConfirmDialog(device.getUdn(), device.getName());
            return true;
        } else if (item.getItemId() == R.string.remote_menu_device_update) {
            openDeviceDetail(device);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    void openDeviceDetail(RemoteDeviceInfo device) {
        Intent intent = new Intent(this, RemoteServerDetailActivity.class);
        intent.putExtra(RemoteServerDetailActivity.EXTRA_UDN, device.getUdn());
        // The location extra is added only when the device manager service returns a value for
        // this UDN.
        String callerName = fetchDeviceLocation(device.getUdn());
        if (callerName != null) {
            intent.putExtra(RemoteServerDetailActivity.EXTRA_LOCATION, callerName);
        }
        startActivity(intent);
    }

    /** 表示中のダイアログを閉じます。 */
    final void updateStartDmsItem() {
        // Calls onDismiss with the current dialog directly and then forgets it; does nothing when
        // no dialog is tracked.
        if (dialogFragment != null) {
            dialogFragment.onDismiss(dialogFragment.getDialog());
            dialogFragment = null;
        }
    }

    /**
     * Returns null when the device manager service is not bound or the remote call fails.
     */
    private String fetchDeviceLocation(String udn) {
        String location = null;
        if (getDeviceManagerService() != null) {
            try {
                location = getDeviceManagerService().getLocation(udn);
            } catch (RemoteException e) {
                // ignored
            }
        }
        return location;
    }

    /** UPnPデバイス一覧に、指定したUDNの有効なデバイスがあるかを返します。 */
    boolean isDeviceInUpnpList(String udn) {
        // Any exception from the lookup, including one thrown when getDmpService returns null, is
        // turned into an empty list, so the method returns false.
        List upnpDeviceInfoList;
        try {
            upnpDeviceInfoList = getDmpService().getUpnpDeviceInfoList();
        } catch (Exception e) {
            upnpDeviceInfoList = new ArrayList<>();
        }
        for (UpnpDeviceInfo info : (List<UpnpDeviceInfo>) upnpDeviceInfoList) {
            // A device matches only if it is selected and its UDN equals the argument ignoring
            // case; for example "UUID:ABC" matches "uuid:abc".
            if (info.getSelected() && info.getUdn().equalsIgnoreCase(udn)) {
                return true;
            }
        }
        return false;
    }

    private void openDmpBrowser(String udn) {
        // The last connection is recorded as remote before the browser for this UDN starts.
        SettingsActivity.setLastConnectionIsRemote(this, true);
        Intent intent = new Intent(this, DmpModeDidlObjectListActivity.class);
        intent.putExtra(DidlObjectListActivity.EXTRA_DEVICE_UDN, udn);
        startActivity(intent);
    }

    void connectDevice(RemoteDeviceInfo device) {
        if (device == null) {
            return;
        }
        String udn = device.getUdn();

        // Checks run in order: a connection stored in the database, then the UPnP list, and only
        // then a new connection attempt; a null device is ignored.
        if (DeviceDatabase.isConnected(getContentResolver(), udn)) {
            // 接続済みの場合、そのままDMP画面起動
            openDmpBrowser(udn);
        } else if (isDeviceInUpnpList(udn)) {
            // UPnPデバイス一覧に存在する場合も、そのままDMP画面起動
            openDmpBrowser(udn);
        } else {
            // それ以外の場合は接続を開始する
            deviceReceiver.connect(udn, device.getName());
        }
    }

    final void disconnectDevice(String udn) {
        // Without the service, nothing is sent and no error is shown.
        IRemoteAccessService service = getRemoteAccessService();
        if (service != null) {
            try {
                // 接続状態の解除を行う
                service.disconnect(udn);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    final void deleteDevice(String udn) {
        IRemoteAccessService service = getRemoteAccessService();
        if (service != null) {
            try {
                // DMSの削除を行う
                service.deleteDms(udn);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /** デバイス削除の確認ダイアログを表示します。 */
    private void showDeleteConfirmDialog(String udn, String name) {
        // The dismiss callback receives both the device name and the UDN of the device chosen for
        // deletion.
        updateStartDmsItem();
        dialogFragment = new MessageDialogFragment();
        dialogFragment.title = name;
        dialogFragment.message = getString(R.string.remote_msg_confirm_delete_device1);
        dialogFragment.positiveLabel = getString(R.string.remote_label_unregister_force);
        dialogFragment.negativeLabel = getString(android.R.string.cancel);
        dialogFragment.dismissCallback = new DeleteConfirmRunnable(this, name, udn);
        dialogFragment.showDialog(getFragmentManager());
    }

    /**
     * Returns the background drawable that onCreate applies; checkAllBound below returns the title
     * shown in the path text view.
     */
    protected int unbindAll() {
        return R.drawable.remote_server_list_background;
    }

    protected String checkAllBound() {
        return getString(R.string.remote_title);
    }

    protected boolean refreshDrawerItems() {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The remote item may be missing from the options menu, so it is disabled only when found;
        // onDrawerMenuBuilt disables the same id in the drawer.
        MenuItem item = menu.findItem(R.id.menu_remote);
        if (item != null) {
            item.setEnabled(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /** 接続完了後 */
    final void onConnectSucceeded(String udn, String deviceName) {
        // 接続終了
        String msg = String.format(getString(R.string.remote_toast_connect_succeed), deviceName);
        // The success toast names the device, and the DMP browser for the UDN then opens.
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        // DMP起動
        openDmpBrowser(udn);
    }

    /** 接続キャンセル時 */
    final void onConnectCanceled(String udn, String deviceName) {
        // The remote-access service is told to disconnect before the cancel toast names the
        // device.
        disconnectDevice(udn);
        // キャンセルメッセージ
        String msg = String.format(getString(R.string.remote_toast_connect_canceled), deviceName);
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /** 接続エラー発生時 */
    void showConnectError(int status, int drStatus, String json) {
        // Status -2 leads to a CP error dialog, then a NAT error dialog, then a drag CP start
        // dialog with code 1 when the service is unbound or 2 when it is bound; for example -2
        // with both errors 0 and the service bound shows code 2. Any other status goes to
        // createConnectErrorDialog.
        updateStartDmsItem();
        int cpError = getDragCpStartupError();
        int natError = getDragCpNatTypeError();
        // CP接続エラーはその状態に応じて、出力エラーメッセージを変更します。
        if (status == -2) {
            if (cpError != 0) {
                dialogFragment = DmpRemoteAccessDialogs.createCpErrorDialog(this, cpError);
            } else if (natError != 0) {
                dialogFragment = DmpRemoteAccessDialogs.createNatErrorDialog(this, natError);
            } else {
                IRemoteAccessService service = getRemoteAccessService();
                int code = (service == null) ? 1 : 2;
                dialogFragment = createDragCpStartDialog(this, code);
            }
        } else {
            dialogFragment = createConnectErrorDialog(this, status, drStatus, json);
        }
        dialogFragment.showDialog(getFragmentManager());
    }

    /** ドラッグCP起動エラーのダイアログを生成します。 */
    private static MessageDialogFragment createDragCpStartDialog(Context context, int errorCode) {
        // The title is shared with the connect-error dialog; the message is formatted with the app
        // name and links to the vendor page.
        String title = context.getString(R.string.remote_msg_error_connect_summary);
        String code = DmpRemoteAccessDialogs.raCode(errorCode);
        String msg = context.getString(R.string.remote_msg_drag_cp_start_error,
                getAppName(context));
        String url = context.getString(R.string.remote_msg_drag_cp_start_error2);
        return MessageDialogs.createMessageDialog(context, title, msg, code, url, Uri
                .parse(WebPageDefinitions.getVendorNetUrl()));
    }

    private static Object getAppName(Context context) {
        return context.getString(R.string.dmp_app_name);
    }

    /** 接続エラーのダイアログを生成します。 */
    private static MessageDialogFragment createConnectErrorDialog(Context context, int status,
            int drStatus, String json) {
        // Status -3 takes its code from drCode(drStatus) and picks a message per drStatus, so -3
        // with 486 shows the busy message; status 0 uses raCode(3) with the timeout message, and
        // any other status uses raCode(-1). The support link is built from the same error code.
        String title = context.getString(R.string.remote_msg_error_connect_summary);
        String errorCode, mainMsg;
        String url = context.getString(R.string.remote_msg_error_goto_support_page);
        switch (status) {
        case -3:
            errorCode = DmpRemoteAccessDialogs.drCode(drStatus);
            switch (drStatus) {
            case 403:
                mainMsg = context.getString(R.string.remote_msg_error_connect_forbidden);
                break;
            case 404:
                mainMsg = context.getString(R.string.remote_msg_error_connect_not_found);
                break;
            case 604:
                // Only drStatus 604 puts the json argument into the message.
                mainMsg = context.getString(R.string.remote_msg_error_connect_does_not_exist_anywhere, json);
                break;
            case 606:
                mainMsg = context.getString(R.string.remote_msg_error_connect_not_acceptable_anywhere);
                break;
            case 488:
                mainMsg = context.getString(R.string.remote_msg_error_connect_not_registered);
                break;
            case 486:
                mainMsg = context.getString(R.string.remote_msg_error_connect_server_busy);
                break;
            default:
                mainMsg = context.getString(R.string.remote_msg_error_connect_drag_cp_other_error);
                break;
            }
            break;

        case 0:
            errorCode = DmpRemoteAccessDialogs.raCode(3);
            mainMsg = context.getString(R.string.remote_msg_error_connect_timeout);
            break;
        default:
            errorCode = DmpRemoteAccessDialogs.raCode(-1);
            mainMsg = context.getString(R.string.remote_msg_error_connect_unknown_error);
            break;
        }
        return MessageDialogs.createMessageDialog(context, title, mainMsg, errorCode, url,
                Uri.parse(WebPageDefinitions.getSupportErrorUrl(errorCode)));
    }

    /**
     * The parent builds the drawer menu before the remote entry is looked up and disabled; unlike
     * onPrepareOptionsMenu, this lookup has no null check.
     */
    @Override
    protected void onDrawerMenuBuilt(Menu menu) {
        super.onDrawerMenuBuilt(menu);
        // リモートのメニュー項目を無効化
        menu.findItem(R.id.menu_remote).setEnabled(false);
    }
}
