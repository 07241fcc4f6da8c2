package com.belrobex.dixim.android.player2;

/**
 * One downloaded content as the downloaded-contents database keeps it: the server and object it
 * came from, its parent container, whether it was a random-access transfer, and the local file.
 */
public class DownloadedContent {
	private final String remoteUdn;
	private final String remoteObjectId;
	private final String remoteParentId;
	private final boolean randomTransfer;
	private final String localFilePath;

	public DownloadedContent(String remoteUdn, String remoteObjectId, String remoteParentId,
			boolean randomTransfer, String localFilePath) {
		this.remoteUdn = remoteUdn;
		this.remoteObjectId = remoteObjectId;
		this.remoteParentId = remoteParentId;
		this.randomTransfer = randomTransfer;
		this.localFilePath = localFilePath;
	}

	public String getRemoteUdn() {
		return remoteUdn;
	}

	public String getRemoteObjectId() {
		return remoteObjectId;
	}

	public String getRemoteParentId() {
		return remoteParentId;
	}

	public boolean isRandomTransfer() {
		return randomTransfer;
	}

	public String getLocalFilePath() {
		return localFilePath;
	}
}
