/*
 * Holds nine int constants naming animation resources. Their IDs run one apart, from fade at the
 * lowest to move_out_right at the highest, in the same alphabetical order as the fields.
 */
package com.belrobex.dixim.android.dmp.fujitsu.resources;

public final class R$anim
{
  public static final int fade = 2130968576;
  public static final int fade_in = 2130968577;
  public static final int fade_out = 2130968578;
  public static final int layout_fade = 2130968579;
  public static final int layout_grid = 2130968580;
  public static final int move_in_left = 2130968581;
  public static final int move_in_right = 2130968582;
  public static final int move_out_left = 2130968583;
  public static final int move_out_right = 2130968584;
}
