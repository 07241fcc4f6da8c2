package com.belrobex.dixim.android.dmp.fujitsu.resources;

public final class R
{
}
