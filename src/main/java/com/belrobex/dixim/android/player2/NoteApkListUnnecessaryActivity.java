/*
 * Lists apps that VersionChecker reports as unnecessary, with a never-show-again checkbox and a
 * cancel button. Each load sets the adapter and item listener, restores the checkbox from
 * dontShowAgain, and attaches the checkbox and button listeners. Loads run on every resume and
 * after a handled configuration change, which first sets the layout again.
 */
package com.belrobex.dixim.android.player2;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belrobex.dixim.android.util.customize.VersionChecker;

import java.util.List;

public class NoteApkListUnnecessaryActivity extends Activity {


    // bundle  key
    /**
     * 起動後に不要アプリのチェックを行わないことを指定する。
     */
    public static final String EXTRA_SKIP_UNNECESSARY_APK_CHECK  = "SkipUnnecessaryApkCheck" ;


    /**
     * 不要アプリのアンインストール処理を行わないことを指定する。
     */
    public static final String EXTRA_NOT_UNINSTALL_UNNECESSARY_APK = "NotUninstallUnnecessaryApk";

    /**
     * Read at each load: when true, the checkbox is checked again after the layout is rebuilt.
     */
    boolean dontShowAgain = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_apk_list_unnecessary);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A rebuilt layout's checkbox starts in its layout state, which is why each load reapplies
        // dontShowAgain.
        super.onConfigurationChanged(newConfig);
        // レイアウトを作り直す
        refreshLayout();
    }

    private void refreshLayout() {
        setContentView(R.layout.note_apk_list_unnecessary);
        loadUnnecessaryApkList();
    }



    private void loadUnnecessaryApkList() {
        List apkInfo = VersionChecker.getUnnecessaryApks(this);
        UnnecessaryApkInfoAdapter adapter = new UnnecessaryApkInfoAdapter(this,apkInfo);
        ListView listView = (ListView)findViewById(R.id.apkUnnecessaryListView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppDetailsItemClickListener(this));

        //チェックボックスの設定
        CheckBox check = (CheckBox)findViewById(R.id.checkboxDispNever);
        // On a freshly set layout, the change listener is attached only after setChecked, so
        // restoring the state does not notify it.
        if (dontShowAgain) {
            check.setChecked(true);
        }
        check.setOnCheckedChangeListener(new SkipCheckChangeListener(this));

        Button cancelButton = (Button)findViewById(R.id.buttonCancelUninstall);
        cancelButton.setOnClickListener(new SkipApkCheckClickListener(this));
   }

    @Override
    protected void onResume() {
        super.onResume();
        loadUnnecessaryApkList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
