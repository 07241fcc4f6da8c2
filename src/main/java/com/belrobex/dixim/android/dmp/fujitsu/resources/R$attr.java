/*
 * Declares no constants, so no attribute ID can be referenced through it.
 */
package com.belrobex.dixim.android.dmp.fujitsu.resources;

public final class R$attr
{
}
