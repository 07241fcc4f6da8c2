/*
 * Outcome of an HTTP fetch: body text on success, a code on failure.
 */
package com.belrobex.dixim.android.util;

public interface HttpCallback {
	public void onSuccess(String result);
	public void onError(int code);
}
