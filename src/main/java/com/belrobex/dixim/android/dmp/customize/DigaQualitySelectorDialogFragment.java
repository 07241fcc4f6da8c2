/*
 * Shows a dialog that lists quality choices as labels, with an OK button and an optional negative
 * button, and reports the outcome to a QualityListener. create() stores the values and the
 * listener in static fields shared by every instance and by QualityItemClickListener. create must
 * therefore run before the dialog is built, and a newer create call replaces them for any dialog
 * still open. Tapping a row dismisses the dialog and passes the raw value at that index to
 * onQualitySelected; a cancel calls onCancelled. When the view is destroyed, either dismissHandler
 * or cancelHandler gets message 0, depending on the cancelled flag, and then destroyHandler does.
 */
package com.belrobex.dixim.android.dmp.customize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belrobex.dixim.android.player2.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DigaQualitySelectorDialogFragment extends DialogFragment {
    public static String tag = DigaQualitySelectorDialogFragment.class.getName();

    /**
     * Raw quality codes in display order; row i of the list view maps back to element i here.
     */
    static List qualityValues = new ArrayList();
    static QualityListener qualityListener = null;

    public String title = null;
    public String message = null;
    public String positiveLabel = null;
    public String negativeLabel = null;
    /**
     * Set by onCreateDialog and null until then; QualityItemClickListener reads it to dismiss the
     * dialog on a tap.
     */
    Dialog dialog = null;

    /**
     * Optional handlers that onDestroyView sends an empty message 0; any that are null are
     * skipped.
     */
    public Handler dismissHandler = null;
    public Handler cancelHandler = null;
    public Handler destroyHandler = null;

    // キャンセルボタン押下でのdismissかどうかを判定する
    private boolean cancelled = false;

    // staticメソッドにてインスタンスを生成し、選択肢とリスナーを設定する
    public static DigaQualitySelectorDialogFragment create(List qualityValues, QualityListener qualityListener) {
        DigaQualitySelectorDialogFragment fragment = new DigaQualitySelectorDialogFragment();
        // The static list is cleared and refilled from the argument's elements, so later changes
        // to the caller's list are not seen; a null list makes addAll throw.
        DigaQualitySelectorDialogFragment.qualityValues.clear();
        DigaQualitySelectorDialogFragment.qualityValues.addAll(qualityValues);
        DigaQualitySelectorDialogFragment.qualityListener = qualityListener;
        
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Each value is cast to String and mapped to a label; an element that is not a String
        // throws ClassCastException.
        List labels = new ArrayList();
        Iterator iterator = qualityValues.iterator();
        while (iterator.hasNext()) {
            String qualityValue = (String)iterator.next();
            labels.add(getQualityLabel(qualityValue));
        }

        ListView listView = new ListView(getActivity());

        listView.setAdapter(new ArrayAdapter(getActivity(), 
                    android.R.layout.simple_list_item_1, labels));
        
        // スクロール時のキャッシュ処理を無効化
        listView.setScrollingCacheEnabled(false);
        // The click listener looks up qualityValues by row index, so the labels must stay in the
        // same order as the values.
        listView.setOnItemClickListener(new QualityItemClickListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        
        // The title counts only if it is not blank after trimming; e.g. "  " sets no title.
        String trimmedTitle = (title == null) ? "" :  title.trim();
        if (trimmedTitle.length() > 0) {
            builder.setTitle(trimmedTitle);
        }
        
        String trimmedMessage = (message == null) ? "" :  message.trim();
        if (trimmedMessage != null && trimmedMessage.length() > 0) {
            // The untrimmed message is shown, so its surrounding spaces are kept.
            builder.setMessage(message);
        }

        String trimmedPositiveLabel = (positiveLabel == null) ? "" :  positiveLabel.trim();
        // A null or blank positive label falls back to "OK".
        builder.setPositiveButton((trimmedPositiveLabel.length() <= 0) ? "OK" : trimmedPositiveLabel, 
                new PositiveClickListener(this));
        
        // The negative button appears only when its label is not blank after trimming.
        if (negativeLabel != null) {
            String trimmedLabel = negativeLabel.trim();
            if (trimmedLabel.length() > 0) {
                builder.setNegativeButton(trimmedLabel, new NegativeClickListener(this));
            }
        }
        builder.setView(listView);
        
        dialog = builder.create();

        // タイトル未設定の場合はタイトル領域を表示しない
        if (title == null) {
            // Only a null title hides the title area; a blank but non-null title skips both
            // setTitle and this call.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        
        return dialog;
    }
    
    /**
     * Maps a code to a string resource. "MS", "MVGA", "MHD" and "EXIST_URI" each have their own
     * label; null or any other code, e.g. "HD", gets the unknown label. Matching is
     * case-sensitive.
     */
    private String getQualityLabel(String qualityValue) {
        int resourceId = R.string.res_selector_dialog_unknown;
        
        if (qualityValue != null) {
            if (qualityValue.equals("MS")) {
                resourceId = R.string.diga_tuner_quality_ms;
            }
            
            else if (qualityValue.equals("MVGA")) {
                resourceId = R.string.diga_tuner_quality_mvga;
            }
            
            else if (qualityValue.equals("MHD")) {
                resourceId = R.string.diga_tuner_quality_mhd;
            }
            
            else if (qualityValue.equals("EXIST_URI")) {
                resourceId = R.string.diga_tuner_exist_res_uri_fast_startup;
            }
        }
        
        String label = getString(resourceId);
        return label;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Set before notifying, so onDestroyView later goes to cancelHandler instead of
        // dismissHandler. A system cancel and the negative button (through NegativeClickListener)
        // both arrive here.
        cancelled = true;
        if (DigaQualitySelectorDialogFragment.qualityListener != null) {
            DigaQualitySelectorDialogFragment.qualityListener.onCancelled();
        }
        super.onCancel(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cancelled flag picks exactly one of dismissHandler or cancelHandler; destroyHandler
        // is sent its message afterwards in both cases.
        if (!cancelled) {
            if (dismissHandler != null) {
                dismissHandler.sendEmptyMessage(0);
            }
        }
        else {
            if (cancelHandler != null) {
                cancelHandler.sendEmptyMessage(0);
            }
        }
        if (destroyHandler != null) {
            destroyHandler.sendEmptyMessage(0);
        }
    }

    public void showInManager(FragmentManager fragmentManager) {
        // Uses the class name as the fragment tag, the same text as the static tag field.
        show(fragmentManager, DigaQualitySelectorDialogFragment.class.getName());
    }
}
