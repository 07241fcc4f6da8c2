/*
 * Adapts a transfer progress entry to the MediaItem interface so it can be listed like media. Type
 * checks use the UPnP class-name prefix, and the name comes from the title or, for uploads, from
 * the file name. Progress is reported as a 0–100 percentage with a matching scale. Each wrapper
 * reports itself as a folder with no children and a thumbnail kind, and its path is the thumbnail
 * URL copied at construction.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.IconType;
import com.belrobex.dixim.android.util.MediaItem;
import com.belrobex.dixim.android.util.ProgressItem;

import java.io.File;

public class ProgressItemWrapper extends MediaItem {

	private ProgressItem item;
	private String parentId;
	private String thumbnailUrl = null;

	public ProgressItemWrapper(ProgressItem item, String parentId) {
		// A null item is rejected here, so every later method can use it without a null check.
		if (item == null) {
			throw new IllegalArgumentException("ProgressItem is null");
		}
		this.item = item;
		this.parentId = parentId;
		this.thumbnailUrl = item.getThumbnailUrl();
	}

	ProgressItem getItem() {
		return item;
	}

	@Override
	public int getSize() {
		// Returns a drawable id, not a size. An item with no class name gets the folder icon;
		// otherwise audio, image and video are tried in that order, with the document icon as the
		// fallback.
		int res;
		if (item.getClassName() == null)
			res = R.drawable.ic_folder;
		else if (isAudio())
			res = R.drawable.ic_music;
		else if (isImage())
			res = R.drawable.ic_photo;
		else if (isVideo())
			res = R.drawable.ic_video;
		else
			res = R.drawable.ic_doc;

		return res;
	}

	public boolean isVideo() {
		if ( item.getClassName() == null )
			return false;
		return item.getClassName().startsWith("object.item.videoItem");
	}

	public boolean isAudio() {
		if ( item.getClassName() == null )
			return false;
		return item.getClassName().startsWith("object.item.audioItem");
	}

	public boolean isImage() {
		if ( item.getClassName() == null )
			return false;
		return item.getClassName().startsWith("object.item.imageItem");
	}

	private String stripExtension(String str) {
		// Handle null case specially.

		if (str == null)
			str = "";
		else {
			// Example: "movie.part.mp4" becomes "movie.part", while ".hidden" and "README" are
			// kept whole.
			int pos = str.lastIndexOf('.');

			// If '.' is not found or the filename starts with '.',
			// return the original string.
			if (((pos != -1) && (pos != 0)))
				str = str.substring(0, pos);
		}

		return str;
	}

	private String fileBaseName(String filePath) {
		return (filePath == null) ? null : stripExtension(new File(filePath).getName());
	}

	@Override
	public String getName2() {
		String res = null;
		if (item instanceof UploadItem) {
			// Upload items get a fallback name from the last path segment without its extension,
			// e.g. "/sdcard/DCIM/clip.mp4" gives "clip".
			res = fileBaseName(item.getDisplayName());
		}
		// The title wins over the fallback, and whichever is used passes through
		// ConfigStrings.getValue; when both are null the result is an empty string.
		return (item.getTitle() == null && res == null) ? "" : ConfigStrings.getValue(item.getTitle() != null ? item
				.getTitle() : res);
	}

	@Override
	public boolean isFolder() {
		return true;
	}

	public boolean isContainer() {
		return item.getStatus() == 2;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public String getPath() {
		return thumbnailUrl;
	}

	public int getProgressScale() {
		// A zero size gives a scale of 0, matching the percentage, which is also 0 then.
		return (item.getSize() == 0) ? 0 : 100;
	}

	public int getProgressPercent() {
		if (item.getSize() == 0)
			return 0;
		// Example: 512 of 2048 bytes gives 51200 / 2048 = 25; any result below 1 is reported as 0.
		long res = (item.getBytesTransferred() * 100) / item.getSize();
		return (int) ((res < 1) ? 0 : res);
	}

	public String getParentId() {
		return parentId;
	}

	@Override
	public IconType getKind() {
		return IconType.THUMBNAIL;
	}
}
