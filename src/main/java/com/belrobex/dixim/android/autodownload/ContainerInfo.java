package com.belrobex.dixim.android.autodownload;

/**
 * One watched container: the source server and container, and the date from which its items are
 * downloaded. taskId is the auto-download engine's id for the task, known once the task list has
 * been fetched.
 */
public class ContainerInfo {

	public int taskId;
	public String srcUdn;
	public String srcFriendlyName;
	public String srcContainerId;
	public String srcContainerTitle;
	public String downloadDate;

	public ContainerInfo() {
	}

	public ContainerInfo(String srcUdn, String srcFriendlyName, String srcContainerId, String srcContainerTitle, String downloadDate) {
		this.srcUdn = srcUdn;
		this.srcFriendlyName = srcFriendlyName;
		this.srcContainerId = srcContainerId;
		this.srcContainerTitle = srcContainerTitle;
		this.downloadDate = downloadDate;
	}
}
