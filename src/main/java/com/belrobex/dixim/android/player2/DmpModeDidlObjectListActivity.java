/*
 * Lists the media server's DIDL objects in player mode and routes each tap, long tap and activity
 * result to playback, download, upload or auto download. onCreate binds the download, secure
 * download, upload and auto download services, each under a key that getBinder later reads back.
 * Every binding change resets state and rebuilds the per-item menu actions. A playable tap runs
 * through onContainerClicked, then handleItemAction, where the Miracast and protected-media checks
 * come first, then createPlaybackIntent, launchWithDataWarning and finally launchActivity. Results
 * from the upload screen come back through onActivityResult and are queued on the upload service.
 */
package com.belrobex.dixim.android.player2;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.belrobex.dixim.android.autodownload.AutoDownloadDialogs;
import com.belrobex.dixim.android.autodownload.AutoDownloadService;
import com.belrobex.dixim.android.autodownload.ContainerInfo;
import com.belrobex.dixim.android.autodownload.EditFilterDialogFragment;
import com.belrobex.dixim.android.definitions.ResultCode;
import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.dmp.customize.ResInfoAdapter;
import com.belrobex.dixim.android.dmp.selector.FileSelector;
import com.belrobex.dixim.android.dmp.selector.ResSelectorBase;
import com.belrobex.dixim.android.dmp.selector.SelectorFactory;
import com.belrobex.dixim.android.securedownloader.ISecureDownloadService;
import com.belrobex.dixim.android.securedownloader.SecureDownloadService;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.BrowseContainerParams;
import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DidlObjectInfoIntent;
import com.belrobex.dixim.android.util.DisplayUtils;
import com.belrobex.dixim.android.util.MediaItem;
import com.belrobex.dixim.android.util.MessageDialogFragment;
import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.customize.MultiResSelectorDialogFragment;
import com.belrobex.dixim.android.util.customize.ResInfoComparator;

/**
 * Adds player-mode handling on top of DidlObjectListActivity: long-click auto download, resource
 * selector dialogs, remote renderer (DMR) playback and a data-usage warning before launching a
 * player.
 */
