/*
 * Holds the remote device table's name, the columns that insert requires, and an identity
 * projection map used by the provider's list queries.
 */
package com.belrobex.dixim.android.remoteaccess;

import java.util.HashMap;

import com.belrobex.dixim.android.definitions.RegistrationColumns;

final class RemoteDeviceTable implements RegistrationColumns
{
	
    public static final String TABLE_NAME = "remotedevice"; //$NON-NLS-1$
    
    /**
     * Serves as the provider's required-column list, so every insert must supply udn and
     * friendly_name.
     */
    public static final String[] DEFAULT_PROJECTION = new String[] { "udn", "friendly_name" }; //$NON-NLS-1$ //$NON-NLS-2$
    
    /**
     * Maps each exposed column to itself; SQLiteQueryBuilder refuses a requested column that is
     * missing from the map, so a new table column must be added here before list URIs can query
     * it.
     */
    public static HashMap PROJECTION_MAP = new HashMap();
    
    static {
        PROJECTION_MAP.put("_id", "_id"); //$NON-NLS-1$ //$NON-NLS-2$
        PROJECTION_MAP.put("udn", "udn"); //$NON-NLS-1$ //$NON-NLS-2$
        PROJECTION_MAP.put("description", "description"); //$NON-NLS-1$ //$NON-NLS-2$
        PROJECTION_MAP.put("register_name", "register_name"); //$NON-NLS-1$ //$NON-NLS-2$
        PROJECTION_MAP.put("register_date", "register_date"); //$NON-NLS-1$ //$NON-NLS-2$
        PROJECTION_MAP.put("friendly_name", "friendly_name"); //$NON-NLS-1$ //$NON-NLS-2$
        PROJECTION_MAP.put("expire_date", "expire_date"); //$NON-NLS-1$ //$NON-NLS-2$
        PROJECTION_MAP.put("has_tuner", "has_tuner"); //$NON-NLS-1$ //$NON-NLS-2$
        PROJECTION_MAP.put("register_status", "register_status"); //$NON-NLS-1$ //$NON-NLS-2$
        PROJECTION_MAP.put("connection_status", "connection_status"); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
  //DB定義のみ
	private RemoteDeviceTable() {
	}
}
