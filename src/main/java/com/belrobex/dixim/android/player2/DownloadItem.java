/*
 * Describes one media item to download, keeping its target directory and finding a free file name
 * there from the item's DLNA profile, MIME type and title. It moves between components as a
 * Parcelable: the Parcel constructor reads the base fields, then saveDirectory and filePath, in
 * the same order writeToParcel writes them. On a newly built item, getFilePath stays null until
 * generateFilePath has run. The temp file path and the temp directory both sit in a tmp subfolder
 * of the save directory.
 */
package com.belrobex.dixim.android.player2;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DlnaFlags;
import com.belrobex.dixim.android.util.ProgressItem;

import java.io.File;

public class DownloadItem extends ProgressItem implements Parcelable {

	public static final Parcelable.Creator CREATOR = new DownloadItemCreator();

	private String saveDirectory;

	private final String TMP_DIR_NAME = "tmp";

	private String filePath = null;

	private String tempFilePath = null;

	/**
	 * The reads must stay in the same order as the writes in writeToParcel.
	 */
	protected DownloadItem(Parcel in) {
		super(in);
		saveDirectory = in.readString();
		filePath = in.readString();
	}

	public DownloadItem(DidlObjectInfo didlObjectInfo, String saveDirectory) {
		super(didlObjectInfo);
		// A null directory is rejected at once, so the path-building methods can always rely on
		// saveDirectory.
		if (saveDirectory == null) {
			throw new IllegalArgumentException("Saved Directroy is null");
		}
		this.saveDirectory = saveDirectory;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getSaveDirectory() {
		return saveDirectory;
	}

	public boolean isSaveDirectoryWritable() {
		File file = new File(this.getSaveDirectory());
		return file.canWrite();
	}

	public String generateFilePath() {
		// The extension comes from the DLNA.ORG_PN profile first and falls back to the MIME type;
		// if neither maps to one, the name gets no extension.
		String profile = DlnaFlags.getParamValue(getAdditionalInfo(),
				"DLNA.ORG_PN");
		String fileExtension = null;
		if (profile != null) {
			fileExtension = DlnaProfileExtensions.getExtension(profile);
		}
		if (fileExtension == null) {
			fileExtension = MimeExtensions
					.getExtension(getResourceMimetype());
		}
		String fileNameOrg = ConfigStrings.getValue(getTitle());
		// Example: title "a/b?" with extension mp4 in /sd gives /sd/a-b_.mp4. If that file exists,
		// the loop tries /sd/a-b__0.mp4, then _1, and so on.
		String fileName = fileNameOrg.replaceAll(File.separator, "-");
		fileName = fileName.replaceAll(File.pathSeparator, "_");
		// Windows で使用不可能な文字のフィルタリングを行う
		fileName = fileName.replaceAll("[\\\\:\\*\\?\"<>\\|]", "_");
		filePath = saveDirectory + File.separator + fileName
				+ ((fileExtension != null) ? ("." + fileExtension) : "");
		if (new File(filePath).exists()) {
			int i = 0;
			// Suffixes 0 through 1027 are tried, and the first that does not exist is kept.
			for (i = 0; i < 1028; i++) {
				filePath = saveDirectory + File.separator + fileName + "_"
						+ String.valueOf(i)
						+ ((fileExtension != null) ? ("." + fileExtension) : "");
				if (!new File(filePath).exists())
					break;
			}
			// i reaches 1028 only when every suffix was taken. The method then returns null, and
			// getFilePath returns null too.
			if (i == 1028) {
				// 使用可能なファイル名が見つからなかった
				filePath = null;
			}
		}
		return filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	/** デバイス上の一時ファイルへのパスを構築し、一時ディレクトリがなければ作成します。 */
	public String createTempFilePath() {
		File file = new File(saveDirectory + File.separator + TMP_DIR_NAME
				+ File.separator);
		if (!file.exists()) {
			file.mkdirs();
		}
		// The file name is always .tmp, so every item that shares a save directory gets the same
		// temp path.
		tempFilePath = saveDirectory + File.separator + TMP_DIR_NAME
				+ File.separator + ".tmp";
		return tempFilePath;
	}

	public String getTempDirectory() {
		// Ends with a separator and, unlike createTempFilePath, does not create the directory.
		return saveDirectory + File.separator + TMP_DIR_NAME + File.separator;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(saveDirectory);
		dest.writeString(filePath);
	}
}
