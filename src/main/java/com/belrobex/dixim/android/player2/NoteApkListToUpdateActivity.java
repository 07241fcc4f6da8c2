/*
 * Lists installed packages that VersionChecker reports as outdated, with a click listener on each
 * row. The list is rebuilt on every resume and after a handled configuration change, where the
 * layout is set again first.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ListView;

import com.belrobex.dixim.android.util.customize.VersionChecker;

import java.util.List;

public class NoteApkListToUpdateActivity extends Activity {

    /**
     * GooglePlay の URL
     */
    private static final String MARKET_DETAILS_URL_PREFIX = "market://details?id=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; onResume, which always follows onCreate, fills the list.
        setContentView(R.layout.note_apk_list_update);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs only when the activity handles configuration changes itself instead of being
        // recreated; the new layout has new views, so the adapter and listener must be attached
        // again.
        super.onConfigurationChanged(newConfig);
        // レイアウトを作り直す
        refreshLayout();
    }

    private void refreshLayout() {
        setContentView(R.layout.note_apk_list_update);
        loadApkList();
    }




    private void loadApkList() {
        // A fresh adapter is built on each load, so the list reflects package changes made since
        // the last resume.
        List apkInfo = VersionChecker.getOutdatedPackages(this);
        UpdateApkInfoAdapter adapter = new UpdateApkInfoAdapter(this,apkInfo);
        ListView listView = (ListView)findViewById(R.id.apkUpdateListView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MarketItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadApkList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
