/*
 * Single-method test that DmpDeviceInfo applies to a device UDN to pick its icon.
 */
package com.belrobex.dixim.android.player2;

// デバイスの状態判定用インターフェース
public interface NameFilter {
    boolean accept(String name);
}
