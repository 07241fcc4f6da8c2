/*
 * Drives the whole app through Host from launch, taps and outside intents to the screens reached.
 * Intents other apps would send are built by hand against APP. Each test reads results back from
 * the top activity's views, Host's record of intents sent outside, the settings provider, files on
 * disk and a binder reply, then quits the host.
 */
package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.p2p.WifiP2pDevice;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;
import android.widget.TextView;

import com.belrobex.dixim.android.host.server.MediaServer;
import com.belrobex.dixim.android.host.shadows.ShadowHostWifiP2pManager;
import com.belrobex.dixim.android.player2.PreferenceStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The remaining screens: support page, about box, network info and licence; the notice of packages no
 * longer needed; Wi-Fi Direct; manage space; the entries other apps start (My Cloud Access, DIDL viewer); and the
 * compatibility service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensJobsTest {
	/**
	 * Package name used to address the app's own components by explicit class name, as another app
	 * would.
	 */
	private static final String APP = "com.belrobex.dixim.android.dmp.fujitsu.q5";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * One host per test, since JUnit makes a new instance for each test method.
	 */
	private final Host host = new Host();

	{ host.printing = false; }

	/**
	 * Finds a view by id name and reads its text; the cast fails if the view is not a TextView.
	 */
	private String text(String id) {
		return String.valueOf(((TextView) host.find(id)).getText());
	}

	/**
	 * Null when no activity is on top, as after the last one finishes.
	 */
	private String top() {
		return host.top() == null ? null : host.top().getClass().getSimpleName();
	}

	/** The media server's object id of a path under its folder (MediaServer's rule), as another app knows it. */
	private static String objectId(String path) {
		// URL-safe Base64 without padding, e.g. "Movies" gives "TW92aWVz".
		return Base64.getUrlEncoder().withoutPadding().encodeToString(path.getBytes(StandardCharsets.UTF_8));
	}

	/** Shares a folder "Home" with Movies/Alpha.mp4. */
	private MediaServer share() throws Exception {
		File root = tmp.newFolder("Home");
		new File(root, "Movies").mkdirs();
		// 1000 zero bytes, enough for the server to list it as a video.
		Files.write(new File(root, "Movies/Alpha.mp4").toPath(), new byte[1000]);
		return host.share(root);
	}

	@Test
	public void supportOpensThePageForThisVersion() throws Exception {
		// OK dismisses the welcome dialog so the drawer can open.
		host.launch().tap("OK");
		host.drawer().tap("About");
		// The newest intent sent out of the app is the browser page.
		Intent page = host.outside.get(host.outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// The query ends with Build.PRODUCT, so the expected string follows the device the test
		// runs as.
		assertEquals("http://www.vendor.example/sp/dmp/index.htm?version=1.0&remoteaccess=on&autodl=on&product=" + Build.PRODUCT,
				page.getDataString());
		// The page opens outside; the app stays on the server list.
		assertEquals("DmsListActivity", top());
		host.quit();
	}

	@Test
	public void packagesNoLongerNeededAreNotedUntilTheNoticeIsTurnedOff() throws Exception {
		// A package with this name is reported on the notice with its label and version code
		// 12003.
		host.install("com.belrobex.dixim.android.player.fujitsu.q5", 12003, "Old player");

		host.launch();
		assertEquals("NoteApkListUnnecessaryActivity", top());
		assertEquals("Old player", text("textViewApkName"));
		assertEquals("12003", text("textViewVersionCode"));
		host.tap("Old player");
		Intent details = host.outside.get(host.outside.size() - 1);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		assertEquals("package:com.belrobex.dixim.android.player.fujitsu.q5", details.getDataString());
		// Tapping it opens the system's app details and finishes the notice, leaving no activity.
		assertNull(top());

		host.launch();
		assertEquals("NoteApkListUnnecessaryActivity", top());
		// With the checkbox set, cancelling stores SkipUnnecessaryApkCheck as "true" and continues
		// to the welcome.
		host.tap("checkboxDispNever").tap("buttonCancelUninstall");
		assertEquals("true", PreferenceStore.getSettingValue(host.app().getContentResolver(), "SkipUnnecessaryApkCheck"));
		assertTrue(host.screen().contains("Welcome to Media Player"));
		host.quit();

		// The stored flag skips the notice, so this start goes straight to the splash.
		host.launch();
		assertEquals("BootupSplashActivity", top());
		assertTrue(host.screen().contains("Welcome to Media Player"));
		host.quit();
	}

	@Test
	public void wifiDirectListsThePeersFoundAndConnects() {
		// The peer is registered before launch but listed only after a search.
		WifiP2pDevice peer = host.peer("Living room TV");
		host.launch().tap("OK");
		host.drawer().tap("Wi-Fi Direct");
		assertEquals("WiFiDirectActivity", top());
		assertNull(host.find("Living room TV"));

		host.tap("Search for devices");
		assertEquals("Available", text("device_details"));
		assertEquals("Tap to connect.", text("device_message"));
		host.tap("Living room TV");
		// The shadow keeps the address of the last connect request.
		assertEquals(peer.deviceAddress, ShadowHostWifiP2pManager.connectedTo);
		assertEquals("Connected", text("device_details"));
		// Connecting shows no dialog.
		assertNull(host.dialog());
		host.quit();
	}

	@Test
	public void manageSpaceShowsTheSizesAndRemovesACheckedGroup() throws Exception {
		// Files in this directory are what the screen sizes as remote access certificates.
		File certificates = host.app().getDir("drag_cp_persistant", Context.MODE_PRIVATE);
		// 3000 bytes is 3000 / 1024 = 2.93 KB, shown as "2.9KB".
		Files.write(new File(certificates, "client.pem").toPath(), new byte[3000]);
		// the system's app settings open the activity that the manifest names for "Manage space"
		host.launch(new Intent().setClassName(APP, host.app().getApplicationInfo().manageSpaceActivityName));
		assertEquals("Manage space", text("textViewManageSpacetTitle"));
		assertEquals("2.9KB", text("textViewRemoteAccessCertificatesSize"));
		assertTrue(text("textViewConfigFileSize").endsWith("KB"));
		// No device key row is shown.
		assertNull(host.find("checkBoxDeviceKey"));

		host.tap("checkBoxRemoteAccessCertificates").tap("buttonManageSpaceRemove");
		assertTrue(host.screen().contains("Remove the selected data?"));
		host.tap("OK");
		// The whole directory goes, not only its file.
		assertFalse(certificates.exists());
		// The settings database stays, as its group was not checked.
		assertTrue(host.app().getDatabasePath("setting.db").exists());
		// Removing finishes the screen.
		assertNull(top());
		host.quit();
	}

	@Test
	public void entriesFromOtherAppsOpenTheContainerOrItemTheyAreGiven() throws Exception {
		MediaServer home = share();
		// My Cloud Access, with the player not running: the server is waited for, then its folder opens
		host.start("com.belrobex.dixim.android.player2.MyCloudAccessBrowseDmsActivity", "dms_udn=" + home.getUdn(),
				"container_id=" + objectId("Movies"));
		assertEquals("DmpModeDidlObjectListActivity", top());
		assertEquals("Movies", text("PathTextView"));
		// The item is listed by title, without the file's extension.
		assertEquals("Alpha", text("list_title"));

		// an item's DIDL (its UDN without "uuid:"): its parent folder opens, and the server is the last one
		String didl = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\""
				+ " xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"><item id=\"" + objectId("Movies/Alpha.mp4")
				+ "\" parentID=\"" + objectId("Movies") + "\" restricted=\"1\"><dc:title>Alpha</dc:title>"
				+ "<upnp:class>object.item.videoItem</upnp:class></item></DIDL-Lite>";
		host.launch(new Intent().setClassName(APP, "com.belrobex.dixim.android.dmp.DidlObjectViewer")
				.putExtra("didlXml", didl).putExtra("udn", home.getUdn().substring("uuid:".length())));
		assertEquals("DmpModeDidlObjectListActivity", top());
		assertEquals("Movies", text("PathTextView"));
		// Opening through this entry records the server under LAST_DMS.
		assertEquals(home.getUdn(), PreferenceStore.getUdnByName(host.app().getContentResolver(), "LAST_DMS"));

		// a remote server: the remote server list connects to it directly
		host.start("com.belrobex.dixim.android.my_cloud_access.ACTION_BROWSE_REMOTE_DMS", "remote_dms_udn=uuid:remote-1",
				"remote_dms_try_count=2");
		assertEquals("RemoteDeviceListActivity", top());
		assertEquals("uuid:remote-1", host.top().getIntent().getStringExtra("EXTRA_DIRECT_CONNECT_UDN"));
		assertEquals(2, host.top().getIntent().getIntExtra("EXTRA_TRY_COUNT_FOR_CONNECTING", 0));
		// The Wake-on-LAN try count is 3 although the starting intent carried none.
		assertEquals(3, host.top().getIntent().getIntExtra("EXTRA_TRY_COUNT_FOR_WOL", 0));
		host.quit();
	}

	@Test
	public void compatibilityServiceAnswersABoundCaller() throws Exception {
		// A one-element array lets the anonymous connection hand the binder out of its callback.
		final IBinder[] bound = new IBinder[1];
		// another app binds the service by its name and calls it through the binder (transaction codes 1 to 3)
		assertTrue(host.app().bindService(new Intent().setClassName(APP, "com.belrobex.dixim.android.my_cloud_access.CompatibleInfoService"),
				new ServiceConnection() {
					public void onServiceConnected(ComponentName name, IBinder service) {
						bound[0] = service;
					}

					public void onServiceDisconnected(ComponentName name) {
					}
				}, Context.BIND_AUTO_CREATE));
		// Runs the pending work so onServiceConnected has filled bound[0] before it is read.
		host.settle();
		Parcel reply = call(bound[0], 1);
		assertEquals(3, reply.readInt());
		reply = call(bound[0], 2);
		assertEquals(0, reply.readInt());
		reply = call(bound[0], 3);
		// Code 3 answers with the app's package name.
		assertEquals(APP, reply.readString());
		host.quit();
	}

	/**
	 * Sends one transaction with an empty body and returns the reply positioned after its
	 * exception header.
	 */
	private static Parcel call(IBinder binder, int code) throws Exception {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		// The token names the interface the service checks the call against.
		data.writeInterfaceToken("com.belrobex.dixim.android.my_cloud_access.ICompatibleInfoService");
		// transact with flags 0 is a synchronous call and returns false for a code the binder does
		// not handle.
		assertTrue(binder.transact(code, data, reply, 0));
		// Throws if the service wrote an exception; otherwise moves past the header to the result.
		reply.readException();
		return reply;
	}
}
