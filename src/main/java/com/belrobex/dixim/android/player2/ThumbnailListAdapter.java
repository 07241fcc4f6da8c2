/*
 * Adapter that inflates the given layout for each row and fills it from a MediaItem. populateView
 * chooses between a large and a small icon view and shows a progress layout for a null entry.
 * Otherwise it sets the title, the bitmap or a fallback resource, an optional sub-icon and a child
 * count. Rows accepted by the selection filter get thumbnail_text_color; the others get
 * translucent_gray, whose alpha also fades the icons.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrobex.dixim.android.util.IconType;
import com.belrobex.dixim.android.util.MediaItem;

import java.util.List;

public class ThumbnailListAdapter extends ItemAdapter
{

    public ThumbnailListAdapter(Context context, int viewResourceId, List items, ItemFilter selectionChecker)
    {
        super(context, items);
        layoutResId = viewResourceId;
        this.selectionChecker = selectionChecker;
        // The literal is the Context.LAYOUT_INFLATER_SERVICE name.
        inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    @Override
    protected View createView(ViewGroup parent)
    {
        // Passing false returns the inflated row unattached, with parent used only for layout
        // params.
        return inflater.inflate(layoutResId, parent, false);
    }

    @Override
    protected void populateView(View view, MediaItem item)
    {
        ImageView subIconImageView;
        ImageView iconImageView;
        // The small views are used when enabled is set or the item lacks a bitmap, while a null
        // item falls to the large views. Visibility 4 is INVISIBLE, so the hidden view keeps its
        // space.
        if(enabled)
        {
            view.findViewById(R.id.ThumbnailImageView).setVisibility(4);
            iconImageView = (ImageView)view.findViewById(R.id.ThumbnailImageView_small);
            subIconImageView = (ImageView)view.findViewById(R.id.ThumbnailSubIcon_small);
        } else
        if(item != null && item.getThumbnail() == null)
        {
            view.findViewById(R.id.ThumbnailImageView).setVisibility(4);
            iconImageView = (ImageView)view.findViewById(R.id.ThumbnailImageView_small);
            subIconImageView = (ImageView)view.findViewById(R.id.ThumbnailSubIcon_small);
        } else
        {
            view.findViewById(R.id.ThumbnailImageView_small).setVisibility(4);
            iconImageView = (ImageView)view.findViewById(R.id.ThumbnailImageView);
            subIconImageView = (ImageView)view.findViewById(R.id.ThumbnailSubIcon);
        }
        iconImageView.setVisibility(0);
        TextView titleTextView = (TextView)view.findViewById(R.id.TitleTextView);
        View normalLayout = view.findViewById(R.id.normalLayout);
        View progressLayout = view.findViewById(R.id.progressLayout);
        // A null entry shows only the progress layout (0 is VISIBLE, 8 is GONE).
        if(item == null)
        {
            normalLayout.setVisibility(8);
            progressLayout.setVisibility(0);
        } else
        {
            progressLayout.setVisibility(8);
            normalLayout.setVisibility(0);
            titleTextView.setText(item.getDisplayName());
            if(item.getThumbnail() != null)
            {
                // THUMBNAIL bitmaps are cropped to fill the view; other kinds are fitted whole.
                iconImageView.setScaleType(item.getKind() == IconType.THUMBNAIL ? android.widget.ImageView.ScaleType.CENTER_CROP : android.widget.ImageView.ScaleType.FIT_CENTER);
                iconImageView.setImageBitmap(item.getThumbnail());
            } else
            {
                iconImageView.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
                // Without a bitmap, getSize() is used as the drawable resource id.
                iconImageView.setImageResource(item.getSize());
            }
            int subIconResource = item.getCount();
            // A getCount() of 0 means no sub-icon, and the view is removed with GONE.
            if(subIconResource != 0)
            {
                subIconImageView.setImageResource(subIconResource);
                subIconImageView.setVisibility(0);
            } else
            {
                subIconImageView.setVisibility(8);
            }
            int textColor;
            if(selectionChecker != null && selectionChecker.accept(item))
                textColor = getContext().getResources().getColor(R.color.thumbnail_text_color);
            else
                textColor = getContext().getResources().getColor(R.color.translucent_gray);
            // Icons take the text color's alpha, so with an alpha of 128 they draw at half opacity
            // along with the title.
            setImageAlphaCompat(iconImageView, Color.alpha(textColor));
            if(subIconImageView.getVisibility() == 0)
                setImageAlphaCompat(subIconImageView, Color.alpha(textColor));
            titleTextView.setTextColor(textColor);
            TextView childcountTextView = (TextView)view.findViewById(R.id.childcount_text);
            // Not every row layout has this view, hence the null check.
            if(childcountTextView != null)
            {
                String childcount = item.getSubtitle();
                childcountTextView.setVisibility(childcount != null ? 0 : 8);
                if(childcount != null)
                    childcountTextView.setText(childcount);
            }
        }
    }

    private void setImageAlphaCompat(ImageView imageView, int alpha)
    {
        // setImageAlpha exists from API 16. Older releases use the deprecated setAlpha(int), which
        // also sets the image alpha.
        if(android.os.Build.VERSION.SDK_INT >= 16)
            imageView.setImageAlpha(alpha);
        else
            imageView.setAlpha(alpha);
    }

    @Override
    public void clearViewListener()
    {
        super.clearViewListener();
        // With the filter gone, any row bound afterwards takes the translucent_gray branch.
        selectionChecker = null;
    }

    private final int layoutResId;
    private ItemFilter selectionChecker;
    private final LayoutInflater inflater;
}
