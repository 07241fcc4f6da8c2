package com.belrobex.dixim.android.upnp.controlpoint.helper;

import java.util.EventListener;

/**
 * One callback per volume or mute request kind.
 */
public interface VolumeCallback extends EventListener{
	
	public void onSetVolume(SetVolumeEvent resultEvent);
	public void onSetMute(SetMuteEvent e);
	public void onGetMute(GetMuteEvent e);
	public void onGetVolume(GetVolumeEvent e);
}
