/*
 * Stand-in for the native handle release of mediaplayer/jni/NativeHandleWrapper: the handle leaves
 * NativeStreaming's table (a stream also stops its event thread).
 */
package com.belrobex.dixim.android.host.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.belrobex.dixim.android.mediaplayer.jni.NativeHandleWrapper", isInAndroidSdk = false)
public class ShadowNativeHandleWrapper {
	@Implementation
	protected static void nativeReleaseHandle(long p) {
		NativeStreaming.release(p);
	}
}
