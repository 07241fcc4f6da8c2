package com.belrobex.dixim.android.uilib;

public final class R {
}
