/*
 * Holds parallel lists of directory titles, values and labels for a list choice. Titles are
 * DirectoryLayout objects, and an entry is selectable when its root is writable. Values are looked
 * up by parsing them as an index, and labels or index strings are returned as arrays.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.DirectoryLayout;

import java.util.ArrayList;

public class SelectableItems {

    private ArrayList titles = null;

    private ArrayList values = null;

    private ArrayList labels = null;

    public SelectableItems(ArrayList titles, ArrayList values, ArrayList labels) {
        this.titles = titles;
        this.values = values;
        this.labels = labels;
    }

    public ArrayList getValues() {
        return values;
    }

    public ArrayList getTitles() {
        return titles;
    }

    public boolean isSelectedAt(int index) {
        // Empty lists and out-of-range indexes, negatives included, give false instead of
        // throwing.
        if (titles.size() == 0 || index < 0 || titles.size() <= index) {
            return false;
        }
        return ((DirectoryLayout) titles.get(index)).isRootWritable();
    }

    public int getSelectedIndex() {
        for (int index = 0; index < titles.size(); index++) {
            if (((DirectoryLayout) titles.get(index)).isRootWritable()) {
                return index;
            }
        }
        // Returns -1 when no title is writable, for example for an empty list.
        return -1;
    }

    public CharSequence[] getLabelArray() {
        return (CharSequence[]) labels.toArray(new String[labels.size()]);
    }

    public CharSequence[] getIndexArray() {
        // Index strings are sized by labels, so three labels give "0", "1" and "2".
        String[] arrayIndex = new String[labels.size()];
        for (int i = 0; i < arrayIndex.length; i++) {
            arrayIndex[i] = Integer.toString(i);
        }
        return arrayIndex;
    }

    public int indexOfValue(String value) {
        try {
            int index = Integer.parseInt(value);
            if (getValues().size() > index) {
                return index;
            }
        } catch (NumberFormatException e) {
        }
        // With three values, "2" gives 2, but "5" or non-numeric text gives 0; negative numbers
        // are returned as parsed.
        return 0;
    }

    public boolean sameValues(ArrayList setValues) {
        if (getValues() == null || getValues().size() != setValues.size()) {
            return false;
        }
        // Each value here must occur in setValues; only this direction is checked, so with equal
        // sizes ["a","a"] matches ["a","b"].
        for (String selectableValue : (ArrayList<String>) getValues()) {
            boolean hasSameValue = false;
            for (String setValue : (ArrayList<String>) setValues) {
                if (selectableValue.contentEquals(setValue)) {
                    hasSameValue = true;
                }
            }
            if (!hasSameValue) {
                return false;
            }
        }
        return true;
    }
}
