/*
 * Holds three lists for a directory choice: directory layouts, stored values and display labels,
 * all read by position. The list entry values are index strings from getIndexLabels, and
 * parseIndex turns a chosen string back into a position.
 */
package com.belrobex.dixim.android.dms;

import com.belrobex.dixim.android.util.DirectoryLayout;

import java.util.ArrayList;

public class DirSelection {
	
	private ArrayList items = null;
	private ArrayList values = null;
	private ArrayList labels = null;
	
	public DirSelection(ArrayList items, ArrayList values, ArrayList labels) {
		this.items = items;
		this.values = values;
		this.labels = labels;
	}
	
	public ArrayList getValues() {
		return this.values;
	}
	
	public ArrayList getItems() {
		return this.items;
	}
	
	/**
	 * Out-of-range positions give false instead of throwing; for example, with 3 items, positions
	 * -1 and 3 both return false.
	 */
	public boolean isItemChecked(int position) {
		return (items.size() != 0 && 0 <= position && items.size() > position) 
					? ((DirectoryLayout)items.get(position)).isRootWritable()
					: false;
	}
	
	/**
	 * Returns the first layout with a writable root, or -1 when none has one or the list is empty.
	 */
	public int findCheckedIndex() {
		for (int i = 0; i < items.size(); i++) {
			if (((DirectoryLayout)items.get(i)).isRootWritable()) {
				return i;
			}
		}
		return -1;
	}
		
	public CharSequence[] getLabels() {
		// The labels list must hold Strings, because it is copied into a String array.
		return (CharSequence[])labels.toArray(new String[labels.size()]);
	}
	
	public CharSequence[] getIndexLabels() 
	{
		// One index string per label; for example, 3 labels give "0", "1", "2".
		String[] indexlabels = new String[labels.size()];
		for (int i = 0; i < indexlabels.length; i++) {
			indexlabels[i] = Integer.toString(i);
		}
		return indexlabels;
	}
	
	/**
	 * Non-numeric input, or an index not below the size of values, falls back to 0; for example,
	 * "5" with 3 values gives 0.
	 */
	public int parseIndex(String string)
	{
		int value;
		try {
			value = Integer.parseInt(string);
		} catch (NumberFormatException e) {
			return 0;
		}
		return (values.size() > value) ? value : 0;
	}

	/**
	 * Order does not matter: the sizes must match and each own value must contentEquals some entry
	 * of list.
	 */
	public boolean sameValues(ArrayList list) {
		if (getValues() == null || getValues().size() != list.size()) {
			return false;
		}
		for (String left : (ArrayList<String>)getValues()) {
			boolean matched = false;
			for (String right : (ArrayList<String>)list) {
				if (left.contentEquals(right)) {
					matched = true;
				}
			}
			if (! matched) {
				return false;
			}
		}
		return true;
	}
	
}
