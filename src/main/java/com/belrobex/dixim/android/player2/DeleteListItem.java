/*
 * List entry for the select-delete screen that wraps a DmpDidlObject, forwards its getters to it
 * and adds a selection flag and a fixed thumbnail icon kind. getCount is overridden to return a
 * drawable resource, not a number, chosen from the container flag and the selection. The wrapped
 * object can be swapped after construction, as ThumbnailLoadCallback does when a browse response
 * arrives.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.graphics.Bitmap;

import com.belrobex.dixim.android.util.DidlObjectInfo;
import com.belrobex.dixim.android.util.IconType;
import com.belrobex.dixim.android.util.MediaItem;

import java.util.List;

public class DeleteListItem extends MediaItem {
            /*
             * A selectable list entry that wraps a DmpDidlObject.
             */
   final SelectDeleteListActivity activity;

   DeleteListItem(SelectDeleteListActivity activity, DmpDidlObject item, boolean isSelected) {
      this.activity = activity;
      this.item = item;
      setSelected(isSelected);
   }

   /**
    * Package-visible and non-final so ThumbnailLoadCallback can replace it; each forwarding getter
    * reads it at call time and needs it non-null.
    */
   DmpDidlObject item = null;

   /**
    * Returns the icon resource: empty for placeholders, otherwise a checkbox
    * reflecting the selection.
    */
   @Override
   public int getCount() {
      // Example: a container yields ic_empty whatever the selection; a selected non-container
      // yields ic_checkbox_on, an unselected one ic_checkbox.
      return isPlaceholder() ? R.drawable.ic_empty :
         getSelected() ? R.drawable.ic_checkbox_on :R.drawable.ic_checkbox;
   }

   /*
    * The following methods give access to the wrapped 'item'.
    */
   public DidlObjectInfo getDidlObject() {
      return this.item.toDidlObjectInfo();
   }

   public DmpDidlObject getItem() {
      return this.item;
   }

   @Override
   public int getSize() {
      return item.getSize();
   }

   @Override
   public IconType getKind() {
      return IconType.THUMBNAIL;
   }

   @Override
   public String getPath() {
      return item.getPath();
   }

   @Override
   public String getName2() {
      return item.getName2();
   }

   @Override
   public boolean isFolder() {
      return item.isFolder();
   }

   public boolean isPlaceholder() {
      return item.isContainer();
   }

   @Override
   public Bitmap getThumbnail() {
      return item.getThumbnail();
   }

   @Override
   public void setThumbnail(final Bitmap thumbnail) {
      item.setThumbnail(thumbnail);
   }

   @Override
   public String getDescription() {
      return item.getDescription();
   }

   @Override
   public String getExtra() {
      return item.getExtra();
   }

   @Override
   public String getSummary(final Context context) {
      return item.getSummary(context);
   }

   @Override
   public String getDetail() {
      // Detail and description both come from the wrapped object's description.
      return item.getDescription();
   }

   public List getChildren() {
      return item.getResInfos();
   }
}
