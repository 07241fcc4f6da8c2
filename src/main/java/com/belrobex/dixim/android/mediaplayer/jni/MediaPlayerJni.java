/*
 * Builds a player on the native streaming engine. Construction loads the native libraries behind a
 * static flag, then creates one renderer and one streaming object bound to it, and registers this
 * object for callbacks. open builds a new demuxer and a file or HTTP source on each call, hands
 * both to the streaming object, and releases the Java wrappers right after connect. Playback calls
 * go to the streaming object, while surface, speed and mute calls go to the renderer. Native
 * callbacks update the cached status and video size, then pass on to the registered listener.
 */
package com.belrobex.dixim.android.mediaplayer.jni;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belrobex.dixim.android.mediaplayer.BasePlayer;
import com.belrobex.dixim.android.mediaplayer.MediaSource;
import com.belrobex.dixim.android.mediaplayer.PlayerEventListener;
import com.belrobex.dixim.android.player.NativeLibraryLoader;

import java.util.List;
import java.util.Map;

public class MediaPlayerJni extends BasePlayer implements MediaStreamingEventListener {
	/**
	 * Set only after every library has loaded and class init has succeeded, so if an attempt
	 * throws, the next construction tries again.
	 */
	private static boolean librariesLoaded = false; 
	private PlayerEventListener listener;
	private Surface surface;
	private SurfaceHolder surfaceHolder;
	private NativeMediaStreaming streaming;
	private MediaLayerRenderer renderer;
	private int status, videoWidth, videoHeight, videoDisplayWidth, videoDisplayHeight;
	
	private Context context;
	
	private static void loadNativeLibraries(Context context) {
		if (!librariesLoaded) {
			// Libraries extracted by NativeLibraryLoader are loaded by full path first, then the
			// three bundled libraries are loaded by name.
			List<String> libs = NativeLibraryLoader.extractLibraries(context);
			for (String s : libs)
				System.load(s);
			System.loadLibrary("dixim_secureplayer_medialayer");
			System.loadLibrary("dixim_dlnaplayer_core");
			System.loadLibrary("dixim_dlnaplayer_jni");
			// nativeClassInit can run only after the libraries are loaded, because JNI resolves it
			// from them; if it returns false, construction fails with a RuntimeException.
			if (!nativeClassInit())
				throw new RuntimeException("native setup failed");
			librariesLoaded = true;
		}
	}

	public MediaPlayerJni(Context context) {
		loadNativeLibraries(context);
		this.context = context;
		
		status = 0;
		// The renderer must exist before the streaming object, because the streaming constructor
		// takes the renderer's handle.
		renderer = new MediaLayerRenderer();
		streaming = new GenericMediaStreaming(renderer);
		// Registering this instance routes native onEvent and onStatusChange calls back to this
		// object.
		streaming.setEventListener(this);
	}

	@Override
	public void release() {
		// Stops and disconnects first, then detaches the surface, then frees the streaming object
		// before the renderer it was built with. Both fields are then null, so no other method may
		// be called afterwards.
		stop();
		setSurfaceHolder(null);
		listener = null;
		streaming.release();
		renderer.release();
		streaming = null;
		renderer = null;
	}
	
	@Override
	public void setListener(PlayerEventListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean open(MediaSource ms, Map headers) {
		Log.d("MediaPlayerJni", "size = " + ms.getFileSize() + " durationMs = " + ms.getDurationMs() + " bytesPerSec = " + ms.getBitrate());
		Uri u = ms.getUri();
		// A new demuxer is built on each open; the duration and bitrate come straight from the
		// MediaSource.
		Demuxer demuxer = new FFMpegDemuxer(ms.getMimeType(), ms.getDurationMs(), ms.getBitrate());
		SourceConnection source = null;
		// Only the exact scheme "file" uses a local path; any other scheme, including a null one,
		// goes to the HTTP connection.
		if ("file".equals(u.getScheme()))
			source = new FileSourceConnection(u.getPath());
		else
			source = new HttpSourceConnection(u, headers, ms.getFileSize(), ms.canSeekBackward(), ms.canPause(), ms.canSeekForward());
		// The finally block frees both wrappers' handles whether connect returns or throws.
		try {
			streaming.connect(source, demuxer);
		} finally {
			demuxer.release();
			source.release();
		}
		// Returns true whenever connect returns without throwing.
		return true;
	}
	
	@Override
	public boolean prepare(int pauseTime) {
		// pauseTime is passed on as the streaming start time; the result is always true.
		streaming.prepare(pauseTime);
		return true;
	}
	
	@Override
	public void play() {
		streaming.play();
	}
	
	@Override
	public void pause() {
		streaming.pause();
	}
	
	@Override
	public void stop() {
		// Stop comes before disconnect; release relies on this pair to end the connection that
		// open made.
		streaming.stop();
		streaming.disconnect();
	}
	
	@Override
	public void setSurfaceHolder(SurfaceHolder sh) {
		// A null holder clears the cached holder and surface and detaches the surface from the
		// renderer.
		if (sh != null) {
			this.surfaceHolder = sh;
			surface = this.surfaceHolder.getSurface();
			renderer.setVideoSurface(surface);
		} else {
			surfaceHolder = null;
			surface = null;
			renderer.setVideoSurface(null);
		}
	}
	
	public void suspendView() {
		renderer.suspendView();
	}
	
	public void resumeView() {
		renderer.resumeView();
	}
	
	@Override
	public int getDuration() {
		return streaming.getDuration();
	}
	
	@Override
	public int getPosition() {
		return streaming.getPosition();
	}
	
	@Override
	public int getVideoWidth() {
		// The four size getters return values cached by onEvent; they stay 0 until the first event
		// with e equal to 2.
		return videoWidth;
	}
	
	@Override
	public int getVideoHeight() {
		return videoHeight;
	}
	
	@Override
	public int getVideoDisplayWidth() {
		return videoDisplayWidth;
	}
	
	@Override
	public int getVideoDisplayHeight() {
		return videoDisplayHeight;
	}
	
	@Override
	public void setRenderingSpeed(int speedNumerator, int speedDenominator) {
		renderer.setRenderingSpeed(speedNumerator, speedDenominator);
	}
	
	@Override
	public void setMute(boolean mute) {
		renderer.setMute(mute);
	}

	@Override
	public void onEvent(int e, int arg1, int arg2) {
		// on event 2 the renderer's video size is refreshed before forwarding
		if (e == 2) {
			// The returned array must hold at least four entries: width, height, display width and
			// display height, in that order.
			int[] sz = renderer.getVideoSize();
			videoWidth = sz[0];
			videoHeight = sz[1];
			videoDisplayWidth = sz[2];
			videoDisplayHeight = sz[3];
		}
		// Every event is forwarded, so a listener must be set before events arrive.
		listener.onEvent(e, arg1, arg2);
	}
	
	@Override
	public void onStatusChange(int newStatus) {
		// Only the store is locked, matching the synchronized getStatus; the listener is called
		// outside the lock.
		synchronized (this) {
			status = newStatus;
		}
		listener.onStatus(newStatus);
	}

	@Override
	public synchronized int getStatus() {
		return status;
	}
	
	private static final native boolean nativeClassInit();
}
