/*
 * Wraps an Android MediaPlayer behind BaseMediaPlayer and tracks its lifecycle state as the
 * listener classes report preparation, completion, seeks and info. At speed 1/1 the native player
 * plays. At any other speed it is paused, and a PlaybackClock advances the reported position on a
 * timer through DefaultTrickPlayListener. stopSync ends that timed mode and resets the speed to
 * 1/1. release, stop, pause, seekTo and a 1/1 start all call it. Calls follow the MediaPlayer
 * order: setDataSource, prepare (asynchronous), then start.
 */
package com.belrobex.dixim.android.mediaplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

public class MediaPlayerImpl extends BaseMediaPlayer {

    /**
     * A stream matching this MIME type, or one of the profiles below by codec, is reported as
     * neither seekable nor trick-playable.
     */
    private static final String adtsMimeType = "audio/vnd.dlna.adts";
    private static final String[] adtsProfiles = {"AAC_ADTS", "AAC_ADTS_192", "AAC_ADTS_320"};

    /**
     * Time untill playback clock update.
     */
    private static final int updateIntervalMs = 1000;

    /**
     * MEDIA PLAYERのインスタンスを作成します.
     */
    final MediaPlayer mediaPlayer;

    /**
     * 再生す速度（分子の方）.
     */
    private int speedNumerator = 1;

    /**
     * 再生す速度（分母の方）.
     */
    private int speedDenominator = 1;
    /**
     * Non-null only during timed playback at a speed other than 1/1. SeekCompleteListener checks
     * it to decide where a seek completion goes.
     */
    PlaybackClock playbackClock;

    /**
     * メディアのソースのデータを格納するインスタンスを作成します.
     */
    private MediaSource mediaSource;

    /**
     * 表示に使う SURFACE HOLDERを格納します.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * APLLICATION CONTEXTのインスタンスを作成します.
     */
    private final Context context;

    /**
     * 動画が回転状態情報を格納します.
     */
    int rotation;

    /**
     * 再生対象がSEEKABLEかどうかの判定を行うフラグ
     */
    boolean notSeekable;

    /**
     * SOURCEのFLAGSを利用するかどうかを判定します.
     */
    private boolean respectSourceFlags;