public class DmpModeDidlObjectListActivity extends DidlObjectListActivity implements
AdapterView.OnItemLongClickListener {
    /**
     * Key for reading the serialized DmpDidlObject back out of the upload screen's result extras.
     */
    private static final String EXTRA_DIDL_ITEM = "didlitem";
    /**
     * Request code that onActivityResult matches to spot upload results. Code 0 with RESULT_SWITCH
     * is handled separately, and other codes go to the superclass.
     */
    private static final int REQUEST_CODE_UPLOAD = 1104;

    /**
     * Set from isMetadataSupported() on every binding change. While it is true, isDmpReady returns
     * false for every item.
     */
    boolean hasRemoteDevice = false;
    DmpDidlObject selectedItem = null;
    /**
     * Replaced on each showDownloadResSelector call. Its items back both the adapter and the
     * dialog of the download selector.
     */
    private ResSelectorBase currentResList = null;
    /**
     * Used by openItem to show an alert instead of a download selector when the item's write
     * status is "PROTECTED".
     */
    SecureDownloadHelper protectedDialog = new SecureDownloadHelper();
    /**
     * While true, accept() rejects every item. onBindingChanged resets it to false.
     */
    protected boolean ignoreSelection = false;

    /**
     * Reads the binder stored under the interface name that onCreate passed to bindService2.
     * Returns null whenever getBinder has none under that key, so callers must check for null.
     */
    IDownloadService getDownloadService() {
        IBinder binder = getBinder(IDownloadService.class.getName());
        if (binder == null) {
            return null;
        }
        return IDownloadService.Stub.asInterface(binder);
    }

    /**
     * Same lookup as the download service. onActivityResult checks the result for null before
     * queuing an upload.
     */
    IUploadService getUploadService() {
        IBinder binder = getBinder(IUploadService.class.getName());
        if (binder == null) {
            return null;
        } else {
            return IUploadService.Stub.asInterface(binder);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Add long click listener
        ((AdapterView<?>) findViewById(R.id.list)).setOnItemLongClickListener(this);
        ((AdapterView<?>) findViewById(R.id.grid)).setOnItemLongClickListener(this);

        // Bind the download, secure download, upload and auto download services
        final Intent downloadIntent = new Intent(IDownloadService.class.getName())
        .setClass(this, DownloadService.class);
        // Each binding is keyed by its interface name, which is the key getDownloadService and
        // getUploadService look up.
        bindService2(IDownloadService.class.getName(), downloadIntent, false);

        final Intent secureIntent = new Intent(ISecureDownloadService.class.getName())
        .setClass(this, SecureDownloadService.class);
        bindService2(ISecureDownloadService.class.getName(), secureIntent, false);

        final Intent uploadIntent = new Intent(IUploadService.class.getName())
        .setClass(this, UploadService.class);
        bindService2(IUploadService.class.getName(), uploadIntent, false);

        final Intent autoDownloadIntent = new Intent(this, AutoDownloadService.class);
        // Unlike the other three, this binding is keyed by the service class name rather than an
        // interface name.
        bindService2(AutoDownloadService.class.getName(), autoDownloadIntent, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // When the superclass declines the menu, false is returned and nothing is inflated, so no
        // menu is shown.
        final boolean result = super.onCreateOptionsMenu(menu);
        if(!result){
            return false;
        } else {
            // Inflate the menu; this adds items to the action bar if it is present.
            final MenuInflater inflater = getMenuInflater();
            // The refresh and view-mode entries are appended after whatever the superclass added.
            inflater.inflate(R.menu.dmp_menu_refresh, menu);
            inflater.inflate(R.menu.dmp_menu_switch_view_mode, menu);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        final int id = item.getItemId();
        // Refresh re-creates the DMS cursor loader. Every other id goes to the superclass, and its
        // result is returned.
        if (id == R.id.action_refresh) {
            createDmsCursorLoader();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * long click listener
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        // Only a container that accept() takes leads to auto download. Returning false leaves the
        // long click unconsumed.
        boolean handled = false;
        // The cast assumes the adapter holds DmpDidlObject entries.
        final DmpDidlObject item = (DmpDidlObject) parent.getItemAtPosition(position);

        if (accept(item)) {
            // Only containers qualify, and only once the auto download service is bound. Plain
            // items, or an unbound service, return false so default long-click handling continues.
            if (item.isContainer() && getAutoDownloadService() != null) {
                //Start Managing Autodownload Lists
                if (getAutoDownloadService().isRunning()){
                    //Show confirmation dialog for adding an Auto Download item.
                    showConfirmAutoDownloadDialog(item);
                } else {
                    //Show alert to start AutoDownload service
                    showAutoDownloadStartAlert();
                }
                // The long click is consumed whichever of the two dialogs was shown.
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view,
    ContextMenu.ContextMenuInfo menuInfo) {
        // The superclass builds the context menu only for items that accept() rejects. Accepted
        // items get no context menu from this method.
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        final DmpDidlObject item = (DmpDidlObject) getItems().get(info.position);
        if (!accept(item)) {
            super.onCreateContextMenu(menu, view, menuInfo);
        }
    }

    /**
     * errorCode starts at -1, so if the auto download service is not bound the error dialog
     * receives -1. Otherwise it receives addTask's code, where 0 means the task was taken and any
     * other value is shown as an error.
     */
    void addAutoDownloadOn(final DmpDidlObject item, final String driveMode){

        int errorCode = -1;

        if (getAutoDownloadService() == null){
            AutoDownloadDialogs.showErrorDialog(this, errorCode);
        } else {
            // The container is identified by server UDN and container id; names and drive mode
            // travel with it, and the outcome arrives later through AutoDownloadCallback.
            errorCode = getAutoDownloadService().addTask(
                    new ContainerInfo(startDmsInBackground().getUdn(),
                            startDmsInBackground().getManufacturer(),
                            item.getObjectId(),
                            item.getName2(),
                            driveMode),
                    new AutoDownloadCallback(this, item));
            // Only a synchronous rejection is reported here. Later outcomes go to
            // AutoDownloadCallback.
            if (errorCode != 0){
                AutoDownloadDialogs.showErrorDialog(this, errorCode);
            }
        }
    }

    /**
     * Shown when the service is running. The positive button hands the item to
     * TermDialogClickListener, and the negative button goes to NoOpClickListener.
     */
    private void showConfirmAutoDownloadDialog(final DmpDidlObject item){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm_auto_download_title);
        builder.setMessage(getResources().getString(R.string.confirm_auto_download));
        builder.setPositiveButton(R.string.positive_answer, new TermDialogClickListener(this, item));
        builder.setNegativeButton(R.string.cancel, new NoOpClickListener(this));
        final AlertDialog alert = builder.create();
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.show();
    }

    /**
     * Shown when the auto download service is bound but not running. The positive button leads to
     * settings through ShowReservationClickListener.
     */
    private void showAutoDownloadStartAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.confirm_auto_download_title);
        builder.setMessage(getResources().getString(R.string.alert_start_auto_download));
        builder.setPositiveButton(R.string.button_settings, new ShowReservationClickListener(this));
        builder.setNegativeButton(R.string.cancel, new DismissClickListener(this));
        final AlertDialog alert = builder.create();
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.show();
    }

    /**
     * The positive button passes the item to ConfirmActionClickListener. Cancel goes to
     * ShowReservationFromDialogListener instead of just closing.
     */
    void showAddAutoDownloadDialog(final DmpDidlObject item){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.confirm_add_auto_download));
        builder.setPositiveButton(R.string.positive_answer,
        new ConfirmActionClickListener(this, item));
        builder.setNegativeButton(R.string.cancel, new ShowReservationFromDialogListener(this));
        AlertDialog alert = builder.create();
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.show();
    }

    void showFilterLimitError(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 50 fills the format placeholder of the alert_limit_filters string.
        builder.setMessage(getResources().getString(R.string.alert_limit_filters,
        50));
        // The only button offered leads to settings through ShowReservationFromMenuListener.
        builder.setPositiveButton(R.string.button_settings, new ShowReservationFromMenuListener(this));
        AlertDialog alert = builder.create();
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        builder.show();
    }

    void showEditFilterDialog(final String oldFilter,
        final String title, final String text, final String okMsg){

        final EditFilterDialogFragment dlg = new EditFilterDialogFragment();

        // Both the editable term and the initial term start as the trimmed fallback of oldFilter,
        // so the dialog can compare the two when it is dismissed.
        dlg.filterTerm = dlg.initialTerm = ConfigStrings.getFallback(oldFilter).trim();
        // SaveFilterRunnable gets the dialog itself, so on dismiss it can read the edited term.
        dlg.dismissCallback = new SaveFilterRunnable(this, dlg);

        dlg.showDialog(getFragmentManager());
    }

    @Override
    protected void onBindingChanged() {
        super.onBindingChanged();
        // Local playback clears the current DMR. Otherwise the last DMR saved in PreferenceStore
        // is restored through startBrowseRequest.
        if (SettingsActivity.isPlayerLocal(this)) {
            DmpHelper.unsetDmr();
        } else {
            startBrowseRequest();
        }
        ignoreSelection = false;
        hasRemoteDevice = isMetadataSupported();
        // The action list is cleared before refilling, so repeated binding changes do not stack
        // duplicate handlers. The upload action is added only when isDmpInstalled is true.
        menuActions.clear();
        menuActions.add(new PlayActionHandler(this));
        menuActions.add(new ResumeActionHandler(this));
        menuActions.add(new RemoteActionHandler(this));
        menuActions.add(new RemoteResumeActionHandler(this));
        if (SettingsActivity.isDmpInstalled(this)) {
            menuActions.add(new UploadItemAction(this));
        }
        menuActions.add(new DeleteItemAction(this));
        menuActions.add(new DownloadItemAction(this));
        menuActions.add(new ItemInfoAction(this));
    }

    /**
     * Delegates to DmpHelper.matchesFilter with the item's base URI and index. The item must be a
     * DmpDidlObject or the cast throws ClassCastException.
     */
    boolean isFilterMatch(String baseUri, MediaItem item) {
        final DmpDidlObject didl = (DmpDidlObject) item;
        return DmpHelper.matchesFilter(baseUri, didl.getBaseUri(), didl.getIndex());
    }

    void openItem(DmpDidlObject item) {
        // A null write status is treated as not protected and goes on to the download selector.
        if (item.getWriteStatus() != null && item.getWriteStatus().equals("PROTECTED")) {
            protectedDialog.showProtectedContentAlert(this);
        } else {
            showDownloadResSelector(item);
        }
    }

    /**
     * The resource list is built by SelectorFactory kind 0 from the item's resources. That same
     * list feeds the adapter and the dialog, and ResInfoCallback receives the chosen entry
     * together with the item.
     */
    private void showDownloadResSelector(final DmpDidlObject didlItem) {
        final DidlObjectInfo info = didlItem.toDidlObjectInfo();
        info.sortResInfos(new ResInfoComparator());

        final ResInfoCallback onItemClickListener = new ResInfoCallback(this, didlItem);

        final SelectorFactory selectorFactory = new SelectorFactory();
        currentResList = selectorFactory.create(0, didlItem.getResInfos());
        final ResInfoAdapter arrayAdapter = ResInfoAdapter.createUnknownAdapter(this,
        R.layout.resinfo_list, currentResList.getItems());

        final MultiResSelectorDialogFragment dlg = MultiResSelectorDialogFragment.newInstance(currentResList.getItems(),
            onItemClickListener,
            arrayAdapter,
            getResources().getDrawable(R.drawable.resinfo_border));
        dlg.title = getString(R.string.download_res_selector_dialog_title);
        dlg.positiveText = getString(R.string.back);
        dlg.display(getFragmentManager());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CustomizeFactory gets the first chance at every result. If it reports the result
        // handled, nothing below runs.
        final boolean result =
        CustomizeFactory.handleActivityResult(this, requestCode, resultCode, data);
        if (result) {
            return;
        }
        final IUploadService service = getUploadService();
        // An upload is queued only when data, extras, a non-null uploadDms string, the serialized
        // item and a bound upload service are all present. If any one is missing, nothing is
        // queued and no message is shown.
        if (requestCode == REQUEST_CODE_UPLOAD) {
            try {
                if (data != null) {
                    final Bundle extras = data.getExtras();
                    if (extras != null) {
                        final String uploadDms = extras.getString("uploadDms");
                        if (uploadDms != null) {
                            final DmpDidlObject didlObject =
                            (DmpDidlObject) extras.getSerializable(EXTRA_DIDL_ITEM);
                            if (didlObject != null && service != null) {
                                // SelectorFactory kind 2 chooses the resources, and the first
                                // entry supplies the URI, media type, additional info and size for
                                // the upload.
                                final ResSelectorBase selector =
                                        new SelectorFactory().create(2,
                                                didlObject.getResInfos());
                                final ResInfo uploadInfo = selector.getItem(0);
                                service.addItem(new UploadObjectInfo(uploadDms,
                                        didlObject.toDidlObjectInfo(),
                                        uploadInfo.getUri(),
                                        uploadInfo.getMediaType(),
                                        uploadInfo.getAdditionalInfo(),
                                        uploadInfo.getSize()));
                            }
                        }
                    }
                }
            } catch (RemoteException e) {
                // A RemoteException from addItem is only printed. The upload is not queued and the
                // user gets no feedback.
                e.printStackTrace();
            }
        } else if (requestCode == 0 && resultCode == ResultCode.RESULT_SWITCH.getCode()) {
            //If switching device to DMR, reload the list of devices as DMRs
            if (data.getExtras() != null) {
                // Forwards the returned extras to DmrListActivity, adding the current sort order
                // and autoPlay set to true.
                startActivity(
                    new Intent(this, DmrListActivity.class)
                        .putExtras(data.getExtras())
                        .putExtra("sortCriteria", getSortOrder())
                        .putExtra("autoPlay", true));
            }
        } else {
            // Any other request code, or code 0 with a different result, goes to the superclass.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void startBrowseRequest() {
        // Reads the LAST_DMR UDN from PreferenceStore and makes it the current DMR. Nothing
        // changes when no UDN is stored.
        if (PreferenceStore.getUdnByName(getContentResolver(), "LAST_DMR") != null) {
            final String lastDmr = PreferenceStore.getUdnByName(getContentResolver(), "LAST_DMR");
            if (lastDmr != null) {
                DmpHelper.setDmr(lastDmr);
            }
        }
    }

    @Override
    protected void onContainerClicked(DmpDidlObject item) {
        // Local mode plays on this device through handleItemAction with a fresh SettingsCondition.
        if (SettingsActivity.isPlayerLocal(this)) {
            handleItemAction(item, new SettingsCondition());
            return;
        }
        final String dmrUdn = DmpHelper.getDmr();
        final String targetSelectOption = SettingsActivity.getTargetSelect(this);
        final SettingsCondition condition = new SettingsCondition();
        // With target select set to "selecteach", or no current DMR, the user picks a renderer in
        // DmrListActivity. Otherwise the current DMR is reused and the DMR intent is launched
        // directly.
        if (targetSelectOption.equals("selecteach") || dmrUdn == null) {
            startDmrPlayback(item, condition);
        } else {
            DmpHelper.setDmr(dmrUdn);
            final Intent intent = createDmrIntent(item, condition);
            // createDmrIntent can return null, and in that case nothing is launched.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * The checks run in a fixed order: Miracast note first, then the protected-media selector.
     * Each shows a dialog and stops. Only when neither applies is a playback intent built, with
     * adapter index 0 and no preselected resource.
     */
    protected void handleItemAction(final DmpDidlObject item, ContextCondition condition) {
        final boolean isMiracast = handleMiracastItem(item, condition);
        if (isMiracast) {
            return ;
        }
        final boolean isProtected = handleProtectedMedia(item, condition);
        if (isProtected) {
            return;
        }
        final String udn = startDmsInBackground().getUdn();
        final Intent intent = createPlaybackIntent(udn, item, getItemCount(), 0, condition, null);
        // The intent is launched only when checkWifiStatus returns false, and even then it still
        // goes through the data-usage warning.
        if (intent != null && !checkWifiStatus(intent, udn)) {
            launchWithDataWarning(intent, 0);
        }
    }

    boolean handleProtectedMedia(final DmpDidlObject item, ContextCondition condition) {
        // Example: a video with content type application/x-dtcp1 and auto-select off opens the
        // resource selector. The same video with auto-select on returns false, and playback
        // continues normally. Note that handleMiracastItem runs first and can already claim a DTCP
        // video.
        final boolean isProtected = item.isVideoItem() && item.getContentType() != null &&
        (item.getContentType().equals("application/x-dtcp1") || item.getContentType().contains("application/x-dixim-encrypted"))
        && !SettingsActivity.isAutoSelectRes(this);
        if (isProtected) {
            showResSelectorDialog(item, condition);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike the download selector, this adapter and dialog use the sorted resource list from
     * toDidlObjectInfo. OpenItemCallback carries the item and condition forward to playback.
     */
    private void showResSelectorDialog(DmpDidlObject item, ContextCondition condition) {
        final DidlObjectInfo info = item.toDidlObjectInfo();
        info.sortResInfos(new ResInfoComparator());

        final OpenItemCallback callback =
        new OpenItemCallback(this, item, condition);

        final ResInfoAdapter arrayAdapter =
        ResInfoAdapter.create(this,
            R.layout.resinfo_list,
            info.getResInfos());

        final MultiResSelectorDialogFragment dlg = MultiResSelectorDialogFragment.newInstance(info.getResInfos(),
            callback,
            arrayAdapter,
            getResources().getDrawable(R.drawable.resinfo_border));
        dlg.title = getString(R.string.res_selector_dialog_title);
        dlg.positiveText = getString(R.string.back);
        dlg.display(getFragmentManager());
    }

    /**
     * handle Miracast settings
     * @param item didl object which you want to play
     * @return
     *  ret == true  launch Miracast
     *  ret == false not launch Miracast
     */
    private boolean handleMiracastItem(final DmpDidlObject item, final ContextCondition condition) {
        // Starts true and is cleared unless all four checks hold: the item is a video, its content
        // type is non-null, the type is exactly application/x-dtcp1, and display type 3 is
        // present.
        boolean launchMiracast = true;

        if (!(item.isVideoItem()
            && item.getContentType() != null
            && item.getContentType().equals("application/x-dtcp1")
            && DisplayUtils.hasDisplayType(this, 3))) {
            launchMiracast = false;
        }

        if (launchMiracast) {
            showMiracastNote(item, condition);
        }

        return launchMiracast;
    }

    /**
     * Playback resumes from OpenItemTask once the note is dismissed.
     */
    private void showMiracastNote(final DmpDidlObject item, final ContextCondition condition) {
        final MessageDialogFragment dlg = new MessageDialogFragment();
        dlg.title = getString(R.string.dmp_app_name);
        dlg.message = getString(R.string.miracast_note_msg);
        dlg.dismissCallback = new OpenItemTask(this, this, item, condition);
        dlg.showDialog(getFragmentManager());
    }

    /**
     * True only for a non-container item while a server is available, FileSelector finds a
     * playable resource, and no remote device is flagged.
     */
    boolean isDmpReady(DmpDidlObject item) {
        return (item != null && item instanceof DmpDidlObject) && !item.isContainer() &&
        startDmsInBackground() != null && FileSelector.containsPlayable(item.getResInfos()) && !hasRemoteDevice;
    }

    /**
     * A null resource and an empty-string resource both count as having no URI.
     */
    private boolean hasResourceUri(DmpDidlObject item) {
        return item != null && item.getResource() != null && !item.getResource().equals("");
    }

    /**
     * Requires a non-container item with resources, a non-null content type and a resource URI.
     */
    final boolean canDownloadItem(DmpDidlObject item) {
        return item != null && item instanceof DmpDidlObject && !item.isContainer() &&
        !item.isMissingResources() && item.getContentType() != null && hasResourceUri(item);
    }

    @Override
    public boolean accept(MediaItem item) {
        // This check comes first, so while ignoreSelection is set even containers are rejected.
        if (ignoreSelection) return false;
        if (item == null || !(item instanceof DmpDidlObject)) {
            return false;
        }
        final DmpDidlObject dmpItem = (DmpDidlObject) item;
        if (dmpItem.isContainer()) {
            // Containers are accepted in both local and remote mode, before any playability check.
            return true;
        }
        if (SettingsActivity.isPlayerLocal(this)) {
            // Items missing resources are rejected before refreshProperties is called on them.
            if (dmpItem.isMissingResources()) {
                return false;
            }
            // Called before the URI and media-type checks below read the item.
            dmpItem.refreshProperties();
            if (!hasResourceUri(dmpItem) ||
            !(dmpItem.isAudioItem() || dmpItem.isVideoItem() || dmpItem.isImageItem())) {
                return false;
            }
        } else {
            final String dmrUdn = SettingsActivity.getLastDmr(this);
            if (dmrUdn != null) {
                // In remote mode with a saved DMR, the renderer filter match decides. With no
                // saved DMR, every non-container item is accepted.
                return DmpHelper.matchesFilter(dmrUdn, dmpItem.getBaseUri(), dmpItem.getIndex());
            }
        }
        return true;
    }

    final void startDmrPlayback(DmpDidlObject item, ContextCondition condition) {
        // Carries the server UDN, list size, container id and item info to DmrListActivity, which
        // chooses the renderer.
        final DidlObjectInfoIntent intent = new DidlObjectInfoIntent(
            null, startDmsInBackground().getUdn(), getItemCount(), item.getBrowseRequestInfo().getContainerId(), item.toDidlObjectInfo());
        // The browse parameters use the item's absolute index, whereas createDmrIntent uses the
        // index from toDidlObjectInfo.
        intent.putExtra("palylistInfo",
                new BrowseContainerParams(item.getAbsoluteIndex(), getItemCount(),
                item.getBrowseRequestInfo().getContainerId(), "com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.browse"));
        intent.putExtra("recordingPlaybackHistory", true);
        if (item.isVideoItem()) {
            // The resume position comes from CustomizeFactory.queryCount only for video with an
            // available condition. Otherwise it is 0.
            intent.putExtra("seekToMSec", condition != null && condition.isAvailable(this) ?
            CustomizeFactory.queryCount(getContentResolver(), item.toDidlObjectInfo()) : 0);
        }
        intent.putExtra("localDmsUdn", getDmsUdn());
        intent.setClass(this, DmrListActivity.class);
        startActivity(intent);
    }

    /**
     * Requires a server UDN, an unrestricted item that supports destroy, and an item that is not a
     * MaskedUpnpObject.
     */
    final boolean canMoveItem(DmpDidlObject item) {
        return startDmsInBackground() != null && startDmsInBackground().getUdn() != null &&
        !item.isRestricted() && item.isDestroyObjectSupported() && !(item instanceof MaskedUpnpObject);
    }

    /**
     * Shares the server checks with canMoveItem.
     */
    final boolean canEditItem(DmpDidlObject item) {
        if (startDmsInBackground() == null || startDmsInBackground().getUdn() == null) {
            return false;
        }
        // Items that refer to another object are always editable
        if (item.getRefId() != null) {
            // This return comes before the restricted, destroy and masked checks. So a referencing
            // item can be editable even when canMoveItem returns false for it.
            return true;
        }
        if (item.isRestricted() || !item.isDestroyObjectSupported()) {
            return false;
        }

        if (item instanceof MaskedUpnpObject) {
            return false;
        }
        return true;
    }

    /**
     * Shows a cancelable confirmation. ConfirmClickListener acts on yes, and CancelDialogListener
     * handles no.
     */
    final void addBookmark() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.move_contents_list_dialog_delete);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.positive_answer, new ConfirmClickListener(this));
        builder.setNegativeButton(R.string.negative_answer, new CancelDialogListener(this));
        builder.create();
        builder.show();
    }

    final void scheduleRefresh() {
        final String refId = currentContainer.getRefId();
        // A container with no refId, or one that can be moved, is deleted through startDelete. If
        // startDelete returns false, a toast is shown instead.
        if (refId == null || canMoveItem(currentContainer)) {
            if (!startDelete(currentContainer, this)) {
                showCannotDeleteToast();
            }
            return;
        }
        final String udn = startDmsInBackground().getUdn();
        // Otherwise the referenced object is fetched by its refId, and SelectionCallback receives
        // the result.
        final DmpRequestQueue queue = new DmpRequestQueue(new SelectionCallback(this));
        // The request uses the DMS UDN, FILTER_PROPERTIES and the optional list that
        // CustomizeFactory builds for that server.
        queue.submit(udn, refId, DmpDidlObject.FILTER_PROPERTIES,
            CustomizeFactory.buildOptionalList(udn));
    }

    void showItemDetail(MediaItem item) {
        final DmpDidlObject didl = (DmpDidlObject) item;
        // Details open only for items that accept() rejects. For accepted items this method does
        // nothing.
        if (!accept(didl)) {
            final DidlObjectInfo detailInfo = didl.toDidlObjectInfo();
            // The intent uses a list size of 1 and an empty container id, since only this one item
            // is shown.
            final DidlObjectInfoIntent i = new DidlObjectInfoIntent(android.content.Intent.ACTION_VIEW,
                detailInfo.getDeviceUdn(), 1, "", detailInfo);
            i.setClassName(getPackageName(), DetailInfoActivity.class.getName());
            i.putExtra(DetailInfoActivity.SERVER_NAME_EXTRA, startDmsInBackground().getManufacturer());
            // The container name falls back to an empty string when the item has no parent
            // container.
            i.putExtra(DetailInfoActivity.CONTAINER_NAME_EXTRA,
            didl.getParentContainer() != null ? didl.getParentContainer().getName2() : "");
            startActivity(i);
        }
    }

    protected Intent createPlaybackIntent(final String udn, final DmpDidlObject item, final int listSize,
        int adapterIndex, ContextCondition condition, ResInfo selectedInfo) {
        // Delegates to PlaybackIntents and adds the local DMS UDN to the intent.
        return PlaybackIntents.createPlaybackIntent(this, udn, item, listSize, adapterIndex,
            condition, getDmsUdn(), selectedInfo);
    }

    final Intent createDmrIntent(DmpDidlObject item, ContextCondition condition) {
        // Called before toDidlObjectInfo reads the item, so the intent is built after the refresh.
        item.refreshProperties();
        final DidlObjectInfo info = item.toDidlObjectInfo();
        final BrowseContainerParams browse = new BrowseContainerParams(
            info.getIndex(), getItemCount(),
            item.getBrowseRequestInfo().getContainerId(), "com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.browse");
        // Same rule as startDmrPlayback: queryCount for video with an available condition,
        // otherwise 0.
        final int queryCount = item.isVideoItem() &&
        condition != null && condition.isAvailable(this) ?
        CustomizeFactory.queryCount(getContentResolver(), item.toDidlObjectInfo()) : 0;
        final PlaybackIntentFactory factory = new PlaybackIntentFactory(this, true);
        final Intent intent =
        factory.createIntent(browse, info, queryCount, getDmsUdn());
        DmpHelper.setDmr(DmpHelper.getDmr());
        return intent;
    }

    protected void launchWithDataWarning(Intent intent, int requestCode) {
        final boolean isRemoteDeviceConnected =
        intent.getBooleanExtra("isRemoteDeviceConnected", false);
        // Launches at once unless the intent is flagged isRemoteDeviceConnected and the play
        // message is not hidden. A missing flag counts as false.
        if (!isRemoteDeviceConnected ||
        DataUsageMsgDialogFragment.isPlayMessageHidden(this)) {
            launchActivity(intent, requestCode);
            return;
        }
        final DataUsageMsgDialogFragment dlg = new DataUsageMsgDialogFragment();
        dlg.message2 = "DoNotShowDataUsageMsgDialogPlay";
        dlg.positiveLabel = getString(R.string.remote_label_play);
        // On dismiss, DelayedActionRunnable gets the intent and request code to launch.
        dlg.dismissCallback = new DelayedActionRunnable(this, intent, requestCode);
        dlg.showDialog(getFragmentManager());
    }

    void launchActivity(final Intent intent, final int requestCode) {
        try {
            // If no activity handles the intent, the player-not-found callback from
            // CustomizeFactory runs instead of the app crashing.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            CustomizeFactory.createPlayerNotFoundCallback().onActivity(this);
        }
    }

    @Override
    protected void onBeforeStart(Intent intent) {
        // Launches started by the superclass also go through the data-usage warning, with request
        // code 0.
        launchWithDataWarning(intent, 0);
    }
}
