/*
 * Shows video on a SurfaceView by handing its SurfaceHolder to a SecureplayerHelper. attachPlayer
 * passes the holder and registers VideoSurfaceCallback; detachPlayer removes the callback,
 * suspends the player and clears the holder. AcquireSurface and ReleaseSurface are package-private
 * hooks that resume or suspend the attached player. The aspect ratio uses the same (H << 16) | V
 * packing as CaptionView.
 */
package com.belrobex.dixim.android.secureplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.belrobex.dixim.android.secureplayer.helper.SecureplayerHelper;

public class SecureVideoView extends SurfaceView {

	/**
	 * 0 means fill the parent; otherwise the value holds (H << 16) | V.
	 */
	private int aspectRatio = ASPECT_AUTO;

	public static final int ASPECT_AUTO = 0;			//自動
	public static final int ASPECT_4_3 = 0x00040003;	//4:3 固定
	public static final int ASPECT_16_9 = 0x00100009;	//16:9 固定

	SecureplayerHelper playerHelper = null;

	/**
	 * One callback per view, holding a reference to this view.
	 */
	SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);



	public SecureVideoView(Context context) {
		super(context);
	}
	public SecureVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public SecureVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void attachPlayer(SecureplayerHelper play) {
		playerHelper = play;
		// The holder is given to the player before the callback is registered.
		play.setSurfaceHolder(getHolder());
		getHolder().addCallback(surfaceCallback);
	}

	public void detachPlayer() {
		// The callback is removed first so surface events stop reaching this view, then the player
		// is suspended and its holder cleared.
		getHolder().removeCallback(surfaceCallback);
		ReleaseSurface();
		playerHelper = null;
	}

	final void ReleaseSurface() {
		if (playerHelper != null) {
			// The player is suspended before its holder is cleared; AcquireSurface does the
			// reverse, setting the holder and then resuming.
			playerHelper.suspendView();
			playerHelper.setSurfaceHolder(null);
		}
	}

	final void AcquireSurface() {
		if (playerHelper != null) {
			playerHelper.setSurfaceHolder(getHolder());
			playerHelper.resumeView();
		}
	}

	/**
	 * アスペクト比取得
	 * @return アスペクト比
	 */
	public int getAspectRatio() {
		return aspectRatio;
	}

	/**
	 * 表示比率設定
	 * @param aspectRatio
	 * 	0 : 自動.※親サイズを全面使用
	 * 	1~ : 上位16bit-比率(H),下位16bit-比率(V)（ex.0x00100009 == 16:9 / 0x00040003 == 4:3）
	 */
	public void setAspectRatio(int aspectRatio) {
		// Unlike CaptionView there is no same-value check, so every call requests a new layout.
		if (aspectRatio == ASPECT_AUTO) {
			// 自動
			ViewGroup.LayoutParams lp = this.getLayoutParams();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
			this.aspectRatio = ASPECT_AUTO;
		} else {
			this.aspectRatio = aspectRatio;
		}
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// 指定比率の値計算（小さいかた基準に収まるように比率計算）
		if (aspectRatio == ASPECT_AUTO) {
			// なにもしない
		} else {
			int maxWidth = getMeasuredWidth();
			int maxHeight = getMeasuredHeight();

			int ratioH = aspectRatio >> 16;
			int ratioV = aspectRatio & 0xffff;
			if (maxWidth > 0 && maxHeight > 0 && ratioH > 0 && ratioV > 0) {
				// 4:3 in 1920x1080: 1920/4*3 = 1440 > 1080, so the width becomes 1080/3*4 = 1440,
				// giving 1440x1080.
				if ((float)maxWidth / (float)ratioH * (float)ratioV > (float)maxHeight) {
					// 横幅あまり
					maxWidth = (int)(((float)maxHeight / (float)ratioV * (float)ratioH) + 0.5);
				} else {
					// 縦幅が余るまたはきっかり
					maxHeight = (int)(((float)maxWidth / (float)ratioH * (float)ratioV) + 0.5);
				}
				setMeasuredDimension(maxWidth, maxHeight);
			}
		}

	}

}
