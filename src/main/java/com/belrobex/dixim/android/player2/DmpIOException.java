/*
 * IOException that carries the DmpConnection it arose from, so a handler can tell which session
 * failed.
 */
package com.belrobex.dixim.android.player2;

import java.io.IOException;

public class DmpIOException extends IOException {

	private static final long serialVersionUID = -2276037662671541238L;
	
	final DmpConnection session;
	
	public DmpIOException(DmpConnection session, String detailMessage) {
		super(detailMessage);
		this.session = session;
	}
}
