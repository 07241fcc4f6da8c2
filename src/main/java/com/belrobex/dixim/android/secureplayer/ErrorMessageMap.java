/*
 * Lookup table from numeric player error codes to string resource ids, filled once in the
 * constructor. Several codes share one message: 1001 and 2006 both give error_dtcp_not_supported,
 * and 2009, 2010 and 2999 all give error_dtcp_generic. As with any HashMap, get on a code that is
 * not listed returns null.
 */
package com.belrobex.dixim.android.secureplayer;

import com.belrobex.dixim.android.player.R;

import java.util.HashMap;

/**
 * Maps player error codes to message string resources.
 */
class ErrorMessageMap extends HashMap<Integer, Integer> {

	final VideoPlayerActivity activity;
	
	ErrorMessageMap(VideoPlayerActivity activity) {
		this.activity = activity;
		// Keys are autoboxed ints, so lookups must use the same int values; for example get(2101)
		// returns error_connection_http_403.
		put(1001, R.string.error_dtcp_not_supported);
		put(2001, R.string.error_network_disconnected);
		put(2002, R.string.error_connection_other);
		put(2003, R.string.error_network_read);
		put(2004, R.string.error_open_uri);
		put(2005, R.string.error_getbuffer);
		put(2006, R.string.error_dtcp_not_supported);
		put(2007, R.string.error_ake);
		put(2008, R.string.error_wlan_check);
		put(2009, R.string.error_dtcp_generic);
		put(2010, R.string.error_dtcp_generic);
		put(2100, R.string.error_connection_http_other);
		put(2101, R.string.error_connection_http_403);
		put(2102, R.string.error_connection_http_503);
		put(2900, R.string.error_connection_local_dms);
		put(2999, R.string.error_dtcp_generic);
		put(3001, R.string.error_tspacket);
		put(3002, R.string.error_tspacket);
		put(3003, R.string.error_unsupported_stream);
		put(3004, R.string.error_unsupported_stream);
		put(3005, R.string.error_unsupported_stream);
		put(4001, R.string.error_video_decoder);
		put(4002, R.string.error_video_decoder);
		put(4003, R.string.error_unsupported_video_stream);
		put(4004, R.string.error_video_decoder);
		put(5001, R.string.error_audio_decoder);
		put(5002, R.string.error_audio_decoder);
		put(5003, R.string.error_unsupported_audio_stream);
		put(5004, R.string.error_audio_decoder);
	}
}
