/*
 * Load state of one play-list item; COULD_NOT_ACQUIRED makes navigation skip that item.
 */
package com.belrobex.dixim.android.util;

enum ItemStatus{
    ACQUIRED, COULD_NOT_ACQUIRED, RETRY, UNKNOWN
}
