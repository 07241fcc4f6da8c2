/*
 * Shared options-menu support: inflates a menu resource into an activity's menu and maps a
 * selected item id to one of five screens or dialogs. onMenuItemSelected only extracts the id, so
 * handleMenuItem can also be called directly with an id from elsewhere. Each open method starts
 * its activity by explicit class with a view action, using the given context.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Options Menu に対する応答を共通化するためのヘルパークラスです。
 */
public class OptionsMenuHelper {
    /**
     * メニューリソースを展開します。
     * 
     * @param activity メニュー表示対象となるアクティビティ
     * @param menu 展開先のメニュー
     * @param resourceId メニューリソースID
     * @return 常に true
     */
    public boolean inflateMenu(
    		final Activity activity,
    		final Menu menu,
    		final int resourceId) {
    	MenuInflater inflater = activity.getMenuInflater();
    	// The id must name a menu resource; the result is always true, so callers can return it
    	// directly from their menu creation callback.
    	inflater.inflate(resourceId,  menu);
        return true;
    }
    
    /**
     * アクティビティでオプションメニュー内のアイテムが選択されたときに応答します。
     * 
     * @param context コンテキスト
     * @param item 選択されたメニューアイテム
     * @return 処理した場合は true
     */
    public boolean onMenuItemSelected(
    		final Context context,
    		final MenuItem item) {
    	return handleMenuItem(context, item.getItemId());
    }

    /**
     * メニュー項目に応じた処理を実行します。
     * 
     * @param menuId 選択されたメニューID
     * @return 選択されたのがオプションメニューの項目だった場合は true 、さもなければ false
     */
    public boolean handleMenuItem(
    		final Context context,
    		final int menuId) {
    	// Starts true and becomes false only in the final branch, so an id not listed returns
    	// false with no action taken.
    	boolean handled = true;
        if (menuId == R.id.network_info) {
			NetworkInfoDialogs.showNetworkInfo(context);
        } else if (menuId == R.id.about) {
			NetworkInfoDialogs.showAbout(context);
        } else if (menuId == R.id.diga_transferred) {
        	openDigaDialog(context);
        } else if (menuId == R.id.download_reservation) {
        	openDownloadReservation(context);
        } else if (menuId == R.id.menu_wifi_direct_setting) {
        	openWifiDirect(context);
        } else {
        	handled = false;
        }
        return handled;
    }
    

    public void openDigaDialog(final Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, DigaDialogActivity.class);
        context.startActivity(intent);
    }
    
    public void openWifiDirect(final Context context) {
    	Intent intent = new Intent(Intent.ACTION_VIEW);
    	intent.setClass(context, WiFiDirectActivity.class);
    	context.startActivity(intent);
    }
    public void openDownloadReservation(final Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setClass(context, DownloadReservationActivity.class);
        context.startActivity(intent);
    }
    
}
