/*
 * Builds DmsService with Robolectric's ServiceController and checks the static state it reaches
 * after create and startDms. States covered: NO_STORAGE without external storage, PORT_IN_USE
 * while a configured port is held, and KEY_MISSING once both ports are free. The
 * ACTION_STATE_CHANGED broadcasts are counted along the way. Other tests read the files the
 * service writes under "conf/" next to its files directory: the shared-folder list
 * dms/sync/dir_list and the version file that decides whether the configuration is rebuilt. setUp
 * resets the static state first, and tearDown destroys the service that create() built.
 */
package com.belrobex.dixim.android.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** DmsService's states up to the missing DTCP key: no storage, port in use, key missing. */
@RunWith(RobolectricTestRunner.class)
public class DmsServiceStateTest {
	/**
	 * Set by create(); stays null in a test that never builds a service, which is why tearDown
	 * checks it.
	 */
	private ServiceController<DmsService> controller;

	@Before
	public void setUp() {
		// The state and the storage list are static and outlive a test's service.
		DmsService.currentState = DmsService.STATE_STOPPED;
		// Drops the StorageDirectoryManager singleton so that the next getInstance builds it from
		// this test's shadowed storage.
		ReflectionHelpers.setStaticField(StorageDirectoryManager.class, "instance", null);
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.destroy();
		}
	}

	private static void mountExternalStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Sets both the global storage state and the state of the external storage directory
		// itself.
		ShadowEnvironment.setExternalStorageState(Environment.getExternalStorageDirectory(), Environment.MEDIA_MOUNTED);
	}

	/** ACTION_STATE_CHANGED broadcasts sent since the last call. */
	private static int stateChanges() {
		// Counts only ACTION_STATE_CHANGED broadcasts, then clears the list so that the next call
		// counts only newer ones.
		int changes = 0;
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if (DmsService.ACTION_STATE_CHANGED.equals(sent.getAction())) {
				changes++;
			}
		}
		shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		return changes;
	}

	private DmsService create() {
		// create() runs the service's onCreate, which writes the files under "conf/" that the
		// tests below read and edit.
		controller = Robolectric.buildService(DmsService.class).create();
		return controller.get();
	}

	@Test
	public void withoutExternalStorageTheServerStaysInNoStorage() {
		// Storage is removed before the service is created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		DmsService service = create();
		assertEquals(DmsService.STATE_NO_STORAGE, DmsService.getState());

		// startDms refuses to start and leaves the state at NO_STORAGE.
		assertFalse(service.startDms());
		assertEquals(DmsService.STATE_NO_STORAGE, DmsService.getState());
		assertFalse(DmsService.isActive());
	}

	@Test
	public void busyPortsStopTheStartAndTheMissingKeyStopsItAfter() throws Exception {
		mountExternalStorage();
		DmsService service = create();
		assertEquals(DmsService.STATE_STOPPED, DmsService.getState());

		// Point both ports of the extracted configuration at sockets held here.
		ServerSocket upnp = new ServerSocket(0);
		// Port 0 makes the system pick a free port; holding the socket open keeps that port busy.
		ServerSocket ake = new ServerSocket(0);
		// The configuration sits in "conf/" inside the parent of the files directory, that is, the
		// app's data directory.
		File conf = new File(service.getFilesDir().getParent() + "/conf/", "dms/device_conf.xml");
		String text = new String(Files.readAllBytes(conf.toPath()), StandardCharsets.UTF_8);
		// The extracted file has no "{{" placeholder left; the file text is the failure message.
		assertFalse(text, text.contains("{{"));
		// replaceFirst changes only the first <port> number, taken as the UPnP port, and the first
		// <value> number, taken as the AKE port.
		text = text.replaceFirst("<port>\\d+</port>", "<port>" + upnp.getLocalPort() + "</port>")
				.replaceFirst("<value>\\d+</value>", "<value>" + ake.getLocalPort() + "</value>");
		Files.write(conf.toPath(), text.getBytes(StandardCharsets.UTF_8));
		try {
			assertFalse(service.startDms());
			assertEquals(DmsService.STATE_PORT_IN_USE, DmsService.getState());
			assertFalse(DmsService.isActive());

			upnp.close();
			// With the UPnP port freed, the AKE port still held keeps the service in PORT_IN_USE.
			assertFalse(service.startDms());
			assertEquals(DmsService.STATE_PORT_IN_USE, DmsService.getState());
		} finally {
			// Closing again after the close at 296 has no effect, so this finally block can
			// release both sockets on any path.
			upnp.close();
			ake.close();
		}

		// Discards the broadcasts from the failed starts, so that the next count covers this start
		// only.
		stateChanges();
		assertFalse(service.startDms());
		assertEquals(DmsService.STATE_KEY_MISSING, DmsService.getState());
		assertFalse(DmsService.isRunning());
		// KEY_MISSING counts as active although the server is not running.
		assertTrue(DmsService.isActive());
		// INITIALIZED, STARTING, KEY_MISSING: each change is announced.
		assertEquals(3, stateChanges());

		// A second try skips the initialisation (no INITIALIZED) and ends the same way.
		assertFalse(service.startDms());
		assertEquals(DmsService.STATE_KEY_MISSING, DmsService.getState());
		assertEquals(2, stateChanges());

		// freeDms returns the state to STOPPED.
		service.freeDms();
		assertEquals(DmsService.STATE_STOPPED, DmsService.getState());
	}

	@Test
	public void aStorageRootIsSharedOnceAndItsUnshareHolds() throws Exception {
		mountExternalStorage();
		DmsService service = create();
		File dirList = new File(service.getFilesDir().getParent() + "/conf/", "dms/sync/dir_list");
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		// Creating the service put the primary storage root into dir_list.
		assertTrue(Files.readAllLines(dirList.toPath()).contains(root));

		// dir_list is emptied, and a new start does not add the root back: the root is shared only
		// once.
		Files.write(dirList.toPath(), new byte[0]);
		service.startDms();
		assertFalse(Files.readAllLines(dirList.toPath()).contains(root));
	}

	@Test
	public void anOutdatedConfigurationIsRebuiltWithItsSharedFolders() throws Exception {
		mountExternalStorage();
		DmsService service = create();
		File conf = new File(service.getFilesDir().getParent() + "/conf/");
		File dirList = new File(conf, "dms/sync/dir_list");
		String shared = new File(Environment.getExternalStorageDirectory(), "Music").getAbsolutePath();
		// Records Music as a shared folder before the version file is changed.
		Files.write(dirList.toPath(), (shared + "\n").getBytes(StandardCharsets.UTF_8));
		// written by an older version, whose configuration this one cannot use
		Files.write(new File(conf, DmsService.VERSION_CODE_FILE).toPath(), "0".getBytes(StandardCharsets.UTF_8));
		// Destroys the first service so that create() builds a second one over the edited files.
		controller.destroy();

		create();
		// The version file now holds "1", and Music is still listed, so the rebuild kept the
		// shared folders.
		assertTrue(Files.readAllLines(new File(conf, DmsService.VERSION_CODE_FILE).toPath()).contains("1"));
		assertTrue(Files.readAllLines(dirList.toPath()).contains(shared));
	}
}
