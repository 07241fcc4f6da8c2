/*
 * Relays a playback request received by intent either to direct playback or to renderer selection.
 * When the extras say the request came from a controller without asking to choose one, it rebuilds
 * the item, then shows a resource selector for protected video or launches a playback intent after
 * a delay. Otherwise it either opens DmrListActivity right away, or, if a last renderer is
 * remembered, waits for services to bind and then looks that renderer up and connects to it. A
 * transport-state event then settles whether the item is accepted. Every delayed Runnable is kept
 * in a field so that onDestroy can remove it from the main handler.
 */
package com.belrobex.dixim.android.player2;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Toast;

import com.belrobex.dixim.android.upnp.controlpoint.helper.ConnectionEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DeviceEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmrEventListener;
import com.belrobex.dixim.android.upnp.controlpoint.helper.PositionInfoEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.RenderingControlEvent;
import com.belrobex.dixim.android.upnp.controlpoint.helper.TransportStateEvent;
import com.belrobex.dixim.android.util.BrowseContainerParams;
import com.belrobex.dixim.android.util.BrowseRequest;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DidlObjectInfoIntent;
import com.belrobex.dixim.android.util.ErrorType;
import com.belrobex.dixim.android.util.PlaylistInfo;
import com.belrobex.dixim.android.util.ResInfo;
import com.belrobex.dixim.android.util.customize.MultiResSelectorDialogFragment;
import com.belrobex.dixim.android.util.customize.ResInfoComparator;
import com.belrobex.dixim.android.dmp.customize.CustomizeFactory;
import com.belrobex.dixim.android.dmp.customize.ResInfoAdapter;
import com.belrobex.dixim.android.dmp.customize.VersionChecker;

import java.util.List;

public class RelayActivity extends WithDiximServiceActivity implements DmrEventListener {
    /**
     * This extra holds a renderer UDN to leave out. It is forwarded to DmrListActivity as
     * "exclude_dmr" and compared against the default renderer in selectDefaultDmr.
     */
    public static final String EXTRA_EXCLUDED_DMR = "EXCLUDED_DMR";
    public static final String EXTRA_FROM_DMC = "FROM_DMC";
    /**
     * When this extra is true, onCreate skips the controller path. selectDefaultDmr then uses the
     * default renderer only if excludedDmr is non-null and differs from it.
     */
    public static final String EXTRA_SELECT_DMC = "SELECT_DMC";
    /**
     * This flag is set only when a remembered renderer should be looked up. onAllBound does the
     * lookup, because the device list needs the bound service.
     */
    private boolean pendingDmrSearch;
    

    private DidlObjectInfo didlObjectInfo = null;
    private int totalCount = 0;
    private String sortCriteria = null;
    /**
     * Holds the last transport state delivered without an error to onTransportStateChanged.
     */
    private String mediaState = null;
    private String defaultDmrUdn = null;
    private String excludedDmr = null;
    private boolean selectDmc = false;
    ProgressDialog progressDialog = null;
    boolean pendingFlag = false;
    /**
     * Each posted Runnable is kept in one of these fields so onDestroy can remove it from the main
     * handler. A null field means nothing of that kind is pending.
     */
    Runnable delayedStartTask = null;
    Runnable dmrWaitTask = null;
    Runnable mediaStateTask = null;
    Runnable startActivityTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        didlObjectInfo = new DidlObjectInfo(getIntent().getExtras());
        // This is -1 when the extra is absent. The value is passed on unchanged to the playback
        // intent and to DidlObjectInfoIntent.
        totalCount = getIntent().getIntExtra("total", -1);
        sortCriteria = getIntent().getStringExtra("sortCriteria");
        // The extras are read without a null check, so the activity has to be started with extras.
        boolean intentFromDmc = extras.getBoolean(EXTRA_FROM_DMC, false);
        selectDmc = extras.getBoolean(EXTRA_SELECT_DMC, false);
        excludedDmr = extras.getString(EXTRA_EXCLUDED_DMR);
        pendingDmrSearch = false;

