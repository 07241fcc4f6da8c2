package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseJobsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File share() throws Exception {
		File root = tmp.newFolder("Home");
		File movies = new File(root, "Movies");
		File music = new File(root, "Music");
		movies.mkdirs();
		music.mkdirs();
		Files.write(new File(movies, "Alpha.mp4").toPath(), new byte[1000]);
		Files.write(new File(movies, "Beta.mp4").toPath(), new byte[2000]);
		Files.write(new File(music, "Song.mp3").toPath(), new byte[300]);
		Files.write(new File(root, "Photo.jpg").toPath(), new byte[300]);
		return root;
	}

	@Test
	public void probe() throws Exception {
		Host host = new Host();
		host.share(share());
		host.launch();
		host.tap("OK");
		host.show();
		host.tap("Media Server");
		host.waitSeconds(2);
		host.show();
	}
}