    /**
     * Registers one listener of each kind on the new MediaPlayer, each holding this instance so
     * its callbacks can update state. The player starts in IDLE.
     */
    public MediaPlayerImpl(Context context, boolean respectSourceFlags) {
        this.context = context;
        this.respectSourceFlags = respectSourceFlags;

        notSeekable = false;

        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new PreparedListener(this));
        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
        mediaPlayer.setOnCompletionListener(new CompletionListener(this));
        mediaPlayer.setOnInfoListener(new InfoListener(this));
        mediaPlayer
                .setOnBufferingUpdateListener(new BufferingUpdateListenerAdapter(
                        this));
        mediaPlayer.setOnErrorListener(new ErrorListenerAdapter(this));
        setState(PlayerState.IDLE);
    }

    @Override
    public void release() {
        // Any clock is stopped first, then the MediaPlayer is reset and released. The instance
        // ends in END.
        stopSync();
        playbackClock = null;
        mediaPlayer.reset();
        mediaPlayer.release();
        setState(PlayerState.END);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public void setDataSource(MediaSource mediaSource) throws IOException {
        setDataSource(mediaSource, null);
    }

    @Override
    public void setDataSource(MediaSource mediaSource,
                              Map<String, String> requestHeaders) throws IOException {
        // notSeekable is cleared for the new source. If an IOException occurs, the state becomes
        // ERROR and the exception is rethrown; INITIALIZED is set only on success.
        try {
            this.mediaSource = mediaSource;
            notSeekable = false;

            mediaPlayer.setDataSource(context, mediaSource.getUri(),
                    requestHeaders);
        } catch (IOException e) {
            setState(PlayerState.ERROR);
            throw e;
        }
        setState(PlayerState.INITIALIZED);
    }

    @Override
    public void prepare() {
        // Applies the last holder given to setDisplay, which may be null. Preparation then runs
        // asynchronously, and PreparedListener later moves the state to PREPARED.
        mediaPlayer.setDisplay(surfaceHolder);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.prepareAsync();
        setState(PlayerState.PREPARING);
    }


    /**
     * Stops timer-based playback, if any.
     */
    private void stopSync() {
        if (playbackClock != null) {
            playbackClock.stop();
            playbackClock = null;
        }
        // Resetting the speed here means any stop, pause, seek or release drops back to normal
        // speed.
        speedDenominator = 1;
        speedNumerator = 1;
    }

    /**
     * Pauses the native player and replaces any existing clock with a new one starting from the
     * current position. If the speed is positive and playback had completed, it starts from 0
     * instead. So 2/1 after completion restarts at 0, while -2/1 steps back from the duration that
     * getCurrentPosition reports.
     */
    private void startTimedPlayback() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

        if (playbackClock != null) {
            playbackClock.stop();
        }
        PositionCallback callback = new DefaultTrickPlayListener(this);
        playbackClock = new PlaybackClock(callback, getDuration(),
                updateIntervalMs);
        playbackClock.setSpeed(speedNumerator, speedDenominator);
        int position = getCurrentPosition();
        if ((speedNumerator * speedDenominator > 0)
                && getState() == PlayerState.PLAYBACK_COMPLETED) {
            position = 0;
        }
        playbackClock.seekTo(position);
    }

    @Override
    public void start() {
        // At 1/1 any clock is dropped and the native player resumes. After completion, seekTo(0)
        // first rewinds it and, through pause(), moves the state to PAUSED.
        if (speedNumerator != 1 || speedDenominator != 1) {
            startTimedPlayback();
        } else {
            stopSync();
            if (getState() == PlayerState.PLAYBACK_COMPLETED) {
                seekTo(0);
            }
            mediaPlayer.start();
        }

        setState(PlayerState.STARTED);

    }

    @Override
    public void stop() {
        stopSync();
        playbackClock = null;

        mediaPlayer.stop();

        setState(PlayerState.STOPPED);

    }

    @Override
    public void pause() {
        // Clears the clock and resets the speed, so a later start() runs at 1/1 unless
        // setPlaySpeed is called again.
        stopSync();

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        setState(PlayerState.PAUSED);

    }

    @Override
    public void seekTo(int millisecond) {
        // Always ends timed playback at speed 1/1. After completion, the player is paused at the
        // new position. If isPlaying() reports playing while the native player is paused, as
        // startTimedPlayback leaves it, native playback resumes.
        stopSync();
        mediaPlayer.seekTo(millisecond);

        if (getState() == PlayerState.PLAYBACK_COMPLETED) {
            pause();
        } else if (isPlaying() && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void setPlaySpeed(int numerator, int denominator) {
        // A zero numerator or denominator is rejected. When isPlaying() is false, the speed is
        // only stored and takes effect at the next start(). While playing, 1/1 goes back to native
        // playback, and any other speed starts a clock or retunes the running one.
        if (numerator == 0 || denominator == 0) {
            throw new IllegalArgumentException("numerator or denominator is 0");
        }
        this.speedNumerator = numerator;
        this.speedDenominator = denominator;

        if (this.isPlaying()) {
            if (speedNumerator == 1 && speedDenominator == 1) {
                start();
            } else if (playbackClock == null) {
                startTimedPlayback();
            } else {
                playbackClock.setSpeed(speedNumerator, speedDenominator);
            }
        }
    }

    /**
     * True for the states that follow completed preparation, where the MediaPlayer is asked for
     * its duration and position.
     */
    private boolean isPrepared() {
        boolean ret;
        switch (getState()) {
            case PREPARED:
            case STARTED:
            case STOPPED:
            case PAUSED:
            case PLAYBACK_COMPLETED:
                ret = true;
                break;
            default:
                ret = false;
        }
        return ret;
    }

    @Override
    synchronized public int getDuration() {
        if (isPrepared()) {
            return mediaPlayer.getDuration();
        } else {
            // Before preparation, falls back to the source's declared duration cast to int, or 0
            // when no source is set.
            return mediaSource == null ? 0 : (int) mediaSource.getDurationMs();
        }
    }

    @Override
    synchronized public int getCurrentPosition() {
        // After completion the full duration is reported, and before preparation the position is
        // 0.
        if (getState() == PlayerState.PLAYBACK_COMPLETED) {
            return mediaPlayer.getDuration();
        } else {
            return isPrepared() ? mediaPlayer.getCurrentPosition() : 0;
        }
    }

    @Override
    synchronized public void setLooping(boolean b) {
        mediaPlayer.setLooping(b);
    }

    @Override
    synchronized public boolean isLooping() {
        return mediaPlayer.isLooping();
    }

    /**
     * Requires a data source to be set. A stream is ADTS if its MIME type matches, or otherwise if
     * its codec equals one of the listed profiles. For example, MIME "audio/mp4" with codec
     * "AAC_ADTS_320" counts as ADTS.
     */
    private boolean isAdtsStream() {
        if (!adtsMimeType.equals(mediaSource.getMimeType())) {
            for (String profile : adtsProfiles) {
                if (profile.equals(mediaSource.getCodec())) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }

    }

    @Override
    synchronized public boolean isSeekable() {
        // False for ADTS or InfoListener-flagged sources. When respectSourceFlags is set, it also
        // requires the source's backward-seek flag.
        return !isAdtsStream() && !notSeekable && (!respectSourceFlags || mediaSource.canSeekBackward());
    }

    @Override
    synchronized public boolean isTrickPlayable() {
        // False for ADTS. When respectSourceFlags is set, it also requires the source's
        // forward-seek flag.
        return !isAdtsStream() && (!respectSourceFlags || mediaSource.canSeekForward());
    }

    @Override
    public boolean isLiveStream() {
        return false;
    }

    @Override
    public int getVideoTrackCount() {
        return rotation;
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoSarNum() {
        // The SAR pair is the frame's pixel width and height, so the ratio it gives is the frame's
        // width-to-height ratio.
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoSarDen() {
        return mediaPlayer.getVideoHeight();
    }

    @Override
    public void setScreenOnWhilePlaying2(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);

    }

    @Override
    public void setWakeMode(Context context, int i) {
        mediaPlayer.setWakeMode(context, i);

    }

    @Override
    public void setMuted(boolean muted) {
        // Unmuting sets both channels to full volume 1, not to any earlier level.
        float volume = muted ? 0f : 1f;
        mediaPlayer.setVolume(volume, volume);
    }

}
