/*
 * Abstract list adapter over a raw list whose elements are cast to MediaItem. getView reuses the
 * recycled view or asks the subclass for a new one through createView, then binds it only for
 * in-range positions. bindView looks the entry up with getEntry, lets the subclass fill the view
 * through populateView, and then notifies the optional ItemViewListener.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrobex.dixim.android.util.MediaItem;

import java.util.List;

public abstract class ItemAdapter extends BaseAdapter
{
    protected boolean enabled = false;

    private final Context context;
    private List items;
    private ItemViewListener viewListener;

    public Object getItem(int position)
    {
        return getEntry(position);
    }

    public ItemAdapter(Context context, List items)
    {
        this.context = context;
        this.items = items;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
            view = createView(parent);
        // For a position outside the list the view is returned unbound, so a recycled view keeps
        // its old content.
        if ((position >= 0) && (position < getCount()))
            bindView(position, view, parent);
        return view;
    }

    protected abstract View createView(ViewGroup parent);

    protected abstract void populateView(View v, MediaItem e);

    public int getCount()
    {
        return this.items.size();
    }

    public MediaItem getEntry(int position)
    {
        MediaItem value = null;
        // A null list, an empty list or a bad index all give null; for example, position 3 of a
        // three-item list has its IndexOutOfBoundsException swallowed.
        if ((this.items != null) && (this.items.size() != 0))
            try
            {
                value = (MediaItem) this.items.get(position);
            }
            catch (IndexOutOfBoundsException exception)
            {
            }
        return value;
    }

    public long getItemId(int position)
    {
        // The id is the position itself, so ids shift whenever the list changes.
        return position;
    }

    protected Context getContext()
    {
        return this.context;
    }

    public ItemViewListener getViewListener()
    {
        return viewListener;
    }

    public void setViewListener(ItemViewListener viewListener)
    {
        this.viewListener = viewListener;
    }

    public void clearViewListener()
    {
        this.viewListener = null;
    }

    public void setEnabled(boolean v)
    {
        enabled = v;
    }

    public final void bindView(int pos, View view, ViewGroup parent)
    {
        MediaItem e = getEntry(pos);
        // A null entry skips both populateView and the listener.
        if ((e != null) && (view != null) && (parent != null))
        {
            populateView(view,e);
            // The listener runs after populateView, so it sees the filled view.
            if (viewListener != null)
                viewListener.onItemViewBound(this,pos,view,parent);
        }
    }

}
