/*
 * Stand-in for the ARIB caption decoder of the secure player's native library
 * (secureplayer/helper/CaptionJni's natives), which does not exist here.
 *
 * Captions come out of the decrypted stream, and without DTCP device keys (see
 * ShadowSecureplayerHelper) no stream is ever decrypted: so there are no caption or superimpose
 * entries, no languages, and no data callback is ever raised. Selecting an index has nothing to
 * select and answers false.
 */
package com.belrobex.dixim.android.host.shadows;

import com.belrobex.dixim.android.secureplayer.helper.CaptionJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.ref.WeakReference;

@Implements(value = CaptionJni.class, isInAndroidSdk = false)
public class ShadowCaptionJni {
	@Implementation
	protected static boolean nativeStaticInit() {
		return true;
	}

	@Implementation
	protected boolean nativeInit(WeakReference<CaptionJni> obj) {
		return true;
	}

	@Implementation
	protected void nativeTerm() {
	}

	@Implementation
	protected String getSuperLang(int index) {
		return null;
	}

	@Implementation
	protected int getNumSuper() {
		return 0;
	}

	@Implementation
	protected boolean setSuper(int index) {
		return false;
	}

	@Implementation
	protected String getCaptionLang(int index) {
		return null;
	}

	@Implementation
	protected int getNumCaption() {
		return 0;
	}

	@Implementation
	protected boolean setCaption(int index) {
		return false;
	}
}
