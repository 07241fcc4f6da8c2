/*
 * Java face of a native renderer: each Renderer method forwards to a static native call, with this
 * object's handle as the first argument. The renderer draws video onto a Surface, reports the
 * video size, takes the playback speed as a numerator and denominator, and controls muting. After
 * release the handle is 0, so any later call passes 0 to native code.
 */
package com.belrobex.dixim.android.mediaplayer.jni;

import android.view.Surface;

class MediaLayerRenderer extends NativeHandleWrapper implements Renderer {
	public MediaLayerRenderer() {
		super(nativeCreateHandle());
	}

	private static final native long nativeCreateHandle();

	@Override
	public void setVideoSurface(Surface surface) {
		nativeSetVideoSurface(getHandle(), surface);
	}

	@Override
	public void suspendView() {
		nativeSuspendView(getHandle());
	}

	@Override
	public void resumeView() {
		nativeResumeView(getHandle());
	}

	@Override
	public int[] getVideoSize() {
		return nativeGetVideoSize(getHandle());
	}

	@Override
	public void setRenderingSpeed(int speedNumerator, int speedDenominator) {
		nativeSetRenderingSpeed(getHandle(), speedNumerator, speedDenominator);
	}

	private static final native void nativeSetVideoSurface(long handle, Surface surface);

	private static final native void nativeSuspendView(long handle);

	private static final native void nativeResumeView(long handle);

	private static final native int[] nativeGetVideoSize(long handle);

	private static final native void nativeSetRenderingSpeed(long handle, int speedNumerator, int speedDenominator);

	private static native boolean nativeGetMute(long handle);

	private static native void nativeSetMute(long handle, boolean mute);

	@Override
	public void setMute(boolean mute) {
		nativeSetMute(getHandle(), mute);
	}

	@Override
	public boolean isMute() {
		return nativeGetMute(getHandle());
	}
}
