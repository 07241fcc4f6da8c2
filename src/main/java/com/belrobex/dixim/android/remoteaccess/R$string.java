/*
 * Holds resource IDs of string resources that name configuration directories and XML file paths;
 * the path text itself lives in the string resources, not here.
 */
package com.belrobex.dixim.android.remoteaccess;

public final class R$string
{
	public static final int device_conf_xml_path = 0x7f080005;
	public static final int drag_conf_dir = 0x7f080000;
	public static final int drag_conf_rada_dir = 0x7f080001;
	public static final int drag_configuration_xml_path = 0x7f080002;
	public static final int rada_device_conf_xml_path = 0x7f080006;
	public static final int radad_xml_path = 0x7f080003;
	public static final int ras_device_conf_xml_path = 0x7f080007;
	public static final int rasd_xml_path = 0x7f080004;
}
