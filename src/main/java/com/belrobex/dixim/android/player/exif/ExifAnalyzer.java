package com.belrobex.dixim.android.player.exif;

import android.content.Context;
import android.net.Uri;

import com.belrobex.dixim.android.player.NativeLibraryLoader;
import com.belrobex.dixim.android.player.lib.NativeLibrary;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;

public class ExifAnalyzer {
	
	public static final String libExifFileName = "libexif.so.12";
	
	public static final byte[] SOI_MARKER = { (byte) 0xFF, (byte) 0xD8 };
	
	public static final byte[] APP0_MARKER = { (byte) 0xFF, (byte) 0xE0 };
	
	public static final byte[] APP1_MARKER = { (byte) 0xFF, (byte) 0xE1 };
	
	public static final int TAG_ORIENTATION = 0x0112;
	
	public static final int ROTATE_90 = 6;
	
	public static final int ROTATE_180 = 3;
	
	public static final int ROTATE_270 = 8;
	
	private ByteArrayOutputStream buffer = null;
	
	/**
	 * <p>Read the head of a jpeg image and keep it for this instance.</p>
	 * The data is kept only when it starts with an exif header; check it by using
	 * {@link #isJpeg()}. Keep the data until {@link #releaseBuffer()} called.
	 * @param uri of a jpeg image file (file or http) for fetching exif data
	 */
	public ExifAnalyzer(Context context, Uri uri) {
		NativeLibraryLoader.extractLibraries(context);
		
		final String libexifPath = NativeLibraryLoader.getLibraryDir(context) + File.separator + libExifFileName;
		System.load(libexifPath);
		
        java.lang.System.loadLibrary(NativeLibrary.libraryName);
		
		if (uri.getScheme() != null && uri.getScheme().startsWith("file")) {
			loadFromFile(uri);
		} else {
			loadFromUri(uri);
		}
	}
	
	/**
	 * Create exif byte array from http resource.
	 */
	private void loadFromUri(Uri uri) {
		HttpURLConnection conn = null;

		try {
			conn = (HttpURLConnection)new URL(uri.toString()).openConnection();
			conn.setDoInput(true);
			conn.connect();
			
			InputStream input = openStream(conn);
			if (input == null) {
				throw new IllegalArgumentException("Couldn't get InputStream.");
			}
			
			final BufferedInputStream in = new BufferedInputStream(input, 8192);
			
			byte[] buf = new byte[8192];
			int size = -1;
			
			//make ByteArrayOutputStream
			buffer = new ByteArrayOutputStream();
			while (-1 != (size = in.read(buf))) {
				//bytes 0-1: SOI 0xffd8, then APP1 0xffe1 (EXIF) or APP0 0xffe0 (JFIF) followed by APP1 at offset 20
				if (hasValidHeader(buf) == false) {
					if (in != null) in.close();
					releaseBuffer();
					if (conn != null) conn.disconnect();
					return;
				}
				buffer.write(buf, 0, size);
				buffer.flush();
				break;
			}
			
			if (in != null) in.close();
			if (conn != null) conn.disconnect();
		} catch (Exception e) {
			if (conn != null) conn.disconnect();
			e.printStackTrace();
		}
	}
	
	/**
	 * Create exif byte array from file.
	 */
	private void loadFromFile(Uri uri) {
		FileInputStream fs = null;
		try {
			String uriStr = URLDecoder.decode(new URL(uri.toString()).getPath(), "utf-8");
			
			fs = new FileInputStream (uriStr);
			final BufferedInputStream in = new BufferedInputStream(fs, 8192);
			
			byte[] buf = new byte[8192];
			int size = -1;
			
			//make ByteArrayOutputStream
			buffer = new ByteArrayOutputStream();
			while (-1 != (size = in.read(buf))) {
				//bytes 0-1: SOI 0xffd8, then APP1 0xffe1 (EXIF) or APP0 0xffe0 (JFIF) followed by APP1 at offset 20
				if (hasValidHeader(buf) == false) {
					if (in != null) in.close();
					releaseBuffer();
					return;
				}
				buffer.write(buf, 0, size);
				buffer.flush();
				break;
			}
			if (in != null) in.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fs != null) {
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Get the response stream of the connection once it answers 200.
	 * @return null on 503 or when no stream was got after 5 tries
	 */
	private InputStream openStream(HttpURLConnection conn) {
		InputStream input = null;
		
		//try up to 5 times, waiting 10[ms] after each try
		int count = 5;
		while (input == null && count > 0) {
			try {
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					input = conn.getInputStream();
				}
				
				//503=UNAVAILABLE : give up
				if (conn.getResponseCode() == HttpURLConnection.HTTP_UNAVAILABLE) {
					input = null;
					return input;
				}
				
				Thread.sleep(10L);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			count--;
		}
		return input;
	}
	
	/**
	 * Is there exif data in this instance's buffer? Return false when no buffer.
	 */
	public boolean isJpeg() {
		if (buffer == null) {
			return false;
		}
		byte[] buf = buffer.toByteArray();
		return hasValidHeader(buf);
	}
	
	/**
	 * Check the buffer holding valid exif data or not.
	 * @param buf
	 */
	private boolean hasValidHeader(byte[] buf) {
		final byte[] within2bytes = copyBytes(buf, 0, 2);
		if (Arrays.equals(SOI_MARKER, within2bytes) == false) {
			return false;
		}
		final byte[] next2bytes = copyBytes(buf, 2, 2);
		//APP1 0xffe1 (EXIF) directly, or APP0 0xffe0 (JFIF) followed by APP1 at offset 20
		if (Arrays.equals(APP1_MARKER, next2bytes)) {
			return true;
		} else if (Arrays.equals(APP0_MARKER, next2bytes)) {
			final byte[] third2bytes = copyBytes(buf, 0x14, 2);
			if (Arrays.equals(APP1_MARKER, third2bytes)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Copy specified byte array to new range limited array.
	 * @return the copy, or null when from is null or the range is out of bounds
	 */
	private byte[] copyBytes(byte[] from, int offset, int length) {
		byte[] to = null;
		try {
			byte[] copy = new byte[length];
			
			if (from != null) {
				int n = 0;
				for (int i = offset; i < offset+length; i++) {
					copy[n] = from[i];
					n++;
				}
				to = copy;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return to;
	}
	
	/**
	 * <p>Get orientation value from exif data in buffer part.</p>
	 * @return value of the orientation tag, or -1 when no buffer
	 */
	public int getOrientation() {
		if (buffer == null) {
			return -1;
		}
		final byte[] buf = buffer.toByteArray();
		return getTagValue(TAG_ORIENTATION, buf);
	}
	
	/**
	 * Get value of specified tag.
	 * @param tagId
	 * @param buf
	 * @return tag value
	 */
	private native int getTagValue(int tagId, byte[] buf);
	
	/**
	 * <p>Release keeping exif data in this instance.</p>
	 */
	public void releaseBuffer() {
		if (buffer != null) {
			try {
				buffer.close();
				buffer = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
}
