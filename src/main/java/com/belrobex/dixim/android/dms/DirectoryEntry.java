/*
 * Holds one directory setting: a fixed id plus a changeable path, display name and enabled flag.
 */
package com.belrobex.dixim.android.dms;

public class DirectoryEntry {

	private String id = null;
	private String name = null;
	private String path = null;
	private boolean enabled = false;
	
	/**
	 * Argument order is id, path, name, enabled, which differs from the field order; swapping path
	 * and name still compiles.
	 */
	public DirectoryEntry(String id, String path, String name, boolean enabled) {
		
		this.id = id;
		this.name = name;
		this.path = path;
		this.enabled = enabled;
	}
	
	public String getId() {
		return this.id;
	}
	
	public String getName() {
		return this.name;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public String getPath() {
		return this.path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	
	public boolean isEnabled() {
		return this.enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
