/*
 * Wraps a Bookmark as a folder entry in a media list and exposes its device id, container id,
 * title and friendly name through MediaItem's getters. Two separate selection flags exist: checked
 * drives the MediaItem selection methods and the icon shown, while selected4 is read and written
 * only through isSelected and setSelected2. A thumbnail URL comes from an optional DIDL object set
 * after construction.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.util.ConfigStrings;
import com.belrobex.dixim.android.util.IconType;
import com.belrobex.dixim.android.util.MediaItem;

import java.io.Serializable;

public class ContainerItem extends MediaItem implements Serializable {
	
    private static final long serialVersionUID = -5014614156856784950L;
    
    /**
     * Independent of checked; changing one never changes the other.
     */
    private boolean selected4 = false;
    
    /**
     * UI選択モードにおける、現在の選択状態
     */
    private boolean checked = false;
    
    /**
     * チェックされていないときのアイコンリソース
     */
    private int iconResource = 0;
    
    private Bookmark item = null;
    public ContainerItem(Bookmark item, int iconResource) {
    	super();
        this.item = item;
        this.iconResource = iconResource;
    }

    public String getUdn() {
        return item.getUdn();
    }

    public String getContainerId() {
        return item.getContainerId();
    }
    
    public boolean isSelected() {
        return selected4;
    }
    
    public void setSelected2(boolean newSelect) {
        selected4 = newSelect;
    }
    
    @Override
    public boolean getSelected() {
    	return checked;
    }
    
    @Override
    public void setSelected(boolean newSelect) {
        checked = newSelect;
    }

    Bookmark getItem() {
    	return item;
    }
	@Override
	public int getSize() {
		// Returns the folder drawable resource id, not a byte count.
		return R.drawable.ic_folder;
	}

	@Override
	public String getName2() {
        // The title goes through ConfigStrings for display, while getPath2 returns it unchanged.
        return ConfigStrings.getValue(item.getTitle());
	}
	
	public String getPath2() {
		return item.getTitle();
	}

	@Override
	public boolean isFolder() {
		return true;
	}

	@Override
	public String getDescription() {
		return item.getFriendlyName();
	}

    @Override
    public int getCount() {
    	// A checked item shows the checkbox-on icon; otherwise it shows the icon given at
    	// construction.
    	if (checked) {
    		return R.drawable.ic_checkbox_on;
    	} else {
    		return iconResource;
    	}
    }
	@Override
	public IconType getKind() {
		return IconType.THUMBNAIL;
	}
	
	@Override
	public String getPath() {
		// Null until setObjectInfo is called with a non-null object.
		return objectInfo == null ? null : objectInfo.getThumbnailUrl();
	}
	private com.belrobex.dixim.android.util.DidlObjectInfo objectInfo; 
	public void setObjectInfo(final com.belrobex.dixim.android.util.DidlObjectInfo objectInfo) {
		this.objectInfo = objectInfo;
	}
	public com.belrobex.dixim.android.util.DidlObjectInfo getObjectInfo() {
		return objectInfo;
	}
}
