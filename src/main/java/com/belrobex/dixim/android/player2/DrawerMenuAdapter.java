/*
 * List adapter for drawer menu entries held as MenuItem objects, drawing each as a title with an
 * optional icon and count badge. Items with id 0 act as headers that cannot be selected and get
 * their own background. Badge counts live in a map from item id to count, which getView reads each
 * time it draws a row.
 */
package com.belrobex.dixim.android.player2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

class DrawerMenuAdapter extends ArrayAdapter {

	/**
	 * Maps item id to badge count; the map is read only when a row is drawn, so setCounter takes
	 * effect on the next getView.
	 */
	@SuppressLint("UseSparseArrays") private Map counters = new HashMap();
	private LayoutInflater inflater;
	private int layoutResId;
	
	public DrawerMenuAdapter(Context context, int layoutResourceId) {
		super(context, layoutResourceId);
		layoutResId = layoutResourceId;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list ask isEnabled for each position.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		MenuItem item = ((MenuItem)getItem(position));
		return (item.getItemId() != 0);
	}
	
	public void setCounter(int id, int count) {
		counters.put(id, count);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(layoutResId, parent, false);
		}
		MenuItem item = ((MenuItem)getItem(position));
		TextView titleView = (TextView)convertView.findViewById(R.id.title);
		if (item.getIcon() != null) {
			Drawable img = item.getIcon();
			// setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
			// to its intrinsic size.
			img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
			titleView.setCompoundDrawables(img, null, null, null);
		} else {
			// A reused row view may still hold an earlier icon, so the icon is cleared explicitly.
			titleView.setCompoundDrawables(null, null, null, null);
		}
		titleView.setText(item.getTitle());
		titleView.setEnabled(item.isEnabled());
		Integer count = (Integer)(counters.get(item.getItemId()));
		TextView counterView = (TextView)convertView.findViewById(R.id.counter);
		// A missing count, zero or a negative value all hide the badge.
		if (count != null && count.intValue() > 0) {
			// show counter
			counterView.setVisibility(View.VISIBLE);
			counterView.setText(count.toString());
		} else {
			// hide counter
			counterView.setVisibility(View.GONE);
		}
		if (item.getItemId() == 0) {
			// header
			convertView.setBackgroundResource(R.drawable.drawer_menu_noid_background);
		} else if (item.isEnabled()) {
			// active
			convertView.setBackgroundColor(Color.TRANSPARENT);
		} else {
			// inactive
			convertView.setBackgroundResource(R.color.drawer_menu_item_disabled_background);
		}
		return convertView;
	}
};
