package com.belrobex.dixim.android.mediaplayer;

import android.net.Uri;

/**
 * Describes a media resource.
 *
 */
public class MediaSource {

	/**
	 * ソースのURIを格納します.
	 */
	private final Uri uri;

	/**
	 * ソースのMIMETYPEを格納します.
	 */
	private final String mimeType;

	/**
	 * メディアソースのコーデックを格納します.
	 */
	private final String codec;

	/**
	 * ソースのFILE SIZEを格納します.
	 */
	private final long fileSize;

	/**
	 * ソースのDURATIONを格納します.
	 */
	private final long durationMs;

	/**
	 * BITRATEを格納します.
	 */
	private final int bitrate;

	/**
	 * BACKSEEKFLGが有効かどうかフラグを格納します.
	 */
	private final boolean seekBackward;

	/**
	 * Stored as given and only reported by canPause.
	 */
	private final boolean pausable;

	/**
	 * SEEKFORWARDFLGが有効かどうかフラグを格納します.
	 */
	private final boolean seekForward;

	/**
	 * 該当ソースのMEDIASOURCEクラスのインスタンスを作成します.
	 */
	public MediaSource(Uri uri, String mimeType, long fileSize,
					   long durationMs, int bitrate, boolean seekBackward, boolean pausable,
					   boolean seekForward, String codec) {
		this.uri = uri;
		this.mimeType = mimeType;
		this.fileSize = fileSize;
		this.durationMs = durationMs;
		// Derived as bytes per second when size and duration are both positive, ignoring the given
		// bitrate. Example: 6,000,000 bytes over 60,000 ms gives 100,000.
		if (fileSize > 0 && durationMs > 0) {
			this.bitrate = (int) (fileSize * 1000L / durationMs);
		} else {
			this.bitrate = bitrate;
		}
		this.seekBackward = seekBackward;
		this.pausable = pausable;
		this.seekForward = seekForward;
		this.codec = codec;
	}

	/**
	 * 該当メディアのURIを取得します.
	 *
	 * @return ソースのURI
	 */
	public Uri getUri() {
		return uri;
	}

	/**
	 * 該当メディアのMIMETYPEを取得します.
	 *
	 * @return メディアのMIMETYPE
	 */
	public String getMimeType() {
		return mimeType;
	}

	/**
	 * ファイルサイズを取得します.
	 *
	 * @return ファイルのByte数
	 */
	public long getFileSize() {
		return fileSize;
	}

	/**
	 * 再生時間を取得します.
	 *
	 * @return 再生時間(ms)
	 */
	public long getDurationMs() {
		return durationMs;
	}

	/**
	 * 再生中のファイルのBITRATEを取得します.
	 *
	 * @return BITRATE
	 */
	public int getBitrate() {
		return bitrate;
	}

	/**
	 * SEEKBACKWARDFLGが可能かどうか判定します.
	 *
	 * @return true = 可能 false = 不可
	 */
	public boolean canSeekBackward() {
		return seekBackward;
	}

	public boolean canPause() {
		return pausable;
	}

	/**
	 * SEEKFORWARDFLGが可能かどうか判定します.
	 *
	 * @return true = 可能 false = 不可
	 */
	public boolean canSeekForward() {
		return seekForward;
	}

	/**
	 * コーデックを取得します.
	 *
	 * @return コーデックの文字列
	 */
	public String getCodec() {
		return codec;
	}
}
