package com.belrobex.dixim.android.player;

public final class R {}
