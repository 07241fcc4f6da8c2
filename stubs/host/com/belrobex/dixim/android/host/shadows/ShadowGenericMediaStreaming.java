/*
 * Stand-in for the native streaming object of mediaplayer/jni/GenericMediaStreaming: a
 * NativeStreaming.Stream over the given renderer.
 */
package com.belrobex.dixim.android.host.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.belrobex.dixim.android.mediaplayer.jni.GenericMediaStreaming", isInAndroidSdk = false)
public class ShadowGenericMediaStreaming {
	@Implementation
	protected static long nativeCreateHandle(long renderer) {
		return NativeStreaming.put(new NativeStreaming.Stream((NativeStreaming.Renderer) NativeStreaming.get(renderer)));
	}
}