        if (intentFromDmc && !selectDmc) {
            // When the activity is recreated with saved state, the controller path only finishes,
            // and playback is not started a second time.
            if (savedInstanceState != null) {
                finish();
            } else {
                // The key "palylistInfo" is spelled exactly as it is written elsewhere in this
                // class, and reads and writes must match it.
                PlaylistInfo playlistInfo = (PlaylistInfo) extras.getSerializable("palylistInfo");
                // The offset is the playlist position minus the item's index in its DIDL XML, with
                // a count of 1. For example, position 12 with index 2 gives an offset of 10.
                BrowseRequest browseReq = new BrowseRequest(
                        didlObjectInfo.getDeviceUdn(), didlObjectInfo.getParentId(), "",
                        playlistInfo.getPosition() - didlObjectInfo.getIndexInXml().intValue(),
                        1, extras.getString("sortCriteria"));
                DmpDidlObject didlObj = new DmpDidlObject(null, didlObjectInfo.getDidlXml(),
                        didlObjectInfo.getIndexInXml(),
                        browseReq, DmpHelper.getDeviceInfo(didlObjectInfo.getDeviceUdn()), false);
                DmpHelper.unsetDmr();
                didlObj.refreshProperties();
                // An item with no content type or with missing resources cannot be played, so the
                // activity shows a toast and closes.
                if (didlObj.getContentType() == null || didlObj.isMissingResources()) {
                    Toast.makeText(this, R.string.dmr_cannot_play_error, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // This is true when a selector dialog was shown. Playback is then left to the
                    // dialog's callback, which was built with the same item, extras and playlist.
                    boolean startDeferred = handleProtectedResource(didlObj, extras, playlistInfo);
                    if (!startDeferred) {
                        // A null resource leaves the choice of resource to createPlaybackIntent.
                        startPlayback(didlObj, extras, playlistInfo, null);
                    }
                }
            }
        } else {
            boolean selectTarget = !SettingsActivity.getTargetSelect(this).equals("selecteach");
            defaultDmrUdn = SettingsActivity.getLastDmr(this);
            if (selectTarget && defaultDmrUdn != null) {
                this.pendingDmrSearch = true;
                this.delayedStartTask = new RelayProgressTask(this);
                this.getMainHandler().postDelayed(this.delayedStartTask, 1000L);
            } else {
                this.launchNextScreen(true);
            }
        }
    }

    final void startPlayback(DmpDidlObject dmpItem, Bundle bundle,
                             PlaylistInfo playlistInfo, ResInfo selectedRes) {
        // When the "seekToMSec" extra is absent it defaults to 0, which means start from the
        // beginning.
        Intent intent = PlaybackIntents.createPlaybackIntent(this, this.didlObjectInfo.getDeviceUdn(),
                dmpItem, this.totalCount,
                bundle.getInt("seekToMSec", 0),
                new AlwaysFalseCondition(),
                bundle.getString("localDmsUdn"),
                selectedRes);
        // For the three playback-history actions, the intent sets "recordingPlaybackHistory" to
        // false and carries the playlist info along.
        if (this.isPlaybackHistoryAction(playlistInfo)) {
            intent.putExtra("recordingPlaybackHistory", false);
            intent.putExtra("palylistInfo", playlistInfo);
        }

        // The intent is launched here only when checkWifiStatus returns false. The base class's
        // onBeforeStart hook also routes to launchWithDelay.
        if (!this.checkWifiStatus(intent, this.didlObjectInfo.getDeviceUdn())) {
            this.launchWithDelay(intent);
        }
    }

    /**
     * The start task is posted to fire after 2 seconds, while the progress task is posted to run
     * at once. Both are kept in fields so onDestroy can cancel them.
     */
    private void launchWithDelay(Intent intent) {
        this.startActivityTask = new RelayStartActivityTask(this, intent);
        getMainHandler().postDelayed(this.startActivityTask, 2000L);
        this.delayedStartTask = new RelayProgressTask(this);
        getMainHandler().post(delayedStartTask);
    }

    /**
     * This returns true only for a video item whose content type is one of the two listed types
     * when auto-select is off. For example, a video item with "application/x-dtcp1" and
     * auto-select off shows the selector and returns true. Any audio item returns false.
     */
    private boolean handleProtectedResource(DmpDidlObject dmpItem,
                                            Bundle bundle,
                                            PlaylistInfo playlistInfo) {
        boolean shouldDeferPlayback = false;
        if (dmpItem.isVideoItem() && dmpItem.getContentType() != null) {
            if (!dmpItem.getContentType().equals("application/x-dtcp1") &&
                    !dmpItem.getContentType().equals("application/x-dixim-encrypted-data")) {
                return shouldDeferPlayback;
            }

            if (!SettingsActivity.isAutoSelectRes(this)) {
                showResourceSelector(dmpItem, bundle, playlistInfo);
                shouldDeferPlayback = true;
            }
        }

        return shouldDeferPlayback;
    }

