/*
 * Copies bundled native libraries from raw resources into a private directory and returns their
 * absolute paths in table order. extractLibraries creates the getLibraryDir folder when needed and
 * copies through copyRawResource only the files that are missing; an existing file is reused as it
 * is. Any directory or copy failure becomes a RuntimeException.
 */
package com.belrobex.dixim.android.player;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class NativeLibraryLoader {
	/**
	 * Each entry maps a raw resource to its on-disk file name; Arrays.asList makes this list
	 * fixed-size.
	 */
	static final List libraries = Arrays.asList(
				new LibraryEntry(R.raw.libexif, "libexif.so.12"),
				new LibraryEntry(R.raw.libavutil, "libavutil.so.51"),
				new LibraryEntry(R.raw.libavcodec, "libavcodec.so.53"),
				new LibraryEntry(R.raw.libavformat, "libavformat.so.53"));
	
	public static List extractLibraries(Context context) {
		File dir = getLibraryDir(context);
		if (dir.exists() == false) {
			if (dir.mkdirs() == false) {
				throw new RuntimeException("Can't prepare libraries.");
			}
		}
		
		List list = new ArrayList();
		byte[] buffer = null;
	
		Iterator iterator = libraries.iterator();
		while (iterator.hasNext()) {
			LibraryEntry entry = (LibraryEntry)iterator.next();
			File file = new File(dir, entry.fileName);
			if (file.exists() == false) {
				// The 256 KiB (262144 byte) buffer is allocated only once a copy is actually
				// needed, then reused for every later copy in this call.
				if (buffer == null) {
					buffer = new byte[256 * 1024];
				}
				
				try {
					copyRawResource(context, entry.resourceId, file, buffer);
				} catch (IOException e) {
					// Deletes the partly written file so that the exists check on a later call
					// does not take it as complete.
					file.delete();
					throw new RuntimeException("Can't prepare libraries.");
				}
			}
			
			list.add(file.getAbsolutePath());
		}
		
		return list;
	}
	
	public static File getLibraryDir(Context context) {
		// getDir creates the private helper directory if needed, but lib_ext inside it may not
		// exist yet, which is why extractLibraries calls mkdirs.
		File dir = context.getDir("helper", Context.MODE_PRIVATE);
		return new File(dir, "lib_ext");
	}
	
	private static void copyRawResource(
			Context context, int resourceId, File out, byte[] buffer) throws IOException {
		Resources resources = context.getResources();
		InputStream input = resources.openRawResource(resourceId);
		try {
			FileOutputStream output = new FileOutputStream(out);
			try {
				int bytes;
				while ((bytes = input.read(buffer)) != -1) {
					output.write(buffer, 0, bytes);
				}
				output.flush();
				// Syncing the descriptor pushes the bytes to storage before the path is handed
				// back.
				output.getFD().sync();
			} finally {
				if (output != null) {
					output.close();
				}
			}
		}finally {
			input.close();
		}
	}
}
