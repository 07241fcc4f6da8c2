/*
 * Forwards MediaRouter events to ExternalDisplayHelper.updateDisplay: selection changes only for
 * live-video routes, and presentation-display changes for any route.
 */
package com.belrobex.dixim.android.util;

import android.media.MediaRouter;

class MediaRouteCallback extends MediaRouter.SimpleCallback {
	final ExternalDisplayHelper helper;

	MediaRouteCallback(ExternalDisplayHelper helper) {
		super();
		this.helper = helper;
	}

	@Override
	public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
		// Other route types are ignored because the helper only tracks the live-video route.
		if (type == MediaRouter.ROUTE_TYPE_LIVE_VIDEO) {
			helper.updateDisplay();
		}
	}

	@Override
	public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
		if (type == MediaRouter.ROUTE_TYPE_LIVE_VIDEO) {
			helper.updateDisplay();
		}
	}

	@Override
	public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo info) {
		// There is no type check here, so a display change on any route triggers a resync.
		helper.updateDisplay();
	};
};
