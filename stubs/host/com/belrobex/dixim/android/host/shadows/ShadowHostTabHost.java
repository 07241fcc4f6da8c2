/*
 * Stand-in for the phone's tabs (part of the Host): Robolectric's own TabHost shadow keeps the tab specs in a list
 * and puts no tab on the screen, so a tab can't be seen or tapped and TabWidget.getChildAt(i) is null. This shadow
 * takes its place and leaves TabHost to its real code: each added tab shows its indicator in the TabWidget.
 */
package com.belrobex.dixim.android.host.shadows;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(TabHost.class)
public class ShadowHostTabHost extends ShadowViewGroup {
}
