/*
 * Listener that takes each event type through its own void callback; with several abstract
 * methods, it cannot be written as a lambda.
 */
package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * Five callbacks: implementers must define all of them.
 */
public interface DeviceInfoHolder extends EventListener{
	public void onCurrentTransportActions(GetCurrentTransportActionsEvent e);
	public void onTransportInfo(TransportStateEvent e);
	public void onSetMedia(SetMediaEvent e);
	public void onPlaybackAction(PlaybackActionEvent e);
	public void onPositionInfo(PositionInfoEvent e);
}
