/*
 * Creates a native streaming object tied to the given renderer by passing the renderer's native
 * handle.
 */
package com.belrobex.dixim.android.mediaplayer.jni;

class GenericMediaStreaming extends NativeMediaStreaming {
	public GenericMediaStreaming(Renderer renderer) {
		super(nativeCreateHandle(renderer.getHandle()));
	}

	private static final native long nativeCreateHandle(long renderer);
}
