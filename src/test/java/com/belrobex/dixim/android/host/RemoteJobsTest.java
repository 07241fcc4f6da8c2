package com.belrobex.dixim.android.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteJobsTest {
	@Test
	public void probe() {
		Host host = new Host();
		host.launch();
		host.tap("OK");
		host.show();
		host.tap("Remote servers");
		host.show();
	}
}
