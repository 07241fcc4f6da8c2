/*
 * Plain stand-in for the native streaming player behind mediaplayer/jni (libdixim_dlnaplayer_core and
 * _jni, libdixim_secureplayer_medialayer and FFmpeg), which does not exist here. The ShadowXxx classes
 * of mediaplayer/jni keep their handles in this table.
 *
 * Nothing is decoded or drawn: a stream is a clock over the demuxer's duration. connect checks that a
 * file source exists (event 4, error, when it does not; an HTTP source is taken as it is) and reports
 * event 1 (connected); prepare(ms) moves the position there and reports event 2 (prepared); play runs
 * the clock at the renderer's speed (numerator/denominator) and reports event 3 (complete) when it
 * reaches the duration; pause and stop hold it; disconnect reports status 1 (disconnected). Events go
 * to the Java listener from one worker thread per stream, as native events do; the clock is real time. The renderer keeps its
 * surface, speed and mute; its video size is 0 (nothing is decoded).
 */
package com.belrobex.dixim.android.host.shadows;

import android.view.Surface;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class NativeStreaming {
	static final int EVENT_CONNECTED = 1;
	static final int EVENT_PREPARED = 2;
	static final int EVENT_COMPLETE = 3;
	static final int EVENT_ERROR = 4;
	static final int STATUS_DISCONNECTED = 1;
	/** MediaPlayer.MEDIA_ERROR_IO */
	static final int ERROR_IO = -1004;

	private static final Map<Long, Object> handles = new HashMap<Long, Object>();
	private static final AtomicLong nextHandle = new AtomicLong(1);

	private NativeStreaming() {
	}

	/** The clock of the native player: real time, not the looper's. */
	static long now() {
		return System.nanoTime() / 1000000L;
	}

	static long put(Object object) {
		long handle = nextHandle.getAndIncrement();
		synchronized (handles) {
			handles.put(handle, object);
		}
		return handle;
	}

	static Object get(long handle) {
		synchronized (handles) {
			return handles.get(handle);
		}
	}

	static void release(long handle) {
		Object object;
		synchronized (handles) {
			object = handles.remove(handle);
		}
		if (object instanceof Stream) {
			((Stream) object).close();
		}
	}

	static final class Source {
		final String path;
		final String uri;

		Source(String path, String uri) {
			this.path = path;
			this.uri = uri;
		}
	}

	static final class Demuxer {
		final String mimeType;
		final long durationMs;

		Demuxer(String mimeType, long durationMs) {
			this.mimeType = mimeType;
			this.durationMs = durationMs;
		}
	}

	static final class Listener {
		final Object target;

		Listener(Object target) {
			this.target = target;
		}
	}

	static final class Renderer {
		Surface surface;
		int numerator = 1;
		int denominator = 1;
		boolean mute;
		boolean suspended;
		Stream stream;

		void setSpeed(int numerator, int denominator) {
			Stream s = stream;
			if (s != null) {
				s.rebase();
			}
			this.numerator = numerator;
			this.denominator = denominator;
			if (s != null) {
				s.scheduleCompletion();
			}
		}
	}

	static final class Stream {
		final Renderer renderer;
		private final ScheduledExecutorService events = Executors.newSingleThreadScheduledExecutor();
		private Listener listener;
		private Source source;
		private Demuxer demuxer;
		private boolean connected;
		private boolean playing;
		private long positionMs;
		private long startedAt;
		private ScheduledFuture<?> completion;

		Stream(Renderer renderer) {
			this.renderer = renderer;
			renderer.stream = this;
		}

		synchronized void setListener(Listener listener) {
			this.listener = listener;
		}

		synchronized void connect(Source source, Demuxer demuxer) {
			this.source = source;
			this.demuxer = demuxer;
			positionMs = 0;
			playing = false;
			if (source != null && source.path != null && !new File(source.path).isFile()) {
				post(EVENT_ERROR, 1, ERROR_IO);
				return;
			}
			connected = true;
			post(EVENT_CONNECTED, 0, 0);
		}

		synchronized void prepare(int startMs) {
			cancelCompletion();
			playing = false;
			positionMs = Math.max(0, Math.min(startMs, duration()));
			if (connected) {
				post(EVENT_PREPARED, 0, 0);
			}
		}

		synchronized void play() {
			if (!connected || playing) {
				return;
			}
			playing = true;
			startedAt = now();
			scheduleCompletion();
		}

		synchronized void pause() {
			rebase();
			playing = false;
			cancelCompletion();
		}

		synchronized void stop() {
			pause();
		}

		synchronized void disconnect() {
			stop();
			if (connected) {
				connected = false;
				postStatus(STATUS_DISCONNECTED);
			}
		}

		synchronized int duration() {
			return demuxer == null ? 0 : (int) demuxer.durationMs;
		}

		synchronized int position() {
			if (!playing) {
				return (int) positionMs;
			}
			long elapsed = now() - startedAt;
			long position = positionMs + elapsed * renderer.numerator / renderer.denominator;
			return (int) Math.max(0, Math.min(position, duration()));
		}

		/** Folds the time played so far into positionMs, so the speed can change. */
		synchronized void rebase() {
			if (playing) {
				positionMs = position();
				startedAt = now();
			}
		}

		synchronized void scheduleCompletion() {
			cancelCompletion();
			if (!playing || duration() <= 0 || renderer.numerator * renderer.denominator <= 0) {
				return;
			}
			long remaining = (duration() - positionMs) * renderer.denominator / renderer.numerator;
			completion = events.schedule(new Runnable() {
				@Override
				public void run() {
					complete();
				}
			}, Math.max(0, remaining), TimeUnit.MILLISECONDS);
		}

		private synchronized void complete() {
			if (playing) {
				playing = false;
				positionMs = duration();
				deliver(EVENT_COMPLETE, 0, 0);
			}
		}

		private void cancelCompletion() {
			if (completion != null) {
				completion.cancel(false);
				completion = null;
			}
		}

		private void post(final int event, final int arg1, final int arg2) {
			events.execute(new Runnable() {
				@Override
				public void run() {
					deliver(event, arg1, arg2);
				}
			});
		}

		private void postStatus(final int status) {
			final Listener l = listener;
			events.execute(new Runnable() {
				@Override
				public void run() {
					if (l != null) {
						ReflectionHelpers.callInstanceMethod(l.target, "onStatusChange", ClassParameter.from(int.class, status));
					}
				}
			});
		}

		private void deliver(int event, int arg1, int arg2) {
			Listener l;
			synchronized (this) {
				l = listener;
			}
			if (l != null) {
				ReflectionHelpers.callInstanceMethod(l.target, "onEvent", ClassParameter.from(int.class, event),
						ClassParameter.from(int.class, arg1), ClassParameter.from(int.class, arg2));
			}
		}

		void close() {
			synchronized (this) {
				cancelCompletion();
				playing = false;
				listener = null;
			}
			events.shutdown();
		}
	}
}
