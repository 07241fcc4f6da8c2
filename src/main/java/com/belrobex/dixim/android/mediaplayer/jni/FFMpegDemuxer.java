/*
 * Creates a native demuxer from a MIME type, duration and byte rate, and holds its handle until
 * release.
 */
package com.belrobex.dixim.android.mediaplayer.jni;

class FFMpegDemuxer extends NativeHandleWrapper implements Demuxer {
	public FFMpegDemuxer(String mimeType, long duration, int bytesPerSecond) {
		super(nativeCreateHandle(mimeType, duration, bytesPerSecond));
	}

	private static final native long nativeCreateHandle(String mimeType, long duration, int bytesPerSecond);
}
