/*
 * Builds the Intent that starts playback of one DIDL object from a playlist, choosing the video,
 * music or photo controller activity by the object's kind. The intent carries the playlist, start
 * position, auto-play and history flags. Objects with no resource URL, or of any other kind, yield
 * null.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.dmp.customize.VersionChecker;
import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.DidlObjectInfoIntent;
import com.belrobex.dixim.android.util.PlaylistInfo;

// プレイリスト再生用のIntentを作成する
public class PlaybackIntentFactory extends PlaybackIntentBuilder {
    private Context context;
    /**
     * Auto-play stays on unless setAutoPlay(false) is called before building.
     */
    private boolean autoPlay = true;
    private boolean recordingHistory;

    public PlaybackIntentFactory(Context context, boolean recordingHistory) {
        this.context = context;
        this.recordingHistory = recordingHistory;
    }

    @Override
    protected Intent createBaseIntent(PlaylistInfo plInfo, DidlObjectInfo object, int playFrom) {
        Intent ret = null;

        // PlaylistInfoをもとにIntentを作成
        if (object.getResourceUrl() != null) {
            DidlObjectInfoIntent intent = new DidlObjectInfoIntent(null,
                    object.getDeviceUdn(),
                    plInfo.getTotal(), plInfo.getSortCriteria(), object);
            // playFrom is stored as the start position under seekToMSec.
            intent.putExtra("seekToMSec", playFrom);

            // 自動再生の指定
            intent.putExtra("autoPlay", autoPlay);

            // 再生履歴を記録する
            intent.putExtra("recordingPlaybackHistory", recordingHistory);

            // 映像の場合
            if (object.isVideoItem()) {

                // Video intents also carry the provider's version as the rating option and turn on
                // the chapter option.
                intent.putExtra("com.belrobex.dixim.android.secureplayer.VideoPlayerActivity.OPTION_RATING",
                        VersionChecker.getProvider().getVersion(context));

                // 動画コントローラを起動
                intent.setClass(context, DmcVideoControllerActivity.class);

                intent.putExtra("OptionDigaChapter", true);
            }
            // 音楽の場合
            else if (object.isAudioItem()) {
                intent.setClass(context, DmcMusicControllerActivity.class);
            }
            // 写真の場合
            else if (object.isImageItem()) {
                intent.setClass(context, DmcPhotoControllerActivity.class);
            }
            else {
                // Any other object kind returns null with no controller class set.
                return ret;
            }

            // The playlist is added only when the intent carries none under this key yet, so an
            // existing value is not overwritten.
            if (intent.getSerializableExtra("palylistInfo") == null) {
                intent.putExtra("palylistInfo", plInfo);
            }

            ret = intent;
        }
        return ret;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
