/*
 * Wraps the DmcController singleton for the app. Most public methods forward to dmp, either
 * enqueuing a command or requesting state, and return whether that worked. initialize (or prepare)
 * must run first: it stores the ControlPointListener and ControlCallback and starts dmp with this
 * object as both callback interfaces. Incoming notifications become Runnables posted to the
 * Handler. ControlPointCallback events go to the listener and DmpStateCallback events go to the
 * callback, and each is dropped while its target is null. Several state queries are derived from
 * the transport state through hasActiveMedia.
 */
package com.belrobex.dixim.android.upnp.controlpoint;

import android.content.Context;
import android.os.Handler;

import com.belrobex.dixim.android.util.ErrorType;

public class ControlPointManager implements ControlPointCallback, DmpStateCallback {

	public static final String STATE_STOPPED = "STOPPED";
	public static final String STATE_PLAYING = "PLAYING";
	public static final String STATE_TRANSITIONING = "TRANSITIONING";

	public static final String STATE_PAUSED_PLAYBACK = "PAUSED_PLAYBACK";
	public static final String STATE_PAUSED_RECORDING = "PAUSED_RECORDING";

	public static final String STATE_RECORDING = "RECORDING";

	public static final String STATE_NO_MEDIA_PRESENT = "NO_MEDIA_PRESENT";

	public static final String EVENT_RCS_VOLUME_CHANGED = "RCS_VOLUME_CHANGED";
	public static final String EVENT_RCS_MUTE_CHANGED = "RCS_MUTE_CHANGED";

	/**
	 * Thread on which listener and callback calls are made, except onTransitionEnd in
	 * notifyStopped.
	 */
	private Handler handler = null;
	private DmcController dmp = null;

	/**
	 * Package-private because the posted Runnables read them when they run; both stay null until
	 * initialize.
	 */
	ControlPointListener listener = null;
	ControlCallback callback = null;

	/**
	 * Last relativeTime passed to notifyEvent; null until the first event.
	 */
	private String relativeTime = null;

	public ControlPointManager(Handler handler) {
		this.handler = handler;
		dmp = DmcController.getInstance();
	}

	/**
	 * Listener and callback are stored before dmp.start, so notifications sent once the controller
	 * runs pass the null checks below instead of being dropped.
	 */
	public boolean initialize(Context context, ControlPointListener listener, ControlCallback callback, String didl, int index) {
		this.listener = listener;
		this.callback = callback;
		return dmp.start(context, this, this, didl, index);
	}

	/**
	 * compat goes into the second argument of enqueueSetMedia, the same slot that load and
	 * setMedia fill with index.
	 */
	public boolean connect(String uri, int compat) {

		return dmp.enqueueSetMedia(uri, compat);
	}

	public boolean enqueuePlay() {

		return dmp.enqueuePlay();
	}

	public boolean enqueuePause() {

		return dmp.enqueuePause();
	}

	public boolean enqueueStop() {

		return dmp.enqueueStop();
	}

	public boolean releaseQueue() {

		// A return of 0 from dmp.releaseQueue gives false; any other value gives true.
		int result = dmp.releaseQueue();

		if (result == 0)
			return false;

		return true;
	}

	public boolean seekTo(int position) {

		// With no active media the seek is refused before reaching the queue; otherwise it is
		// enqueued with the relative flag set.
		if (!hasActiveMedia())
			return false;

		return dmp.enqueueSeek(true, position);
	}

	public boolean requestMute() {

		return dmp.requestMute();
	}

	public boolean requestVolume() {

		return dmp.requestVolume();
	}

	public boolean setVolume(int volume) {

		return dmp.enqueueSetVolume(volume);
	}

	public boolean setMute(boolean mute) {

		return dmp.enqueueSetMute(mute);
	}

	public boolean getVolume() {

		// True whenever the position request got a nonzero request id.
		return (dmp.requestPositionInfo() != 0);
	}

	public String getRelativeTime() {

		return this.relativeTime;
	}

	public boolean isPlayable() {

		return hasActiveMedia();
	}

	public boolean canResume() {

		// Paused playback gives false at once; any other state falls through to hasActiveMedia, so
		// PLAYING gives true and NO_MEDIA_PRESENT gives false.
		String state = dmp.getTransportState();

		if (state != null) {

			if (state.equals(STATE_PAUSED_PLAYBACK)) {

				return false;
			}
		}

		return hasActiveMedia();
	}

	public boolean hasActiveMedia() {

		// Null and NO_MEDIA_PRESENT are never active. In compatible mode every other state counts,
		// STOPPED included; otherwise STOPPED is excluded too. For example, STOPPED gives true
		// when isCompatible is true and false when it is not.
		String state = dmp.getTransportState();

		if (state == null || state.equals(STATE_NO_MEDIA_PRESENT)) {

			return false;
		}

		if (dmp.isCompatible()) {

			return true;
		}

		if (state.equals(STATE_STOPPED)) {

			return false;
		}

		return true;
	}

