/*
 * Builds a dialog with three buttons whose labels come, in order, from the
 * auto_download_term_entries string array. Each button gets its own listener built with this
 * fragment. The three Runnable fields are public and start null, for the caller to set. The
 * fragment builds its own AlertDialog from customView instead of calling the superclass's
 * onCreateDialog, and keeps it in termDialog.
 */
package com.belrobex.dixim.android.autodownload;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import com.belrobex.dixim.android.player2.ActionBarHostActivity;
import com.belrobex.dixim.android.player2.DmpDidlObject;
import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.util.MessageDialogFragment;

import java.util.Arrays;
import java.util.List;

public class TermDialogFragment extends MessageDialogFragment {

    /**
     * 
     * 全期間選択時のメソッド格納用ラムダ式
     */
    public Runnable allTermAction = null;

    /**
     * 
     * 当日選択時のメソッド格納用ラムダ式
     */
    public Runnable todayTermAction = null;

    /**
     * 
     * 上記2つ以外(1日)選択時のメソッド格納用ラムダ式
     */
    public Runnable aDayTermAction = null;

    /**
     * 
     * 自動受信設定ダイアログ
     */
    public AlertDialog termDialog;

    /**
     * リスナー
     */
    public DmpDidlObject listener;

    /**
     * ホストアクティビティを取得する
     */
    private ActionBarHostActivity getHostActivity() {
        return (ActionBarHostActivity) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        customView = getHostActivity().getLayoutInflater()
                .inflate(R.layout.auto_download_term, null, false);

        // The array needs at least three entries, or get(2) below throws
        // IndexOutOfBoundsException.
        List<String> StringArray = Arrays
                .asList(getResources().getStringArray(
                        R.array.auto_download_term_entries));

        Button allTermElement = (Button) customView
                .findViewById(R.id.auto_download_term_all_radio_button);
        allTermElement.setText(StringArray.get(0));
        allTermElement.setOnClickListener(new TermDialogFirstButtonListener(this));
        
        Button todayTermElement = (Button) customView
                .findViewById(R.id.auto_download_term_today_radio_button);
        todayTermElement.setText(StringArray.get(1));
        todayTermElement.setOnClickListener(new TermDialogSecondButtonListener(this));
        
        Button aDayTermElement = (Button) customView
                .findViewById(R.id.auto_download_term_aday_radio_button);
        aDayTermElement.setText(StringArray.get(2));
        aDayTermElement.setOnClickListener(new TermDialogThirdButtonListener(this));
        
        // No positive or negative buttons are set on the builder, so the three custom buttons are
        // the only choices shown.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(customView);
        // termDialog is public and set only here, so it stays null until onCreateDialog has run.
        termDialog = builder.create();
        termDialog.setTitle(R.string.auto_download_term_dialog_title);
        return termDialog;
    }

}
