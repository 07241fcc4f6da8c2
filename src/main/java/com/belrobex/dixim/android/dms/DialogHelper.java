/*
 * Builds two alert dialogs from a context and shows them at once: one with the Wi-Fi IPv4 and MAC
 * address, one with the app version and a tappable license link. Each method sets up its builder
 * fully and calls show itself, so callers keep no dialog reference.
 */
package com.belrobex.dixim.android.dms;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class DialogHelper {

  public static void showNetworkInfo(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.network_info);
    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    int ipAddress = wifiInfo.getIpAddress();
    StringBuilder stringBuilder = new StringBuilder();
    // getIpAddress packs the first octet into the lowest byte, so bytes are read low to high; for
    // 0x0100A8C0 this yields 192.168.0.1.
    stringBuilder.append("\t").append(
        (ipAddress >> 0 * 8) & 0xFF);
    stringBuilder.append(".").append(
        ((ipAddress >> 1 * 8) & 0xFF));
    stringBuilder.append(".").append(
        ((ipAddress >> 2 * 8) & 0xFF));
    stringBuilder.append(".").append(
        ((ipAddress >> 3 * 8) & 0xFF));

    String ipMessage = context.getText(R.string.ip_address) + "\n"
        + stringBuilder.toString();
    String macMessage = context.getText(R.string.mac_address) + "\n\t"
        + wifiInfo.getMacAddress();

    builder.setMessage(ipMessage + "\n\n" + macMessage);
    // A null listener means the back button only closes the dialog.
    builder.setNegativeButton(R.string.back, null);
    builder.create();
    builder.show();
  }

  public static void showAboutDialog(Context context) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(R.string.about_dialog_title);
    builder.setIcon(R.drawable.ic_lancher_dms);
    LayoutInflater layoutInflater =
            (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View dialogView = layoutInflater.inflate(R.layout.about_dailog, null);
    TextView versionNameView = (TextView)dialogView.findViewById(R.id.version_name);
    TextView licenseLinkView = (TextView)dialogView.findViewById(R.id.license_link);
    // The touch listener highlights the link while pressed and opens the license screen on
    // release.
    licenseLinkView.setOnTouchListener(new LicenseLinkTouchListener());
    PackageManager packageManager = context.getPackageManager();
    // Looks up this app's own package info; if that fails with NameNotFoundException, the version
    // field shows empty text instead of breaking the dialog.
    try {
      versionNameView.setText(
              packageManager.getPackageInfo(context.getPackageName(), 0).versionName);
    } catch (PackageManager.NameNotFoundException e) {
      versionNameView.setText("");
    }
    builder.setView(dialogView);
    builder.show();
  }
}
