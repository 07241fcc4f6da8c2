/*
 * Stand-in for the secure downloader's native library (securedownloader/helper/Helper's natives,
 * libdixim_securedownloader_helper_jni), which does not exist here.
 *
 * DTCP device keys are a licence: none exists and none is made. isActivated answers false for every
 * key directory, and a DTCP move of a protected resource (application/x-dtcp1 or x-dixim-encrypted
 * protocolInfo) can't start: _downloadMove answers 0. A resource that is not protected is copied as
 * it is by HTTP GET into the download directory, on a worker thread, with progress and length, and
 * its end is reported through Helper.downloaderStatusChangeHandler (2 completed, 3 canceled,
 * 4 errored), as the native side does. One download at a time, as the static natives imply.
 * System.loadLibrary is a no-op under Robolectric, so Helper's own static block runs and its
 * setAndroidLogHandler comes here.
 */
package com.belrobex.dixim.android.host.shadows;

import com.belrobex.dixim.android.securedownloader.helper.Helper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@Implements(value = Helper.class, isInAndroidSdk = false)
public class ShadowSecureDownloaderHelper {
	private static final int COMPLETED = 2;
	private static final int CANCELED = 3;
	private static final int ERRORED = 4;

	private static volatile long progress;
	private static volatile long length;
	private static volatile String filePath;
	private static volatile boolean cancel;
	private static volatile Thread worker;

	@Resetter
	public static void reset() {
		cancel = true;
		worker = null;
		progress = 0;
		length = 0;
		filePath = null;
	}

	@Implementation
	protected final boolean isActivated(String keyDir) {
		return false;
	}

	@Implementation
	protected int init(String keyDir, String contentsDir, boolean allowNonEmptyDir, boolean enableCache, boolean startActivate) {
		return 0;
	}

	@Implementation
	protected int start() {
		return 1;
	}

	@Implementation
	protected void stop() {
		cancel = true;
	}

	@Implementation
	protected void free() {
	}

	@Implementation
	protected static boolean setAndroidLogHandler() {
		return true;
	}

	@Implementation
	protected static void setLogLevel(int logLevel) {
	}

	@Implementation
	protected static void setSkipWifiCheck(boolean skip) {
	}

	/** Non-zero when the copy has started. */
	@Implementation
	protected static synchronized int _downloadMove(final String url, String didlXml, int index, String udn, String controlUrl, final String dir) {
		if (url == null || worker != null || isProtected(url, didlXml)) {
			return 0;
		}
		String name = new File(pathOf(url)).getName();
		String title = didlXml == null ? null : CdsClient.value(didlXml, index, "dc:title");
		if (title != null && !title.isEmpty()) {
			int dot = name.lastIndexOf('.');
			name = title.replaceAll("[\\\\/:*?\"<>|]", "_") + (dot > 0 ? name.substring(dot) : extension(CdsClient.protocolInfoOf(didlXml, url)));
		}
		final File target = new File(dir, name);
		progress = 0;
		length = 0;
		cancel = false;
		filePath = target.getAbsolutePath();
		worker = new Thread("secure-download") {
			@Override
			public void run() {
				int status = copy(url, target) ? COMPLETED : cancel ? CANCELED : ERRORED;
				if (status != COMPLETED) {
					target.delete();
				}
				worker = null;
				ReflectionHelpers.callStaticMethod(Helper.class, "downloaderStatusChangeHandler", ClassParameter.from(int.class, status));
			}
		};
		worker.start();
		return 1;
	}

	@Implementation
	protected static int _cancelDownload() {
		if (worker == null) {
			return 0;
		}
		cancel = true;
		return 1;
	}

	@Implementation
	protected static long _getDownloadProgress() {
		return progress;
	}

	@Implementation
	protected static long _getDownloadLength() {
		return length;
	}

	@Implementation
	protected static String getDownloadedFilePath() {
		return filePath;
	}

	private static String pathOf(String url) {
		String path = url.replaceFirst("^[a-z]+://[^/]*", "").replaceFirst("[?#].*$", "");
		return path.isEmpty() ? "/download" : path;
	}

	/** ".mp4" for http-get:*:video/mp4:..., "" when unknown; the usual short forms for mpeg and jpeg. */
	private static String extension(String protocolInfo) {
		String[] p = protocolInfo == null ? new String[0] : protocolInfo.split(":");
		if (p.length < 3 || p[2].indexOf('/') < 0) {
			return "";
		}
		String type = p[2].replaceFirst(";.*$", "");
		String sub = type.substring(type.indexOf('/') + 1).replaceFirst("^x-", "");
		return "." + (type.equals("audio/mpeg") ? "mp3" : sub.equals("mpeg") ? "mpg" : sub.equals("jpeg") ? "jpg" : sub.equals("matroska") ? "mkv" : sub);
	}

	/** The protocolInfo of the res element whose URL this is. */
	private static boolean isProtected(String url, String didlXml) {
		String info = didlXml == null ? null : CdsClient.protocolInfoOf(didlXml, url);
		return info != null && (info.contains("application/x-dtcp1") || info.contains("x-dixim-encrypted"));
	}

	private static boolean copy(String url, File target) {
		HttpURLConnection c = null;
		try {
			target.getParentFile().mkdirs();
			c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(5000);
			c.setReadTimeout(15000);
			if (c.getResponseCode() != 200) {
				return false;
			}
			length = Math.max(0, c.getContentLengthLong());
			try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(target)) {
				byte[] buf = new byte[64 * 1024];
				for (int n; (n = in.read(buf)) != -1; ) {
					if (cancel) {
						return false;
					}
					out.write(buf, 0, n);
					progress += n;
				}
			}
			return !cancel;
		} catch (Exception e) {
			return false;
		} finally {
			if (c != null) {
				c.disconnect();
			}
		}
	}
}
