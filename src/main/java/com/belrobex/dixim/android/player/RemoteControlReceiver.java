/*
 * Receives media-button broadcasts and, while both static flags are on, relaunches the player's
 * translucent activity with the key event.
 */
package com.belrobex.dixim.android.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * A wrapper class of broadcast receiver for Remote Control/Media Button
 */
public class RemoteControlReceiver extends BroadcastReceiver {
    /**
     * These static flags are shared by all instances; both must be true for a button press to be
     * forwarded.
     */
    private static boolean mediaButtonEnabled = false;
    private static boolean remoteControlEnabled = false;

    private Intent createLaunchIntent() {
        Intent launchIntent = new Intent(MusicPlayerService.ACTION_MUSIC_PLAYER_VIEW);
        launchIntent.setClassName("com.belrobex.dixim.android.dmp.fujitsu.q5", "com.belrobex.dixim.android.player2.LocalPlayerTranslucentActivity");
        // NEW_TASK is required to start an activity from a receiver context; CLEAR_TOP removes
        // activities above an existing instance of the target.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return launchIntent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            // Relay this intent to LocalPlayerTranslucentActivity.
            KeyEvent keyEvent = (KeyEvent)intent.getExtras().getParcelable(Intent.EXTRA_KEY_EVENT);

            // Only key-down events pass, so each press is forwarded once and not again on key-up.
            if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                    mediaButtonEnabled && remoteControlEnabled) {
                Intent launchIntent = createLaunchIntent();

                launchIntent.setAction(intent.getAction());
                launchIntent.putExtra(Intent.EXTRA_KEY_EVENT, keyEvent);
                context.startActivity(launchIntent);
            }
        }
    }

    public static void setMediaButtonRegistered(boolean isMediaButtonEnabled) {
        mediaButtonEnabled = isMediaButtonEnabled;
    }

    /**
     * Sets the remote-control flag that onReceive checks together with the media-button flag.
     */
    public static void setPlaying(boolean isRemoteControlEnabled) {
        remoteControlEnabled = isRemoteControlEnabled;
    }
}
