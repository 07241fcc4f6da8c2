/*
 * Declares an empty package-private class with no members.
 */
package com.belrobex.dixim.android.dms;

class DmsPlaceholder {
}
