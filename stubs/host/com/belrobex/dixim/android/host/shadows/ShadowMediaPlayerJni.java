/*
 * Stand-in for the loading of the native streaming player's libraries by mediaplayer/jni/MediaPlayerJni
 * (the extracted FFmpeg libraries and libdixim_secureplayer_medialayer, _dlnaplayer_core and
 * _dlnaplayer_jni), which do not exist here: nothing is loaded, and the class initialisation of the
 * native side succeeds. The player itself is NativeStreaming.
 */
package com.belrobex.dixim.android.host.shadows;

import android.content.Context;

import com.belrobex.dixim.android.mediaplayer.jni.MediaPlayerJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = MediaPlayerJni.class, isInAndroidSdk = false)
public class ShadowMediaPlayerJni {
	@Implementation
	protected static void loadNativeLibraries(Context context) {
	}

	@Implementation
	protected static boolean nativeClassInit() {
		return true;
	}
}
