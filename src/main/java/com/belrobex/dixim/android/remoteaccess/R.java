package com.belrobex.dixim.android.remoteaccess;

public final class R
{
}