    private void showResourceSelector(DmpDidlObject dmpItem,
                                      Bundle bundle,
                                      PlaylistInfo playlistInfo) {
        // The resources are sorted before both the dialog and the adapter read getResInfos, so the
        // two see the same order.
        DidlObjectInfo didlObjectInfo = dmpItem.toDidlObjectInfo();
        didlObjectInfo.sortResInfos(new ResInfoComparator());
        MultiResSelectorDialogFragment resourceSelector = MultiResSelectorDialogFragment.newInstance(
                didlObjectInfo.getResInfos(),
                new RelayResultCallback(this, dmpItem, bundle, playlistInfo),
                ResInfoAdapter.create(this, R.layout.resinfo_list, didlObjectInfo.getResInfos()),
                getResources().getDrawable(R.drawable.resinfo_border));

        // The title and the positive-button text are set before display is called.
        resourceSelector.title = getString(R.string.res_selector_dialog_title);
        resourceSelector.positiveText = getString(R.string.back);
        resourceSelector.display(getFragmentManager());
    }

    @Override
    protected boolean needsRemoteAccess() {
        return false;
    }

    @Override
    protected boolean needsDms() {
        return false;
    }

    /**
     * Of the three service flags, only the device manager is requested. The base class reads these
     * flags to decide what to bind.
     */
    @Override
    protected boolean needsDeviceManager() {
        return true;
    }

