/*
 * Wraps a native source connection for a network URI. The URI goes to native code as a string,
 * together with the request headers, the known file size and the seek and pause capabilities
 * reported for the source.
 */
package com.belrobex.dixim.android.mediaplayer.jni;

import android.net.Uri;

import java.util.Map;

class HttpSourceConnection extends NativeHandleWrapper implements SourceConnection {
	public HttpSourceConnection(Uri uri, Map headers, long fileSize, boolean canSeekBackward, boolean canPause, boolean canSeekForward) {
		super(nativeCreateHandle(uri.toString(), headers, fileSize, canSeekBackward, canPause, canSeekForward));
	}

	private static final native long nativeCreateHandle(String uri, Map headers, long fileSize, boolean canSeekBackward, boolean canPause, boolean canSeekForward);
}
