/*
 * One interactive run of the app for the start command (see Start): the launcher, then typed commands.
 * Settings (system properties): host.share=FOLDER starts the stand-in media server over that folder (host.recorder=MODES
 * makes it a recorder with those record modes, host.dlpa=CAP gives it a remote-access capability, host.rate=BYTES_PER_SECOND
 * a slow network), host.renderer=true the stand-in renderer, host.sdcard=FOLDER puts an SD card in, host.peers=NAME[,NAME]
 * puts Wi-Fi Direct devices near the phone, host.installed=PACKAGE:VERSIONCODE:LABEL[,...] installs other apps on it.
 */
package com.belrobex.dixim.android.host;

import com.belrobex.dixim.android.host.server.MediaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {
	@Test
	public void run() throws Exception {
		Host host = new Host();
		// a person looks at the screen within seconds of a step (a player's timers never let it be still)
		host.settleLimitMs = 1500;
		System.clearProperty("host.devices");
		String share = System.getProperty("host.share", "");
		if (!share.isEmpty()) {
			MediaServer server = host.share(new File(share));
			server.setRate(Long.getLong("host.rate", 0L));
			if (!System.getProperty("host.recorder", "").isEmpty()) {
				server.setRecorder(System.getProperty("host.recorder"));
			}
			if (!System.getProperty("host.dlpa", "").isEmpty()) {
				server.setDlpaCap(System.getProperty("host.dlpa"));
			}
			System.out.println("=== media server over " + share + ": " + server.getDescriptionUrl());
		}
		if (Boolean.getBoolean("host.renderer")) {
			System.out.println("=== renderer: " + host.renderer().getDescriptionUrl());
		}
		if (!System.getProperty("host.sdcard", "").isEmpty()) {
			host.sdCard(new File(System.getProperty("host.sdcard")));
		}
		for (String peer : System.getProperty("host.peers", "").split(",")) {
			if (!peer.trim().isEmpty()) {
				host.peer(peer.trim());
			}
		}
		for (String app : System.getProperty("host.installed", "").split(",")) {
			String[] p = app.trim().split(":", 3);
			if (p.length == 3) {
				host.install(p[0], Integer.parseInt(p[1]), p[2]);
			}
		}
		host.launch();
		host.show();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			System.out.println("> " + line);
			if (!host.command(line)) {
				break;
			}
		}
	}
}
