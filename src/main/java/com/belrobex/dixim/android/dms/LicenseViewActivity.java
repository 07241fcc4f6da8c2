/*
 * Reads the bundled license resource into one string and shows it as HTML in a WebView that fills
 * the activity.
 */
package com.belrobex.dixim.android.dms;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LicenseViewActivity extends Activity {
	/* (非 Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	String data = "";
		StringBuilder htmlBuffer = new StringBuilder();
		Resources resources = getResources();
		InputStream in = null;
		try {
			in = resources.openRawResource(R.raw.license);
			// The reader decodes with the platform's default charset.
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			while ((data = br.readLine()) != null) {
				// readLine strips line terminators, so the lines are joined with no separator
				// between them.
				htmlBuffer.append(data);
			}
		} catch (IOException e) {
		} finally {
			try {
				in.close();
			} catch (IOException e1) {}
		}
		String htmlString = htmlBuffer.toString();
		
		WebView wv = new WebView(this);
		// The text is handed over as data with no base URL, so relative links in it have nothing
		// to resolve against.
		wv.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
		
		setContentView(wv);
	}
}
