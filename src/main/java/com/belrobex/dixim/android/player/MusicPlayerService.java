/*
 * Runs a bound Android service that plays audio items from a playlist through a Player, choosing a
 * StreamingMediaPlayer or a MediaPlayerImpl for each item. Clients bind to get an
 * IMediaPlayerServiceImpl and call init with a Bundle, which builds the playlist and prepares the
 * current item. They then drive playback with play, pause, seek, next and previous, and state
 * changes flow back through IMediaPlayerServiceListener. The playlist reports item selection and
 * end of list to this service, which posts that work to its handler. Player callbacks (onPrepared,
 * onCompletion, onError) advance tracks, start deferred playback, and keep the foreground
 * notification and RemoteControlReceiver's playing flag in step. Repeat and shuffle choices are
 * stored in PlayerSettings and read back on each init.
 */
package com.belrobex.dixim.android.player;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.belrobex.dixim.android.definitions.DmpSettingsContract;
import com.belrobex.dixim.android.mediaplayer.MediaPlayerImpl;
import com.belrobex.dixim.android.mediaplayer.MediaSource;
import com.belrobex.dixim.android.mediaplayer.OnCompletionListener;
import com.belrobex.dixim.android.mediaplayer.OnErrorListener;
import com.belrobex.dixim.android.mediaplayer.OnPrepareListener;
import com.belrobex.dixim.android.mediaplayer.Player;
import com.belrobex.dixim.android.mediaplayer.PlayerState;
import com.belrobex.dixim.android.mediaplayer.StreamingMediaPlayer;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DlnaFlags;
import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.MediaInfoFilter;
import com.belrobex.dixim.android.util.PlayList;
import com.belrobex.dixim.android.util.PlayListListener;
import com.belrobex.dixim.android.util.PlayerSettings;
import com.belrobex.dixim.android.util.PlaybackHistoryStore;
import com.belrobex.dixim.android.util.PlaylistInfo;
import com.belrobex.dixim.android.util.SkipPredicate;
import com.belrobex.dixim.android.util.TimeFormatter;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MusicPlayerService extends Service implements OnCompletionListener, OnErrorListener, OnPrepareListener,
		MediaInfoFilter, PlayListListener {
	/**
	 * Looked up by reflection once, in the static block. Either field stays null if AudioManager
	 * lacks the method, and the register and unregister helpers then do nothing.
	 */
	private static Method registerMethod;
	private static Method unregisterMethod;

	public static final int STATUS_NONE = 0;
	public static final int STATUS_LOADING = 1;
	public static final int STATUS_READY = 2;
	public static final int STATUS_ERROR = 3;

	/**
	 * Values kept in repeatMode and stored under MUSIC_REPEAT. REPEAT_ONE loops the current
	 * player, while REPEAT_ALL turns on repeat in the playlist instead.
	 */
	public static final int REPEAT_OFF = 0;
	public static final int REPEAT_ONE = 1;
	public static final int REPEAT_ALL = 2;

	/**
	 * In skipToPrevious, a position at or below this many milliseconds moves to the previous
	 * track, and a later position restarts the current one. Example: at 2500 ms previous() is
	 * tried; at 3500 ms the player seeks to 0.
	 */
	private static final int PREVIOUS_RESTART_THRESHOLD_MS = 3000;

	/**
	 * Action of the intent built by createPlayerIntent, used both by the notification and by
	 * startPlayerActivity.
	 */
	public static String ACTION_MUSIC_PLAYER_VIEW = MusicPlayerService.class.getName() + ".ACTION_MUSIC_PLAYER_VIEW";

	/**
	 * DLNA.ORG_PN values for which isFixedProfile returns true. When DLNA mode is honoured, these
	 * values make createPlayer use StreamingMediaPlayer.
	 */
	private static final String supportedProfiles[] = { "AAC_ISO", "AAC_ISO_320", "AAC_ADTS", "AAC_ADTS_320", "MP3" };

	/**
	 * Created in onCreate. onItemSelected and onEndReached post to it, so rebuilding the player
	 * and the end-of-list work run on its thread instead of inside the playlist callback.
	 */
	Handler handler;
	/**
	 * Null before the first item is prepared and after release. While it is null, getPlayerState
	 * reports ERROR.
	 */
	Player mediaPlayer;
	private ComponentName mediaButtonReceiver;
	/**
	 * Client callback set through the binder. It is null until a client sets it, and the notify
	 * paths check it for null first.
	 */
	IMediaPlayerServiceListener listener;
	private AudioManager audioManager;

	/**
	 * A method missing from AudioManager leaves its field null, which the helpers treat as no
	 * media button support. The null checks make a second call retry only a missing lookup.
	 */
	private static void loadMediaButtonMethods() {
		try {
			if (registerMethod == null) {
				registerMethod = AudioManager.class.getMethod("registerMediaButtonEventReceiver",
						ComponentName.class);
			}
			if (unregisterMethod == null) {
				unregisterMethod = AudioManager.class.getMethod("unregisterMediaButtonEventReceiver",
						ComponentName.class);
			}
		} catch (NoSuchMethodException e) {
		}
	}

	static {
		loadMediaButtonMethods();
	}

	/**
	 * Registers mediaButtonReceiver through the reflected method and records the result in
	 * RemoteControlReceiver. An exception thrown inside the call clears the flag and is rethrown
	 * unwrapped when it is unchecked. An access failure only clears the flag and prints the trace.
	 */
	final void registerMediaButton() {
		try {
			if (registerMethod != null) {
				registerMethod.invoke(audioManager, mediaButtonReceiver);
				RemoteControlReceiver.setMediaButtonRegistered(true);
			}

		} catch (InvocationTargetException ite) {
			RemoteControlReceiver.setMediaButtonRegistered(false);
			/* unpack original exception when possible */
			Throwable cause = ite.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			} else if (cause instanceof Error) {
				throw (Error) cause;
			} else {
				/* unexpected checked exception; wrap and re-throw */
				throw new RuntimeException(ite);
			}
		} catch (IllegalAccessException ie) {
			RemoteControlReceiver.setMediaButtonRegistered(false);

			ie.printStackTrace();
		}
	}

	/**
	 * Clears RemoteControlReceiver's registered flag only after a successful call; if the call
	 * fails, the flag keeps its old value.
	 */
	final void unregisterMediaButton() {
		try {
			if (unregisterMethod != null) {
				unregisterMethod.invoke(audioManager, mediaButtonReceiver);

				RemoteControlReceiver.setMediaButtonRegistered(false);
			}
		} catch (InvocationTargetException ite) {
			/* unpack original exception when possible */
			Throwable cause = ite.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			} else if (cause instanceof Error) {
				throw (Error) cause;
			} else {
				/* unexpected checked exception; wrap and re-throw */
				throw new RuntimeException(ite);
			}
		} catch (IllegalAccessException ie) {
			ie.printStackTrace();
		}
	}

	/**
	 * Built by restoreFromBundle. onCompletion, onPrepared, getDuration, hasDuration and
	 * startPlayingCurrent use it without a null check, so they depend on init having run.
	 */
	PlayList playlist = null;

	/**
	 * Set by play while the player is still PREPARING, or after a STOPPED player is re-prepared.
	 * onPrepared consumes it and starts playback once preparation ends.
	 */
	private boolean playWhenPrepared = false;

	/**
	 * Skip filters created in registerPlaylistListeners. Before each move, addNextListener or
	 * addPreviousListener installs the matching one on the playlist.
	 */
	protected SkipPredicate nextTrackListener = null;
	protected SkipPredicate previousTrackListener = null;

	private int repeatMode = REPEAT_OFF;

	private boolean muted = false;

	/**
	 * Registered with this service in onCreate and unregistered in onDestroy.
	 */
	private PauseReceiver serviceStateHelper = new PauseReceiver(this);

	/**
	 * Called by the playlist as its PlayListListener. The work is posted instead of being done
	 * inline, so applyMediaInfo runs later on the handler's thread.
	 */
	@Override
	public void onItemSelected(MediaInfo mediaInfo) {
		handler.post(new MediaInfoUpdater(this, mediaInfo));
	}

	/**
	 * Drops the old player and calls playCurrent, which prepares a new player for the playlist's
	 * current item. If that succeeds, or if no client is listening, it reapplies the repeat mode,
	 * tells the client about the new item and resumes playback if the user had asked to play.
	 * Otherwise the client gets onError(0). A RemoteException from the client ends the method
	 * before play is tried.
	 */
	final void applyMediaInfo(MediaInfo mediaInfo) {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (playCurrent() || listener == null || ignoreErrors) {
			// Reapplying the stored mode sets looping on the new player for REPEAT_ONE, then
			// stores and announces the mode again.
			setRepeatMode(repeatMode);

			if (listener != null) {
				try {
					listener.onChangeCurrentMediaInfo(new MediaObjectInfo(mediaInfo));
				} catch (RemoteException e) {
					return;
				}
			}
			if (playRequested) {
				play();
			}
		} else {
			try {
				listener.onError(0);
			} catch (RemoteException e) {

			}
		}
	}

	/**
	 * Used as the playlist's media filter. It accepts only non-null items that have a resource URL
	 * and report themselves as audio.
	 */
	@Override
	public boolean matches(MediaInfo mediaInfo) {
		return mediaInfo != null && mediaInfo.getResourceUrl() != null ? mediaInfo.isAudioItem() : false;
	}

	/**
	 * Called by the playlist. It posts a ServiceRefreshTask to the handler instead of acting
	 * inside the callback.
	 */
	@Override
	public void onEndReached() {
		handler.post(new ServiceRefreshTask(this));
	}

	/**
	 * Returns early while the player is starting, preparing, prepared or actually playing. A
	 * player in error clears the playing flag, drops the foreground notification and asks the
	 * service to stop, without telling the client. Any other state, or having no player, does the
	 * same but first tells the client the state changed.
	 */
	final void stopIfIdle() {
		if (mediaPlayer != null) {
			switch (mediaPlayer.getState()) {
			case STARTED:
			case PREPARING:
			case PREPARED:
				return;
			default:
				if (mediaPlayer.isPlaying()) {
					return;
				}
				if (mediaPlayer.isInError()) {
					RemoteControlReceiver.setPlaying(false);
					stopForegroundNotification();
					stopServiceIfIdle();
					return;
				}
				break;
			}
		}
		if (listener != null) {
			try {
				listener.onChangedState();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		RemoteControlReceiver.setPlaying(false);
		stopForegroundNotification();
		stopServiceIfIdle();
	}

	/**
	 * Set to true by a start and to false by pausePlayer. applyMediaInfo reads it to decide
	 * whether the next item starts playing by itself.
	 */
	boolean playRequested = false;

	/**
	 * Read from the bundle in init. When it is true, onCompletion writes the finished item to
	 * PlaybackHistoryStore.
	 */
	private boolean recordPlaybackHistory = true;

	/**
	 * When true, several paths skip sending onError to the client. play, playCurrent and
	 * onPrepared reset it to false.
	 */
	boolean ignoreErrors = false;

	/**
	 * Stores MUSIC_REPEAT and MUSIC_SHUFFLE through the content resolver at
	 * DmpSettingsContract.playerSettingsUri. restoreFromBundle treats a stored -1 as unset.
	 */
	private PlayerSettings settings = new PlayerSettings(DmpSettingsContract.playerSettingsUri);
	private PhoneStateMonitor phoneStateMonitor = null;
	/**
	 * Cleared in init and in onCompletion. When it is set, onPrepared opens the player activity
	 * after preparation ends.
	 */
	boolean startActivityPending = false;
	private PlaylistInfo playlistInfo = null;

	/**
	 * Defaults to true and is read from the bundle. While it is true, isFixedProfile always
	 * returns false, so every item gets a MediaPlayerImpl.
	 */
	private boolean ignoreDlnaMode = true;

	private boolean remoteDeviceConnected = false;
	/**
	 * Makes stopSelf run at most once for each service instance, however many paths call
	 * stopServiceIfIdle.
	 */
	private boolean stopRequested = false;

	/**
	 * Binder returned by onBind. Each call forwards to the outer service, so every bound stub
	 * works on the same player and playlist.
	 */
	class IMediaPlayerServiceImpl extends IMediaPlayerService.Stub {

		/**
		 * Must be called before the playback methods, because it builds the playlist they rely on.
		 */
		@Override
		public void init(Bundle bundle) {
			restoreFromBundle(bundle);
		}

		/**
		 * A failed start is reported to the client as error 0, unless errors are being ignored.
		 */
		@Override
		public void play() throws RemoteException {
			if (!MusicPlayerService.this.play()) {
				if (listener != null && !ignoreErrors) {
					listener.onError(0);
				}
			}
		}

		@Override
		public void stop() {
			stopPlayer();
		}

		@Override
		public void pause() {
			pausePlayer();
		}

		@Override
		public void seek(int msec) throws RemoteException {
			seekTo(msec);
		}

		/**
		 * Installs the next-track skip filter before moving, so the playlist applies the predicate
		 * for that direction.
		 */
		@Override
		public boolean next() {
			addNextListener();
			return skipToNext();
		}

		/**
		 * Installs the previous-track filter. skipToPrevious may restart the current track
		 * instead, and that still returns true.
		 */
		@Override
		public boolean previous() {
			addPreviousListener();
			return skipToPrevious();
		}

		@Override
		public int getCurrentPosition() {
			return getPosition();
		}

		@Override
		public int getDuration() {
			return MusicPlayerService.this.getDuration();
		}

		@Override
		public boolean isPlaying() {
			return MusicPlayerService.this.isPlaying();
		}

		@Override
		public boolean canSeek() {
			return isSeekable();
		}

		@Override
		public boolean canPause() {
			return isPausable();
		}

		@Override
		public void setOnChangeMediaInfoListener(IMediaPlayerServiceListener listener) {
			MusicPlayerService.this.setListener(listener);
		}

		@Override
		public boolean hasDuration() {
			return MusicPlayerService.this.hasDuration();
		}

		/**
		 * Returns the ordinal of the PlayerState, so clients depend on the enum's declaration
		 * order. With no player, it returns the ordinal of ERROR.
		 */
		@Override
		public int getMediaPlayerStatus() {
			return MusicPlayerService.this.getPlayerState().ordinal();
		}

		@Override
		public void setShuffle(final boolean shuffleMode) {
			setShuffleMode(shuffleMode);
		}

		@Override
		public boolean isShuffle() {
			return isShuffleEnabled();
		}

		@Override
		public void setRepeatMode(final int repeatMode) {
			MusicPlayerService.this.setRepeatMode(repeatMode);

		}

		@Override
		public int getRepeatMode() {
			return MusicPlayerService.this.getRepeatMode();
		}

		@Override
		public void setMute(final boolean muted) {
			MusicPlayerService.this.setMuted(muted);

		}

		@Override
		public boolean isMute() {
			return MusicPlayerService.this.isMuted();
		}

		/**
		 * Wraps the current item in a new MediaObjectInfo for the client. It returns null when
		 * there is no playlist or no current item.
		 */
		@Override
		public MediaObjectInfo getCurrentObject() {
			return playlist == null || playlist.getCurrentMediaInfo() == null ? null : new MediaObjectInfo(
					playlist.getCurrentMediaInfo());
		}

		/**
		 * Returns the playlist's container id, or null before init.
		 */
		@Override
		public String getSortCriteria() {
			return playlist == null ? null : playlist.getContainerId();
		}

		@Override
		public int getTotal() {
			return playlist == null ? 0 : playlist.size();
		}

		@Override
		public void registerRemoteControl() {
			registerMediaButton();
		}

		@Override
		public void unregisterRemoteControl() {
			unregisterMediaButton();
		}

		/**
		 * Releases the player, which also drops the notification and asks the service to stop.
		 */
		@Override
		public void finishMediaPlayer() {
			finishPlayer();
		}

	}

	/**
	 * Rebuilds all playback state from the client's bundle. It unbinds any old playlist, creates a
	 * new one with this service as listener and filter, and discards the old player. It prepares
	 * the current item, then restores repeat and shuffle from settings. registerPlaylistListeners
	 * has to come last, because it attaches to the new playlist. An IllegalArgumentException is
	 * printed and rethrown to the caller.
	 */
	private void restoreFromBundle(Bundle bundle) {
		try {
			startActivityPending = false;

			// Defaults to false when the key is missing, while isIgnoreDLNAMode defaults to true.
			this.recordPlaybackHistory = bundle.getBoolean("recordingPlaybackHistory");
			this.ignoreDlnaMode = bundle.getBoolean("isIgnoreDLNAMode", true);
			this.remoteDeviceConnected = bundle.getBoolean("isRemoteDeviceConnected", false);
			this.playlistInfo = (PlaylistInfo) bundle.getSerializable("palylistInfo");

			if (playlist != null) {
				playlist.unbind();
				playlist = null;
			}
			playlist = PlayList.create(this, bundle, playlistInfo);
			playlist.setPlayListListener(this);
			playlist.setMediaFilter(this);
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			prepareMedia(playlist.getCurrentMediaInfo());
			// Calls prepare on the new player, and first creates the player again if it is not in
			// the INITIALIZED state.
			playCurrent();
			// A stored -1 means unset and falls back to REPEAT_OFF. setRepeatMode then stores and
			// announces the mode.
			this.repeatMode = settings.getInt(getContentResolver(), "MUSIC_REPEAT");

			setRepeatMode(this.repeatMode != -1 ? this.repeatMode : REPEAT_OFF);
			// Shuffle is stored as 1 or 0, and -1 (unset) becomes off.
			int shuffle = settings.getInt(getContentResolver(), "MUSIC_SHUFFLE");
			setShuffleMode((shuffle != -1 ? shuffle : 0) != 0);
			registerPlaylistListeners();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Sets up the media button component, the handler and the audio manager. It also starts two
	 * phone-state watchers: a CallStateListener on TelephonyManager and a PhoneStateMonitor. The
	 * listener stays null until a client calls setOnChangeMediaInfoListener.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		this.mediaButtonReceiver = new ComponentName(getPackageName(), RemoteControlReceiver.class.getName());
		this.handler = new Handler();
		this.mediaPlayer = null;
		setListener(null);
		serviceStateHelper.register(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		listenPhoneState();
		startPhoneMonitor();
	}

	/**
	 * Subscribes a new CallStateListener to call-state changes only.
	 */
	private void listenPhoneState() {
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(new CallStateListener(this),
				PhoneStateListener.LISTEN_CALL_STATE);
	}

	private void startPhoneMonitor() {
		PlayerStateReceiver receiver = new PlayerStateReceiver(this);
		this.phoneStateMonitor = new PhoneStateMonitor(this, receiver);
		this.phoneStateMonitor.register();
	}

	/**
	 * Leaves the foreground, unregisters the media button, and stops and releases the player. stop
	 * is called only in the states isActive accepts. Mute is then cleared so the music stream is
	 * not left muted, and the receivers registered in onCreate are unregistered.
	 */
	@Override
	public void onDestroy() {
		stopForeground(true);
		stopServiceIfIdle();
		stopForegroundNotification();
		unregisterMediaButton();

		if (mediaPlayer != null) {
			if (isActive()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
		// Must run before audioManager is cleared, because unmuting calls setStreamMute on it.
		setMuted(false);
		audioManager = null;
		mediaPlayer = null;
		playlist = null;

		serviceStateHelper.unregister(this);
		this.phoneStateMonitor.unregister();
	}

	/**
	 * Lists the states in which onDestroy calls stop before release. Other states, such as
	 * INITIALIZED, PREPARING and ERROR, skip the stop.
	 */
	private boolean isActive() {
		boolean isActive = false;
		switch (getPlayerState()) {
		case STARTED:
		case PREPARED:
		case PLAYBACK_COMPLETED:
		case STOPPED:
		case PAUSED:
			isActive = true;
			break;
		default:
			isActive = false;
			break;
		}
		return isActive;
	}

	/**
	 * Each bind gets a new stub, but every stub works on this one service.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return new IMediaPlayerServiceImpl();
	}

	/**
	 * Does not check the player itself; callers decide when it applies. Each call unbinds the
	 * playlist, and only the first call also calls stopSelf.
	 */
	final void stopServiceIfIdle() {
		if (playlist != null) {
			playlist.unbind();
		}
		if (!stopRequested) {
			stopRequested = true;
			stopSelf();
		}
	}

	/**
	 * When the last client unbinds, stops the service only in the listed states, so a STARTED or
	 * PREPARING player keeps going without a client. With no player, getPlayerState gives ERROR,
	 * so the service stops. Returning false means onRebind is not used.
	 */
	@Override
	public boolean onUnbind(Intent intent) {
		switch (getPlayerState()) {
		case PREPARED:
		case ERROR:
		case PLAYBACK_COMPLETED:
		case STOPPED:
		case PAUSED:
			stopServiceIfIdle();
			break;
		default:
			break;
		}
		return false;
	}

	public void setListener(IMediaPlayerServiceListener lst) {
		this.listener = lst;
	}

	/**
	 * Targets a fixed activity class in a fixed package and passes the same playlist and mode
	 * extras that init reads back. NEW_TASK is needed because the activity is started from a
	 * service context.
	 */
	private Intent createPlayerIntent() {
		Intent intent = new Intent(ACTION_MUSIC_PLAYER_VIEW);
		intent.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5",
				"com.belrobex.dixim.android.dmp.LocalPlayerTranslucentActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("palylistInfo", playlistInfo);
		intent.putExtra("isIgnoreDLNAMode", ignoreDlnaMode);
		intent.putExtra("isRemoteDeviceConnected", remoteDeviceConnected);
		return intent;
	}

	/**
	 * Puts the service in the foreground with an ongoing notification that reopens the player
	 * activity. Nothing happens when there is no current item. Below API level 16, the older
	 * getNotification is used instead of build.
	 */
	@TargetApi(16)
	private void showNotification() {
		if (playlist == null || playlist.getCurrentMediaInfo() == null) {
			return;
		}
		PendingIntent intent = PendingIntent
				.getActivity(this, 0 /* no requestCode */, createPlayerIntent(), PendingIntent.FLAG_UPDATE_CURRENT);
		Notification.Builder builder = new Notification.Builder(this).setSmallIcon(R.drawable.ic_stat_sys_music)
				.setWhen(0).setOngoing(true).setContentIntent(intent).setContentTitle(getText(R.string.dmp_app_name))
				.setContentText(getText(R.string.playing_music_msg));

		int apiLevel = Build.VERSION.SDK_INT;
		Notification notification = apiLevel >= 16 ? builder.build() : builder.getNotification();
		// A constant id means repeated calls update one notification instead of adding new ones.
		startForeground(1, notification);
	}

	final void stopForegroundNotification() {
		stopForeground(true);
	}

	/**
	 * Records the finished item in playback history when recording is enabled and the player has
	 * no error. It then advances using the next-track filter, and it relies on the playlist being
	 * set.
	 */
	@Override
	public void onCompletion(Player mp, boolean lastMedia) {
		startActivityPending = false;
		if (this.recordPlaybackHistory && mediaPlayer != null && !mediaPlayer.isInError()) {
			DidlObjectInfo mediaInfo = playlist.getCurrentMediaInfo();
			if (mediaInfo != null) {
				PlaybackHistoryStore.saveMusicHistory(this.getContentResolver(), mediaInfo.getDeviceUdn(),
						mediaInfo.getObjectId(), mediaInfo.getTitle(), mediaInfo.getAlbum(), mediaInfo.getArtist(),
						mediaInfo.getGenre(), mediaInfo.getDuration());
			}
		}
		addNextListener();
		skipToNext();
	}

	/**
	 * Starts playback if play was called during PREPARING, notifies the client and opens a pending
	 * player activity. It then compares the player's duration with sortDiximEncryptedFirst on a
	 * copy of the current item. If the player reports 0, getDuration returns that same fallback,
	 * so no update is sent. A nonzero value that differs is sent as onUpdateDration, followed by a
	 * state change.
	 */
	@Override
	public void onPrepared(Player mp) {
		ignoreErrors = false;
		if (playWhenPrepared) {
			playWhenPrepared = false;
			mediaPlayer.start();
			playRequested = true;
			this.showNotification();
		}
		if (listener != null) {
			try {
				listener.onChangedState();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// startPlayerActivity pauses the player, so a pending activity launch overrides a start
		// made just above.
		if (startActivityPending) {
			startActivityPending = false;
			startPlayerActivity(this);
		}
		if (playlist.getCurrentMediaInfo() != null) {
			int duration = getDuration();
			MediaInfo mediaInfo = playlist.getCurrentMediaInfo();

			MediaInfo sortedMediaInfo = new MediaInfo(mediaInfo);

			if (duration != 0 && duration != sortedMediaInfo.sortDiximEncryptedFirst()) {
				if (listener != null) {
					try {
						listener.onUpdateDration(duration);
						listener.onChangedState();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * With no client, or with a repeat mode other than REPEAT_ONE, unknown and server-died errors
	 * mark the current index unplayable and notify the client. In that branch, any error code
	 * clears the playing flag and the notification, and the method returns false. With a client
	 * under REPEAT_ONE, the current item is rebuilt and restarted instead, and the method returns
	 * true.
	 */
	@Override
	public boolean onError(Player mp, int what, int extra) {
		boolean result = false;

		if (listener == null || repeatMode != REPEAT_ONE) {
			switch (what) {
			case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
				try {
					if (listener != null) {
						listener.onChangedState();
					}
					if (playlist != null) {
						playlist.setPlayable(playlist.getCurrentIndex(), false);
					}

					if (listener != null && !ignoreErrors) {
						listener.onError(0);

					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				break;
			default:
			}
			RemoteControlReceiver.setPlaying(false);
			stopForegroundNotification();

			result = false;
		} else {
			startPlayingCurrent();
			result = Boolean.TRUE;
		}

		return result;
	}

	/**
	 * Example: protocol "internal" with a file URL gives true, while the same URL with any other
	 * protocol gives false.
	 */
	private boolean isLocalFile(DidlObjectInfo mediaInfo) {
		boolean isLocalFile = false;
		String resourceUrl = mediaInfo.getResourceUrl();
		if (resourceUrl != null) {
			Uri localResUri = Uri.parse(resourceUrl);
			if (mediaInfo.getProtocol().equals("internal") && localResUri.getScheme().equals("file")) {
				isLocalFile = true;
			}
		}
		return isLocalFile;
	}

	/**
	 * Builds the MediaSource from the item's metadata. It throws IOException when the URL or the
	 * encoded content format is missing, so prepareMedia can report failure. A missing size,
	 * bitrate, seek flag or stalling flag becomes 0 or false, and a missing duration is parsed as
	 * "0".
	 */
	private MediaSource createPlayerSource(DidlObjectInfo mediaInfo) throws IOException {
		boolean supportPause = true;

		String resourceUrl = mediaInfo.getResourceUrl();
		if (resourceUrl == null) {
			throw new IOException("resourceUrl not found");
		}
		Uri uri = Uri.parse(resourceUrl);
		String mimeType = mediaInfo.getEncodedContentFormat();
		if (mimeType == null) {
			throw new IOException("mimeType not found");
		}

		long size = mediaInfo.getSize() != null ? mediaInfo.getSize().longValue() : 0;
		long duration = TimeFormatter.parseDuration(mediaInfo.getDuration() != null ? mediaInfo.getDuration() : "0");
		int bitrate = mediaInfo.getBitrate() != null ? mediaInfo.getBitrate().intValue() : 0;
		boolean seekEnabled = mediaInfo.getSupportedByteSeek() != null ? mediaInfo.getSupportedByteSeek()
				.booleanValue() : false;
		boolean rewindEnabled = mediaInfo.getSupportedTimeSeek() != null ? mediaInfo.getSupportedTimeSeek()
				.booleanValue() : false;

		boolean stallingEnabled = false;
		if (mediaInfo.getAvailableConnectionStalling() != null)
			stallingEnabled = mediaInfo.getAvailableConnectionStalling().booleanValue();
		String profile = DlnaFlags.getParamValue(mediaInfo.getAdditionalInfo(), "DLNA.ORG_PN");
		if (isLocalFile(mediaInfo)) {
			// local files are always seekable and pausable
			seekEnabled = true;
		} else {
			// Remote items allow pause only when the item reports that connection stalling is
			// available.
			supportPause = stallingEnabled;
		}

		return new MediaSource(uri, mimeType, size, duration, bitrate, seekEnabled,
				rewindEnabled, supportPause, profile);
	}

	/**
	 * Example: with DLNA mode honoured, DLNA.ORG_PN=MP3 gives true. A missing profile, or one not
	 * in supportedProfiles, gives false.
	 */
	private boolean isFixedProfile(DidlObjectInfo mediaInfo) {
		if (ignoreDlnaMode) {
			return false;
		}
		String profile = DlnaFlags.getParamValue(mediaInfo.getAdditionalInfo(), "DLNA.ORG_PN");
		if (profile != null) {
			for (String profileName : supportedProfiles) {
				if (profileName.equals(profile)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * MediaPlayerImpl receives a flag saying whether DLNA mode is in effect.
	 */
	private Player createPlayer(DidlObjectInfo mediaInfo) {
		return isFixedProfile(mediaInfo) ? new StreamingMediaPlayer(this) : new MediaPlayerImpl(this, !ignoreDlnaMode);
	}

	/**
	 * Replaces any existing player with a new one, wired to this service's callbacks and given the
	 * item's source; it does not call prepare. A null item returns false and leaves the old player
	 * in place. If building or setting the source fails, it returns false while mediaPlayer still
	 * holds the new player.
	 */
	private boolean prepareMedia(MediaInfo mediaInfo) {
		boolean prepared = false;
		if (mediaInfo != null) {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			try {
				mediaPlayer = createPlayer(mediaInfo);
				mediaPlayer.setOnCompletionListener(this);
				mediaPlayer.setOnPrepareListener(this);
				mediaPlayer.setOnErrorListener(this);
				mediaPlayer.setDataSource(createPlayerSource(mediaInfo));
				prepared = true;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return prepared;

	}

	/**
	 * Resumes a paused player and returns true for one already playing. Otherwise it makes sure an
	 * INITIALIZED player exists for the current item and calls prepare on it. True means playback
	 * is running or preparation has begun, not that audio has started.
	 */
	private boolean playCurrent() {
		ignoreErrors = false;

		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				return true;
			} else if (mediaPlayer.isPaused()) {
				mediaPlayer.start();
				playRequested = true;
				showNotification();
				if (listener != null) {
					try {
						listener.onChangedState();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		}

		// Any state other than INITIALIZED, such as STOPPED or ERROR, gets a fresh player before
		// prepare is tried.
		if (mediaPlayer == null || mediaPlayer.getState() != PlayerState.INITIALIZED) {
			if (playlist == null || playlist.getCurrentMediaInfo() == null) {
				return false;
			}
			if (!prepareMedia(playlist.getCurrentMediaInfo())) {
				return false;
			}
		}

		boolean succeed = true;
		try {
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			succeed = false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			succeed = false;
		}

		return succeed;
	}

	/**
	 * Acts on the player's state. A STARTED player is left alone, and PREPARING defers the start
	 * to onPrepared through playWhenPrepared. Prepared, completed and paused players start at
	 * once, and a STOPPED player is re-prepared with a deferred start. Any other state, or having
	 * no player, returns false. The playing flag is set first and cleared on each failure path.
	 */
	final boolean play() {
		try {
			boolean succeed = true;
			RemoteControlReceiver.setPlaying(true);
			ignoreErrors = false;
			playWhenPrepared = false;
			if (mediaPlayer != null) {
				switch (mediaPlayer.getState()) {
				case STARTED:
					break;
				case PREPARING:
					playWhenPrepared = true;
					break;
				case PREPARED:
				case PLAYBACK_COMPLETED:
				case PAUSED:
					mediaPlayer.start();
					playRequested = true;
					showNotification();
					if (listener != null) {
						listener.onChangedState();
					}
					break;
				case STOPPED:
					playCurrent();
					playWhenPrepared = true;
					break;
				default:
					RemoteControlReceiver.setPlaying(false);
					succeed = false;
				}
			} else {
				RemoteControlReceiver.setPlaying(false);
				succeed = false;
			}
			return succeed;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			RemoteControlReceiver.setPlaying(false);
			return false;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			RemoteControlReceiver.setPlaying(false);
			return false;
		} catch (RemoteException e) {
			e.printStackTrace();
			RemoteControlReceiver.setPlaying(false);
			return false;
		}
	}

	/**
	 * Unlike pausePlayer, it leaves playRequested unchanged and does not notify the client.
	 */
	final void stopPlayer() {
		RemoteControlReceiver.setPlaying(false);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			stopForegroundNotification();
		}
	}

	/**
	 * Clears playRequested, so a later item change in applyMediaInfo does not start playing by
	 * itself.
	 */
	final void pausePlayer() {
		RemoteControlReceiver.setPlaying(false);
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			playRequested = false;
			stopForegroundNotification();
			if (listener != null) {
				try {
					listener.onChangedState();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Does nothing without a player. After releasing it, the service asks to stop itself, and the
	 * client is told of the state change with the player already null.
	 */
	final void releasePlayer() {

		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
			stopForegroundNotification();
			stopServiceIfIdle();
			if (listener != null) {
				try {
					listener.onChangedState();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Seeks only in the started, prepared, completed and paused states, and ignores the request
	 * otherwise. An IllegalStateException is reported to the client as error 1.
	 */
	private void seekTo(int msec) throws RemoteException {
		if (mediaPlayer != null) {
			try {
				switch (mediaPlayer.getState()) {
				case STARTED:
				case PREPARED:
				case PLAYBACK_COMPLETED:
				case PAUSED:
					mediaPlayer.seekTo(msec);
					break;
				default:
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
				if (listener != null) {
					listener.onError(1);
				}
			}
		}
	}

	/**
	 * Returns false before init; otherwise it returns the playlist's own result.
	 */
	final boolean skipToNext() {
		if (playlist == null) {
			return false;
		}
		return playlist.next();
	}

	/**
	 * If previous() returns false near the start of a track, the current track is restarted
	 * instead. So the result is true whenever a playlist exists and seekTo does not throw.
	 */
	final boolean skipToPrevious() {
		boolean skipped = false;
		if (playlist != null) {
			if (getPosition() <= PREVIOUS_RESTART_THRESHOLD_MS && playlist.previous()) {
				skipped = true;
			} else {
				try {
					seekTo(0);
					skipped = true;
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		return skipped;
	}

	/**
	 * Any exception from the player gives 0, so callers cannot tell position 0 from a position
	 * that could not be read.
	 */
	final int getPosition() {
		int msec = 0;
		if (mediaPlayer != null) {
			try {
				msec = mediaPlayer.getCurrentPosition();
			} catch (Exception e) {
			}
		}
		return msec;
	}

	/**
	 * Asks the player in states where it knows the media, and falls back to
	 * sortDiximEncryptedFirst on a copy of the current item when that gives 0. Returns 0 with no
	 * player or no current item. Once a player exists, it needs the playlist to be set.
	 */
	final int getDuration() {
		int duration = 0;
		if (mediaPlayer != null) {
			MediaInfo mediaInfo = playlist.getCurrentMediaInfo();
			if (mediaInfo != null) {
				MediaInfo sortedMediaInfo = new MediaInfo(mediaInfo);

				switch (mediaPlayer.getState()) {
				case STARTED:
				case PREPARED:
				case PLAYBACK_COMPLETED:
				case STOPPED:
				case PAUSED:
					try {
						duration = mediaPlayer.getDuration();
					} catch (Exception e) {
					}
					break;
				}
				if (duration == 0) {
					duration = sortedMediaInfo.sortDiximEncryptedFirst();
				}
			}
		}
		return duration;

	}

	/**
	 * In the states that have media ready, the answer comes from getDuration. In other states,
	 * such as PREPARING, any non-null duration string on the current item counts.
	 */
	final boolean hasDuration() {
		boolean hasDuration = false;
		if (mediaPlayer != null) {
			switch (mediaPlayer.getState()) {
			case STARTED:
			case PREPARED:
			case PLAYBACK_COMPLETED:
			case STOPPED:
			case PAUSED:
				hasDuration = getDuration() != 0;
				break;
			default:

				if (playlist.getCurrentMediaInfo() != null && playlist.getCurrentMediaInfo().getDuration() != null) {
					hasDuration = true;
				}
				break;
			}

		}
		return hasDuration;
	}

	/**
	 * A null player maps to ERROR, so onUnbind treats having no player as a state in which it can
	 * stop.
	 */
	final PlayerState getPlayerState() {
		return mediaPlayer == null ? PlayerState.ERROR : mediaPlayer.getState();
	}

	/**
	 * Ignored before init. Otherwise it updates the playlist, stores 1 or 0 under MUSIC_SHUFFLE
	 * and notifies the client.
	 */
	private void setShuffleMode(boolean shuffleMode) {
		if (playlist != null) {
			playlist.setShuffleEnabled(shuffleMode);
			if (shuffleMode) {
				settings.putInt(getContentResolver(), "MUSIC_SHUFFLE", 1);
			} else {
				settings.putInt(getContentResolver(), "MUSIC_SHUFFLE", 0);
			}
			if (listener != null) {
				try {
					listener.onChangeShuffleMode();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	final boolean isShuffleEnabled() {
		return playlist == null ? false : playlist.isShuffleEnabled();
	}

	/**
	 * REPEAT_ALL repeats the playlist without looping, and REPEAT_ONE loops the current player
	 * with playlist repeat off. Any other value is treated as REPEAT_OFF. Nothing is changed or
	 * stored before init.
	 */
	private void setRepeatMode(int repeatMode) {
		if (playlist != null) {
			if (repeatMode == REPEAT_ALL) {
				playlist.setRepeatEnabled(true);
				if (mediaPlayer != null) {
					mediaPlayer.setLooping(false);
				}
				this.repeatMode = REPEAT_ALL;
			} else {
				playlist.setRepeatEnabled(false);
				if (repeatMode == REPEAT_ONE) {
					if (mediaPlayer != null) {
						mediaPlayer.setLooping(true);
					}
					this.repeatMode = REPEAT_ONE;
				} else {
					if (mediaPlayer != null) {
						mediaPlayer.setLooping(false);
					}
					this.repeatMode = REPEAT_OFF;
				}
			}
			settings.putInt(getContentResolver(), "MUSIC_REPEAT", repeatMode);
			if (listener != null) {
				try {
					listener.onChangeRepeatMode();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	final int getRepeatMode() {
		return repeatMode;
	}

	/**
	 * Acts only when the value changes: it mutes the whole music stream through AudioManager and
	 * notifies the client. It needs audioManager, which onCreate sets.
	 */
	public void setMuted(boolean muted) {
		if (this.muted != muted) {
			this.muted = muted;
			audioManager.setStreamMute(AudioManager.STREAM_MUSIC, this.muted);
			if (listener != null) {
				try {
					listener.onChangeMute();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public boolean isMuted() {
		return this.muted;
	}

	/**
	 * Called by onError under REPEAT_ONE. It discards the player, prepares the current item again
	 * and calls play, and reports error 0 at the step that fails unless errors are ignored. If the
	 * new player is still PREPARING, play defers the start to onPrepared.
	 */
	private boolean startPlayingCurrent() {
		boolean succeed = false;
		try {
			if (mediaPlayer != null) {
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (playlist.getCurrentMediaInfo() == null) {
				if (listener != null && !ignoreErrors) {
					listener.onError(0);
				}
			} else if (!prepareMedia(playlist.getCurrentMediaInfo())) {
				if (listener != null && !ignoreErrors) {
					listener.onError(0);
				}
			} else if (!playCurrent()) {
				if (listener != null && !ignoreErrors) {
					listener.onError(0);
				}
			} else {
				play();
				succeed = Boolean.TRUE;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return succeed;
	}

	/**
	 * Must run after the playlist exists, because it attaches a PlaybackEventListener to it. It
	 * also creates both skip predicates used by next and previous.
	 */
	private void registerPlaylistListeners() {
		playlist.setIndexListener(new PlaybackEventListener(this));
		nextTrackListener = new NextTrackPredicate(this);
		previousTrackListener = new PrevTrackPredicate(this);
	}

	final void addNextListener() {
		if (playlist != null) {
			playlist.setSkipFilter(nextTrackListener);
		}
	}

	final void addPreviousListener() {
		if (playlist != null) {
			playlist.setSkipFilter(previousTrackListener);
		}
	}

	/**
	 * Any exception from the player counts as not playing.
	 */
	final boolean isPlaying() {
		boolean result = Boolean.FALSE;
		if (mediaPlayer != null) {
			try {
				result = mediaPlayer.isPlaying();
			} catch (Exception e) {

			}
		}
		return result;
	}

	final void finishPlayer() {
		releasePlayer();
	}

	/**
	 * Pauses playback, which also drops the notification, before starting the player activity from
	 * the given context.
	 */
	final void startPlayerActivity(Context context) {
		pausePlayer();
		context.startActivity(createPlayerIntent());
	}

	public boolean isSeekable() {
		return mediaPlayer == null ? false : mediaPlayer.isSeekable();
	}

	/**
	 * Pausing is allowed only when the player reports that it supports trick play.
	 */
	public boolean isPausable() {
		return mediaPlayer == null ? false : mediaPlayer.isTrickPlayable();
	}
}
