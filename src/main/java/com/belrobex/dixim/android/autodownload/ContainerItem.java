/*
 * Adapts a ContainerInfo for the shared MediaItem list: the title and friendly name come from the
 * entry, it always reports a folder, and it holds the row's checked state. getCount returns the
 * checkbox-on drawable while selected, and otherwise the resource id given to the constructor.
 * That id is 0 in WatchContainerListUpdater and ic_checkbox in EditWatchContainerListUpdater.
 */
package com.belrobex.dixim.android.autodownload;

import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.util.IconType;

public class ContainerItem extends com.belrobex.dixim.android.util.MediaItem {
    private boolean selected3 = false;
    private int iconRes = 0;
    private ContainerInfo entry;

    public ContainerItem(ContainerInfo entry, int resid) {
        this.entry = entry;
        this.iconRes = resid;
    }

    public ContainerInfo getEntry(){
        return entry;
    }

    @Override
    public int getSize() {
        return R.drawable.ic_folder;
    }

    @Override
    public IconType getKind() {
        // A container has no IconType, and getPath also returns null.
        return null;
    }

    @Override
    public String getPath() {
        return null;
    }

    @Override
    public String getName2() {
        return entry.srcContainerTitle;
    }

    @Override
    public boolean isFolder() {
        return true;
    }

    @Override
    public String getDescription() {
        return entry.srcFriendlyName;
    }

    @Override
    public int getCount() {
        return selected3 ? R.drawable.ic_checkbox_on : iconRes;
    }

    @Override
    public boolean getSelected() {
        return selected3;
    }

    @Override
    public void setSelected(boolean flag) {
        selected3 = flag;
    }

}
