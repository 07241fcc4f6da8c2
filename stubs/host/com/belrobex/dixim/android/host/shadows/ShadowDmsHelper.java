/*
 * Stand-in for the app's own media server's native library (dms/helper/DmsHelper's natives,
 * libdixim_dms_helper_jni with libiconv and libexif), which does not exist here.
 *
 * No DTCP device key exists and none is made: start always fails and isDeviceKeyNotFound then
 * answers 1, as DmsService expects without a key (STATE_KEY_MISSING). So no server ever runs: the
 * device description URL is null, and the access control lists are empty (no client ever reached
 * it), so entries can't be changed or removed.
 *
 * The rest works on the configuration that DmsService extracts from R.raw.conf into <data>/conf/:
 * init checks that dms/device_conf.xml is there; the friendly name and UDN are read from and written
 * to dms/root/dms/doc/desc/dms.xml; the shared folders are the lines of dms/sync/dir_list; the
 * private data home is the private_data_home of device_conf.xml. The upload folders and the default
 * access permission are kept in memory.
 *
 * The constructor only loads the libraries (a plain .so file can't be loaded here), so it is
 * replaced; it keeps the context as the Java constructor does.
 */
package com.belrobex.dixim.android.host.shadows;

import android.content.Context;

import com.belrobex.dixim.android.dms.XmlUtil;
import com.belrobex.dixim.android.dms.helper.DmsHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

@Implements(value = DmsHelper.class, isInAndroidSdk = false)
public class ShadowDmsHelper {
	private static final String DEVICE_CONF = "dms/device_conf.xml";
	private static final String DEVICE_DESCRIPTION = "dms/root/dms/doc/desc/dms.xml";
	private static final String DIR_LIST = "dms/sync/dir_list";

	private static String confDir;
	private static int deviceKeyNotFound;
	private static String defaultPermission = "allow";
	private static String secureUploadDir;
	private static String nonSecureUploadDir;

	@Resetter
	public static void reset() {
		confDir = null;
		deviceKeyNotFound = 0;
		defaultPermission = "allow";
		secureUploadDir = null;
		nonSecureUploadDir = null;
	}

	@Implementation
	protected void __constructor__(Context context, String libdir) {
		ReflectionHelpers.setStaticField(DmsHelper.class, "appContext", context);
	}

	@Implementation
	protected static boolean setAndroidLogHandler() {
		return true;
	}

	@Implementation
	protected static void setLogLevel(int level) {
	}

	/** Succeeds when the configuration is in place; the two database paths are not used here. */
	@Implementation
	protected int init(Context context, String dlnaSqlite, String usbSqlite, int wepCheck) {
		if (!new File(dlnaSqlite, DEVICE_CONF).isFile()) {
			return 0;
		}
		confDir = dlnaSqlite;
		deviceKeyNotFound = 0;
		return 1;
	}

	/** A server can't start without a DTCP device key, and none exists. */
	@Implementation
	protected int start(ArrayList shareDirs) {
		deviceKeyNotFound = 1;
		return 0;
	}

	@Implementation
	protected void stop() {
	}

	@Implementation
	protected void free() {
		deviceKeyNotFound = 0;
	}

	@Implementation
	protected static int isDeviceKeyNotFound() {
		return deviceKeyNotFound;
	}

	@Implementation
	protected static String getDeviceDescriptionUrl() {
		return null;
	}

	@Implementation
	protected static String getUdn() {
		return readText(DEVICE_DESCRIPTION, "/root/device/UDN");
	}

	@Implementation
	protected static String getFriendlyName() {
		return readText(DEVICE_DESCRIPTION, "/root/device/friendlyName");
	}

	@Implementation
	protected static int setFriendlyName(String friendlyName) {
		File file = confFile(DEVICE_DESCRIPTION);
		try {
			Document doc = XmlUtil.parseDocument(file);
			Node node = (Node) XPathFactory.newInstance().newXPath().evaluate("/root/device/friendlyName", doc, XPathConstants.NODE);
			if (node == null) {
				return 0;
			}
			node.setTextContent(friendlyName);
			XmlUtil.writeDocument(doc, file);
			return 1;
		} catch (Exception e) {
			return 0;
		}
	}

	@Implementation
	protected static String getPrivateDataHome() {
		return readText(DEVICE_CONF, "/root/private_data_home");
	}

	@Implementation
	protected static int setSecureUploadDir(String secureDir) {
		if (!new File(secureDir).isDirectory()) {
			return 0;
		}
		secureUploadDir = secureDir;
		return 1;
	}

	@Implementation
	protected static int setNonSecureUploadDir(String mainDir) {
		if (!new File(mainDir).isDirectory()) {
			return 0;
		}
		nonSecureUploadDir = mainDir;
		return 1;
	}

	@Implementation
	protected static ArrayList getSyncDirList() {
		File file = confFile(DIR_LIST);
		if (!file.isFile()) {
			return null;
		}
		ArrayList dirs = new ArrayList();
		for (String line : readLines(file)) {
			if (!line.isEmpty()) {
				dirs.add(line);
			}
		}
		return dirs;
	}

	@Implementation
	protected static int share(String shareDir) {
		File file = confFile(DIR_LIST);
		if (!file.isFile() || !new File(shareDir).isDirectory()) {
			return 0;
		}
		List<String> lines = readLines(file);
		if (!lines.contains(shareDir)) {
			lines.add(shareDir);
		}
		return writeLines(file, lines);
	}

	@Implementation
	protected static int unshare(String shareDir) {
		File file = confFile(DIR_LIST);
		if (!file.isFile()) {
			return 0;
		}
		List<String> lines = readLines(file);
		if (!lines.remove(shareDir)) {
			return 0;
		}
		return writeLines(file, lines);
	}

	@Implementation
	protected static void invalidateWepCheck(boolean valid) {
	}

	@Implementation
	protected static String acGetDefaultPermission() {
		return defaultPermission;
	}

	@Implementation
	protected static int acSetDefaultPermission(String defaultValue) {
		if (!"allow".equals(defaultValue) && !"deny".equals(defaultValue)) {
			return 0;
		}
		defaultPermission = defaultValue;
		return 1;
	}

	/** No client entry exists to change. */
	@Implementation
	protected static int acSetPermission(String permission, String uuid) {
		return 0;
	}

	/** No client entry exists to remove. */
	@Implementation
	protected static int acRemoveEntry(String uuid) {
		return 0;
	}

	@Implementation
	protected static ArrayList acGetAllowList() {
		return new ArrayList();
	}

	@Implementation
	protected static ArrayList acGetDenyList() {
		return new ArrayList();
	}

	/** The directory that init was given, or the one DmsService extracts the configuration to. */
	private static File confFile(String name) {
		String dir = confDir;
		if (dir == null) {
			dir = RuntimeEnvironment.getApplication().getFilesDir().getParent() + "/conf/";
		}
		return new File(dir, name);
	}

	private static String readText(String name, String path) {
		File file = confFile(name);
		if (!file.isFile()) {
			return null;
		}
		try {
			String text = XPathFactory.newInstance().newXPath().evaluate(path, XmlUtil.parseDocument(file));
			return (text == null || text.isEmpty()) ? null : text;
		} catch (Exception e) {
			return null;
		}
	}

	private static List<String> readLines(File file) {
		try {
			return new ArrayList<String>(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			return new ArrayList<String>();
		}
	}

	private static int writeLines(File file, List<String> lines) {
		try {
			Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
			return 1;
		} catch (IOException e) {
			return 0;
		}
	}
}
