/*
 * Asks the activity to handle a route change when a live-audio route is selected. For other route
 * types only the base callback runs.
 */
package com.belrobex.dixim.android.secureplayer;

import android.media.MediaRouter;

class MediaRouteCallback extends MediaRouter.SimpleCallback
{
	private final VideoPlayerActivity activity;

	MediaRouteCallback(final VideoPlayerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onRouteSelected(final MediaRouter router, final int type, final MediaRouter.RouteInfo info)
	{
		super.onRouteSelected(router, type, info);
		if (type == MediaRouter.ROUTE_TYPE_LIVE_AUDIO)
		{
			activity.handleRouteChange();
		}
	}
}
