package com.belrobex.dixim.android.securedownloader.helper;

/*
 * Wi-Fi のセキュリティ種類
 */
enum WifiSecurity {
	/**
	 * Every value other than SECURITY_NONE counts as secured in checkWifiSecurity.
	 */
	SECURITY_NONE,
	SECURITY_WEP,
	SECURITY_PSK,
	SECURITY_EAP
};
