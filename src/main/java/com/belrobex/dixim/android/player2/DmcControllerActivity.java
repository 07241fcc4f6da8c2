/*
 * Base activity for controlling playback on a remote renderer. It owns a ControlPointManager tied
 * to the main handler, plus the PlayList and PlaylistInfo restored from a Bundle. It also holds
 * playback fields (state, duration, position, timer) that subclasses read and update. Play, pause,
 * stop, seek, volume and mute results are not handled inline; each is posted as a runnable to the
 * main handler. The ErrorType helpers classify errors, and handleInvalidAction uses retryAllowed
 * to post its notice once. launchRelay packs the current item, playlist and position into an
 * intent for RelayActivity, then finishes, which releases and stops the control point.
 */
package com.belrobex.dixim.android.player2;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.belrobex.dixim.android.upnp.controlpoint.ControlCallback;
import com.belrobex.dixim.android.upnp.controlpoint.ControlPointListener;
import com.belrobex.dixim.android.upnp.controlpoint.ControlPointManager;
import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;
import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DidlObjectInfoIntent;
import com.belrobex.dixim.android.util.ErrorType;
import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.MediaInfoFilter;
import com.belrobex.dixim.android.util.PlayList;
import com.belrobex.dixim.android.util.PlayListListener;
import com.belrobex.dixim.android.util.PlaylistInfo;

import java.util.Timer;

