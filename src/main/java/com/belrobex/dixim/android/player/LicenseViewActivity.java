/*
 * Shows the license text on its own screen: it reads the raw resource R.raw.license line by line
 * into one string, then renders that string as HTML in a WebView that becomes the whole content
 * view.
 */
package com.belrobex.dixim.android.player;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LicenseViewActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		String licenseText = "";
		Resources res = getResources();
		InputStream inputStream = null;
		try {
			inputStream = res.openRawResource(R.raw.license);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			String text;
			while ((text = reader.readLine()) != null) {
				// readLine drops each line terminator, so the lines are joined with no separator
				// and the HTML layout decides the line breaks.
				licenseText += text;
			}
		} catch(IOException e) {
		} finally {
			try {
				inputStream.close();
			} catch(IOException e) {
			}
		}

        WebView view = new WebView(this);
        // A null base URL and null history URL load the text as plain data, decoded as UTF-8 and
        // rendered as HTML.
        view.loadDataWithBaseURL(null, licenseText, "text/html", "utf-8", null);
        setContentView(view);
    }
}
