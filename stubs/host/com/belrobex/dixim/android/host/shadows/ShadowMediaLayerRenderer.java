/*
 * Stand-in for the native video and audio renderer of mediaplayer/jni/MediaLayerRenderer: a
 * NativeStreaming.Renderer keeping surface, speed and mute. Nothing is decoded, so the video size is 0.
 */
package com.belrobex.dixim.android.host.shadows;

import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Each call except nativeCreateHandle and nativeGetVideoSize fetches the handle's Renderer from
 * NativeStreaming and reads or sets its state; nativeGetVideoSize ignores the handle and returns
 * four zeros.
 */
@Implements(className = "com.belrobex.dixim.android.mediaplayer.jni.MediaLayerRenderer", isInAndroidSdk = false)
public class ShadowMediaLayerRenderer {
	private static NativeStreaming.Renderer renderer(long handle) {
		return (NativeStreaming.Renderer) NativeStreaming.get(handle);
	}

	@Implementation
	protected static long nativeCreateHandle() {
		return NativeStreaming.put(new NativeStreaming.Renderer());
	}

	@Implementation
	protected static void nativeSetVideoSurface(long handle, Surface surface) {
		renderer(handle).surface = surface;
	}

	@Implementation
	protected static void nativeSuspendView(long handle) {
		renderer(handle).suspended = true;
	}

	@Implementation
	protected static void nativeResumeView(long handle) {
		renderer(handle).suspended = false;
	}

	@Implementation
	protected static int[] nativeGetVideoSize(long handle) {
		return new int[] { 0, 0, 0, 0 };
	}

	@Implementation
	protected static void nativeSetRenderingSpeed(long handle, int speedNumerator, int speedDenominator) {
		renderer(handle).setSpeed(speedNumerator, speedDenominator);
	}

	@Implementation
	protected static boolean nativeGetMute(long handle) {
		return renderer(handle).mute;
	}

	@Implementation
	protected static void nativeSetMute(long handle, boolean mute) {
		renderer(handle).mute = mute;
	}
}
