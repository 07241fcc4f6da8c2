/*
 * Holds a single compile-time flag that turns debug behavior off for this build.
 */
package com.belrobex.dixim.android.dmp.fujitsu.resources;

public final class BuildFlags extends Object {
    public static final boolean debug = false;

    public BuildFlags() {
    }
}
