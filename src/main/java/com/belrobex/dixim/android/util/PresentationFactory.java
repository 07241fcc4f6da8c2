/*
 * Supplies Presentations to ExternalDisplayHelper and is told when one is dismissed.
 */
package com.belrobex.dixim.android.util;

import android.app.Presentation;
import android.view.Display;

public interface PresentationFactory {
	public Presentation createPresentation(Display display);
	public void onPresentationRemoved(Presentation ps);
}
