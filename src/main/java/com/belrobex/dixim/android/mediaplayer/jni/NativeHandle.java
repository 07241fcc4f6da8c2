/*
 * Shared contract for objects that own one native pointer, exposed as a long.
 */
package com.belrobex.dixim.android.mediaplayer.jni;

interface NativeHandle {
	public void release();
	
	public long getHandle();
}
