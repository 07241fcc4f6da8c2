/*
 * Maps each drawable name to an Android resource ID of the form 0x7f02NNNN, which drawable lookups
 * such as getDrawable or setImageResource resolve. The 130 constants are spread over indices 0x001
 * to 0x141 with gaps. One ID can therefore be reached from another by counting only inside runs
 * shown here to be unbroken. Many names form families that share a stem, with suffixes such as
 * _on, _off, _focus and _button, and each member has its own ID.
 */
package com.belrobex.dixim.android.player;

public final class R$drawable {
    /**
     * album_art holds index 0x001, the lowest here, and is 2130837505 in decimal. The next listed
     * index is bar_base at 0x004.
     */
    public static final int album_art=0x7f020001;
    /**
     * This bar_base shares its name with the color bar_base (0x7f09005b), but the two are
     * different ints and cannot stand in for each other.
     */
    public static final int bar_base=0x7f020004;
    public static final int bitrate=0x7f020005;
    public static final int bitrate_button=0x7f020006;
    public static final int bitrate_focus=0x7f020007;
    public static final int bitrate_info_btn_off=0x7f020008;
    public static final int bitrate_info_btn_on=0x7f020009;
    public static final int bitrate_info_button=0x7f02000a;
    public static final int bitrate_on=0x7f02000b;
    /**
     * The seven chapter_ entries run unbroken from 0x015 to 0x01b, in the same order as declared.
     */
    public static final int chapter_button=0x7f020015;
    public static final int chapter_next=0x7f020016;
    public static final int chapter_next_button=0x7f020017;
    public static final int chapter_next_on=0x7f020018;
    public static final int chapter_prev=0x7f020019;
    public static final int chapter_prev_button=0x7f02001a;
    public static final int chapter_prev_on=0x7f02001b;
    public static final int ctrl=0x7f02001e;
    public static final int ctrl_focus=0x7f02001f;
    public static final int ctrl_on=0x7f020020;
    public static final int dark_dotted=0x7f020021;
    public static final int dark_dotted_background=0x7f020022;
    public static final int diximlogo=0x7f020025;
    /**
     * ff through ff_on fill 0x066 to 0x069. The index listed just before ff is diximlogo at 0x025,
     * so the two are far apart in value.
     */
    public static final int ff=0x7f020066;
    public static final int ff_button=0x7f020067;
    public static final int ff_off=0x7f020068;
    public static final int ff_on=0x7f020069;
    public static final int guide_next=0x7f02006d;
    public static final int guide_next_focus=0x7f02006e;
    public static final int guide_prev=0x7f02006f;
    public static final int guide_prev_focus=0x7f020070;
    public static final int ic_avc=0x7f020074;
    public static final int ic_dr=0x7f020087;
    public static final int ic_inside=0x7f02008f;
    public static final int ic_lancher_act=0x7f020090;
    public static final int ic_none=0x7f0200ae;
    public static final int ic_outside=0x7f0200af;
    public static final int ic_stat_sys_music=0x7f0200c2;
    /**
     * level0 to level6 form an unbroken run from 0x0cb to 0x0d1, so levelN equals level0 + N for N
     * from 0 to 6. For example, level4 is 0x7f0200cb + 4 = 0x7f0200cf.
     */
    public static final int level0=0x7f0200cb;
    public static final int level1=0x7f0200cc;
    public static final int level2=0x7f0200cd;
    public static final int level3=0x7f0200ce;
    public static final int level4=0x7f0200cf;
    public static final int level5=0x7f0200d0;
    public static final int level6=0x7f0200d1;
    /**
     * The nine mute entries run unbroken from 0x0d4 to 0x0dc, and their alphabetical order matches
     * their index order.
     */
    public static final int mute=0x7f0200d4;
    public static final int mute_focus=0x7f0200d5;
    public static final int mute_off=0x7f0200d6;
    public static final int mute_off_focus=0x7f0200d7;
    public static final int mute_off_stateful=0x7f0200d8;
    public static final int mute_on=0x7f0200d9;
    public static final int mute_on_focus=0x7f0200da;
    public static final int mute_on_stateful=0x7f0200db;
    public static final int mute_stateful=0x7f0200dc;
    public static final int next=0x7f0200dd;
    public static final int next_contents_button=0x7f0200de;
    public static final int next_music_button=0x7f0200df;
    public static final int next_off=0x7f0200e0;
    public static final int next_on=0x7f0200e1;
    public static final int pageback=0x7f0200e2;
    public static final int pageback_button=0x7f0200e3;
    public static final int pageback_focus=0x7f0200e4;
    public static final int pageback_on=0x7f0200e5;
    public static final int pause=0x7f0200e6;
    public static final int pause_button=0x7f0200e7;
    public static final int pause_off=0x7f0200e8;
    public static final int pause_on=0x7f0200e9;
    public static final int play=0x7f0200ea;
    public static final int play_button=0x7f0200eb;
    public static final int play_off=0x7f0200ec;
    public static final int play_on=0x7f0200ed;
    public static final int play_remote_button=0x7f0200ee;
    /**
     * player_remote is 0x0f0, and the next lower listed index is play_remote_button at 0x0ee, so
     * the two are not adjacent.
     */
    public static final int player_remote=0x7f0200f0;
    public static final int player_remote_focus=0x7f0200f1;
    public static final int player_remote_on=0x7f0200f2;
    public static final int prev=0x7f0200f3;
    public static final int prev_contents_button=0x7f0200f4;
    public static final int prev_music_button=0x7f0200f5;
    public static final int prev_off=0x7f0200f6;
    public static final int prev_on=0x7f0200f7;
    /**
     * repeat is 0x101, and the three repeat1_ entries follow at 0x102 to 0x104 before
     * repeat_button at 0x105. Here index order tracks declaration order.
     */
    public static final int repeat=0x7f020101;
    public static final int repeat1_button_on=0x7f020102;
    public static final int repeat1_on=0x7f020103;
    public static final int repeat1_on_focus=0x7f020104;
    public static final int repeat_button=0x7f020105;
    public static final int repeat_button_on=0x7f020106;
    public static final int repeat_focus=0x7f020107;
    public static final int repeat_on=0x7f020108;
    public static final int repeat_on_focus=0x7f020109;
    public static final int resinfo_border_none=0x7f02010b;
    public static final int resinfo_border_onplay=0x7f02010c;
    public static final int resinfo_border_player=0x7f02010d;
    public static final int rew=0x7f02010e;
    public static final int rew_button=0x7f02010f;
    public static final int rew_off=0x7f020110;
    public static final int rew_on=0x7f020111;
    /**
     * seekbar, streambar and volbar each share a name with a color (0x7f09005d, 0x7f09005e,
     * 0x7f09005c) but are distinct IDs.
     */
    public static final int seekbar=0x7f020113;
    public static final int seekbar_style=0x7f020114;
    public static final int shuffle=0x7f020116;
    public static final int shuffle_button=0x7f020117;
    public static final int shuffle_button_on=0x7f020118;
    public static final int shuffle_focus=0x7f020119;
    public static final int shuffle_on=0x7f02011a;
    public static final int shuffle_on_focus=0x7f02011b;
    public static final int skip_next=0x7f02011c;
    public static final int skip_next_button=0x7f02011d;
    public static final int skip_next_off=0x7f02011e;
    public static final int skip_next_on=0x7f02011f;
    public static final int skip_prev=0x7f020120;
    public static final int skip_prev_button=0x7f020121;
    public static final int skip_prev_off=0x7f020122;
    public static final int skip_prev_on=0x7f020123;
    public static final int skip_time_indicator=0x7f020124;
    public static final int skip_time_off=0x7f020125;
    public static final int skip_time_on=0x7f020126;
    public static final int streambar=0x7f020129;
    public static final int thumb=0x7f02012f;
    public static final int thumb_music=0x7f020130;
    public static final int thumb_music_l=0x7f020131;
    public static final int view_back_skip=0x7f020135;
    public static final int view_skip=0x7f020136;
    public static final int vol=0x7f020137;
    public static final int vol_focus=0x7f020138;
    public static final int vol_off=0x7f020139;
    public static final int vol_on=0x7f02013a;
    public static final int volbar=0x7f02013b;
    public static final int volbar_style=0x7f02013c;
    public static final int volmark_large=0x7f02013d;
    public static final int volmark_small=0x7f02013e;
    public static final int volume=0x7f02013f;
    /**
     * volume_on is 0x141, the highest index here. volume is 0x13f, so volume + 1 gives 0x140, not
     * volume_on.
     */
    public static final int volume_on=0x7f020141;
}
