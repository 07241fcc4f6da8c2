/*
 * Static factory that hands out customization hooks: new callback objects for a missing player,
 * update apk or settings activity, a list-settings callback, optional list entries, a property
 * filter string, a sort comparator chosen from settings, and presence checks for an installed
 * package and for player classes. The methods keep no state of their own; each builds its result
 * from its arguments and static calls into the settings classes. Callers take whatever object is
 * returned and use it through the interface type.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belrobex.dixim.android.player2.ActivityCallback;
import com.belrobex.dixim.android.player2.UpdateNotFoundCallback;
import com.belrobex.dixim.android.player2.ActivityCallbacks;
import com.belrobex.dixim.android.player2.ActivityHandler;
import com.belrobex.dixim.android.player2.PreferenceStore;
import com.belrobex.dixim.android.player2.RatingSettings;
import com.belrobex.dixim.android.player2.SettingsActivity;
import com.belrobex.dixim.android.player2.WaitAnimationController;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.PlaylistInfo;
import com.belrobex.dixim.android.util.customize.DlnaComparator;
import com.belrobex.dixim.android.util.customize.ScoreComparator07;
import com.belrobex.dixim.android.util.customize.ScoreComparator12;
import com.belrobex.dixim.android.util.customize.ScoreComparator2;
import com.belrobex.dixim.android.util.customize.ScoreComparator8;
import com.belrobex.dixim.android.util.customize.ScoreComparatorInverse12;

import java.util.ArrayList;
import java.util.Comparator;

/** 
 * カスタマイズ用のコールバックや設定値を提供する
 */
public class CustomizeFactory {
	/**
	 * Returns a new WaitAnimationController on each call, typed as the list-settings callbacks.
	 */
	public static ActivityCallbacks createListSettings() {
		return new WaitAnimationController();
	}

    /**
     * Delegates to SettingsActivity.initDmsHelper with the given context.
     */
    public static void openSettings(Context context) {
    	SettingsActivity.initDmsHelper(context);
    }

    /**
     * Each of these three methods returns a new handler per call; each handler shows a short toast
     * when its target activity or apk cannot be found.
     */
    public static ActivityCallback createPlayerNotFoundCallback() {
    	return  new PlayerNotFoundHandler();
    }

    public static UpdateNotFoundCallback createUpdateNotFoundCallback() {
    	return new UpdateNotFoundHandler();
    }

    public static ActivityHandler createSettingsNotFoundCallback() {
    	return  new SettingsNotFoundHandler();
    }

	/**
	 * Returns a list holding one item built from title when RatingSettings.getRatingValue() is
	 * non-zero, otherwise an empty list; e.g. a value of 0 gives size 0.
	 */
	public static ArrayList buildOptionalList(String title) {
		ArrayList list = new ArrayList();

        if (RatingSettings.getRatingValue() != 0) {
            list.add(SearchCapabilitiesListener.toItem(title));
        }

        return list;
	}

	/**
	 * Same as buildOptionalList, but the caller's flag decides: any non-zero flag, such as 1 or
	 * -1, adds the single title item.
	 */
	public static ArrayList buildOptionalListWithFlag(String title, int flag) {
		ArrayList list = new ArrayList();

        if (flag != 0) {
            list.add(SearchCapabilitiesListener.toItem(title));
        }

        return list;
	}

	/**
	 * A null group gives 0 without touching the resolver. Otherwise the value comes from
	 * PreferenceStore.getResumePoint, keyed by the group's device UDN and object id.
	 */
	public static int queryCount(ContentResolver contentResolver, DidlObjectInfo selectedGroup) {
        return selectedGroup == null ? 0 : PreferenceStore.getResumePoint(contentResolver, selectedGroup.getDeviceUdn(), selectedGroup.getObjectId());
    }

