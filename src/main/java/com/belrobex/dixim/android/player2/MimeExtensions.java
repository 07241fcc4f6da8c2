/*
 * Returns the file extension for an exact content type from one shared map, or null when the type
 * is not in it.
 */
package com.belrobex.dixim.android.player2;

import java.util.Map;

public class MimeExtensions
{	
	@SuppressWarnings({"unchecked","rawtypes"})
	private static Map extensionMap = new MimeExtensionMap();

	public static String getExtension(String contentType)
	{
		return (String)extensionMap.get(contentType);
	}
}
