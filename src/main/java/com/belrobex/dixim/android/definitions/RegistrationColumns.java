package com.belrobex.dixim.android.definitions;

import android.provider.BaseColumns;

/**
 * Column names of the registration table.
 */
public interface RegistrationColumns extends BaseColumns {

    /** UDN */
    public static final String udnColumn = "udn";

    /** Description. */
    public static final String descriptionColumn = "description";

    /** Register name. */
    public static final String registerNameColumn = "register_name";

    /** Register date. */
    public static final String registerDateColumn = "register_date";

    /** Device name */
    public static final String friendlyNameColumn = "friendly_name";

    /** Expire date */
    public static final String expireDateColumn = "expire_date";

    /** Able to record TV program. */
    public static final String hasTunerColumn = "has_tuner";

    /** Register status */
    public static final String registerStatusColumn = "register_status";

    /** Connection status */
    public static final String connectionStatusColumn = "connection_status";
}
