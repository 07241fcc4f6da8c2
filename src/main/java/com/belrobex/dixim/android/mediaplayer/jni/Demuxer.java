/*
 * Marker type for native demuxer handles that NativeMediaStreaming.connect consumes.
 */
package com.belrobex.dixim.android.mediaplayer.jni;

interface Demuxer extends NativeHandle {
}
