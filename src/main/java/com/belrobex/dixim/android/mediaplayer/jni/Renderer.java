/*
 * Contract for a native renderer: video surface, speed as a numerator and denominator, mute, view
 * suspend and resume, and video size.
 */
package com.belrobex.dixim.android.mediaplayer.jni;

import android.view.Surface;

interface Renderer extends NativeHandle {
	public void setVideoSurface(Surface s);
	
	public void setRenderingSpeed(int speedNumerator, int speedDenominator);
	
	public void setMute(boolean mute);
	
	public void suspendView();
	
	public void resumeView();
	
	public int[] getVideoSize();
	
	public boolean isMute();
}
