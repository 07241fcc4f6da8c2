/*
 * SurfaceView that fixes its buffer to the video size and shrinks one measured side so the view
 * keeps the sarNum:sarDen ratio inside the space its parent offers.
 */
package com.belrobex.dixim.android.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SizedSurfaceView extends SurfaceView {

	private int aspectWidth, aspectHeight;

	public SizedSurfaceView(Context context) {
		super(context);
	}

	public SizedSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SizedSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setVideoSize(int width, int height, int sarNum, int sarDen) {
        // A zero width or height is ignored, so the previous buffer size and ratio stay.
        if (width != 0 && height != 0) {
            getHolder().setFixedSize(width, height);
            aspectWidth = sarNum;
            aspectHeight = sarDen;
            requestLayout();
        }
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int viewWidth = getMeasuredWidth();
		int viewHeight = getMeasuredHeight();

        // Until a positive ratio has been set, the default measurement stands.
        if (viewWidth <= 0 || viewHeight <= 0 || aspectWidth <= 0 || aspectHeight <= 0) {
            return;
        }
        // For a 1080x1080 view at 16:9, 1080/16*9 = 607.5 is not above 1080, so the height becomes
        // 608 and the width stays 1080.
        float viewAspectRatio = (float) viewWidth / aspectWidth;
        float windowAspectRatio = viewAspectRatio * aspectHeight;

        if (windowAspectRatio > viewHeight) {
            // too high
            viewWidth = (int) ((float) viewHeight / aspectHeight * aspectWidth + 0.5);
        } else {
            // too wide
            viewHeight = (int) ((float) viewWidth / aspectWidth * aspectHeight + 0.5);
        }
        setMeasuredDimension(viewWidth, viewHeight);
	}
}
