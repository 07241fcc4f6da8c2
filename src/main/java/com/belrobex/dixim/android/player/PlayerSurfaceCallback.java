/*
 * Ties the player to the surface's lifetime: when the surface is created an existing player is
 * prepared and started, and when it is destroyed the player is released and set to null.
 * resumeOnCreate records whether a surface currently exists.
 */
package com.belrobex.dixim.android.player;

import android.view.SurfaceHolder;

class PlayerSurfaceCallback implements SurfaceHolder.Callback {
	final VideoPlayerActivity ctx;

	PlayerSurfaceCallback(VideoPlayerActivity activity) {
		ctx = activity;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (ctx.player != null) {
			ctx.prepareAndStart();
		}
		ctx.resumeOnCreate = true;
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (ctx.player != null) {
			ctx.player.release();
			ctx.player = null;
		}                    
		ctx.resumeOnCreate = false;
	}
}
