/*
 * Drives a music playback screen that binds to MusicPlayerService through IMediaPlayerService and
 * mirrors the player's state in its buttons, position bar, volume bar and track details. onCreate
 * reads the track, playlist and start offset from the launch intent and starts the service.
 * onStart binds, and onServiceConnected then either initialises and plays the intent's track, only
 * displays it, or adopts the service's current object. Service callbacks arrive through
 * serviceListener, which posts most of its UI work to postHandler, while Timer tasks tick the
 * position every 300 ms and hide the volume bar after two seconds. The service field is null until
 * connected and after disconnection, so nearly every call checks it first.
 */
package com.belrobex.dixim.android.player;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belrobex.dixim.android.mediaplayer.PlayerState;
import com.belrobex.dixim.android.util.BitmapLoadTask;
import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.MediaInfo;
import com.belrobex.dixim.android.util.PlaylistInfo;
import com.belrobex.dixim.android.util.TimeFormatter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;

public class MusicPlayerActivity extends Activity implements ServiceConnection {
    /** service connection state */
    private boolean connected = false;
    /** MediaPlayer service */
    IMediaPlayerService service = null;
    /** label identifyng mediia being played */
    MediaInfo mediaInfo;
    /** album art image as bitmap */
    Bitmap albumArt = null;
    /** UI handler */
    Handler uiHandler = new Handler();
    /**
     * Supplies the STREAM_MUSIC volume range and current level that back volumeSeekBar and the
     * volume keys.
     */
    AudioManager audioManager;
    /** duration make known flag */
    boolean durationKnown = false;
    /** volume key mode flag */
    boolean volumeKeyMode = false;
    /** Play/Pause button */
    private View playPauseButton;
    private Button shuffleButton;
    private Button repeatButton;
    private Button muteButton;
    Button volumeButton;
    private Button pageBackButton;
    private Button relayButton;
    /** stream position control */
    SeekBar positionSeekBar;
    private TextView durationView;
    TextView currentPositionView;
    /** volume control */
    SeekBar volumeSeekBar;
    private LinearLayout positionBarBlock;
    private LinearLayout volumeBarBlock;
    private ImageView thumbnailView;
    /** utility timers */
    private Timer positionTimer;
    /**
     * Holds the pending VolumeHideTimerTask; it is null whenever no hide is scheduled.
     */
    private Timer hideTimer;
    /** seek to position */
    private int seekToMsec = 0;
    /** Handler for work should happen on UI thread */
    Handler seekHandler = new Handler();
    /** Options menu helper */
    private MenuHelper menuHelper = new MenuHelper();
    /** Handler for work should happen on UI thread */
    Handler postHandler = new Handler();
    /** playlist information */
    PlaylistInfo playlistInfo = null;
	/** seek before prepare() flag */
	private boolean pendingSeek = false;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // mediaInfo stays null unless the intent carries a resourceUrl, and onServiceConnected
        // branches on that.
        mediaInfo = null;
        // Check this is launched from MEDIA_BUTTON action
        if (!Intent.ACTION_MEDIA_BUTTON.equals(getIntent().getAction())) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                if (bundle.containsKey("resourceUrl")) {
                	// A bundle with resourceUrl describes a track to play; without one, the
                	// activity later adopts whatever the service already holds.
                	mediaInfo = new MediaInfo(bundle);
                }
                // A missing entry under this key leaves playlistInfo null.
                playlistInfo = (PlaylistInfo) bundle.getSerializable("palylistInfo");
            }
        }

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Control volume slider using media key
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Get seek to parameter from intent
        seekToMsec = getIntent().getIntExtra("seekToMSec", 0);
        // Zero means no seek; any other value, for example 90000 for 1:30, is held until the
        // player reports a duration and can seek.
        if (seekToMsec != 0) {
            pendingSeek = true;
        }

        // Must come after audioManager is set, because initViews reads the stream's maximum volume
        // from it.
        initViews();

        // Start music player service
        Intent i = new Intent(this, MusicPlayerService.class);
        // The service is started as well as bound, so it can outlive the binding; onDestroy
        // decides whether to stop it.
        startService(i);

        try {
			// updateTitle passes titles through ConfigStrings.getValue, so a failed load ends the
			// activity with RESULT_CANCELED.
			ConfigStrings.init(this, R.xml.aribword);
		} catch (Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
			finish();
		}
    }

    /**
     * Inflates the layout and wires every listener. It runs in onCreate and again on each
     * configuration change, so it always resets the screen: position bar shown, default album art,
     * relay button invisible.
     */
    private void initViews() {
        setContentView(R.layout.music);

        ActionBar actionBar = getActionBar();
        // The custom header replaces the title and icon only when the theme provides an action
        // bar.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.music_header);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            //アイコン自動挿入を無効に
            actionBar.setDisplayUseLogoEnabled(false);
        }

        playPauseButton = (View) findViewById(R.id.PlayPauseButton);
        shuffleButton = (Button) findViewById(R.id.ShuffleButton);
        repeatButton = (Button) findViewById(R.id.RepeatButton);
        muteButton = (Button) findViewById(R.id.MuteButton);
        volumeButton = (Button) findViewById(R.id.VolumeButton);
        pageBackButton = (Button) findViewById(R.id.pagebackButton);
        positionSeekBar = (SeekBar) findViewById(R.id.SeekBar);
        // Keeps key focus off the position bar.
        positionSeekBar.setFocusable(false);
        currentPositionView = (TextView) findViewById(R.id.CurrentPosition);
        durationView = (TextView) findViewById(R.id.Duration);
        volumeSeekBar = (SeekBar) findViewById(R.id.VolBar);
        // The slider uses the stream's own index range, so its progress values can be passed
        // straight to setStreamVolume.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        positionBarBlock = (LinearLayout) findViewById(R.id.PositionBarBlock);
        volumeBarBlock = (LinearLayout) findViewById(R.id.VolumeBarBlock);
        // Start with the position bar showing and the volume bar gone.
        showVolumeBar(false);
        thumbnailView = (ImageView) findViewById(R.id.ThumbnailImageView);
        thumbnailView.setImageDrawable(getResources().getDrawable(R.drawable.album_art));
        thumbnailView.invalidate();

        // Play or pause
        findViewById(R.id.PlayPauseButtonArea)
        	.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    togglePlayPause();
                }
            });
        // Skip backwards
        findViewById(R.id.PrevButtonArea).setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View v) {
                    playPrevious();
                }
            });
        // Skip forward
        findViewById(R.id.NextButtonArea).setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View v) {
                    playNext();
                }
            });
        // Shuffle button
        shuffleButton.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View v) {
                    // Without a bound service there is no shuffle state to read or toggle.
                    if (service == null) {
                        return;
                    }
                    try {
                        boolean isShuffle = service.isShuffle();
                        if (isShuffle) {
                            service.setShuffle(false);
                            Toast.makeText(MusicPlayerActivity.this,
                                R.string.shuffle_off_info_msg, Toast.LENGTH_SHORT).show();
                        } else {
                            service.setShuffle(true);
                            // start playback if paused
                            if (getPlayerStatus() == PlayerState.PAUSED) {
                                togglePlayPause();
                            }
                            Toast.makeText(MusicPlayerActivity.this,
                                R.string.shuffle_on_info_msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        );
        // Repeat button
        repeatButton.setOnClickListener(
            new View.OnClickListener() {
                public void onClick(View v) {
                    if (service == null) {
                        return;
                    }
                    String message = null;
                    try {
                        // Cycles the mode 2 → 1 → 0 → 2, and the toast names the new mode: all,
                        // current or none. The service's refreshed button image arrives through
                        // onChangeRepeatMode.
                        if (service.getRepeatMode() == 2) {
                            service.setRepeatMode(1);
                            message = getString(R.string.repeat_current_msg);
                        } else if (service.getRepeatMode() == 1) {
                            service.setRepeatMode(0);
                            message = getString(R.string.repeat_none_msg);
                        } else {
                            service.setRepeatMode(2);
                            message = getString(R.string.repeat_all_msg);
                        }
                        Toast.makeText(MusicPlayerActivity.this, message, Toast.LENGTH_SHORT).show();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        );
		// Mute button
		muteButton.setOnClickListener(
			new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (service == null) {
					    return;
					}
					try {
					    // Toggles the service's mute flag; the button image follows through the
					    // onChangeMute callback.
					    boolean mute = !service.isMute();
					    service.setMute(mute);
					} catch (RemoteException e) {
					    e.printStackTrace();
					}
				}
			}
		);
        // Volume button
        volumeButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					// If the volume bar is showing, it is hidden and its pending hide is dropped;
					// otherwise it is shown and the two-second auto-hide is armed.
					boolean isVolumeBar = volumeBarBlock.getVisibility() == View.VISIBLE;
					if (isVolumeBar) {
						cancelHideTimer();
					}
					showVolumeBar(!isVolumeBar);
					if (isVolumeBar) {
						cancelHideTimer();
					} else {
						scheduleHideTimer();
					}
                }
            }
        );
        // Quit button
        pageBackButton.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // STARTED and PLAYBACK_COMPLETED leave the player as is, so playback
                        // continues after the activity closes. Any state other than PAUSED
                        // releases the player; without a bound service there is none to release.
                        switch (getPlayerStatus()) {
                            case STARTED: break;
                            case PLAYBACK_COMPLETED: break;
                            case PAUSED:
                                service.pause();
                                break;
                            default:
                                cancelPositionTimer();
                                if (service != null) {
                                    service.finishMediaPlayer();
                                }
                                break;
                        }
                        // Other music players are asked to pause even when this player keeps
                        // running after the screen closes.
                        sendPauseBroadcast();
                        setResult(RESULT_OK);
                        finish();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        );

        // Stream position control
        positionSeekBar.setOnSeekBarChangeListener(
            new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar seekbar) {
                }

                // Only user drags seek. Progress set in code arrives with touch false and is
                // ignored. Progress is in milliseconds, because the bar's max is the service
                // duration.
                public void onProgressChanged(SeekBar seekbar, int progress, boolean touch) {
                    if (touch && service != null) {
                        try {
                            if (canSeek()) {
                                service.seek(progress);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                public void onStopTrackingTouch(SeekBar seekbar) {
                }
            }
        );

        // Volume control
        volumeSeekBar.setOnSeekBarChangeListener(
            new SeekBar.OnSeekBarChangeListener() {
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // While the slider is held it stays visible; releasing it re-arms the hide.
                    cancelHideTimer();
                }

                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
                    if (fromuser) {
                        // Flag 0 shows no system volume panel. Moving the slider also clears mute,
                        // so the change is audible.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                        try {
                            if (service != null && service.isMute()) {
                                service.setMute(false);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                    scheduleHideTimer();
                }
            }
        );

        // relay button
        relayButton = (Button) findViewById(R.id.RelayButton);
        relayButton.setOnClickListener(
    		new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog only explains the relay feature; its single button just dismisses
					// it.
					new AlertDialog.Builder(MusicPlayerActivity.this)
						.setTitle(R.string.relay_button)
						.setMessage(R.string.relay_about)
						.setNegativeButton(android.R.string.ok,
						    new DialogInterface.OnClickListener() {
						        @Override
						        public void onClick(DialogInterface dialog, int which) {}
						    })
						.show();
				}
            }
        );
        // Hidden until updateRelayButton finds media that is not connected to a remote device.
        relayButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Hide volume slider after a delay
     */
    final void scheduleHideTimer() {
        // Cancelling first keeps at most one hide pending, so each input restarts the full
        // two-second delay.
        cancelHideTimer();
        // Hide volume slider in case no input series
        hideTimer = new Timer(false);
        hideTimer.schedule(new VolumeHideTimerTask(this), 2000);
    }

    /**
     * Cancel timer
     */
    final void cancelHideTimer() {
        if (hideTimer != null) {
            // Nulling the field lets later calls tell that nothing is pending.
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With volumeKeyMode set, any key event postpones hiding the volume bar.
        if (volumeKeyMode) {
            // Schedule volume slider hide
            scheduleHideTimer();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Handle key code
     *
     * Should call super.onKeyDown() in case keyDown() not consumed event
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // True from handleKeyCode means the key was consumed; anything else goes to the default
        // handling.
        if (handleKeyCode(keyCode)) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handle key code
     *
     * Should call super.onKeyDown() in case keyDown() not consumed event
     * 
     * @param keyCode
     */
    private boolean handleKeyCode(int keyCode) {
        // Returns true when the key is consumed, and also serves media-button intents through
        // handleIntent. The volume keys only clear mute and fall through to the system volume
        // handling, unless volumeKeyMode intercepts them below.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                // getVolumeControlStream is STREAM_MUSIC since onCreate, so this clears mute
                // whenever a service is bound.
                if (getVolumeControlStream() == AudioManager.STREAM_MUSIC && service != null) {
                    try {
                        // mute の場合はmute解除
                        service.setMute(false);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // Play/Pause to start/stop playback
                togglePlayPause();
                return true;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                // End playback and minimize view
                try {
                    PlayerState playerStatus = getPlayerStatus();
                    // Stop pauses only a running player and then closes the screen; onDestroy
                    // later stops the service, because PAUSED is one of its stop states.
                    if (playerStatus == PlayerState.STARTED) {
                        service.pause();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                setResult(Activity.RESULT_OK);
                finish();
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                playNext();
                return true;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                playPrevious();
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            // Rewind and fast-forward are consumed with no action.
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                try {
                    // Play acts only in the states where togglePlayPause would start playback; in
                    // any other state the key is not consumed.
                    switch (getPlayerStatus()) {
	                    case PREPARED:
	                    case PAUSED:
	                    case PLAYBACK_COMPLETED:
	                        togglePlayPause();
	                        return true;
	                    default:
	                        break;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                try {
                    switch (getPlayerStatus()) {
	                    case STARTED:
	                        // In STARTED the key is consumed even when the media cannot pause, so
	                        // nothing else handles it.
	                        if (canPause()) {
	                            togglePlayPause();
	                        }
	                        return true;
	                    default:
	                        break;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
        }

        // Intercept key event for native remocon
        if (volumeKeyMode) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_UP:
                    adjustVolume(AudioManager.ADJUST_RAISE);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    adjustVolume(AudioManager.ADJUST_LOWER);
                    return true;
            }
        }
        return false;
    }

    /**
     * Maps the service's integer status onto PlayerState by ordinal, so the service's numbering
     * must follow the enum's declaration order. With no service the result is ERROR, which
     * togglePlayPause and the key handlers treat as nothing to do.
     */
    private PlayerState getPlayerStatus() throws RemoteException {
        return service == null
            ? PlayerState.ERROR
            : PlayerState.values()[service.getMediaPlayerStatus()];
    }

    /**
     * Adjust volume using key events
     * 
     * @param direction requested direction of adjustment
     */
    private void adjustVolume(int direction) {
        // Stop hiding volume bar
        cancelHideTimer();

        // FLAG_SHOW_UI also shows the system volume panel.
        audioManager.adjustStreamVolume(
            getVolumeControlStream(), direction, AudioManager.FLAG_SHOW_UI);

        // Keeps the on-screen slider in step with the new stream index.
        if (getVolumeControlStream() == AudioManager.STREAM_MUSIC) {
            int index = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeSeekBar.setProgress(index);
        }

        // Schedule hiding volume bar
        scheduleHideTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connected) {
            try {
                if (service != null) {
                    // The listener is cleared before unbinding, so the service stops calling into
                    // this destroyed activity.
                    service.setOnChangeMediaInfoListener(null);
                }
            } catch (RemoteException e) {
            	// ignore
            }
            unbindService(this);
            connected = false;
			if (service != null) {
	            try {
	                // In the listed idle states the service is stopped. STARTED, PREPARING and any
	                // other state leave it running, so playback can continue after the screen is
	                // gone.
	                switch (getPlayerStatus()) {
	                    case PLAYBACK_COMPLETED:
	                    case PREPARED:
	                    case PAUSED:
	                    case STOPPED:
	                    case ERROR:
	                        stopService(new Intent(this, MusicPlayerService.class));
	                        break;
	                }
				} catch (RemoteException e) {
				 	e.printStackTrace();
				}
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // connected becomes true only after onServiceConnected succeeds, so a failed connection is
        // retried on the next start.
        if(!connected) {
            bindService(new Intent(this, MusicPlayerService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		// Stop watching volume bar
		cancelHideTimer();
		cancelPositionTimer();
		if (service != null) {
		    try {
		        if (service.isMute()) {
				    if (getPlayerStatus() == PlayerState.STARTED) {
				        // 音量をミュートしてバックグラウンドになった時点ではミュートのofの状態で戻す。
				        service.pause();
				    }
				    service.setMute(false);
		        }
		        // While preparing, prepared or playing, the remote-control registration is kept so
		        // media buttons still reach the player in the background; other states unregister
		        // it, and onResume registers it again.
		        switch (getPlayerStatus()) {
		            case PREPARED:
		            case STARTED:
		            case PREPARING:
		                break;
		            default:
		                service.unregisterRemoteControl();
		                break;
		        }
		    } catch (RemoteException e) {
		        e.printStackTrace();
		    }
		}
	}

    @Override
    protected void onResume() {
        super.onResume();

        // Need re-get now playing bitmap
        albumArt = null;
        // Restarts the position ticking that onPause cancelled; before the service connects, the
        // timer is created but nothing is scheduled on it.
        startPositionUpdates();
        try {
            if (service != null) {
                service.registerRemoteControl();
            }
        } catch (RemoteException e) {
        	e.printStackTrace();
		}
    }

    @Override
    public void onServiceConnected(ComponentName comp, IBinder binder) {
        // From here on the service is non-null, and the UI update methods stop being no-ops.
        service = IMediaPlayerService.Stub.asInterface(binder);

        try {
            if (service != null) {
                service.setOnChangeMediaInfoListener(serviceListener);
                service.registerRemoteControl();
                if (mediaInfo != null) {
                    // A view-only request shows the service's ongoing playback without
                    // re-initialising it with the intent's track.
                    if (MusicPlayerService.ACTION_MUSIC_PLAYER_VIEW.equals(getIntent().getAction())) {
                        // Ignore view only request
                        updateControls();
                        refreshUi();
                        startPositionUpdates();
                    } else {
                        // init receives the same extras that built mediaInfo in onCreate, and play
                        // is called only after the controls and position timer are set up.
                        service.init(getIntent().getExtras());
                        // Need to call here to turn on pause button at initial state
                        updateControls();
                        refreshUi();
                        startPositionUpdates();
                        service.play();
                    }
                } else {
                    // With no track in the intent, the screen adopts the service's current object,
                    // then runs a media-button intent that may have launched it.
                    mediaInfo = service.getCurrentObject();
                    updateControls();
                    refreshUi();
                    startPositionUpdates();
                    handleIntent(getIntent());
                }

                // Left false if any call above throws, so onStart binds again and onDestroy skips
                // unbinding.
                connected = true;
            }
        } catch (RemoteException e) {
        	e.printStackTrace();
            // Remote failures and invalid arguments from init both end in the same toast, and the
            // screen stays open.
            CharSequence errorText = getResources().getText(R.string.could_not_play_music_msg);
            Toast.makeText(MusicPlayerActivity.this, errorText, Toast.LENGTH_SHORT).show();
        } catch (IllegalArgumentException e) {
        	e.printStackTrace();
            CharSequence errorText = getResources().getText(R.string.could_not_play_music_msg);
            Toast.makeText(MusicPlayerActivity.this, errorText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Start scheduling position update
     */
    final void startPositionUpdates() {
        // Cancelling first ensures only one timer ever ticks.
        cancelPositionTimer();
        positionTimer = new Timer(false);

        if (service != null) {
            try {
                // Get duration to initialize seekbar
                if (service.hasDuration()) {
                    positionSeekBar.setMax(service.getDuration());
                    durationKnown = true;
                    updateControls();
                }
            } catch (RemoteException e) {
            	e.printStackTrace();
            }
            // The first tick runs at once, then one every 300 ms.
            positionTimer.schedule(new ProgressTimerTask(this), 0, 300);
        }
    }

    /**
     * Check playback active or not
     */
    final boolean isPlaybackActive() {
        if (service != null) {
            try {
                // PREPARING, ERROR and any state not listed count as inactive; a failed status
                // call also yields false.
                switch (getPlayerStatus()) {
                    case PREPARED:
                    case PAUSED:
                    case PLAYBACK_COMPLETED:
                    case STARTED:
                    case STOPPED:
                        return true;
                }
            } catch (Exception e) {
            	e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Cancel scheduled thread
     */
    final void cancelPositionTimer() {
        if (positionTimer != null) {
            positionTimer.cancel();
            positionTimer = null;
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName comp) {
        // Service disconnected
        service = null;
        connected = false;
        durationKnown = false;
    }

    /**
     * Create options menu
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return menuHelper.inflateMenu(this, menu, R.menu.music_menu);
    }

    /**
     * Handle menu item selection
     *
     * @param item selected menu item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // MenuHelper gets the first chance at every item; only items it leaves unhandled are
        // checked here.
        if (menuHelper.handleMenuItem(this, item)) {
        	return true;
        }

        if (item.getItemId() == R.id.StopExit) {
            try {
                // A playing or paused player is released before the screen closes; in other
                // states, including no service (ERROR), the screen just closes.
                switch (getPlayerStatus()) {
                    case STARTED:
                    case PAUSED:
                        cancelPositionTimer();
                        service.finishMediaPlayer();
                        break;
                }
                setResult(RESULT_OK);
                finish();
            } catch (RemoteException e) {
            	e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 画面回転時にコールされる。
     */
    @Override
    public void onConfigurationChanged (Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);

        // The timers are stopped before initViews replaces the views, then restarted, and the new
        // views are brought back to the current player state.
        cancelHideTimer();
        cancelPositionTimer();

    	initViews();
    	// ステータスを再セットする
    	updateControls();
        refreshUi();
        startPositionUpdates();
    }

    /** Refresh UI */
    final void refreshUi() {
        // Refreshes the track-dependent parts of the screen; the button states are handled
        // separately by updateControls.
        updateAlbumArt();
        updateTitle();
        updateArtist();
        updateAlbum();
        updateDuration();
        updateRelayButton();
    }

    /** Update album art */
    private void updateAlbumArt() {
        // A cached bitmap is used directly. Otherwise the image is loaded from the track's
        // thumbnail URL, and a missing track or malformed URL falls back to the default art.
        if (albumArt != null) {
            thumbnailView.setImageBitmap(albumArt);
            thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnailView.invalidate();
        } else {
            URL url = null;
            if (mediaInfo != null) {
                try {
                    url = new URL(mediaInfo.getThumbnailUrl());
                } catch (MalformedURLException e) {
                	// ignore
                }
            }
            if (url != null) {
                // The image is loaded asynchronously into thumbnailView, after passing through the
                // AlbumArtFramer transform.
                BitmapLoadTask task = new BitmapLoadTask(url, thumbnailView);
                task.setTransform(new AlbumArtFramer(this));
                task.execute();
            } else {
                thumbnailView.setImageDrawable(getResources().getDrawable(R.drawable.album_art));
                thumbnailView.invalidate();
            }
        }
    }

    /** Update track title */
    private void updateTitle() {
        ((TextView) findViewById(R.id.Title)).setText(
            mediaInfo != null ? ConfigStrings.getValue(mediaInfo.getTitle()) : "");
    }

    /** Update track artist */
    private void updateArtist() {
        ((TextView) findViewById(R.id.Artist)).setText(
            mediaInfo != null ? mediaInfo.getArtist() : "");
    }

    /** Update album title */
    private void updateAlbum() {
        ((TextView) findViewById(R.id.Album)).setText(
            mediaInfo != null ? mediaInfo.getAlbum() : "");
    }

    /** Update duration */
    final void updateDuration() {
        // The duration arrives in milliseconds and is shown in seconds; for example, 245000
        // becomes 245 before TimeFormatter formats it. Without a known duration, the previous text
        // stays.
        if (service != null) {
            try {
                if (service.hasDuration()) {
                    durationView.setText(
                        TimeFormatter.formatDuration(service.getDuration() / 1000));
                }
            } catch (RemoteException e) {
            	e.printStackTrace();
            }
        }
    }

    /** Show relay button unless relay is disabled for the media */
    private void updateRelayButton() {
        // With no track loaded, the button keeps its current visibility.
        if (mediaInfo != null) {
        	relayButton.setVisibility(mediaInfo.isRemoteDeviceConnected() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /** Update play/pause, seek, repeat, shuffle */
    private void updateControls() {
        // Each update reads live state from the service and does nothing while no service is
        // bound.
        updatePlayPauseButton();
        updateSeekBar();
        updateShuffleButton();
        updateRepeatButton();
        updateMuteButton();
    }

    /** Update play/pause button */
    final void updatePlayPauseButton() {
        if (service != null) {
            try {
            	View playPauseButtonArea = findViewById(R.id.PlayPauseButtonArea);
                // Idle states show the play image and enable the control. STARTED shows pause only
                // while the service reports playing, and disables the control for media that
                // cannot pause. PREPARING leaves the button unchanged.
                switch (getPlayerStatus()) {
                    case ERROR:
                    case PREPARED:
                    case STOPPED:
                    case PAUSED:
                    case PLAYBACK_COMPLETED:
                        playPauseButtonArea.setEnabled(true);
                        playPauseButton.setBackgroundResource(R.drawable.play_button);
                        break;
                    case STARTED:
                        if (service.isPlaying()) {
                            playPauseButtonArea.setEnabled(canPause());
                            playPauseButton.setBackgroundResource(R.drawable.pause_button);
                        }
                        break;
                }
            } catch (RemoteException e) {
            	e.printStackTrace();
            }
        }
    }

    /** Update seek bar */
    final void updateSeekBar() {
        if (service != null) {
            try {
                // Until a duration is known, the bar stays disabled and the start offset waits.
                if (!durationKnown) {
                    positionSeekBar.setEnabled(false);
                    return;
                }
                switch (getPlayerStatus()) {
                    case PREPARED:
                    case STARTED:
                    case PAUSED:
                    case PLAYBACK_COMPLETED:
                        positionSeekBar.setEnabled(canSeek());
                        
                        // The flag is cleared even when seeking is not possible, so a non-seekable
                        // stream drops the offset instead of retrying. For example, seekToMsec
                        // 90000 leads to a single seek(90000) once the first seekable state is
                        // seen.
                        if (pendingSeek) {
                        	if (canSeek()) {
                            	service.seek(seekToMsec);
                        	}
                            pendingSeek = false;
                        }
                        break;
                    default:
                        positionSeekBar.setEnabled(false);
                        break;
                }
            } catch (RemoteException e) {
            	e.printStackTrace();
            }
        }
    }

    /* Update shuffle button */
    final void updateShuffleButton() {
        if (service != null) {
            try {
                if (service.isShuffle()) {
                    shuffleButton.setBackgroundResource(R.drawable.shuffle_button_on);
                } else {
                    shuffleButton.setBackgroundResource(R.drawable.shuffle_button);
                }
            } catch (RemoteException e) {
            	e.printStackTrace();
            }
        }
    }

    /** Update repeat button */
    final void updateRepeatButton() {
        if (service != null) {
            try {
                // The image follows the same mode numbers as the repeat button's click cycle.
                if (service.getRepeatMode() == 2) {
                    repeatButton.setBackgroundResource(R.drawable.repeat_button_on);
                } else if (service.getRepeatMode() == 1) {
                    repeatButton.setBackgroundResource(R.drawable.repeat1_button_on);
                } else {
                    repeatButton.setBackgroundResource(R.drawable.repeat_button);
                }
            } catch (RemoteException e) {
            	e.printStackTrace();
            }
        }
    }

    /** Update mute button */
    final void updateMuteButton() {
        if (service != null) {
            try {
                if (service.isMute()) {
                    muteButton.setBackgroundResource(R.drawable.mute_on_stateful);
                } else {
                    muteButton.setBackgroundResource(R.drawable.mute_stateful);
                }
            } catch (RemoteException e) {
            	e.printStackTrace();
            }
        }
    }

    /**
     * Visually switch positoin bar and volume bar
     * 
     * @param show show volume bar if set, or position bar
     */
	final void showVolumeBar(boolean show) {
		// The two bars share one slot: exactly one is visible and the other is GONE. The volume
		// button's image is reset only when the volume bar hides.
		if (show) {
			positionBarBlock.setVisibility(View.GONE);
			volumeBarBlock.setVisibility(View.VISIBLE);
		} else {
			volumeButton.setBackgroundResource(R.drawable.volume);
			volumeBarBlock.setVisibility(View.GONE);
			positionBarBlock.setVisibility(View.VISIBLE);
		}
	}

    /**
     * Do previous action
     */
    final void playPrevious() {
        try {
            // The cached art is dropped so the next refresh loads the new track's image.
            albumArt = null;
            if (service != null) {
                service.previous();
            }
        } catch (RemoteException e) {
        	e.printStackTrace();
        }
    }

    /**
     * Do next action
     */
    final void playNext() {
        try {
            albumArt = null;
            if (service != null) {
                service.next();
            }
        } catch (RemoteException e) {
        	e.printStackTrace();
        }
    }

	/**
     * Handle toggle play or pause
     */
    final void togglePlayPause() {
        try {
            // Start states first ask other players to pause. STARTED pauses only media that can
            // pause. PREPARING, STOPPED, ERROR and the no-service case do nothing.
            switch (getPlayerStatus()) {
                case PREPARED:
                case PAUSED:
                case PLAYBACK_COMPLETED:
                    sendPauseBroadcast();
                    service.play();
                    break;
                case STARTED:
                    if (canPause()) {
                        service.pause();
                    }
                    break;
            }
        } catch (RemoteException e) {
        	e.printStackTrace();
        }
    }

    /**
     * Check media can pause
     * 
     * @return true in case it can pause
     */
    private boolean canPause() {
        // False when no service is bound or the remote call fails.
        try {
            if (service != null) {
                return service.canPause();
            }
        } catch (RemoteException e) {
        }
        return false;
    }

    /**
     * Check media can seek
     * 
     * @return true in case it can seek
     */
    private boolean canSeek() {
        // False when no service is bound or the remote call fails, which also keeps the position
        // bar disabled.
        try {
            if (service != null) {
                return service.canSeek();
            }
        } catch (RemoteException e) {
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Media-button intents delivered to the running activity go through the same key handling
        // as real key presses.
        handleIntent(intent);
    }

    /**
     * Handle intent
     * 
     * @param intent to be handled
     */
    private void handleIntent(Intent intent) {
        // Only the ACTION_DOWN event is handled, so one button press acts once even though the up
        // event also arrives.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            KeyEvent event = intent.getExtras().getParcelable(Intent.EXTRA_KEY_EVENT);
            if (event != null) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleKeyCode(event.getKeyCode());
                }
            }
        }
    }
    
    /** Ask other music players to pause */
    private void sendPauseBroadcast() {
        // Broadcasts a pause command on the com.android.music.musicservicecommand action, asking
        // other music players to pause.
        Intent i = new Intent("com.android.music.musicservicecommand")
        		.putExtra("command", "pause");
        sendBroadcast(i);
    }

    /**
     * Receives callbacks from the service. Callbacks that need more than a field update mostly
     * post a task to postHandler, created with the activity, so that work runs on the main thread.
     */
    private IMediaPlayerServiceListener.Stub serviceListener = new IMediaPlayerServiceListener.Stub() {
        @Override
        public void onChangeCurrentMediaInfo(MediaObjectInfo object) throws RemoteException {
            // A new track resets durationKnown, so seeking stays disabled until its duration
            // arrives, and clears the cached art before DurationUpdater runs.
            mediaInfo = object;
            durationKnown = false;
            albumArt = null;
            postHandler.post(new DurationUpdater(MusicPlayerActivity.this));
        }

        @Override
        public void onError(int what) throws RemoteException {
            // Codes 0 to 3 each show a message; code 3, the connection timeout, also posts
            // ExitPlaybackTask. Any other code is ignored.
            switch (what) {
                case 0:
                    showErrorToast(R.string.could_not_play_music_msg);
                    break;
                case 1:
                    showErrorToast(R.string.seek_music_fail_msg);
                    break;
                case 2:
                    showErrorToast(R.string.not_playable_media_info);
                    break;
                case 3:
                	showErrorToast(R.string.timeout_connection_media_server_msg);
                	postHandler.post(new ExitPlaybackTask(MusicPlayerActivity.this));
                    break;
            }
        }

        private void showErrorToast(int resid) {
        	// The toast is shown from postHandler instead of directly from the callback.
        	postHandler.post(new ToastRunnable(MusicPlayerActivity.this, resid));
        }

        @Override
        public void onUpdateDration(int duration) throws RemoteException {
            // The duration in milliseconds becomes the bar's max, matching the units that the seek
            // listener sends back.
            positionSeekBar.setMax(duration);
            durationKnown = true;
            updateDuration();
        }

        @Override
        public void onChangedState() throws RemoteException {
        	// State changes are handled by PlaybackRefresher, posted to postHandler.
        	postHandler.post(new PlaybackRefresher(MusicPlayerActivity.this));
        }

        @Override
        public void onChangeShuffleMode() throws RemoteException {
            updateShuffleButton();
        }

        @Override
        public void onChangeRepeatMode() throws RemoteException {
            updateRepeatButton();
        }

        @Override
        public void onChangeMute() throws RemoteException {
            updateMuteButton();
        }
    };
}
