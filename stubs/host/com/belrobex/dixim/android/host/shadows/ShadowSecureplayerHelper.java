/*
 * Stand-in for the secure player's native libraries (secureplayer/helper/SecureplayerHelper's natives,
 * libdixim_secureplayer_medialayer, _core and _helper_jni with FFmpeg's libavutil and libavcodec),
 * which do not exist here.
 *
 * DTCP device keys are a licence: none exists and none is made. So DTCP initialisation always answers
 * KEY_NOT_FOUND, whatever directory it is given; the secure player then asks for activation, and
 * remote access registration (remoteaccess/DtcpRemoteAccessRegisterService) stops there too. Without
 * DTCP nothing can be authenticated (AKE) or decrypted: open answers ERROR_1001 (DTCP unusable) and
 * no stream is ever played, so the player stays in state 0 with no duration, position, video or
 * audio streams, and no native event is raised. RA registration fails and the device ID hash is
 * empty (it comes from the key). The settings the Java side passes (headers, buffering size,
 * surface, volume, mute, display, speed) are kept per instance and read back.
 *
 * The library loading of the constructor is replaced: there is no library to load.
 */
package com.belrobex.dixim.android.host.shadows;

import android.content.Context;

import com.belrobex.dixim.android.secureplayer.helper.SecureplayerHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

@Implements(value = SecureplayerHelper.class, isInAndroidSdk = false)
public class ShadowSecureplayerHelper {
	/** What DTCP initialisation answers when no device key is found. */
	public static final int KEY_NOT_FOUND = -1;
	/** What the control calls answer when no stream is open. */
	public static final int NO_STREAM = -1;

	private static boolean skipWifiCheck;

	private boolean setUp;
	private final Map<String, String> headers = new HashMap<String, String>();
	private int bufferingSize;
	private boolean surfaceSet;
	private float volume = 1.0f;
	private boolean mute;
	private int displayId;
	private int channelOutputType;

	@Resetter
	public static void reset() {
		skipWifiCheck = false;
	}

	/** The skip-Wi-Fi-check setting last given to any player. */
	public static boolean isSkipWifiCheck() {
		return skipWifiCheck;
	}

	@Implementation
	protected static void loadNativeLibraries(Context context) {
	}

	@Implementation
	protected static boolean nativeClassInit() {
		return true;
	}

	@Implementation
	protected boolean nativeSetup(Object weakThis, String log) {
		setUp = true;
		return true;
	}

	@Implementation
	protected void nativeTerm() {
		setUp = false;
		surfaceSet = false;
	}

	@Implementation
	protected void setSkipWifiCheck(boolean skip) {
		skipWifiCheck = skip;
	}

	@Implementation
	protected int nativeDTCPInit(String dtcp, boolean use) {
		return KEY_NOT_FOUND;
	}

	@Implementation
	protected static byte[] nativeGetDeviceIdHash() {
		return new byte[0];
	}

	@Implementation
	protected static int nativeRaRegister(String host, int port, int atableport) {
		return KEY_NOT_FOUND;
	}

	@Implementation
	protected void nativeSetAdditionalHeaders(String[] names, String[] values) {
		headers.clear();
		for (int i = 0; i < names.length; i++) {
			headers.put(names[i], values[i]);
		}
	}

	/** The headers last given, for tests. */
	public Map<String, String> getAdditionalHeaders() {
		return headers;
	}

	@Implementation
	protected int nativeOpen(String contentUrl, int ip, int port, String host, int atableport, boolean partialTs, Map properties) {
		return SecureplayerHelper.ERROR_1001;
	}

	@Implementation
	protected int nativeStop() {
		return NO_STREAM;
	}

	@Implementation
	protected int nativePause() {
		return NO_STREAM;
	}

	@Implementation
	protected int nativeResume() {
		return NO_STREAM;
	}

	@Implementation
	protected int nativePlay() {
		return NO_STREAM;
	}

	@Implementation
	protected int nativeSeekTo(int msec) {
		return NO_STREAM;
	}

	@Implementation
	protected int nativeSuspendView() {
		return NO_STREAM;
	}

	@Implementation
	protected int nativeResumeView() {
		return NO_STREAM;
	}

	@Implementation
	protected void nativeSetRenderingSpeed(int nume, int deno) {
	}

	@Implementation
	protected int[] nativeGetPartialTSSelectionInformation() {
		return new int[] { 0, 0, 0 };
	}

	@Implementation
	protected int nativeGetBufferingSize() {
		return bufferingSize;
	}

	@Implementation
	protected void nativeSetBufferingSize(int chunkCount) {
		bufferingSize = chunkCount;
	}

	@Implementation
	protected int setVideoSurface() {
		surfaceSet = true;
		return 0;
	}

	@Implementation
	protected int unsetVideoSurface() {
		surfaceSet = false;
		return 0;
	}

	/** Whether a surface is set, for tests. */
	public boolean isSurfaceSet() {
		return surfaceSet;
	}

	@Implementation
	protected int getVideoHeight() {
		return 0;
	}

	@Implementation
	protected int getVideoWidth() {
		return 0;
	}

	@Implementation
	protected int getVideoAspectRatio() {
		return 0;
	}

	@Implementation
	protected int getAudioStreamCount() {
		return 0;
	}

	@Implementation
	protected String getAudioStreamName(int index) {
		return null;
	}

	@Implementation
	protected int getCurrentAudioStream() {
		return NO_STREAM;
	}

	@Implementation
	protected int setAudioStream(int streamNumber) {
		return NO_STREAM;
	}

	@Implementation
	protected int getAudioChannelOutputType() {
		return channelOutputType;
	}

	@Implementation
	protected int setAudioChannelOutputType(int channel) {
		channelOutputType = channel;
		return 0;
	}

	@Implementation
	protected int setAudioVolume(float leftVolume) {
		volume = leftVolume;
		return 0;
	}

	@Implementation
	protected float getAudioVolume() {
		return volume;
	}

	@Implementation
	protected int setAudioMute(boolean mute) {
		this.mute = mute;
		return 0;
	}

	@Implementation
	protected boolean getAudioMute() {
		return mute;
	}

	@Implementation
	protected void SetDisplayId(int displayId) {
		this.displayId = displayId;
	}

	@Implementation
	protected int GetPlatformId() {
		return 0;
	}

	@Implementation
	protected int getDuration() {
		return 0;
	}

	@Implementation
	protected int getCurrentPosition() {
		return 0;
	}

	@Implementation
	protected int getState() {
		return SecureplayerHelper.STATE_0;
	}
}
