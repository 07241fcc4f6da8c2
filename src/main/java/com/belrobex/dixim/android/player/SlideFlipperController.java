/*
 * Drives a manually flipped image viewer over a three-child ViewFlipper. showNextImage and
 * showPreviousImage move the playlist one step, request the item two steps further so it preloads,
 * clear and recycle the slot that becomes free, and flip with the matching slide animations. At
 * either end of the playlist they play a short bounce instead. No timer drives this controller, so
 * start only releases the wake lock and stop does nothing.
 */
package com.belrobex.dixim.android.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.PowerManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.belrobex.dixim.android.util.PlayList;

public class SlideFlipperController extends ImagePreloader {
	private TranslateAnimation slideForward;
	private Animation inForward;
	private Animation outForward;
	private TranslateAnimation slideBack;
	private Animation inBack;
	private Animation outBack;
	
	public SlideFlipperController(Context context, ViewFlipper flipper,
			PlayList playlist, ViewStateCallback viewcb,
			ZoomStateCallback zoomcb, PowerManager.WakeLock lock, int screenWidth,
			int screenHeight) {
		super(context, flipper, playlist, viewcb, zoomcb, lock, screenWidth,
				screenHeight);
	}

	@Override
	public void loadAnimations(Context context) {
	    // Edge bounce that starts offset by a tenth of the screen width and settles back over 500
	    // ms. Integer division applies, so a 720-pixel screen gives 72 pixels.
	    this.slideForward = new TranslateAnimation(this.screenWidth / 10, 0.0F, 0.0F, 0.0F);
	    this.slideForward.setDuration(500L);
	    this.slideForward.setInterpolator(new BounceInterpolator());
	    // Slide-in and slide-out pair used by showPreviousImage, each with an overshoot
	    // interpolator.
	    this.inForward = AnimationUtils.loadAnimation(context, R.anim.move_in_left);
	    this.inForward.setInterpolator(new OvershootInterpolator());
	    this.outForward = AnimationUtils.loadAnimation(context, R.anim.move_out_right);
	    this.outForward.setInterpolator(new OvershootInterpolator());
	    // Mirror of slideForward, starting 72 pixels to the left on a 720-pixel screen; it plays
	    // when there is no next item.
	    this.slideBack = new TranslateAnimation(-(this.screenWidth / 10), 0.0F, 0.0F, 0.0F);
	    this.slideBack.setDuration(500L);
	    this.slideBack.setInterpolator(new BounceInterpolator());
	    // Slide-in and slide-out pair used by showNextImage, also with an overshoot interpolator.
	    this.inBack = AnimationUtils.loadAnimation(context, R.anim.move_in_right);
	    this.inBack.setInterpolator(new OvershootInterpolator());
	    this.outBack = AnimationUtils.loadAnimation(context, R.anim.move_out_left);
	    this.outBack.setInterpolator(new OvershootInterpolator());
	}

	@Override
	public void showPreviousImage() {
	    preparePrevious();
	    // Requests the item two places back so it is loading before it is needed.
	    int i = getPlayList().previousIndex(getPlayList().getCurrentIndex());
	    int j = getPlayList().previousIndex(i);
	    getPlayList().requestItem(j);
	    // previous() returns false at the first item, and the flipper then bounces instead of
	    // flipping.
	    if (!getPlayList().previous()) {
	        getFlipper().startAnimation(this.slideForward);
	    }
	    else {
	        int k = getFlipper().getDisplayedChild();
	        // Picks the slot after the displayed one, wrapping from 2 to 0. After showPrevious it
	        // becomes the slot before the new current one, ready for the item two back. Example:
	        // with 1 displayed, 2 is cleared and 0 is shown.
	        if (k == 2) {
	            k = 0;
	        }
	        else {
	            ++k;
	        }
	        ImageView view = getImageView(k);
	        if (view != null) {
	            view.setImageDrawable(null);
	            Bitmap bitmap = (Bitmap) SlideFlipperController.bitmapCache.get(view);
	            // Recycling frees the pixels now, and the cache entry is removed so the view no
	            // longer maps to a recycled bitmap.
	            if (bitmap != null) {
	                bitmap.recycle();
	                SlideFlipperController.bitmapCache.remove(view);
	            }
	            // 0 is View.VISIBLE, so the cleared slot's item view is made visible before the
	            // flip.
	            getItemView(k).setVisibility(0);
	            getFlipper().setInAnimation(this.inForward);
	            getFlipper().setOutAnimation(this.outForward);
	            getFlipper().showPrevious();
	            if (callback != null) {
	                callback.onFlipped();
	            }
	        }
	    }
	}

	@Override
	public void showNextImage() {
	    prepareNext();
	    int i = getPlayList().nextIndex(getPlayList().getCurrentIndex());
	    int j = getPlayList().nextIndex(i);
	    getPlayList().requestItem(j);
	    // next() returns false at the last item, and the flipper then bounces instead of flipping.
	    if (!getPlayList().next()) {
	        getFlipper().startAnimation(this.slideBack);
	    }
	    else {
	        int k = getFlipper().getDisplayedChild();
	        // Picks the slot before the displayed one, wrapping from 0 to 2; after showNext it
	        // follows the new current one. Example: with 0 displayed, 2 is cleared and 1 is shown.
	        if (k == 0) {
	            k = 2;
	        }
	        else {
	            --k;
	        }
	        ImageView view = getImageView(k);
	        if (view != null) {
	            view.setImageDrawable(null);
	            Bitmap bitmap = (Bitmap) bitmapCache.get(view);
	            if (bitmap != null) {
	                bitmap.recycle();
	                bitmapCache.remove(view);
	            }
	            getItemView(k).setVisibility(0);
	            getFlipper().setInAnimation(this.inBack);
	            getFlipper().setOutAnimation(this.outBack);
	            getFlipper().showNext();
	            if (callback != null) {
	                callback.onFlipped();
	            }
	        }
	    }
	}

	@Override
	public void start() {
		// Manual flipping needs no wake lock, so start only releases it.
		releaseWakeLock();
	}

	@Override
	public void stop() {
	}

}
