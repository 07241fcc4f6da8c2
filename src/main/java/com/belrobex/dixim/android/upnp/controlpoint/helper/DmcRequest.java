package com.belrobex.dixim.android.upnp.controlpoint.helper;

import com.belrobex.dixim.android.util.ErrorType;

/**
 * One renderer request sent for a controller: it receives the helper's transport and volume
 * answers and hands them on as the controller's result of that kind. The transport state
 * forwarder is the one without a controller: it answers each AVTransport event with a
 * GetTransportInfo and reports the state.
 */
class DmcRequest implements DeviceInfoHolder, VolumeCallback, AvtListener {

	static final int SET_URI = 0;
	static final int PLAY = 1;
	static final int PAUSE = 2;
	static final int STOP = 3;
	static final int SEEK = 4;
	static final int SET_VOLUME = 5;
	static final int SET_MUTE = 6;
	static final int POSITION = 7;
	static final int GET_VOLUME = 8;
	static final int GET_MUTE = 9;
	static final int TRANSPORT_STATE = 10;

	private final Object controller;
	private final int kind;
	/** The volume a SET_VOLUME request sets. */
	int volume;

	DmcRequest(Object controller, int kind) {
		this.controller = controller;
		this.kind = kind;
	}

	/**
	 * The controller of a command, else the one registered with registerDmc or enableDmc.
	 */
	private DmcCallback commandCallback() {
		return (controller instanceof DmcCallback) ? (DmcCallback) controller : DmpHelper.dmcCallback;
	}

	/**
	 * The controller of a query, else the one registered with setResultCallback.
	 */
	private DmcResultCallback resultCallback() {
		return (controller instanceof DmcResultCallback) ? (DmcResultCallback) controller : DmpHelper.dmcResultCallback;
	}

	@Override
	public void onAvtEvent(AvtEvent e) {
		DmpHelper.getTransportInfo(this);
	}

	@Override
	public void onTransportInfo(TransportStateEvent e) {
		DmpHelper.transportStateChanged(e);
	}

	@Override
	public void onCurrentTransportActions(GetCurrentTransportActionsEvent e) {
	}

	/**
	 * The media set is the controller's onPlayResult: on success it clears the transport state
	 * for the new media, and the screens go on from it (the photo screen then sends Play). SetMute
	 * has no result of its own in DmcCallback; it completes through onSetUriResult, as Play does.
	 */
	@Override
	public void onSetMedia(SetMediaEvent e) {
		DmcCallback callback = commandCallback();
		if (callback != null) {
			callback.onPlayResult(new PlayResult(this, e.getIndex(), e.getErrorType()));
		}
	}

	@Override
	public void onPlaybackAction(PlaybackActionEvent e) {
		DmcCallback callback = commandCallback();
		if (callback == null) {
			return;
		}
		int id = e.getIndex();
		ErrorType error = e.getErrorType();
		switch (kind) {
		case PLAY:
			callback.onSetUriResult(new SetUriResult(this, id, error));
			break;
		case PAUSE:
			callback.onPauseResult(new PauseResult(this, id, error,
					(error == ErrorType.NONE) ? "PAUSED_PLAYBACK" : null));
			break;
		case STOP:
			callback.onStopResult(new StopResult(this, id, error));
			break;
		case SEEK:
			callback.onSeekResult(new SeekResult(this, id, error));
			break;
		}
	}

	@Override
	public void onPositionInfo(PositionInfoEvent e) {
		DmcResultCallback callback = resultCallback();
		if (callback != null) {
			callback.onPositionInfoResult(new PositionInfoResult(this, e.getIndex(), e.getErrorType(),
					e.getTrackUri(), e.getTrackDuration(), e.getRelTime(), e.getAbsTime()));
		}
	}

	@Override
	public void onSetVolume(SetVolumeEvent e) {
		DmcCallback callback = commandCallback();
		if (callback != null) {
			callback.onSetVolumeResult(new SetVolumeResult(this, e.getIndex(), e.getErrorType(), volume));
		}
	}

	@Override
	public void onSetMute(SetMuteEvent e) {
		DmcCallback callback = commandCallback();
		if (callback != null) {
			callback.onSetUriResult(new SetUriResult(this, e.getIndex(), e.getErrorType()));
		}
	}

	@Override
	public void onGetMute(GetMuteEvent e) {
		DmcResultCallback callback = resultCallback();
		if (callback != null) {
			callback.onProtocolInfoResult(new ProtocolInfoResult(this, e.getIndex(), e.getErrorType(), e.isFlag()));
		}
	}

	@Override
	public void onGetVolume(GetVolumeEvent e) {
		DmcResultCallback callback = resultCallback();
		if (callback != null) {
			callback.onTransportInfoResult(new TransportInfoResult(this, e.getIndex(), e.getErrorType(), e.getCount()));
		}
	}
}
