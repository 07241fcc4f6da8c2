/*
 * Keeps menu items in a list sorted by their order value, so callers can inflate a menu resource
 * into it and walk the items themselves. Items are found by id or group by scanning the list,
 * group setters apply to every matching item, and performIdentifierAction runs a found item
 * through its listener or intent.
 */
package com.belrobex.dixim.android.util.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A plain list of menu items, for a menu that is inflated from a resource and then shown by the
 * caller itself (for example in a drawer list) rather than by the platform. Items are kept in the
 * order of their order value, and in the order added among equal values. Sub menus are not
 * supported.
 */
public class SimpleMenu implements Menu {

	private final Context context;
	/**
	 * Invariant: ascending by getOrder(), with ties in insertion order; getItem and size index
	 * this list directly.
	 */
	private final ArrayList<SimpleMenuItem> items = new ArrayList<SimpleMenuItem>();

	public SimpleMenu(Context context) {
		this.context = context;
	}

	Context getContext() {
		return context;
	}

	@Override
	public MenuItem add(CharSequence title) {
		// Menu.NONE is 0, so the item gets group 0, id 0 and order 0.
		return add(NONE, NONE, NONE, title);
	}

	@Override
	public MenuItem add(int titleRes) {
		return add(NONE, NONE, NONE, titleRes);
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, int titleRes) {
		// The title string is resolved once, here; a missing resource makes getString throw.
		return add(groupId, itemId, order, context.getResources().getString(titleRes));
	}

	@Override
	public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
		SimpleMenuItem item = new SimpleMenuItem(this, groupId, itemId, order, title);
		int pos = items.size();
		// Scans back from the end past items with a larger order. Example: orders 0,2,2,5 and a
		// new order 2: pos starts at 4, steps to 3 past the 5, stops at the second 2, so the item
		// lands after both existing 2s.
		while (pos > 0 && items.get(pos - 1).getOrder() > order) {
			pos--;
		}
		items.add(pos, item);
		return item;
	}

	@Override
	public SubMenu addSubMenu(CharSequence title) {
		throw new UnsupportedOperationException("sub menus are not supported");
	}

	@Override
	public SubMenu addSubMenu(int titleRes) {
		throw new UnsupportedOperationException("sub menus are not supported");
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
		throw new UnsupportedOperationException("sub menus are not supported");
	}

	@Override
	public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
		throw new UnsupportedOperationException("sub menus are not supported");
	}

	@Override
	public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller,
			Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
		// Adds no items and reports 0 added.
		return 0;
	}

	@Override
	public void removeItem(int id) {
		// With duplicate ids only the first match in list order is removed.
		MenuItem item = findItem(id);
		if (item != null) {
			items.remove(item);
		}
	}

	@Override
	public void removeGroup(int groupId) {
		// Removes through the iterator, since removing from the list inside the loop would throw
		// ConcurrentModificationException.
		for (Iterator<SimpleMenuItem> it = items.iterator(); it.hasNext();) {
			if (it.next().getGroupId() == groupId) {
				it.remove();
			}
		}
	}

	@Override
	public void clear() {
		items.clear();
	}

	@Override
	public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
		for (SimpleMenuItem item : items) {
			if (item.getGroupId() == group) {
				item.setCheckable(checkable);
			}
		}
	}

	@Override
	public void setGroupVisible(int group, boolean visible) {
		for (SimpleMenuItem item : items) {
			if (item.getGroupId() == group) {
				item.setVisible(visible);
			}
		}
	}

	@Override
	public void setGroupEnabled(int group, boolean enabled) {
		for (SimpleMenuItem item : items) {
			if (item.getGroupId() == group) {
				item.setEnabled(enabled);
			}
		}
	}

	@Override
	public boolean hasVisibleItems() {
		for (SimpleMenuItem item : items) {
			if (item.isVisible()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public MenuItem findItem(int id) {
		for (SimpleMenuItem item : items) {
			if (item.getItemId() == id) {
				return item;
			}
		}
		return null;
	}

	@Override
	public int size() {
		return items.size();
	}

	@Override
	public MenuItem getItem(int index) {
		// The index is the position in sorted order; an index out of range throws
		// IndexOutOfBoundsException.
		return items.get(index);
	}

	@Override
	public void close() {
	}

	@Override
	public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
		return false;
	}

	@Override
	public boolean isShortcutKey(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Runs the item's click listener, then its intent, as a platform menu does.
	 */
	@Override
	public boolean performIdentifierAction(int id, int flags) {
		// The cast holds because only SimpleMenuItem objects are stored; an unknown id or a
		// disabled item returns false without running anything.
		SimpleMenuItem item = (SimpleMenuItem) findItem(id);
		return item != null && item.isEnabled() && item.invoke();
	}

	@Override
	public void setQwertyMode(boolean isQwerty) {
	}
}
