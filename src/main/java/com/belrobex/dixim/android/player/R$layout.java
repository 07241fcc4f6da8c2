/*
 * Maps each layout name to a resource ID of the form 0x7f03NNNN, the value given to setContentView
 * or LayoutInflater.inflate. The 17 constants lie between indices 0x01 and 0x4a with gaps.
 */
package com.belrobex.dixim.android.player;

public final class R$layout {
    public static final int about_dialog=0x7f030001;
    public static final int external_display=0x7f03001e;
    public static final int image_control=0x7f030022;
    public static final int image_header=0x7f030023;
    public static final int image_viewer=0x7f030024;
    public static final int main=0x7f030029;
    public static final int music=0x7f03002e;
    public static final int music_header=0x7f03002f;
    public static final int player_caption_select_dialog=0x7f030034;
    public static final int resinfo_list_player=0x7f03003d;
    public static final int secure_video=0x7f03003f;
    public static final int secureplayer_error_dialog=0x7f030040;
    public static final int skip_setting=0x7f030041;
    /**
     * video, video_controller and video_header take consecutive indices 0x46 to 0x48 but are three
     * separate layouts.
     */
    public static final int video=0x7f030046;
    public static final int video_controller=0x7f030047;
    public static final int video_header=0x7f030048;
    public static final int wait_progress=0x7f03004a;
}
