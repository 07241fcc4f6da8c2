/*
 * Wraps a native source connection created from a local file path; releasing it frees the native
 * object.
 */
package com.belrobex.dixim.android.mediaplayer.jni;

class FileSourceConnection extends NativeHandleWrapper implements SourceConnection {
	public FileSourceConnection(String path) {
		super(nativeCreateHandle(path));
	}

	private static final native long nativeCreateHandle(String path);
}
