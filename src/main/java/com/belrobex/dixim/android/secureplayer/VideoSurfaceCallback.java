/*
 * Ties the video view to the lifetime of its surface: a created surface is acquired and a
 * destroyed one released, each only while the view has a player helper. Size and format changes
 * are ignored.
 */
package com.belrobex.dixim.android.secureplayer;

import android.view.SurfaceHolder;

/**
 * Listens to video surface
 */
class VideoSurfaceCallback implements SurfaceHolder.Callback {
	VideoSurfaceCallback(SecureVideoView secureVideoView) {
		this.view = secureVideoView;
	}

	final SecureVideoView view;
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (view.playerHelper != null) {
			view.AcquireSurface();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (view.playerHelper != null) {
			view.ReleaseSurface();
		}
	}
}
