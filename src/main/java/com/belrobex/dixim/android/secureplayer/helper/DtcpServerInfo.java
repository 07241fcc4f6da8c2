/*
 * Parses a semicolon-separated DTCP descriptor string into an immutable host, port, RA port and
 * content format. Each segment is matched by its prefix. Segments that match no prefix, including
 * empty ones from ";;" or a trailing ";", are ignored. A key that appears more than once keeps its
 * last value. For example, DTCP1HOST=h;DTCP1PORT=8000;CONTENTFORMAT="video/mpeg" gives host "h",
 * port 8000, RA port 0 and format video/mpeg.
 */
package com.belrobex.dixim.android.secureplayer.helper;

public class DtcpServerInfo {
	private final String host;
	private final int port;
	private final int raPort;
	private final String contentFormat;
	
	private DtcpServerInfo(String host, int port, int raPort, String contentFormat) {
		this.host = host;
		this.port = port;
		this.raPort = raPort;
		this.contentFormat = contentFormat;
	}
	
	/**
	 * Returns null for null input. A non-numeric port or RA port throws NumberFormatException from
	 * Integer.parseInt.
	 */
	public static DtcpServerInfo parse(String dtcpIp) {
		if(dtcpIp == null) {
			return null;
		}

		String host = "";
		int port = 0;
		int raPort = 0;
		// Without a CONTENTFORMAT segment the whole input string becomes the content format, while
		// host stays "" and both ports stay 0.
		String contentFormat = dtcpIp;
		String str = dtcpIp;
		int idx = 0;
		while(str.length() > 0) {
			String entity = "";
			idx = str.indexOf(";");
			if(idx < 0) {
				entity = str;
				str = "";
			} else {
				entity = str.substring(0, idx);
				str = str.substring(idx + 1, str.length());
			}
			if(entity.startsWith("DTCP1HOST=")) {
				host = entity.substring("DTCP1HOST=".length());
			}
			else if(entity.startsWith("DTCP1PORT=")) {
				String portStr = entity.substring("DTCP1PORT=".length());
				port = Integer.parseInt(portStr);
			}
			else if(entity.startsWith("DTCP1RAPORT=")) {
				String raPortStr = entity.substring("DTCP1RAPORT=".length());
				raPort = Integer.parseInt(raPortStr);
			}
			else if(entity.startsWith("CONTENTFORMAT=")) {
				String dstr = entity.substring("CONTENTFORMAT=".length());
				// Each quote is removed independently, so a value with only a leading or only a
				// trailing quote is still trimmed on that side.
				if(dstr.startsWith("\"")) {
					dstr = dstr.substring(1);
				}
				if(dstr.endsWith("\"")) {
					dstr = dstr.substring(0, dstr.length() - 1);
				}
				contentFormat = dstr;
			}
		}

		return new DtcpServerInfo(host, port, raPort, contentFormat);
	}
	
	public String getHost() {
		return host;
	}
	
	public int getPort() {
		return port;
	}
	
	public int getRaPort() {
		return raPort;
	}
	
	public String getContentFormat() {
		return contentFormat;
	}
}
