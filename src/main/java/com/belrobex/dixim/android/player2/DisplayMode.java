/*
 * Enum of the two view layouts, list and grid.
 */
package com.belrobex.dixim.android.player2;

enum DisplayMode
{
    LIST, GRID
}
