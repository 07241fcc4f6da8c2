package com.belrobex.dixim.android.util.customize;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.belrobex.dixim.android.util.DirectoryLayout;
import com.belrobex.dixim.android.util.StorageVolumes;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class manages storage roots for content.
 *
 */
public class StorageLocations {

	private static final String SECURE_CONTENTS_DIR = ".SecureContents";
	private static final String DOWNLOAD_DIR = "download";
	private static final String UPLOADED_FILES_DIR = "UploadedFiles";
	private static final String USER_CONTENTS_DIR = "UserContents";
	private static final String PROGRAM_FOLDER_NAME = "DiXiM Player";

	/** The application's package name. */
	private static String packageName;
	/** The application's name to use for its default storage location. */
	private static String primaryStorageName;
	/** The application-specific name for additional storage. */
	private static String secondaryStorageName;

	/**
	 * Initializes storage roots.
	 * @param ctx The application's context.
	 * @param storageRoots A list of DirectoryLayout objects to populate.
	 * @param pkg The application's package name.
	 * @param prim The application's name for its primary storage location.
	 * @param sec The application-specific name for secondary storage.
	 */
	public static void initStorageRoots (Context ctx, ArrayList storageRoots, String pkg, String prim, String sec) {
		if (pkg == null || prim == null || sec == null) {
			throw new IllegalArgumentException ("Argument is null.");
		}

		StorageLocations.packageName = pkg;
		StorageLocations.primaryStorageName = prim;
		StorageLocations.secondaryStorageName = sec;
		Context context = ctx;

		if (!pkg.equals (ctx.getPackageName ())) {
			try {
				context = ctx.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException e) {
				throw new RuntimeException ("createPackageContext " + pkg + " failed.");
			}
		}
		if (Build.VERSION.SDK_INT >= 19 /* KITKAT */) {
			addExternalStorage (context,storageRoots);
		} else {
			addLegacyStorage (context,storageRoots);
		}
		addNoStorage (storageRoots);
	}

	private static String getAndroidDataPath() {
		return File.separator + "Android" + File.separator + "data" + File.separator + packageName + File.separator + "files";
	}

	/**
	 * Creates a DirectoryLayout object for the program folder below a storage directory.
	 * @param storageName The name of the storage root.
	 * @param storageDir The storage root directory.
	 * @return A DirectoryLayout object.
	 */
	private static DirectoryLayout makeStorageRoot (String storageName, File storageDir) {
		File progDirName = new File( storageDir, PROGRAM_FOLDER_NAME);
		File storageDirname = new File (storageDir, PROGRAM_FOLDER_NAME);
		File dBookDir = new File (progDirName, DOWNLOAD_DIR);
		File uploadFilesDir = new File (storageDirname, UPLOADED_FILES_DIR);
		File secure = new File (storageDirname, SECURE_CONTENTS_DIR);
		DirectoryLayout root = new DirectoryLayout (storageName, storageDir, dBookDir, uploadFilesDir, secure);
		return root;
	}

	/**
	 * Creates a DirectoryLayout object for the user contents folder below a parent directory.
	 * Nothing is actually created, just variables that hold the paths.
	 * @param storageName The name of the storage root.
	 * @param storageDir The storage root directory.
	 * @param parentDir The directory that holds the user contents folder.
	 * @return A DirectoryLayout object.
	 */
	private static DirectoryLayout makeUserStorageRoot (String storageName, File storageDir, File parentDir) {
		File progDirName = parentDir;
		File storageDirname = new File (progDirName, USER_CONTENTS_DIR);
		File dBookDir = new File (storageDirname, DOWNLOAD_DIR);
		File uploadFilesDir = new File (storageDirname, UPLOADED_FILES_DIR);
		File secure = new File (storageDirname, SECURE_CONTENTS_DIR);
		DirectoryLayout root = new DirectoryLayout (storageName, storageDir, dBookDir, uploadFilesDir, secure);
		return root;
	}
	
	private static void addLegacyStorage (Context ctx, ArrayList storageRoots) {
		String sPath = StorageVolumes.getInstance().getFirstPath();
		File secondaryPath = Environment.getExternalStorageDirectory();

		String path = primaryStorageName;
		if (sPath != null && secondaryPath.toString().equals (sPath) ) {
			path = secondaryStorageName;
		}
		DirectoryLayout rt = makeStorageRoot ( path, secondaryPath );
		storageRoots.add ( rt );

		if (sPath != null && !secondaryPath.toString().equals (sPath)) { // if secondary exists
			File url1 = new File ( sPath );
			DirectoryLayout rt1 = makeStorageRoot ( secondaryStorageName, url1 );
			storageRoots.add ( rt1 );
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void addExternalStorage (Context context, ArrayList storageRoots) {
		String emulated = null;
		File storage_0 = Environment.getExternalStorageDirectory();
		DirectoryLayout rt = makeStorageRoot ( primaryStorageName, storage_0 );
		storageRoots.add ( rt );

		emulated = System.getenv("EXTERNAL_SD_STORAGE");
		if (emulated != null && !emulated.isEmpty()) {
			File storage_1 = new File (emulated);
			DirectoryLayout rt1 = makeStorageRoot ( secondaryStorageName, storage_1 );
			storageRoots.add( 0, rt1 );
		}
	}

	private static void addNoStorage (ArrayList storageRoots) {
    }

	/**
	 * Checks whether the storage holding the given path is available.
	 * @param path The path to check.
	 * @return true, if the storage is mounted; false otherwise.
     */
	public static boolean isStorageAvailable (File path) {
		if (Build.VERSION.SDK_INT >=  19 /* KITKAT */) {
			return isMountedFile(path);
		} else {
			return isLegacyMounted(path);
		}
	}

	private static boolean isLegacyMounted (File path) {
		if (path != null) {
			StorageVolumes storageVolumes = StorageVolumes.getInstance();

			Iterator iter = storageVolumes.getStoragePaths().iterator();
			while (iter.hasNext()) {
				String s = (String) iter.next();
				if (path.getAbsolutePath().startsWith(s)) {
					return storageVolumes.isMounted(s);
				}
			}

			if (path.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
				return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
			}

			return path.canRead();
		}

		return false;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static boolean isMountedFile (File path) {
		if (path == null) {
			return false;
		}

		return Environment.MEDIA_MOUNTED.equals(Environment.getStorageState(path));
	}
}
