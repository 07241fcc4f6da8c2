/*
 * Parses every R$*.java source in the resources directory with a regex into a map from "type/name"
 * to its int value, then loads the R classes of the five listed packages by reflection. Each
 * public field whose "type/name" is in the map must hold that same value. Both floors, more than
 * 1700 parsed and more than 900 compared, keep the test from passing when a directory or package
 * yields nothing.
 */
package com.belrobex.dixim.android.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The ids that aapt gives the resources are the ones the first commit's R classes (kept out of the build) hold. */
public class ResourceIdsTest {
	private static final String[] PACKAGES = {"player2", "player", "dms", "remoteaccess", "upnp.controlpoint"};

	@Test
	public void aaptIdsAreTheFirstCommitsIds() throws Exception {
		File dir = new File("src/main/java/com/belrobex/dixim/android/dmp/fujitsu/resources");
		Map<String, Integer> first = new HashMap<>();
		// Group 2 takes a hex or decimal literal; Integer.decode reads both forms.
		Pattern field = Pattern.compile("int (\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+);");
		for (File f : dir.listFiles((d, n) -> n.startsWith("R$"))) {
			// Cuts "R$" and ".java", so "R$string.java" gives "string", the key prefix matching
			// the nested class's simple name.
			String type = f.getName().substring(2, f.getName().length() - 5);
			Matcher m = field.matcher(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
			while (m.find()) {
				first.put(type + "/" + m.group(1), Integer.decode(m.group(2)));
			}
		}
		assertTrue(first.size() > 1700);
		int compared = 0;
		for (String p : PACKAGES) {
			for (Class<?> type : Class.forName("com.belrobex.dixim.android." + p + ".R").getClasses()) {
				for (Field f : type.getFields()) {
					Integer want = first.get(type.getSimpleName() + "/" + f.getName());
					if (want != null) {
						// getInt(null) reads the static field.
						assertEquals(p + " R." + type.getSimpleName() + "." + f.getName(), (int) want, f.getInt(null));
						compared++;
					}
				}
			}
		}
		assertTrue(compared > 900);
	}
}
