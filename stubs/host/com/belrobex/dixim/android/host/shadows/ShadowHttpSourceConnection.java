/*
 * Stand-in for the native HTTP source of mediaplayer/jni/HttpSourceConnection: a NativeStreaming.Source
 * with the URI; nothing is fetched.
 */
package com.belrobex.dixim.android.host.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;

@Implements(className = "com.belrobex.dixim.android.mediaplayer.jni.HttpSourceConnection", isInAndroidSdk = false)
public class ShadowHttpSourceConnection {
	@Implementation
	protected static long nativeCreateHandle(String uri, Map headers, long fileSize, boolean canSeekBackward, boolean canPause, boolean canSeekForward) {
		return NativeStreaming.put(new NativeStreaming.Source(null, uri));
	}
}
