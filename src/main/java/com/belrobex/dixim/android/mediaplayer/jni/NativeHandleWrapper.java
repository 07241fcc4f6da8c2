/*
 * Owns one native handle stored as a long, and frees it at most once, through release or
 * finalization.
 */
package com.belrobex.dixim.android.mediaplayer.jni;

abstract class NativeHandleWrapper implements NativeHandle {
	private long handle = 0;
	
	public NativeHandleWrapper(long handle) {
		this.handle = handle;
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		release();
	}
	
	@Override
	public void release() {
		long p;
		// Swapping the handle to 0 under the lock means only the first caller frees it; any later
		// caller sees 0 and returns.
		synchronized (this) {
			p = handle;
			handle = 0;
			if (p == 0) return;
		}
		nativeReleaseHandle(p);
	}
	
	@Override
	public long getHandle() {
		return handle;
	}
	
	private static native void nativeReleaseHandle(long p);
}
