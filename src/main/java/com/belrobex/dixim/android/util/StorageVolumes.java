/*
 * Finds removable storage mount points before API 19 by reading vold fstab files, and checks
 * /proc/mounts to see if they are mounted. getInstance builds the single instance and fills the
 * list once. The list keeps first-seen order and drops duplicates, emulated, USB and primary
 * storage paths. isAccessible combines the two steps.
 */
package com.belrobex.dixim.android.util;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Scanner;

public class StorageVolumes {

	private static StorageVolumes instance = null;
	private ArrayList storagePaths = new ArrayList();
	
	private StorageVolumes() {
		
		// On API 19 and later this throws, so getInstance throws too and instance stays null.
		if (Build.VERSION.SDK_INT >= 19) {
			throw new RuntimeException("cannot use vold.fstab file for kitkat.");
		}
		
	}
	
	public static StorageVolumes getInstance() {
		
		if (instance != null) {
			return instance;
		}
		
		instance = new StorageVolumes();
		instance.loadVolumeTables();

		return instance;
		
	}
	
	public ArrayList getStoragePaths() {
		
		return storagePaths;
		
	}
	
	private void loadVolumeTables() {
		
		// On this device the extra table is read first, so its entries lead the list and
		// getFirstPath.
		if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") && Build.DEVICE.equals("hws7701w")) {
			
			readFstab("/system/etc/external_sd.fstab");
			
		}
		
		readFstab("/system/etc/vold.fstab");
		
		return;
		
	}
	
	private void readFstab(String path) {
		
		Scanner scanner = null;
		
		try {
			
			File file = new File(path);
			
			// An absent or unreadable file adds nothing.
			if (!file.canRead()) {
				
				return;
				
			}
			
			scanner = new Scanner(new FileInputStream(file));
			
			while (scanner.hasNextLine()) {
				
				String line = scanner.nextLine().trim();
				
				if (!line.startsWith("dev_mount") && !line.startsWith("fuse_mount")) {
					
					continue;
					
				}
				
				// Tabs become spaces and runs of spaces separate fields. For example, "dev_mount sdcard
				// /mnt/sdcard auto" gives temp[2] = "/mnt/sdcard".
				line = line.replaceAll("\t", " ");
				String temp[] = line.split(" +");
				if (temp.length < 3) {
					
					continue;
					
				}
				String mountPoint = temp[2];
				
				if (mountPoint.contains("emulated") || mountPoint.contains("usb") || mountPoint.equals("/storage/sdcard0")) {
					
					continue;
					
				}
				
				if (storagePaths.contains(mountPoint)) {
					
					continue;
					
				}
				
				storagePaths.add(mountPoint);

			}
			
		} catch (FileNotFoundException e) {
			
			throw new RuntimeException(e);
			
		} finally {
			
			if (scanner != null) {
				
				scanner.close();
				
			}
			
		}
		
		// Primary external storage is removed after each table is read, leaving only secondary
		// volumes.
		String internalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		storagePaths.remove(internalStoragePath);

		return;
		
	}
	
	public String getFirstPath() {
		
		// Returns null when no secondary volume was found.
		if (storagePaths.size() > 0) {
			
			return (String) storagePaths.get(0);
			
		}
		
		return null;
		
	}

	public boolean isMounted(String mountPoint) {
		
		Scanner scanner = null;
		
		boolean result = false;
		
		try {
			
			File file = new File("/proc/mounts");
			
			if (!file.canRead()) {
				
				return result;
				
			}
			
			scanner = new Scanner(new FileInputStream(file));
			
			while (scanner.hasNextLine()) {
				
				String line = scanner.nextLine();
				
				// A line matches if its mount point field equals mountPoint.
				String[] fields = line.split("\\s+");
				// For example, "/dev/sda1 /mnt/ext vfat rw 0 0" splits so that fields[1] is
				// /mnt/ext.
				if (fields.length > 1 && fields[1].equals(mountPoint)) {
					
					result = true;
					break;
					
				}
				
			}
			
		} catch (FileNotFoundException e) {
			
			throw new RuntimeException(e);
			
		} finally {
			
			if (scanner != null) {
				
				scanner.close();
				
			}
			
		}
		
		return result;
		
	}
	
	public boolean isAccessible(String path) {
		
		
		// The first listed mount point that prefixes path decides the answer. A path under no
		// known point counts as accessible. Matching is by text, so /mnt/sd also prefixes
		// /mnt/sdcard2.
		for (String mountPoint : (ArrayList<String>) storagePaths) {
			
			if (path.startsWith(mountPoint)) {
				
				return isMounted(mountPoint);
				
			}
			
		}
		
		return true;
		
	}
	
}