	public boolean hasPendingRequests() {

		return dmp.hasPendingRequests();
	}

	// Controller operations under the names the renderer screens use

	public boolean prepare(Context context, ControlPointListener listener, ControlCallback callback, String media, int index) {

		return initialize(context, listener, callback, media, index);
	}

	public boolean load(String didl, int index) {

		return dmp.enqueueSetMedia(didl, index);
	}

	public boolean setMedia(String didl, int index) {

		return dmp.enqueueSetMedia(didl, index);
	}

	public boolean play() {

		return dmp.enqueuePlay();
	}

	public boolean pause() {

		return dmp.enqueuePause();
	}

	public boolean stop() {

		return dmp.enqueueStop();
	}

	public boolean setLocalPlayback(boolean mute) {

		return dmp.enqueueSetMute(mute);
	}

	public boolean isBusy() {

		return dmp.hasPendingRequests();
	}

	public boolean isConnected() {

		return hasActiveMedia();
	}

	public boolean isPositionValid() {

		return hasActiveMedia();
	}

	public boolean isPlaying() {

		// Calling equals on the constant makes a null transport state give false.
		return STATE_PLAYING.equals(dmp.getTransportState());
	}

	/**
	 * Asks the renderer for its position; the answer comes to the listener's onPositionUpdate.
	 */
	public boolean requestPositionInfo() {

		return (dmp.requestPositionInfo() != 0);
	}

	public boolean updatePosition() {

		return (dmp.requestPositionInfo() != 0);
	}

	/**
	 * Asks the renderer again for its transport state and its mute state.
	 */
	public boolean refreshState() {

		// clearTransportState runs first and its result is kept, and requestMute stands before &&
		// so it is called even when clearing failed; true needs both.
		boolean result = dmp.clearTransportState();
		return dmp.requestMute() && result;
	}

	public boolean refreshVolume() {

		return dmp.requestVolume();
	}

	public boolean refreshMute() {

		return dmp.requestMute();
	}

	public boolean refreshMuteState() {

		return dmp.requestMute();
	}

	// 以下コールバック実装

	@Override
	public boolean notifyMediaUri(String uri) {
		// True only when a listener exists and the Runnable was handed to the handler; the return
		// of handler.post is not checked.
		boolean result = false;
		if (listener != null) {
			handler.post(new StringCallbackRunnable(this, uri));
			result = true;
		}
		return result;
	}

	@Override
	public void notifyEvent(int id, String relativeTime, String duration, String absoluteTime, String currentUri) {
		// Recorded even without a listener, so getRelativeTime stays current.
		this.relativeTime = relativeTime;
		if (listener != null) {
			handler.post(new StateChangeRunnable(this, id, relativeTime, duration, absoluteTime, currentUri));
		}
	}

	@Override
	public void notifyStopped() {
		// Unlike the other callbacks, this calls the listener directly on the notifying thread
		// instead of posting.
		if (listener != null) {
			listener.onTransitionEnd();
		}
	}

	@Override
	public void notifyState(String state) {
		if (listener != null) {
			handler.post(new StringNotifyRunnable(this, state));
		}
	}

	@Override
	public boolean notifyItem(ErrorType item) {
		boolean result = false;
		if (listener != null) {
			handler.post(new ItemNotifyRunnable(this, item));
			result = true;
		}

		return result;
	}

	// 以下はDmpStateCallbackの実装

	@Override
	public void notifyVolumeChanged(int volume) {

		// Volume and mute changes go to callback, not listener, and are dropped while callback is
		// null.
		if (this.callback != null) {
			handler.post(new VolumeTask(this, volume));
		}
	}

	@Override
	public void notifyMuteChanged(boolean mute) {

		if (this.callback != null) {
			handler.post(new MuteTask(this, mute));
		}
	}

	@Override
	public boolean notifyAction(ErrorType item) {
		// This and the next three callbacks return true once a task is posted to callback, and
		// false when there is none.
		boolean result = false;
		if (callback != null) {
			handler.post(new StatusTask(this, item));
			result = true;
		}
		return result;
	}

	@Override
	public boolean notifyActionChanged(ErrorType item) {
		boolean result = false;
		if (callback != null) {
			handler.post(new PlayStateTask(this, item));
			result = true;
		}
		return result;
	}

	@Override
	public boolean notifyActionAdded(ErrorType item) {
		boolean result = false;
		if (callback != null) {
			handler.post(new RepeatModeTask(this, item));
			result = true;
		}
		return result;
	}

	@Override
	public boolean notifyItemChanged(ErrorType item) {

		boolean result = false;
		if (callback != null) {
			handler.post(new ItemCallbackRunnable(this, item));
			result = true;
		}
		return result;
	}

	// Manager method

	public void stop(Context context) {

		// Stops the controller itself, while stop() without arguments only enqueues a stop
		// request.
		dmp.stop(context);

	}

	public boolean checkCompatibility(String serverUdn, String rendererUdn) {

		return dmp.checkCompatibility(serverUdn, rendererUdn);
	}
}
