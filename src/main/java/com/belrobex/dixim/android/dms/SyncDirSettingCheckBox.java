package com.belrobex.dixim.android.dms;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * This class is view class for checkbox to mark directory as synchronized.
 *
 */
public class SyncDirSettingCheckBox extends CheckBox {
	
	private SyncDirCheckedListener listener;

	public SyncDirSettingCheckBox(Context context) {
		super(context);
	}

	public SyncDirSettingCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SyncDirSettingCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * With a listener set, the listener can veto the change: the state changes only when it
	 * returns true. Clicks also pass through here, because toggling a CheckBox calls setChecked.
	 */
	@Override
	public void setChecked(boolean checked) {
		
		if (listener == null) {
			super.setChecked(checked);
			
		} else {
			if (listener.onCheckedChanged(this, checked)) {
				super.setChecked(checked);
			}
		}
	}
	
	
	/**
	 * Set listener to check click.
	 * @param listener
	 */
    public void setOnCheckedChangeListener(SyncDirCheckedListener listener) {
    	this.listener = listener;
    }
}
