/*
 * Two display modes, list and grid.
 */
package com.belrobex.dixim.android.player2;

enum ViewMode
{
	LIST,
	GRID;
}
