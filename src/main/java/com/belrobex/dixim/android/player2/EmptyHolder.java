/*
 * Declares no fields or methods, so instances carry no state.
 */
package com.belrobex.dixim.android.player2;

class EmptyHolder {
}
