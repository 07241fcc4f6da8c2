package com.belrobex.dixim.android.secureplayer.resinfo;

/**
 * ライブラリファイル名を格納する
 */
public class LibraryNames {
    // ヘルパーライブラリ
    public static String helperJniLib = "dixim_secureplayer_helper_jni";

    // コアライブラリ
    public static String coreLib = "dixim_secureplayer_core";

    // メディアレイヤーライブラリ
    public static String medialayerLib = "dixim_secureplayer_medialayer";

    // avcodecライブラリ
    public static String avcodecLib = "libavcodec.so.53";

    // avutilライブラリ
    public static String avutilLib = "libavutil.so.51";
}
