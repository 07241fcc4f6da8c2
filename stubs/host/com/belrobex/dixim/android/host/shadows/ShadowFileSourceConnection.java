/*
 * Stand-in for the native file source of mediaplayer/jni/FileSourceConnection: a NativeStreaming.Source
 * with the file's path (checked when the stream connects).
 */
package com.belrobex.dixim.android.host.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.belrobex.dixim.android.mediaplayer.jni.FileSourceConnection", isInAndroidSdk = false)
public class ShadowFileSourceConnection {
	@Implementation
	protected static long nativeCreateHandle(String path) {
		return NativeStreaming.put(new NativeStreaming.Source(path, null));
	}
}