public abstract class DmcControllerActivity extends WithDiximServiceActivity
        implements ControlCallback,
        ControlPointListener,
        MediaInfoFilter, PlayListListener {

    /**
     * Built during field initialization, before onCreate, so getMainHandler() must already be
     * usable when the activity object is constructed.
     */
    protected ControlPointManager controlPoint = new ControlPointManager(getMainHandler());
    /**
     * Stays null until restoreState gets a controller from PlayList.create, and onDestroy clears
     * it again, so every use must check for null.
     */
    protected PlayList playbackController = null;
    protected PlaylistInfo playlist = null;

    protected String playState;
    protected int duration;
    protected int position;

    /**
     * When true, getCurrentPosition returns 0 instead of fallbackPosition.
     */
    protected boolean localPlayback = false;
    /**
     * Resume offset in ms, set through setPosition.
     */
    protected int fallbackPosition = 0;
    protected boolean updating = false;
    /**
     * Cleared by the first INVALID_ACTION that reaches handleInvalidAction, so the
     * unsupported-action runnable is posted at most once.
     */
    protected boolean retryAllowed = true;
    /**
     * timerActive tracks whether a timer has been scheduled; cancelTimer returns both fields to
     * their idle values.
     */
    protected Timer timer = null;
    protected boolean timerActive = false;
    /**
     * Read by isInvalidActionAllowed; once cleared, INVALID_ACTION is no longer reported as
     * allowed.
     */
    protected boolean invalidActionEnabled = true;
    protected boolean controlsEnabled = true;

    private OptionsMenuHelper menuHelper = new OptionsMenuHelper();
    private DidlObjectInfo didlInfo;
    private String localDmsUdn;
    protected String dmrName;
    Dialog dialog = null;

    protected abstract void setupLayout();

    public void setPosition(int seekToMsec) {
        this.fallbackPosition = seekToMsec;
    }

    public void setLocalPlayback(boolean fromDms) {
        this.localPlayback = fromDms;
    }

    /**
     * True only for INVALID_ACTION; NONE and every other error give false.
     */
    public boolean isInvalidActionOnPlay(ErrorType action) {
        return (action == ErrorType.INVALID_ACTION)
                ? true
                : false;
    }

    public boolean isInvalidActionOnStop(ErrorType action) {
        return (action == ErrorType.INVALID_ACTION)
                ? true
                : false;
    }

    /**
     * Returns true only for the first INVALID_ACTION while retryAllowed holds. For example, two
     * INVALID_ACTION calls in a row return true and then false, and the second posts nothing.
     */
    public boolean handleInvalidAction(ErrorType errorType) {
        boolean handled = false;

        // 未対応アクションの通知は一度だけ行う
        if ((errorType == ErrorType.INVALID_ACTION) && retryAllowed) {
            // Cleared before posting, so a second INVALID_ACTION that arrives before the runnable
            // runs is still turned away.
            retryAllowed = false;
            getMainHandler().post(new UnsupportedActionRunnable(this));
            handled = true;
        }

        return handled;
    }

    /**
     * False for every non-INVALID_ACTION error, and also for INVALID_ACTION once
     * invalidActionEnabled has been cleared.
     */
    public boolean isInvalidActionAllowed(ErrorType errorType) {
        return (errorType == ErrorType.INVALID_ACTION) && invalidActionEnabled;
    }

    @Override
    protected void onAllBound() {
        // dmrName comes from the renderer that DmpHelper.getDmr() reports, and didlInfo is built
        // from the launch intent's extras.
        dmrName = DmpHelper.getFriendlyName(DmpHelper.getDmr());
        didlInfo = new DidlObjectInfo(getIntent().getExtras());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // setupLayout is abstract, so the subclass rebuilds its views for the new configuration
        // here.
        setupLayout();
    }

    @Override
    public void finish() {
        // Doing this in finish() means every path that finishes the activity, launchRelay
        // included, releases the queue and stops the control point before the base finish.
        controlPoint.releaseQueue();
        controlPoint.stop(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps an open dialog from outliving the destroyed window.
        if (dialog != null) {
            dialog.dismiss();
        }

        // Unbound before the field is cleared; the null check covers an activity that never got a
        // controller.
        if (this.playbackController != null) {
            this.playbackController.unbind();
        }
        this.playbackController = null;
        super.onDestroy();
    }

    protected void restoreState(Bundle savedState) {
        // savedState must be non-null. It is read with the same keys launchRelay writes, so a
        // relaunched controller picks up the playlist and local DMS UDN the previous one sent.
        playlist = (PlaylistInfo) savedState
                .getSerializable("palylistInfo");
        playbackController = PlayList.create(this, savedState, playlist);

        // Listeners are registered only when create returned a controller, so this activity then
        // receives item-selection and media-filter callbacks.
        if (playbackController != null) {
            playbackController.setPlayListListener(this);
            playbackController.setMediaFilter(this);
        }

        localDmsUdn = savedState
                .getString("localDmsUdn");
    }

    protected DidlObjectInfo getDidlInfo() {
        return didlInfo;
    }

    protected void setDidlInfo(DidlObjectInfo info) {
        this.didlInfo = info;
    }

    /**
     * Null while didlInfo is unset, otherwise the device UDN of the current object.
     */
    protected String checkAllBound() {
        return didlInfo == null ? null : didlInfo.getDeviceUdn();
    }

    /**
     * Of the three requirements, only the device manager binding is requested.
     */
    @Override
    protected boolean needsRemoteAccess() {
        return false;
    }

    @Override
    protected boolean needsDms() {
        return false;
    }

    @Override
    protected boolean needsDeviceManager() {
        return true;
    }

    protected void scheduleRefresh() {
        // The refresh is deferred through the main handler instead of running inline.
        getMainHandler()
                .post(new DmcConnectErrorRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // ConfigStrings.getValue is used later for titles and relies on this init. Any failure
            // is rethrown as a RuntimeException, so creation does not continue without it.
            ConfigStrings.init(this, R.xml.aribword);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("cannot initialized AribExternalCharConverterSingleton");
        }
    }

    @Override
    protected void onServiceConnected(ComponentName className) {
    }

    @Override
    protected void onBindingsRestored() {
    }

    @Override
    protected void onBindingChanged() {
    }

    @Override
    public boolean matches(MediaInfo info) {
        // The base filter accepts no media; a subclass overrides it to pick playable items.
        return false;
    }

    @Override
    public void onItemSelected(MediaInfo selectedItem) {
    }

    // ローカル再生に切り替える場合は先頭から再生する
    protected int getCurrentPosition() {
        // For example, with fallbackPosition 45000 this returns 45000 for a remote renderer, and 0
        // after setLocalPlayback(true).
        return (localPlayback)
                ? 0
                : fallbackPosition;
    }

    @Override
    public void onVolumeChanged(int newVolume) {
        // Volume and mute changes are handed to the main handler instead of being applied inside
        // the callback.
        getMainHandler().post(new DmcSetIndexRunnable(this, newVolume));
    }

    @Override
    public void onMuteChanged(boolean newMute) {
        getMainHandler().post(new DmcSetFlagRunnable(this, newMute));
    }

    @Override
    public boolean onPlayResult(ErrorType errorResult) {
        // The play, pause, stop and seek results are each posted for later handling and reported
        // as consumed by returning true, whatever the error.
        getMainHandler()
                .post(new DmcSetDeviceRunnable(this, errorResult));
        return true;
    }

    @Override
    public boolean onPauseResult(ErrorType errorResult) {
        getMainHandler()
                .post(new DmcOnDeviceRunnable(this, errorResult));
        return true;
    }

    @Override
    public boolean onStopResult(ErrorType errorResult) {
        getMainHandler()
                .post(new DmcAddDeviceRunnable(this, errorResult));
        return true;
    }

    @Override
    public void onTransitionEnd() {
    }

    @Override
    public boolean isNoneAction(ErrorType errorType) {
        // True only for ErrorType.NONE.
        return (errorType == ErrorType.NONE) ? true : false;
    }

    protected void onReady() {
    }

    @Override
    public void onEndReached() {
        // A pending timer is cancelled before the stop is queued, so its task cannot fire after
        // the track has ended.
        if (timerActive) {
            cancelTimer();
        }
        controlPoint.enqueueStop();
    }

    @Override
    public boolean onSeekResult(ErrorType errorResult) {
        getMainHandler()
                .post(new DmcRemoveDeviceRunnable(this, errorResult));
        return true;
    }

    /**
     * Works when no timer exists and still clears timerActive.
     */
    protected void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timerActive = false;
    }

    @Override
    public boolean setPlayState(String state) {
        // state must be non-null. Returns true only for a change to a new value other than
        // TRANSITIONING; for example, PLAYING followed by PLAYING returns true and then false.
        boolean result = false;
        // TRANSITIONING は状態として保持しない
        if (!state.equals(playState)
                && !state.equals("TRANSITIONING")) {
            playState = state;
            result = true;
        }
        return result;
    }

    protected void seekTo(int i) {
        controlPoint.seekTo(i);
    }

    @Override
    public void onTransportError(String result) {
    }

    @Override
    public void onPositionUpdate(int id,
                                 String relativeTime,
                                 String duration,
                                 String absoluteTime,
                                 String currentUri) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return menuHelper.inflateMenu(this, menu, R.menu.dmc_menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return menuHelper.onMenuItemSelected(this, item)
                ? true
                : super.onOptionsItemSelected(item);
    }

    /**
     * Both branches build the same intent and differ only in SELECT_DMC, which is true when the
     * call does not come from the DMC top. The playlist index is moved to the edited item before
     * the playlist is serialized. position becomes the seek offset, and the current renderer is
     * passed as EXCLUDED_DMR.
     */
    protected void launchRelay(boolean isFromDmcTop, DidlObjectInfo editedInfo) {
        Intent intent;
        if (!isFromDmcTop) {
            playlist.setIndex(editedInfo.getIndex());
            intent = new DidlObjectInfoIntent(
                    null,
                    editedInfo.getDeviceUdn(),
                    editedInfo.getParentId(),
                    playbackController.size(),
                    playbackController.getContainerId(),
                    editedInfo
            )
                    .putExtra("palylistInfo", playlist)
                    .putExtra("seekToMSec", position)
                    .putExtra("autoPlay", true)
                    .putExtra("FROM_DMC", true)
                    .putExtra("SELECT_DMC", true)
                    .putExtra("EXCLUDED_DMR", DmpHelper.getDmr())
                    .putExtra("localDmsUdn", localDmsUdn);
        } else {
            playlist.setIndex(editedInfo.getIndex());
            intent = new DidlObjectInfoIntent(
                    null,
                    editedInfo.getDeviceUdn(),
                    editedInfo.getParentId(),
                    playbackController.size(),
                    playbackController.getContainerId(),
                    editedInfo
            )
                    .putExtra("palylistInfo", playlist)
                    .putExtra("seekToMSec", position)
                    .putExtra("autoPlay", true)
                    .putExtra("FROM_DMC", true)
                    .putExtra("SELECT_DMC", false)
                    .putExtra("EXCLUDED_DMR", DmpHelper.getDmr())
                    .putExtra("localDmsUdn", localDmsUdn);
        }
        // Once RelayActivity is started, finish() releases and stops this controller's control
        // point.
        Intent started = intent.setClassName(getPackageName(),
                RelayActivity.class.getName());
        startActivity(started);
        finish();
    }
}
