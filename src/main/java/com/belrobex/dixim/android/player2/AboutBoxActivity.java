/*
 * Shows the about screen with the product name, app version, license link and trademark text, and
 * closes when the action bar's Up button is pressed. The static openRemoteAccessPage does not
 * depend on the activity: it builds a web page URL from the app version and the device product
 * name and opens it with an ACTION_VIEW intent.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.belrobex.dixim.android.definitions.WebPageDefinitions;

public class AboutBoxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Show the Up button in the action bar.
        getActionBar().setDisplayHomeAsUpEnabled(true);

        setupView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
        case android.R.id.home:
            // The Up button closes this screen.
            finish();
            result = true;
            break;

        default:
            // Every other item falls back to the default Activity handling.
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }

    private void setupView() {
        setContentView(R.layout.aboutbox);

        TextView messageHeadTextView = (TextView) findViewById(R.id.text_about_message_head);
        // The head message is a format string that takes the product name as its argument.
        messageHeadTextView.setText(this.getString(R.string.aboutbox_message_head1,
                getString(R.string.product_name)));

        ((TextView) findViewById(R.id.license_link)).setOnClickListener(
                new AboutBoxLicenseClickListener(this));

        TextView version = (TextView) findViewById(R.id.version_name);
        PackageManager pm = this.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
            version.setText(packageInfo.versionName);
        } catch (NameNotFoundException e) {
            // If the package lookup fails, the version field is set to empty text.
            version.setText("");
        }

        String message = new String();
        // belrobex
        message += getResources().getString(R.string.aboutbox_message_trademark_belrobex) + "\n";
        // skyperfectv
        message += getResources()
                .getString(R.string.aboutbox_message_trademark_skyperfectv) + "\n";
        // diga
        if (shouldShowDigaTrademark()) {
            message += getResources().getString(R.string.aboutbox_message_trademark_diga) + "\n";
        }

    }

    private boolean shouldShowDigaTrademark() {
        return (isDigaSupported() || isSkyperfectvSupported());
    }

    private boolean isDigaSupported() {
        return true;
    }

    private boolean isSkyperfectvSupported() {
        return true;
    }

    public static void openRemoteAccessPage(Context context) {
        // Starts empty, so a failed lookup still gives a URL with an empty version parameter.
        String version = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            // Version stays empty.
        }
        // Only the part before the first "(" is kept, trimmed, so "3.2.0 (1234)" becomes "3.2.0";
        // when there is no "(", or it is at index 0, the name is left unchanged.
        int indexOfSpace = version.indexOf("(");
        if (indexOfSpace > 0) {
            version = version.substring(0, indexOfSpace).trim();
        }
        // The query always carries remoteaccess=on and autodl=on, together with the trimmed
        // version and Build.PRODUCT.
        String url = WebPageDefinitions.getDmpBaseUrl()
                + "index.htm" + "?version=" + version + "&remoteaccess=on" + "&autodl=on"
                + "&product=" + Build.PRODUCT;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
