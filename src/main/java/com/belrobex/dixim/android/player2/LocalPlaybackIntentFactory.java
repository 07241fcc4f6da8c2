/*
 * Builds the intent that opens a DIDL item in a local player, chosen by the item's kind. Audio,
 * plain video and images go to explicit player classes with playlist and start-position extras.
 * Video whose encoded format names DTCP or encrypted content goes to the secure player with extra
 * video settings. Anything else gets a plain VIEW intent. Every explicit intent carries common
 * settings, and audio and video first broadcast a pause command to music playback.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.definitions.UpnpUserAgents;
import com.belrobex.dixim.android.dmp.customize.TunerInfo;
import com.belrobex.dixim.android.dmp.customize.VersionChecker;
import com.belrobex.dixim.android.util.DeviceDatabase;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DidlObjectInfoIntent;
import com.belrobex.dixim.android.util.PlaylistInfo;

public class LocalPlaybackIntentFactory extends PlaybackIntentBuilder
{
    private Context context;
    private String udn;
    /**
     * Copied into each explicit intent as recordingPlaybackHistory.
     */
    private boolean recordingHistory;

    public LocalPlaybackIntentFactory(Context context, String udn, boolean recordingHistory)
    {
        this.context = context;
        this.udn = udn;
        this.recordingHistory = recordingHistory;
    }

    @Override
    protected Intent createBaseIntent(PlaylistInfo playlistInfo, DidlObjectInfo info, int seekToMSec)
    {
        Intent intent;
        // Kinds are tested in the order audio, video, image, so an item that reports more than one
        // kind takes the first match.
        if (info.isAudioItem())
        {
            intent = createIntent("com.belrobex.dixim.android.player.fujitsu.q5.MusicPlayerActivity",
                                  "com.belrobex.dixim.android.dmp.fujitsu.q5",
                                  "com.belrobex.dixim.android.player.MusicPlayerActivity", info,
                                  playlistInfo);
            // The same key string is used in every branch that adds the playlist.
            intent.putExtra("palylistInfo", playlistInfo);
            intent.putExtra("seekToMSec", seekToMSec);
            // The pause broadcast is sent while the intent is built; this method only returns the
            // intent and does not start it.
            sendPauseBroadcast();

        }
        else if (info.isVideoItem())
        {
            // Either content-format marker sends the item to the secure player; contains matches
            // the marker anywhere in the format string.
            if ((info.getEncodedContentFormat().contains("application/x-dtcp1"))
                    || (info.getEncodedContentFormat().contains("application/x-dixim-encrypted")))
            {
                // The secure player intent uses the generic VIEW action but an explicit class, so
                // the class alone picks the target.
                intent = addVideoExtras(createIntent("android.intent.action.VIEW",
                                                     "com.belrobex.dixim.android.dmp.fujitsu.q5",
                                                     "com.belrobex.dixim.android.secureplayer.VideoPlayerActivity",
                                                     info, playlistInfo));
                intent.putExtra("OptionDigaChapter", true);
            }
            else
            {
                intent = createIntent("com.belrobex.dixim.android.player.fujitsu.q5.VideoPlayerActivity",
                                      "com.belrobex.dixim.android.dmp.fujitsu.q5",
                                      "com.belrobex.dixim.android.player.VideoPlayerActivity", info,
                                      playlistInfo);
            }
            // Extras from here on apply to both video paths, secure and plain.
            intent.putExtra("buffering_size", SettingsActivity.getBufferingSize(this.context));
            intent.putExtra("skipWifiStatus", false);
            intent.putExtra("OptionDigaChapter", true);

            sendPauseBroadcast();
            intent.putExtra("palylistInfo", playlistInfo);
            intent.putExtra("seekToMSec", seekToMSec);
        }
        else if (info.isImageItem())
        {
            intent = createIntent("com.belrobex.dixim.android.player.fujitsu.q5.ImageViewerActivity",
                                  "com.belrobex.dixim.android.dmp.fujitsu.q5",
                                  "com.belrobex.dixim.android.player.ImageViewerActivity", info,
                                  playlistInfo);
            intent.putExtra("palylistInfo", playlistInfo);
        }
        else
            intent = new DidlObjectInfoIntent("android.intent.action.VIEW", this.udn,
                                              playlistInfo.getTotal(), playlistInfo.getSortCriteria(), info);
        return intent;
    }

    /**
     * Wraps the item in a DidlObjectInfoIntent with the server UDN and the playlist's total and
     * sort criteria, targets the named class in the named package, and adds the common extras.
     */
    protected Intent createIntent(String action, String packageName, String className,
            DidlObjectInfo info, PlaylistInfo playlistInfo)
    {
        DidlObjectInfoIntent didlIntent = new DidlObjectInfoIntent(action, this.udn,
                                                                   playlistInfo.getTotal(),
                                                                   playlistInfo.getSortCriteria(), info);
        didlIntent.setClassName(packageName, className);
        // CLEAR_TOP together with SINGLE_TOP reuses a running instance of the player already in
        // the task and delivers the intent to it, instead of stacking a new one.
        didlIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Intent intent = addCommonExtras(didlIntent);
        return intent;
    }

    /**
     * Adds the DLNA-mode setting, the history flag and the device connection state, then returns
     * the same intent it was given.
     */
    private Intent addCommonExtras(Intent intent)
    {
        intent.putExtra("isIgnoreDLNAMode",
                        SettingsActivity.isIgnoreDlnaMode(this.context));
        intent.putExtra("recordingPlaybackHistory", this.recordingHistory);
        // The connection state is read from the device database for this UDN when the intent is
        // built.
        intent.putExtra("isRemoteDeviceConnected",
                        DeviceDatabase.isConnected(this.context.getContentResolver(), this.udn));
        return intent;
    }

    /**
     * Adds the secure player options: a rating value from the version provider, the tuner version
     * when known, the user agent and the auto-resolution setting.
     */
    private Intent addVideoExtras(Intent intent)
    {
        intent.putExtra("com.belrobex.dixim.android.secureplayer.VideoPlayerActivity.OPTION_RATING",
                        VersionChecker.getProvider().getVersion(this.context));
        float spTvVersion = TunerInfo.getTunerVersion(this.udn);
        // The tuner version extra is added only when the lookup returns something other than -1.0.
        if (spTvVersion != -1.0F)
        {
            intent.putExtra("sptvTunerVersion", spTvVersion);
        }
        intent.putExtra("com.belrobex.dixim.android.secureplayer.VideoPlayerActivity.OPTION_USER_AGENT",
                        UpnpUserAgents.getUserAgent());
        intent.putExtra("isAutoSelectedRes",
                        SettingsActivity.isAutoSelectRes(this.context));
        return intent;
    }

    /**
     * Sends the music service command broadcast with the command pause.
     */
    private void sendPauseBroadcast()
    {
        Intent i = new Intent("com.android.music.musicservicecommand").putExtra("command",
                                                                  "pause");
        this.context.sendBroadcast(i);
    }
}