	/**
	 * Builds a comma-separated list of property names in a fixed order: the rating and res@pxn
	 * names, then ippltvEnable and playitemNum, then allowedUse and writeStatus. A leading comma
	 * is added last.
	 */
	public static String buildPropertyFilter() {
		String filter = "upnp:rating" + 
						",res@pxn:ChapterList" + 
						",res@pxn:EasyTransfer" +
						",res@pxn:CopyCount" +
						",res@pxn:VgaContentVideoBitrate" +
						",res@pxn:VgaContentProtocolInfo" +
						",res@pxn:VgaContentDuration" +
						",res@pxn:VgaContentCleartextSize" +
						",res@pxn:VgaContentUri" +
						",res@pxn:HDResCount" +
						",res@pxn:HDContentVideoBitrate" +
						",res@pxn:HDContentProtocolInfo" +
						",res@pxn:HDContentUri";
		filter += ",pxn:ippltvEnable";
		filter += ",vli:playitemNum";
		String DEFAULT_FILTER = filter;
		String filterF = DEFAULT_FILTER + ",res@allowedUse,upnp:writeStatus";
		// filterF always holds text at this point, so the comma is always prepended and the result
		// reads ",upnp:rating,res@pxn:ChapterList,...,upnp:writeStatus".
		if(!filterF.equals("")) {
			filterF = ","+filterF;
		}
		return filterF;
	}

    /**
     * Returns the same intent object it was given; playlistInfo, mediaObject and applyFlag are not
     * read.
     */
    public static Intent applyIntentExtras(Intent intent, PlaylistInfo playlistInfo, DidlObjectInfo mediaObject, int applyFlag) {
        return intent;
    }

    /**
     * Returns false for any arguments; the activity, the codes and the data are not read.
     */
    public static boolean handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Checks for the package by asking PackageManager for its application info. getApplicationInfo
     * throws NameNotFoundException when the package is absent; that exception is caught and the
     * method moves on, ending in false.
     */
    public static boolean isTargetAppInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
		try {
            packageManager.getApplicationInfo("com.belrobex.dixim.android.dmp.fujitsu.q5", PackageManager.GET_META_DATA);
            return true;
		} catch(PackageManager.NameNotFoundException ex) {
		}

		try {
	        packageManager.getApplicationInfo("com.belrobex.dixim.android.dmp.fujitsu.q5", PackageManager.GET_META_DATA);
	        return true;
		} catch(PackageManager.NameNotFoundException ex) {
		}

		return false;
	}

    /**
     * Tries to load four player activity classes by name, in turn, and returns true on the first
     * one that loads. Any exception, such as ClassNotFoundException, moves on to the next name;
     * false means none loaded.
     */
    public static boolean isPlayerAvailable() {
        try {
            Class.forName("com.belrobex.dixim.android.player.ImageViewerActivity");
            return true;
        } catch(Exception e) {
        }

        try {
            Class.forName("com.belrobex.dixim.android.player.MusicPlayerActivity");
            return true;
        } catch(Exception e) {
        }

        try {
            Class.forName("com.belrobex.dixim.android.player.VideoPlayerActivity");
            return true;
        } catch(Exception e) {
        }

        try {
            Class.forName("com.belrobex.dixim.android.secureplayer.VideoPlayerActivity");
            return true;
        } catch(Exception e) {
        }

        return false;
	}

    /**
     * Picks the comparator from settings, checked in order. Remote: high-res style gives
     * ScoreComparator12, else medium-res gives ScoreComparatorInverse12, else ScoreComparator07.
     * Local: original-res style gives DlnaComparator, else high-res gives ScoreComparator8, else
     * ScoreComparator2. E.g. remote with neither remote style set yields ScoreComparator07.
     */
    public static Comparator createSortComparator(Context context, boolean remote) {
        return (remote)
        		? SettingsActivity.isRemoteHighResStyle(context) 
                  ? new ScoreComparator12()
                  : SettingsActivity.isRemoteMediumResStyle(context) 
                    ? new ScoreComparatorInverse12()
                    : new ScoreComparator07()
                : SettingsActivity.isOriginalResStyle(context)
					? new DlnaComparator()
					: SettingsActivity.isHighResStyle(context) 
                      ? new ScoreComparator8() 
                      : new ScoreComparator2();
    }
}
