/*
 * Shows the remote-access help layout with an Up arrow that closes the screen. Three text links
 * each get a click listener that holds this activity.
 */
package com.belrobex.dixim.android.player2;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * リモートアクセス機能のヘルプを表示する画面です。
 */
public class RemoteHelpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        setupViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home id is the Up arrow enabled in onCreate; finishing returns to whatever screen
        // started this one.
        if (item.getItemId() == android.R.id.home) {
            // 前の画面へ戻る
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupViews() {
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.remote_help);

        final TextView tvLinkOnlineHelp = (TextView) findViewById(R.id.remote_confirm_server);
        tvLinkOnlineHelp.setOnClickListener(new OnlineHelpClickListener(this));

        final TextView tvLinkSupport = (TextView) findViewById(R.id.remote_confirm_network);
        tvLinkSupport.setOnClickListener(new SupportClickListener(this));

        final TextView tvLinkUsage = (TextView) findViewById(R.id.detail_usage);
        tvLinkUsage.setOnClickListener(new UsageClickListener(this));
    }
}
