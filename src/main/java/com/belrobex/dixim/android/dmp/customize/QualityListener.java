/*
 * Receives the result of the quality dialog: either the chosen raw quality code or a cancel
 * notice.
 */
package com.belrobex.dixim.android.dmp.customize;

public interface QualityListener {
	void onQualitySelected(String quality);
    void onCancelled();
}
