/*
 * On the app's own package-replaced broadcast, deletes one configuration file inside the
 * app-private drag_cp directory. It logs every received action at fine level.
 */
package com.belrobex.dixim.android.remoteaccess;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrobex.dixim.android.util.DmpApplication;

import java.io.File;
import java.util.logging.Logger;

/**
 * PACKAGE_REPLACED受信用レシーバ。
 * アプリ更新時に旧drag_cpのコンフィグファイルを削除する。
 */
public class PackageReplacedReceiver extends BroadcastReceiver {

    /**
     * 受信メソッド。
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger logger = DmpApplication.getLogger(context, getClass().getSimpleName());
        logger.fine(getClass().getSimpleName() + ".onReceive action = " + intent.getAction());
        // アプリ更新を受信
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            // 旧drag_cpのコンフィグファイル削除
            File oldDragCpDir = context.getDir("drag_cp", Context.MODE_PRIVATE);
            (new File(oldDragCpDir, "conf/dirag/drag_configuration.xml")).delete();
            logger.fine("Old drag_cp configuration files removed.");
        }
    }

}
