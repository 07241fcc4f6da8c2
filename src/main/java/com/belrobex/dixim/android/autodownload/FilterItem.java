/*
 * Adapts one filter term for the shared MediaItem list: the term is its name, it is never a
 * folder, and it holds the row's checked state. getCount returns the checkbox-on drawable while
 * selected and the constructor's resource id otherwise. getSize always gives the document
 * drawable.
 */
package com.belrobex.dixim.android.autodownload;

import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.util.IconType;

public class FilterItem extends com.belrobex.dixim.android.util.MediaItem {
    private boolean selected2 = false;
    private int iconRes = 0;
    private String name;

    public FilterItem(String filterTerm, int resourceId) {
        name = filterTerm;
        iconRes = resourceId;
    }

    @Override
	public int getSize() {
		return R.drawable.ic_doc;
	}

    @Override
	public IconType getKind() {
		return null;
	}

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public String getName2() {
        return name;
    }

    @Override
	public boolean isFolder() {
		return false;
	}

    @Override
	public int getCount() {
		return selected2 ? R.drawable.ic_checkbox_on : iconRes;
	}

    @Override
	public boolean getSelected() {
	    return selected2;
  }

    @Override
	public void setSelected(boolean flag){
	    selected2 = flag;
  }
}
