/*
 * Creates presentations only for external displays flagged as secure that are not display type 5.
 * For any other display it shows a protected-video toast, finishes the activity and returns null.
 * When a presentation is removed, the activity's external view references are cleared.
 */
package com.belrobex.dixim.android.secureplayer;

import android.app.Presentation;
import android.view.Display;
import android.widget.Toast;

import com.belrobex.dixim.android.player.R;
import com.belrobex.dixim.android.util.DisplayUtils;
import com.belrobex.dixim.android.util.PresentationFactory;

class SecurePresentationFactory implements PresentationFactory {
	
	final VideoPlayerActivity activity;

	SecurePresentationFactory(VideoPlayerActivity videoPlayerActivity) {
		this.activity = videoPlayerActivity;
	}

	@Override
	public Presentation createPresentation(Display display) {
		ExternalPresentation presentation = null;

		// If the FLAG_SECURE bit is zero, the display cannot show secure surfaces, so playback
		// there is refused.
		if ((display.getFlags() & Display.FLAG_SECURE) == 0) {
			Toast.makeText(activity, R.string.protected_video_error, Toast.LENGTH_SHORT).show();
			activity.finish();
		}
		else if (DisplayUtils.isDisplayType(display, 5)) {
			Toast.makeText(activity, R.string.protected_video_error, Toast.LENGTH_SHORT).show();
			activity.finish();
		}
		else {
			presentation = new ExternalPresentation(this, activity, display);
		}

		return presentation;
	}

	@Override
	public void onPresentationRemoved(Presentation presentation) {
		activity.externalVideoView = null;
		activity.externalCaptionView = null;
	}
}
