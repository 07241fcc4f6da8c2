/*
 * Service type prefixes for the two X_DtcpPlus variants. They end in a colon so that a version
 * suffix can follow when they are used in prefix matches.
 */
package com.belrobex.dixim.android.remoteaccess.client;

public class ServiceTypes {
    public static final String DIXIM_DTCP_SERVICE_TYPE ="urn:schemas-belrobex-com:service:X_DtcpPlus:";
    public static final String DLPA_DTCP_SERVICE_TYPE ="urn:schemas-dlpa-jp:service:X_DtcpPlus:";
}
