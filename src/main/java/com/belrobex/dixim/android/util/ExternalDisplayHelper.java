/*
 * Shows a Presentation on the display of the selected live-video MediaRouter route and reports
 * each change to a DisplayListener. start registers a MediaRouteCallback and syncs once. The
 * callback then calls updateDisplay on each route or display change, and updateDisplay replaces,
 * creates or keeps the presentation. stop unregisters and sets paused, which
 * PresentationDismissListener reads when it clears presentation and hands the dismissed one back
 * to the PresentationFactory.
 */
package com.belrobex.dixim.android.util;

import android.annotation.TargetApi;
import android.app.Presentation;
import android.content.Context;
import android.media.MediaRouter;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
class ExternalDisplayHelper extends DisplayHelper {

	private static final String TAG = "ExternalDisplayHelper";
	private MediaRouter mediaRouter;
	private MediaRouter.SimpleCallback routeCallback;
	private DisplayListener callbacks;
	/**
	 * Package-private so PresentationDismissListener can clear presentation and read paused and
	 * presentationFactory.
	 */
	Presentation presentation;
	boolean paused;
	PresentationFactory presentationFactory;

	public ExternalDisplayHelper(Context context, DisplayListener listener, PresentationFactory presentationFactory) {
		callbacks = listener;
		this.presentationFactory = presentationFactory;

		paused = false;

		routeCallback = new MediaRouteCallback(this);
		mediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
	}

	@Override
	public void start() {
		mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, routeCallback);
		paused = false;
		updateDisplay();
	}

	@Override
	public void stop() {
		mediaRouter.removeCallback(routeCallback);
		paused = true;
		// The presentation is left showing. Listeners hear onPresentationDismissed if one exists,
		// otherwise onDisplayPreparing.
		refreshPresentation();
	}

	@Override
	public void release() {
		if (presentation != null) {
			presentation.dismiss();
			presentation = null;
		}
	}

	private Display getRouteDisplay() {
		final MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
		return route != null ? route.getPresentationDisplay() : null;
	}

	final void updateDisplay() {
		Display display = getRouteDisplay();

		// ディスプレイが変更された
		if (presentation != null && presentation.getDisplay() != display) {
			// A presentation is also dismissed when the route no longer has any display, since its
			// display then differs from null.
			presentation.dismiss();
			presentation = null;
		}

		// display disconnect状態ではないときの処理
		// displayが取得できないときはここには来ない
		if (presentation == null && display != null) {
			notifyDisplayPreparing();
			showPresentation(display);
		}

		// Each call ends by reporting either available or no display; when a new presentation was
		// attempted, a preparing report comes first.
		if (presentation != null) {
			notifyDisplayAvailable();
		} else {
			notifyNoDisplay();
		}
	}

	private void showPresentation(Display display) {
		presentation = (Presentation) presentationFactory.createPresentation(display);
		// The factory may return null, which leaves no presentation and makes updateDisplay report
		// no display.
		if (presentation != null) {
			presentation.setOnDismissListener(new PresentationDismissListener(this));
			try {
				// show throws InvalidDisplayException if the display vanished after lookup.
				// presentation is then cleared so updateDisplay reports no display.
				presentation.show();
			} catch (WindowManager.InvalidDisplayException ex) {
				Log.w(TAG, "Couldn't show presentation!  Display was removed in the meantime.", ex);
				presentation = null;
			}
		}
	}

	final void notifyNoDisplay() {
		callbacks.onNoDisplay();
	}

	private void notifyDisplayAvailable() {
		callbacks.onDisplayAvailable();
	}

	private void notifyDisplayPreparing() {
		callbacks.onDisplayPreparing();
	}

	final void notifyPresentationDismissed() {
		callbacks.onPresentationDismissed();
	}

	private void refreshPresentation() {
		if (presentation != null) {
			notifyPresentationDismissed();
		} else {
			notifyDisplayPreparing();
		}
	}
}
