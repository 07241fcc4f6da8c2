/*
 * Binds MediaItem entries to inflated list rows: a null entry shows a loading spinner, and any
 * other entry shows an icon, an optional sub icon, a title and, for folders, up to four info
 * lines. Items the filter accepts get the normal text colors; all others, and every item when no
 * filter is set, are dimmed with a translucent gray whose alpha also fades the icons. Each
 * visibility is set on every bind because row views are reused.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrobex.dixim.android.util.MediaItem;

import java.util.List;

public class ItemListAdapter extends ItemAdapter {
	private ItemFilter filter;
	private LayoutInflater inflater;
	/**
	 * When true, the sub icon goes into the check-mark view and the usual sub icon view is hidden;
	 * when false, the check-mark view is hidden.
	 */
	private boolean useSubIconAsCheck;
	private final int layoutResId;
	
	public ItemListAdapter(Context context, int layoutResId, List items, ItemFilter filter) {
		this(context, layoutResId, items, filter, false);
	}
	
	public ItemListAdapter(Context context, int layoutResId, List items, ItemFilter filter, boolean useSubIconAsCheck) {
		super(context, items);
		this.layoutResId = layoutResId;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.filter = filter;
		this.useSubIconAsCheck = useSubIconAsCheck;
	}
	
	@Override
	protected View createView(ViewGroup parent)
	{
		return inflater.inflate(layoutResId, parent, false);
	}
	
	@Override
	protected void populateView(View view, MediaItem mediaItem) {
		View info = view.findViewById(R.id.item_info);
		ImageView icon = (ImageView)view.findViewById(R.id.list_icon);
		ImageView subIcon = (ImageView)view.findViewById(R.id.list_sub_icon);
		ImageView subIcon2 = (ImageView)view.findViewById(R.id.list_check_mark);
		ProgressBar progress = (ProgressBar)view.findViewById(R.id.list_progress);
		// A null entry stands for a row still loading: its images are cleared and only the
		// progress bar shows.
		if (mediaItem == null) {
			icon.setImageBitmap(null);
			subIcon.setImageBitmap(null);
			subIcon2.setImageBitmap(null);
			info.setVisibility(View.GONE);
			progress.setVisibility(View.VISIBLE);
		} else {
			info.setVisibility(View.VISIBLE);
			progress.setVisibility(View.GONE);
			if (useSubIconAsCheck) {
				subIcon.setVisibility(View.GONE);
				subIcon = subIcon2;
			} else {
				subIcon2.setVisibility(View.GONE);
			}
			TextView title;
			TextView firstInfo;
			TextView secondInfo;
			TextView thirdInfo;
			TextView fourthInfo;
			View description = view.findViewById(R.id.description);
			title = (TextView)view.findViewById(R.id.list_title);
			firstInfo = (TextView)view.findViewById(R.id.list_first_info);
			secondInfo = (TextView)view.findViewById(R.id.list_second_info);
			thirdInfo = (TextView)view.findViewById(R.id.list_third_info);
			fourthInfo = (TextView)view.findViewById(R.id.list_fourth_info);
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (mediaItem.getThumbnail() != null) {
				icon.setImageBitmap(mediaItem.getThumbnail());
			} else {
				// Without a thumbnail, the item's getSize() value is used as a drawable resource
				// id.
				icon.setImageResource(mediaItem.getSize());
			}
			// getCount() is used as a drawable resource id here, and 0 hides the sub icon.
			int subIconId = mediaItem.getCount();
			if (subIconId != 0) {
				subIcon.setImageResource(subIconId);
				subIcon.setVisibility(View.VISIBLE);
			} else {
				subIcon.setVisibility(View.GONE);
			}
			TextView childCountText = (TextView)view.findViewById(R.id.childcount_text);
			// Only folders show the description block, and each info line whose text is null is
			// hidden.
			if (mediaItem.isFolder()) {
				if (childCountText != null) {
					childCountText.setVisibility(View.GONE);
				}
				description.setVisibility(View.VISIBLE);
				setTextOrHide(firstInfo, mediaItem.getDescription());
				setTextOrHide(secondInfo, mediaItem.getExtra());
				setTextOrHide(thirdInfo, mediaItem.getSummary(getContext()));
				setTextOrHide(fourthInfo, mediaItem.getDetail());
			} else {
				description.setVisibility(View.GONE);
				if (childCountText != null) {
					childCountText.setVisibility(View.GONE);
				}
			}
			if (title != null && mediaItem.getName2() != null) {
				title.setText(mediaItem.getName2());
			}
			// Both colors start as translucent gray and change only when the filter accepts the
			// item.
			int primaryColor = getContext().getResources().getColor(R.color.translucent_gray);
			int secondaryColor = getContext().getResources().getColor(R.color.translucent_gray);

			if (filter != null && filter.accept(mediaItem)) {
				// It should be accepted
				primaryColor = getContext().getResources().getColor(R.color.text_color);
				secondaryColor = getContext().getResources().getColor(R.color.description_color);
			}

			Drawable img = icon.getDrawable();			
			if (img != null) {
				// mutate gives this view its own drawable state, so the alpha does not reach other
				// views that share the same resource drawable; only the alpha of primaryColor is
				// applied.
				img.mutate().setAlpha(Color.alpha(primaryColor));
			}
			if (subIcon.getVisibility() == View.VISIBLE) {
				img = subIcon.getDrawable();
				if (img != null) {
					img.mutate().setAlpha(Color.alpha(primaryColor));
				}
			}
	        title.setTextColor(primaryColor);
	        firstInfo.setTextColor(secondaryColor);
	        secondInfo.setTextColor(secondaryColor);
	        thirdInfo.setTextColor(secondaryColor);
	        fourthInfo.setTextColor(secondaryColor);
		}
	}

	/**
	 * Hides the view when the text is null; an empty string still shows it.
	 */
	private void setTextOrHide(TextView target, String text) {
		if (text == null) {
			target.setVisibility(View.GONE);
		} else {
			target.setVisibility(View.VISIBLE);
			target.setText(text);
		}
	}
	
	/**
	 * Also drops the filter, after which every item is drawn dimmed.
	 */
	@Override
	public void clearViewListener() {
		super.clearViewListener();
		filter = null;
	}
}
