/*
 * Converts between duration numbers, duration strings and display dates. formatDuration and
 * formatMinutes take seconds, while parseDuration returns milliseconds. The date methods parse RFC
 * 3339 text through android Time; when that fails, they rebuild the date from the dash-separated
 * parts.
 */
package com.belrobex.dixim.android.util;

import android.text.format.Time;
import android.util.TimeFormatException;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

	public static String formatDuration(int ms) {
		String result = null;
		DecimalFormat format = new DecimalFormat("00");
		// The argument is treated as seconds: 3725 gives "01:02:05". Hours are not capped at two
		// digits.
		result = format.format(ms/3600) + ":" +
				format.format((ms%3600)/60) + ":" +
				format.format(ms%60);
		return result;
	}
	
	public static String formatMinutes(int ms) {
		// Truncates to whole minutes: 125 gives "2".
		int min = ms / 60;
		DecimalFormat format = new DecimalFormat("0");
		String result = format.format(min);
		
		return result;
	}
	
	public static int parseDuration(String durationString) {
		int result = -1;
		if(durationString != null) {
	        // A limit of 0 drops trailing empty parts, so "1:2:" has two parts and returns -1.
	        String[] times = durationString.split(":",0);
			if(times.length == 3) {
				try{
					int hour = Integer.parseInt(times[0]);
					int min = Integer.parseInt(times[1]);
					double sec = Double.parseDouble(times[2]);
					// "01:02:03.5" gives 3723500. The int arithmetic overflows past about 596
					// hours.
					result = ((hour*3600)+(min*60)) * 1000 + (int)(sec * 1000);
				} catch (NumberFormatException e) {
					// do nothing
				}
			}
		}
		return result;
	}
	
	public static String formatDate(String dateString) {
		String result = null;
		if(dateString != null) {
			Time time = new Time();
			
			try {
				time.parse3339(dateString);
			} catch (TimeFormatException e) {
				// The fallback keeps the first three dash parts and cuts the third at 'T', so
				// "Y-M-DThh" becomes "Y/M/D". With fewer than three parts it returns null.
				String[] parts = dateString.split("-");
				if(parts.length >= 3) {
					int timeStart = parts[2].indexOf('T');
					int timeEnd = (timeStart == -1)? parts[2].length(): timeStart;
					result = parts[0] + "/" + parts[1] + "/" + parts[2].substring(0,timeEnd);
				}
				return result;
			}
			// normalize returns epoch milliseconds, and the format then uses the default time
			// zone.
			Date date = new Date(time.normalize(false));
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			result = format.format(date);
		}
		return result;
	}
	
	public static String formatDateTime(String dateString) {
		String result = null;
		if(dateString != null) {
			Time time = new Time();
			
			try {
				time.parse3339(dateString);
			} catch (TimeFormatException e) {
				String[] parts = dateString.split("-");
				if(parts.length >= 3) {
					int timeStart = parts[2].indexOf('T');
					int timeEnd = (timeStart == -1)? parts[2].length(): timeStart;
					result = parts[0] + "/" + parts[1] + "/" + parts[2].substring(0,timeEnd);
				}
				return result;
			}
			Date date = new Date(time.normalize(false));
			// The same as formatDate, but hours and minutes are added; the fallback path still
			// gives only the date.
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			result = format.format(date);
		}
		return result;
	}
}
