/*
 * Maps content-type strings to file extensions in a table filled by the constructor. Lookups use
 * the exact key string, so added parameters or different letter case find nothing.
 */
package com.belrobex.dixim.android.player2;

import java.util.HashMap;

@SuppressWarnings("rawtypes")
final class MimeExtensionMap extends HashMap
{
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("unchecked")
	MimeExtensionMap()
	{
		put("application/ogg","ogg");
		put("audio/ogg","ogg");
		// This key includes its rate and channel parameters, so only this exact form maps to lpcm.
		put("audio/L16;rate=44100;channels=2","lpcm");
		put("audio/x-flac","flac");
		put("audio/flac","flac");
		put("audio/mp4","m4a");
		put("audio/mpeg","mp3");
        // Several types share an extension: audio/3gpp and video/3gpp both give 3gp, and the two
        // ogg types both give ogg.
        put("audio/mpegurl","m3u");
		put("audio/wav","wav");
		put("audio/x-ms-wma","wma");
		put("audio/x-ms-asf","asf");
		put("audio/midi","midi");
		put("audio/aac","aac");
		put("audio/vnd.dlna.adts","adts");
		put("audio/3gpp","3gp");
		put("image/bmp","bmp");
		put("image/gif","gif");
		put("image/jpeg","jpeg");
		put("image/png","png");
		put("image/tiff","tiff");
		put("video/3gpp","3gp");
		put("video/avi","avi");
		put("video/mp4","mp4");
		put("video/mpeg","mpeg");
		put("video/vnd.dlna.mpeg-tts","m2t");
		put("video/x-ms-asf","asf");
		put("video/x-ms-dvr","dvr-ms");
		put("video/x-ms-wmv","wmv");
		put("video/webm", "webm");
	}
}
