/*
 * Stand-in for the native FFmpeg demuxer of mediaplayer/jni/FFMpegDemuxer: a NativeStreaming.Demuxer
 * that keeps the MIME type and the duration; nothing is demuxed.
 */
package com.belrobex.dixim.android.host.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.belrobex.dixim.android.mediaplayer.jni.FFMpegDemuxer", isInAndroidSdk = false)
public class ShadowFFMpegDemuxer {
	@Implementation
	protected static long nativeCreateHandle(String mimeType, long duration, int bytesPerSecond) {
		return NativeStreaming.put(new NativeStreaming.Demuxer(mimeType, duration));
	}
}
