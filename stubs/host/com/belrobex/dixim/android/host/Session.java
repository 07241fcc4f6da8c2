/*
 * One interactive run of the app for the start command (see Start): the launcher, then typed commands.
 * Settings (system properties): host.share=FOLDER starts the stand-in media server over that folder,
 * host.renderer=true the stand-in renderer.
 */
package com.belrobex.dixim.android.host;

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
		System.clearProperty("host.devices");
		String share = System.getProperty("host.share", "");
		if (!share.isEmpty()) {
			System.out.println("=== media server over " + share + ": " + host.share(new File(share)).getDescriptionUrl());
		}
		if (Boolean.getBoolean("host.renderer")) {
			System.out.println("=== renderer: " + host.renderer().getDescriptionUrl());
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
