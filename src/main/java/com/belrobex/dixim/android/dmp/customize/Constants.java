/*
 * Holds shared string constants: an application package name, intent action names built by
 * appending ".ACTION." and a suffix to it (e.g. packageName + ".ACTION.browse"), and the extra
 * keys used to jump to a container.
 */
package com.belrobex.dixim.android.dmp.customize;

public class Constants {
    public static final String packageName = "com.belrobex.dixim.android.dmp.fujitsu.q5";
    public static final String actionBrowse = packageName + ".ACTION.browse";
    public static final String actionGetVideoPlaybackHistory = packageName + ".ACTION.getVideoPlaybackHistory";
    public static final String actionGetMusicPlaybackHistory = packageName + ".ACTION.getMusicPlaybackHistory";
    public static final String actionGetPhotoPlaybackHistory = packageName + ".ACTION.getPhotoPlaybackHistory";
    public static final String actionPause = packageName + ".ACTION.pause";
    /**
     * A separate literal with the same text as packageName, so editing one does not change the
     * other.
     */
    public static final String packageNameAlias = "com.belrobex.dixim.android.dmp.fujitsu.q5";
    public static final String extraJumpToContainer = "jump_to_container";
    public static final String extraJumpToContainerId = "jump_to_container_id";
    public static final String extraJumpToContainerTitle = "jump_to_container_title";
}
