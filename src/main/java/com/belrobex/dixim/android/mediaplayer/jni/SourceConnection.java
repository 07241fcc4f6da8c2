/*
 * Marker type for native media source handles given to NativeMediaStreaming.connect.
 */
package com.belrobex.dixim.android.mediaplayer.jni;

interface SourceConnection extends NativeHandle {
}
