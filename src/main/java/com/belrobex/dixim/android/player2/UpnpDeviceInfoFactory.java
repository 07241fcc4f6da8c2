/*
 * Builds UpnpDeviceInfo objects, either directly from known fields or by asking DmpHelper for the
 * device's friendly name and an 88x88 PNG icon URL and resolving the host of its URL to a numeric
 * address. createDeviceInfoFromUrl returns null when the URL does not parse or its host cannot be
 * resolved.
 */
package com.belrobex.dixim.android.player2;

import com.belrobex.dixim.android.upnp.controlpoint.helper.DmpHelper;

import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Map;

public class UpnpDeviceInfoFactory {
	
    //
    // Public methods
    //
	
	public static UpnpDeviceInfo createDeviceInfo(String deviceId,
			                                      String udn, 
			                                      String url, 
			                                      String friendlyName) {
		
		UpnpDeviceInfo deviceInfo = new UpnpDeviceInfo(deviceId, udn, url, friendlyName);
        // Entries built here start unselected.
        deviceInfo.setSelected(false);
		return deviceInfo;
	}
	
    public static UpnpDeviceInfo createDeviceInfoFromUrl(String deviceId, 
                                                         String udn, 
                                                         String urlString, 
                                                         Map<String, String> profileMap) {

    	String friendlyName = null;
        UpnpDeviceInfo deviceInfo = null;

        String qdeviceId = deviceId;
        friendlyName = DmpHelper.getFriendlyName(qdeviceId);

        // Name and icon are fetched before the URL is checked, so these DmpHelper calls run even
        // when null is returned.
        String iconUrl = 
        	DmpHelper.getDeviceIconUrl(qdeviceId, 
        		                       "image/png", 
        		                       // 88x88
        		                       88, 88);

        // Convert incoming URL to real thing
        URI url = null;
        try {
            url = new URI(urlString);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return deviceInfo;
        }
        
        // Convert any string addresses back and forth
        String hostAddress = null;
        InetAddress address = null;
        try {
            address = InetAddress.getByName(url.getHost());
        } catch (UnknownHostException e) {
            e.printStackTrace();
            return deviceInfo;
        }

        hostAddress = address.getHostAddress();
        // DmpHelper receives the textual address, not the host name from the URL, and the same
        // address is stored in the new entry.
        String iauthToken = DmpHelper.resolveHostAddress(hostAddress);

        deviceInfo = new UpnpDeviceInfo(deviceId, 
        		                        udn, 
        		                        iauthToken,
        		                        friendlyName, 
        		                        hostAddress, 
        		                        iconUrl, 
        		                        profileMap, 
        		                        true);
        return deviceInfo;
    }

}
