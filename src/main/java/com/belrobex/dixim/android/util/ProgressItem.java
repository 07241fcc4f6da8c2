/*
 * Tracks transfer progress for one DIDL object: status, total size, bytes transferred, transfer
 * mode and list position. It also offers read-only views of the wrapped object's metadata.
 * Progress fields are volatile, so writes from one thread are visible to readers on others. Each
 * metadata getter handles a missing object by returning null, 0 or false. When parcelled, only the
 * object, status, size, bytes transferred and transfer type are written, so position comes back as
 * 0.
 */
package com.belrobex.dixim.android.util;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgressItem implements Parcelable {
	public static final int STATUS_NONE = 0;
	public static final int STATUS_QUEUED = 2;
	public static final int STATUS_ACTIVE = 3;
	public static final int STATUS_DONE = 4;

	public static final int TRANSFER_MODE_DEFAULT = 11;
	public static final int TRANSFER_MODE_ALT = 12;

	public static final Parcelable.Creator CREATOR = new ProgressItemCreator();

	private DidlObjectInfo objectInfo = null;
	private volatile Integer status = STATUS_NONE;
	private volatile Long size = new Long(0L);
	private volatile Long bytesTransferred = new Long(0L);
	private volatile Integer transferType = TRANSFER_MODE_DEFAULT;
	private volatile Integer position = 0;

	/**
	 * Values are read in the same order writeToParcel writes them. The class loaders let readValue
	 * rebuild the DidlObjectInfo and the boxed numbers.
	 */
	protected ProgressItem(Parcel in) {
		this.objectInfo = (DidlObjectInfo) in.readValue(DidlObjectInfo.class.getClassLoader());
		this.status = (Integer) in.readValue(Integer.class.getClassLoader());
		this.size = (Long) in.readValue(Long.class.getClassLoader());
		this.bytesTransferred = (Long) in.readValue(Long.class.getClassLoader());
		this.transferType = (Integer) in.readValue(Integer.class.getClassLoader());
	}

	/**
	 * A null object is allowed and leaves size at 0. Otherwise size starts from the object's size
	 * when it has one, so progress has a total before any bytes move.
	 */
	public ProgressItem(DidlObjectInfo objectInfo) {
		if (objectInfo != null) {
			this.objectInfo = objectInfo;
			if (objectInfo.getSize() != null) this.size = objectInfo.getSize();
		}
	}

	public int getStatus() {
		synchronized (this.status) {
			return this.status;
		}
	}

	public void setStatus(int status) {
		synchronized (this.status) {
			this.status = status;
		}
	}

	public int getTransferType() {
		synchronized (this.transferType) {
			return this.transferType;
		}
	}

	public void setTransferType(int transferType) {
		synchronized (this.transferType) {
			this.transferType = transferType;
		}
	}

	public long getBytesTransferred() {
		synchronized (this.bytesTransferred) {
			return this.bytesTransferred;
		}
	}

	public void setBytesTransferred(long bytesTransferred) {
		synchronized (this.bytesTransferred) {
			this.bytesTransferred = bytesTransferred;
		}
	}

	public final Long getSize() {
		synchronized (this.size) {
			return this.size;
		}
	}

	public String getDisplayName() {
		return null;
	}

	public void setSize(Long size) {
		synchronized (this.size) {
			this.size = size;
		}
	}

	public final Long getBitrate() {
		// A missing bitrate and the value -1 both map to 0. Any other value goes through int into
		// a Long, so 128000 gives 128000L.
		return ((this.objectInfo == null) || (this.objectInfo.getBitrate() == null) || (this.objectInfo.getBitrate().intValue() == -1)) ? new Long(0L) : new Long(this.objectInfo.getBitrate().intValue());
	}

	public final Long getDurationMillis() {
		// A missing object or duration gives 0. Otherwise the duration string is converted by
		// TimeFormatter.parseDuration.
		return ((this.objectInfo == null) || (this.objectInfo.getDuration() == null)) ? new Long(0L) : new Long(TimeFormatter.parseDuration(this.objectInfo.getDuration()));
	}

	public final String getTitle() {
		return (this.objectInfo == null) ? null : this.objectInfo.getTitle();
	}

	public final String getResourceUrl() {
		return (this.objectInfo == null) ? null : this.objectInfo.getResourceUrl();
	}

	public final String getThumbnailUrl() {
		return (this.objectInfo == null) ? null : this.objectInfo.getThumbnailUrl();
	}

	public final String getClassName() {
		return (this.objectInfo == null) ? null : this.objectInfo.getUpnpClass();
	}

	public String getResourceMimetype() {
		return (this.objectInfo == null) ? null : this.objectInfo.getResourceMimetype();
	}

	public final String getDidlXml() {
		return (this.objectInfo == null) ? null : this.objectInfo.getDidlXml();
	}

	public final int getIndexInXml() {
		// Returns 0 when there is no object to take an index from.
		return (this.objectInfo == null) ? 0 : this.objectInfo.getIndexInXml().intValue();
	}

	public final String getAdditionalInfo() {
		return (this.objectInfo == null) ? null : this.objectInfo.getAdditionalInfo();
	}

	public final boolean isStreamingSupported() {
		return (this.objectInfo == null) ? false : this.objectInfo.getSupportedTransferModeStreaming().booleanValue();
	}

	public final boolean isInteractiveSupported() {
		return (this.objectInfo == null) ? false : this.objectInfo.getSupportedTransferModeInteractive().booleanValue();
	}

	public final boolean isBackgroundSupported() {
		return (this.objectInfo == null) ? false : this.objectInfo.getSupportedTransferModeBackground().booleanValue();
	}

	public Long getCleartextSize() {
		return (this.objectInfo == null) ? null : this.objectInfo.getCleartextSize();
	}

	public String getObjectId() {
		return (this.objectInfo == null) ? null : this.objectInfo.getObjectId();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor. Position is not written.
		dest.writeValue(this.objectInfo);
		dest.writeValue(this.status);
		dest.writeValue(this.size);
		dest.writeValue(this.bytesTransferred);
		dest.writeValue(this.transferType);
	}

	public String getDeviceUdn() {
		return (this.objectInfo == null) ? null : this.objectInfo.getDeviceUdn();
	}

	public String getParentId() {
		return (this.objectInfo == null) ? null : this.objectInfo.getParentId();
	}


	public void setPosition(int position) {
		// Position is stored without locking; because the field is volatile, the latest write is
		// visible to other threads.
		this.position = position;
	}

	public int getPosition() {
		return this.position;
	}
}
