/*
 * Holds the state of one menu item: a fixed group, id and order, plus title, icon, intent,
 * shortcuts and check, visibility and enable flags that setters overwrite and return this for
 * chaining. The owning SimpleMenu supplies the context used to resolve string and drawable
 * resources and to start the intent. Action views, action providers and sub menus are accepted and
 * ignored, with getters returning null or false.
 */
package com.belrobex.dixim.android.util.menu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * One item of a SimpleMenu. It keeps what is set on it; it has no action view and no sub menu.
 */
public class SimpleMenuItem implements MenuItem {

	/**
	 * Source of the context for resource lookups and startActivity.
	 */
	private final SimpleMenu menu;
	private final int groupId;
	private final int itemId;
	/**
	 * Final because SimpleMenu places the item by this value once, in add; nothing re-sorts the
	 * list afterwards.
	 */
	private final int order;
	private CharSequence title;
	private CharSequence titleCondensed;
	private Drawable icon;
	/**
	 * 0 means no icon resource; each icon setter leaves at most one of icon and iconRes set, and
	 * getIcon caches the loaded drawable into icon.
	 */
	private int iconRes = 0;
	private Intent intent;
	private char numericShortcut;
	private char alphabeticShortcut;
	private boolean checkable = false;
	private boolean checked = false;
	private boolean visible = true;
	private boolean enabled = true;
	private OnMenuItemClickListener clickListener;

	SimpleMenuItem(SimpleMenu menu, int groupId, int itemId, int order, CharSequence title) {
		this.menu = menu;
		this.groupId = groupId;
		this.itemId = itemId;
		this.order = order;
		this.title = title;
	}

	/**
	 * The click listener decides first; when it does not handle the click, the intent, if any, is
	 * started.
	 */
	boolean invoke() {
		// A listener that returns false lets the intent run.
		if (clickListener != null && clickListener.onMenuItemClick(this)) {
			return true;
		}
		if (intent != null) {
			// Started with the menu's context; returning true means the click was handled.
			menu.getContext().startActivity(intent);
			return true;
		}
		return false;
	}

	@Override
	public int getItemId() {
		return itemId;
	}

	@Override
	public int getGroupId() {
		return groupId;
	}

	@Override
	public int getOrder() {
		return order;
	}

	@Override
	public MenuItem setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	@Override
	public MenuItem setTitle(int title) {
		// The string is looked up now; a missing resource throws.
		return setTitle(menu.getContext().getResources().getString(title));
	}

	@Override
	public CharSequence getTitle() {
		return title;
	}

	@Override
	public MenuItem setTitleCondensed(CharSequence title) {
		this.titleCondensed = title;
		return this;
	}

	/**
	 * The full title stands in when no condensed title is set.
	 */
	@Override
	public CharSequence getTitleCondensed() {
		return (titleCondensed != null) ? titleCondensed : title;
	}

	@Override
	public MenuItem setIcon(Drawable icon) {
		this.icon = icon;
		// Cleared so getIcon returns this drawable instead of loading an earlier resource.
		this.iconRes = 0;
		return this;
	}

	/**
	 * 0 means no icon. The drawable is loaded when it is first asked for.
	 */
	@Override
	public MenuItem setIcon(int iconRes) {
		// Cleared so the next getIcon loads the new resource rather than returning an earlier
		// drawable.
		this.icon = null;
		this.iconRes = iconRes;
		return this;
	}

	@Override
	public Drawable getIcon() {
		if (icon == null && iconRes != 0) {
			// Loaded once; later calls return the cached drawable until a setter clears it.
			icon = menu.getContext().getResources().getDrawable(iconRes);
		}
		return icon;
	}

	@Override
	public MenuItem setIntent(Intent intent) {
		this.intent = intent;
		return this;
	}

	@Override
	public Intent getIntent() {
		return intent;
	}

	@Override
	public MenuItem setShortcut(char numericChar, char alphaChar) {
		// Shortcuts are only stored; SimpleMenu's performShortcut and isShortcutKey return false,
		// so keys never trigger them.
		this.numericShortcut = numericChar;
		this.alphabeticShortcut = alphaChar;
		return this;
	}

	@Override
	public MenuItem setNumericShortcut(char numericChar) {
		this.numericShortcut = numericChar;
		return this;
	}

	@Override
	public char getNumericShortcut() {
		return numericShortcut;
	}

	@Override
	public MenuItem setAlphabeticShortcut(char alphaChar) {
		this.alphabeticShortcut = alphaChar;
		return this;
	}

	@Override
	public char getAlphabeticShortcut() {
		return alphabeticShortcut;
	}

	@Override
	public MenuItem setCheckable(boolean checkable) {
		this.checkable = checkable;
		return this;
	}

	@Override
	public boolean isCheckable() {
		return checkable;
	}

	@Override
	public MenuItem setChecked(boolean checked) {
		// Stored even when the item is not checkable; no group exclusivity is applied.
		this.checked = checked;
		return this;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public MenuItem setVisible(boolean visible) {
		// SimpleMenu.hasVisibleItems reads this flag.
		this.visible = visible;
		return this;
	}

	@Override
	public boolean isVisible() {
		return visible;
	}

	@Override
	public MenuItem setEnabled(boolean enabled) {
		// performIdentifierAction skips the item while this is false.
		this.enabled = enabled;
		return this;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public boolean hasSubMenu() {
		return false;
	}

	@Override
	public SubMenu getSubMenu() {
		// Null, in line with hasSubMenu returning false.
		return null;
	}

	@Override
	public MenuItem setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
		this.clickListener = menuItemClickListener;
		return this;
	}

	@Override
	public ContextMenu.ContextMenuInfo getMenuInfo() {
		return null;
	}

	@Override
	public void setShowAsAction(int actionEnum) {
	}

	@Override
	public MenuItem setShowAsActionFlags(int actionEnum) {
		return this;
	}

	@Override
	public MenuItem setActionView(View view) {
		return this;
	}

	@Override
	public MenuItem setActionView(int resId) {
		return this;
	}

	@Override
	public View getActionView() {
		return null;
	}

	@Override
	public MenuItem setActionProvider(ActionProvider actionProvider) {
		return this;
	}

	@Override
	public ActionProvider getActionProvider() {
		return null;
	}

	@Override
	public boolean expandActionView() {
		return false;
	}

	@Override
	public boolean collapseActionView() {
		return false;
	}

	@Override
	public boolean isActionViewExpanded() {
		return false;
	}

	@Override
	public MenuItem setOnActionExpandListener(OnActionExpandListener listener) {
		return this;
	}
}
