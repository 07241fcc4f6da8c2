/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.belrobex.dixim.android.dms;

class Placeholder {
}
