/*
 * Stand-in for the native callback handle of mediaplayer/jni/MediaStreamingEventListenerWrapper: it
 * refers to the Java listener that NativeStreaming calls back.
 */
package com.belrobex.dixim.android.host.shadows;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.belrobex.dixim.android.mediaplayer.jni.MediaStreamingEventListenerWrapper", isInAndroidSdk = false)
public class ShadowMediaStreamingEventListenerWrapper {
	@Implementation
	protected static long nativeCreateHandle(
			@ClassName("com.belrobex.dixim.android.mediaplayer.jni.MediaStreamingEventListener") Object listener) {
		return NativeStreaming.put(new NativeStreaming.Listener(listener));
	}
}
