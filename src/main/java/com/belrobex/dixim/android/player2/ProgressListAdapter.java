/*
 * Binds progress entries, cast to ProgressItemWrapper, to list rows that hold two alternative
 * title layouts. Containers show a title with a horizontal progress bar, and other entries show a
 * title with a status line. Colors follow the filter: accepted items get the normal text color,
 * others translucent gray, and the icon alpha follows the same color.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrobex.dixim.android.util.MediaItem;

import java.util.List;

public class ProgressListAdapter extends ItemAdapter {
	private ItemFilter filter;
	private LayoutInflater inflater;
	private final int layoutResId;
	
	public ProgressListAdapter(Context context, int layoutResId, List items, ItemFilter filter) {
		super(context, items);
		this.layoutResId = layoutResId;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.filter = filter;
	}
	
	@Override
	protected View createView(ViewGroup parent)
	{
		return inflater.inflate(layoutResId, parent, false);
	}
	
	@Override
	protected void populateView(View view, MediaItem mediaItem) {
		View titleProgress = view.findViewById(R.id.list_title_with_progress);
		View titleStatus = view.findViewById(R.id.list_title_with_status);
		// Both title layouts are hidden first so a reused row never shows both; one of them is
		// shown again below.
		titleProgress.setVisibility(View.INVISIBLE);
		titleStatus.setVisibility(View.INVISIBLE);
		// Entries must be ProgressItemWrapper instances or null, otherwise the cast throws
		// ClassCastException.
		ProgressItemWrapper progressWrapper = (ProgressItemWrapper)mediaItem;
		
		ImageView icon = (ImageView)view.findViewById(R.id.list_icon);
		TextView title = null;
		TextView status = (TextView)view.findViewById(R.id.list_status);
		// A null entry keeps both title layouts hidden and only clears the icon.
		if (progressWrapper == null) {
			icon.setImageBitmap(null);
		} else {
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			if (mediaItem.getThumbnail() != null) {
				icon.setImageBitmap(mediaItem.getThumbnail());
			} else {
				icon.setImageResource(mediaItem.getSize());
			}
			if (progressWrapper.isContainer()) {
				titleProgress.setVisibility(View.VISIBLE);
				title = (TextView)view.findViewById(R.id.list_title_progress);
				ProgressBar horizontalProgress = (ProgressBar)view.findViewById(R.id.progressbar_horizontal);
				// A positive scale gives a determinate bar with that maximum, so scale 100 and
				// percent 40 fill 40 of 100; zero or below shows an indeterminate bar.
				if (progressWrapper.getProgressScale() > 0) {
					horizontalProgress.setIndeterminate(false);
					horizontalProgress.setMax(progressWrapper.getProgressScale());
					horizontalProgress.setProgress(progressWrapper.getProgressPercent());
				} else {
					horizontalProgress.setIndeterminate(true);
				}
			} else {
				titleStatus.setVisibility(View.VISIBLE);
				title = (TextView)view.findViewById(R.id.list_title_status);
				// The wrapper's getParentId() text is shown as the status, and the status line is
				// hidden when that text is null.
				setTextOrHide(status, progressWrapper.getParentId());
				status.setTextColor(getContext().getResources().getColor(R.color.beige_text));
			}
			
			if (title != null && progressWrapper.getName2() != null) {
				title.setText(progressWrapper.getName2());
			}
			int primaryColor = getContext().getResources().getColor(R.color.translucent_gray);

			if (filter != null && filter.accept(progressWrapper)) {
				// It should be accepted
				primaryColor = getContext().getResources().getColor(R.color.text_color);
			}

			// mutate keeps the alpha change on this view's own copy of the drawable.
			if (icon != null) {
				if (icon.getDrawable() != null) {
					if (icon.getDrawable().mutate() != null) {
						icon.getDrawable().mutate().setAlpha(Color.alpha(primaryColor));
					}
				}
			}
			
	        title.setTextColor(primaryColor);
		 }
	}

	private void setTextOrHide(TextView target, String text) {
		if (text == null) {
			target.setVisibility(View.GONE);
		} else {
			target.setVisibility(View.VISIBLE);
			target.setText(text);
		}
	}
	
	@Override
	public void clearViewListener() {
		super.clearViewListener();
		filter = null;
	}
}
