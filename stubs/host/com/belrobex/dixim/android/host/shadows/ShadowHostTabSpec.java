/*
 * Stand-in for the phone's tabs (part of the Host), with ShadowHostTabHost: Robolectric's own TabSpec shadow keeps
 * the indicator and content for itself, which the real TabHost then misses. This shadow takes its place and leaves
 * TabSpec to its real code.
 */
package com.belrobex.dixim.android.host.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

@Implements(TabHost.TabSpec.class)
public class ShadowHostTabSpec {
}