    @Override
    protected void onAllBound() {
        // The lookup that onCreate deferred runs here, once the service can supply the device
        // list. On a RemoteException the error is printed and nothing further happens here.
        if (this.pendingDmrSearch) {
            try {
                this.selectDefaultDmr(getDmpService().getDeviceList());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onServiceConnected(ComponentName name) {
    }

    @Override
    protected void onBindingsRestored() {
    }

    @Override
    protected void onBindingChanged() {
    }

    /**
     * This returns true only when the playlist action equals one of the three history action
     * strings. A null playlist or a null action returns false.
     */
    private boolean isPlaybackHistoryAction(PlaylistInfo playlistInfo) {
        return playlistInfo != null && playlistInfo.getAction() != null && (playlistInfo.getAction()
                .equals("com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.getPhotoPlaybackHistory") || playlistInfo
                .getAction()
                .equals("com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.getMusicPlaybackHistory") ||
                playlistInfo.getAction()
                        .equals("com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.getVideoPlaybackHistory"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the customization does not handle the result, the activity finishes. This covers
        // the return from DmrListActivity, which was started with request code 0.
        if (!CustomizeFactory.handleActivityResult(this, requestCode, resultCode, data)) {
            finish();
        }
    }

    /**
     * Each list entry is cast to a String UDN. defaultDmrUdn is non-null here, because
     * pendingDmrSearch is set only when it is.
     */
    private void selectDefaultDmr(List list) {
        boolean dmrFound = false;

        for (Object aList : list) {
            String deviceUdn = (String) aList;
            if (defaultDmrUdn.equals(deviceUdn)) {
                dmrFound = true;
                break;
            }
        }

        // If the renderer is not found, a toast is shown and the list opens. If it is found and
        // allowed, it is connected, and a nonzero return starts a 10-second wait for a transport
        // event. A return of 0 shows a toast and falls back to the list. If selectDmc is true and
        // excludedDmr is null or equals the default, the list opens with no toast.
        if (!dmrFound) {
            Toast.makeText(this, R.string.default_dmr_not_found, Toast.LENGTH_SHORT).show();
        } else if (!this.selectDmc ||
                this.excludedDmr != null && !this.excludedDmr.equals(defaultDmrUdn)) {
            DmpHelper.setDmr(this.defaultDmrUdn);
            if (DmpHelper.connectDmr(this) != 0) {
                dmrWaitTask = new RelayNotFoundTask(this);
                getMainHandler().postDelayed(this.dmrWaitTask, 10000L);
                return;
            }

            Toast.makeText(this, R.string.default_dmr_not_found, Toast.LENGTH_SHORT).show();
        }

        launchNextScreen(true);
    }

    /**
     * When true, this opens DmrListActivity for result with request code 0, forwarding all extras
     * plus autoPlay, sortCriteria and exclude_dmr. When false, it sends the item straight to the
     * default renderer's controller screen.
     */
    void launchNextScreen(boolean isDmrList) {
        if (isDmrList) {
            startActivityForResult((new Intent(this, DmrListActivity.class))
                    .putExtras(getIntent().getExtras())
                    .putExtra("autoPlay", true).putExtra("sortCriteria",
                            getIntent().getStringExtra("sortCriteria"))
                    .putExtra("exclude_dmr", this.excludedDmr), 0);

        } else {
            DmpHelper.setDmr(defaultDmrUdn);
            DidlObjectInfo selectedDidlObjectInfo = DmpHelper.prepareForDmr(didlObjectInfo);
            // If prepareForDmr yields no resource URL, the item cannot go to the renderer
            // directly, so the list opens instead.
            if (selectedDidlObjectInfo.getResourceUrl() == null) {
                launchNextScreen(true);
            } else {
                DidlObjectInfoIntent mediaDisplayIntent = new DidlObjectInfoIntent(
                        null, didlObjectInfo.getDeviceUdn(), totalCount,
                        sortCriteria, selectedDidlObjectInfo);
                // The item extras are cloned before the original intent's extras are copied in and
                // then applied again. This way the item's own keys win over any same-named keys
                // from the caller.
                Bundle tmpBundle = (Bundle) mediaDisplayIntent.getExtras().clone();
                mediaDisplayIntent.putExtras(getIntent());
                mediaDisplayIntent.putExtras(tmpBundle);
                // When no playlist info was supplied, a default is added: a browse of the
                // container with offset 0 and count 1.
                if (mediaDisplayIntent.getSerializableExtra("palylistInfo") == null) {
                    mediaDisplayIntent.putExtra("palylistInfo",
                            new BrowseContainerParams(
                                    0, 1, "",
                                    "com.belrobex.dixim.android.dmp.fujitsu.q5.ACTION.browse"));
                }

                if (didlObjectInfo.isVideoItem()) {
                    mediaDisplayIntent.putExtra("com.belrobex.dixim.android.secureplayer.VideoPlayerActivity.OPTION_RATING",
                            VersionChecker.getProvider().getVersion(RelayActivity.this));
                    mediaDisplayIntent.setClass(this, DmcVideoControllerActivity.class);
                    mediaDisplayIntent.putExtra("OptionDigaChapter", true);
                } else if (didlObjectInfo.isAudioItem()) {
                    mediaDisplayIntent.setClass(this, DmcMusicControllerActivity.class);
                } else {
                    // An item that is neither video, audio nor image returns without launching
                    // anything, and the activity stays open.
                    if (!didlObjectInfo.isImageItem()) {
                        return;
                    }
                    mediaDisplayIntent.setClass(this, DmcPhotoControllerActivity.class);
                }
                // The controller screen is started 200 ms later through RelayLaunchTask.
                getMainHandler().postDelayed(new RelayLaunchTask(this, mediaDisplayIntent), 200L);
            }
        }
    }


    @Override
    public void onDestroy() {
        // Each pending dialog and Runnable is released here, so no posted task fires after the
        // activity is gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (delayedStartTask != null) {
            getMainHandler().removeCallbacks(delayedStartTask);
            delayedStartTask = null;
        }

        if (dmrWaitTask != null) {
            getMainHandler().removeCallbacks(dmrWaitTask);
            dmrWaitTask = null;
        }

        if (mediaStateTask != null) {
            getMainHandler().removeCallbacks(mediaStateTask);
            mediaStateTask = null;
        }

        if (startActivityTask != null) {
            getMainHandler().removeCallbacks(startActivityTask);
            startActivityTask = null;
        }

        super.onDestroy();
    }

    /**
     * The boolean from playOnDmr is treated as the renderer accepting the item.
     */
    private boolean checkDmrResource(String deviceUdn, String didl, int idxInXml) {
        return DmpHelper.playOnDmr(deviceUdn, didl, idxInXml);
    }

    @Override
    public void onRenderingControlEvent(RenderingControlEvent event) {
    }

    @Override
    public void onConnectionEvent(ConnectionEvent event) {
    }

    @Override
    public synchronized void onTransportStateChanged(TransportStateEvent event) {
        // Events that carry an error are ignored, which leaves dmrWaitTask to fire after its 10
        // seconds.
        if (event.getErrorType() == ErrorType.NONE) {
            this.mediaState = event.getTransportState();
            // Only an idle renderer that accepted the item counts as success
            boolean error = !((this.mediaState == null || this.mediaState.equals("NO_MEDIA_PRESENT") ||
                    this.mediaState.equals("STOPPED")) && this.checkDmrResource(defaultDmrUdn, didlObjectInfo.getDidlXml(), didlObjectInfo.getIndexInXml().intValue()));
            // Because of the short-circuit, playOnDmr is called only for a null,
            // "NO_MEDIA_PRESENT" or "STOPPED" state. For example, "PLAYING" sets error to true
            // without calling it, while "STOPPED" with an accepted item sets error to false. The
            // outcome is handed to the main handler rather than handled on this thread.
            this.mediaStateTask = new RelayTimeoutTask(this, error);
            getMainHandler().post(this.mediaStateTask);
        }

    }

    @Override
    public void onPositionInfoEvent(PositionInfoEvent event) {
    }

    @Override
    public void onDeviceEvent(DeviceEvent event) {
    }

    @Override
    protected void onBeforeStart(Intent intent) {
        launchWithDelay(intent);
    }
    
}
