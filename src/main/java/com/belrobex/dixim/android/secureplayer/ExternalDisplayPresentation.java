/*
 * Presentation for a second display that inflates the external_display layout in onCreate. Each
 * time its content changes, it looks up the secure video view and the caption view, which callers
 * then fetch through the two getters.
 */
package com.belrobex.dixim.android.secureplayer;

import android.annotation.TargetApi;
import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;

import com.belrobex.dixim.android.player.R;

/**
* A {@link Presentation} to show on an external display
*/
@TargetApi(17)
class ExternalDisplayPresentation extends Presentation {
private SecureVideoView videoView;
private CaptionView captionView;

public ExternalDisplayPresentation(Context outerContext, Display display) {
	super(outerContext, display);
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.setContentView(R.layout.external_display);
}

@Override
public void onContentChanged() {
	super.onContentChanged();
	// The getters return null until setContentView in onCreate has triggered this lookup; the
	// casts throw if the ids resolve to other view types.
	this.videoView = (SecureVideoView)this.findViewById(R.id.VideoView);
	this.captionView = (CaptionView)this.findViewById(R.id.CaptionView);
}


public SecureVideoView getVideoView() {
	return videoView;
}

public CaptionView getCaptionView() {
	return captionView;
}
}
