/*
 * TimePicker that switches itself to 24-hour display in each of its three constructors, whether it
 * is built in code or inflated from a layout with attributes or a style.
 */
package com.belrobex.dixim.android.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TimePicker;

public class TimePicker24Hours extends TimePicker {

  public TimePicker24Hours(Context context) {
    super(context);
    setup24HourView();
  }

  public TimePicker24Hours(Context context, AttributeSet attrs) {
    super(context, attrs);
    setup24HourView();
  }

  public TimePicker24Hours(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setup24HourView();
  }

  private void setup24HourView() {
    setIs24HourView(true);
  }

}
