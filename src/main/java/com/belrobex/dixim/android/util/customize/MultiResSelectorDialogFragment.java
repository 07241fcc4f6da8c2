/*
 * Shows an alert dialog that holds a list built from a caller-supplied adapter, and reports how it
 * closed through optional Handlers. newInstance stores the items, cancel listener, adapter and
 * divider in static fields, so every instance shares the values of the latest call. These must be
 * set before onCreateDialog runs. The caller assigns the public text and Handler fields after
 * newInstance; they are read when the dialog is built or torn down. onCancel marks the instance
 * cancelled, and onDestroyView then sends either the confirm or the cancel message, followed by
 * the destroy message.
 */
package com.belrobex.dixim.android.util.customize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 選択肢を選択するダイアログです．
 */
public class MultiResSelectorDialogFragment extends DialogFragment {
	public static String TAG = MultiResSelectorDialogFragment.class.getName();

    /**
     * Static and shared: newInstance clears and refills it, so a later call also changes the
     * contents seen by an earlier instance.
     */
    static List items = new ArrayList<>();
    static SelectionListener cancelListener = null;
    private static ResInfoAdapter adapter;
    private static Drawable divider = null;
    public String title = null;
    public String message = null;
    public String positiveText = null;
    public String negativeText = null;
    Dialog dialog = null;
	public Handler confirmHandler = null;
	public Handler cancelHandler = null;
	public Handler destroyHandler = null;

    /**
     * Set only in onCancel. onDestroyView reads it to pick which Handler is notified.
     */
    private boolean cancelled = false;

    public static MultiResSelectorDialogFragment newInstance(List items
            , SelectionListener listener
            , ResInfoAdapter adapter
            , Drawable divider) {

        MultiResSelectorDialogFragment f = new MultiResSelectorDialogFragment();

        // addAll copies the caller's elements in, so later changes to the caller's list are not
        // seen here.
        MultiResSelectorDialogFragment.items.clear();
        MultiResSelectorDialogFragment.items.addAll(items);
        MultiResSelectorDialogFragment.cancelListener = listener;
        MultiResSelectorDialogFragment.adapter = adapter;
        MultiResSelectorDialogFragment.divider = divider;
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        ListView reSelectorListView = new ListView(getActivity());
        reSelectorListView.setAdapter(adapter);
        // A one-pixel divider is used only when a Drawable was supplied. Otherwise dividers are
        // hidden with zero height.
        if (divider != null) {
            reSelectorListView.setDivider(divider);
            reSelectorListView.setDividerHeight(1);
        } else {
            reSelectorListView.setDividerHeight(0);
        }
        reSelectorListView.setScrollingCacheEnabled(false);
        reSelectorListView.setOnItemClickListener(new ResultItemClickListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // A blank or whitespace-only title is not set. The message below is passed untrimmed, but
        // only once its trimmed form is non-empty.
        String t = (title == null) ? "" : title.trim();
        if (t.length() > 0) {
            builder.setTitle(t);
        }
        String m = (message == null) ? "" : message.trim();
        if (m != null && m.length() > 0) {
            builder.setMessage(message);
        }
        // A null or blank positive label falls back to "OK", so the positive button is always
        // added.
        String pos = (positiveText == null) ? "" : positiveText.trim();
        if (pos.length() <= 0) {
            pos = "OK";
        }
        builder.setPositiveButton(pos, new DismissClickListener(this));

        // The negative button is added only for a non-blank label.
        if (negativeText != null) {
            String neg = negativeText.trim();
            if (neg.length() > 0) {
                builder.setNegativeButton(neg, new CancelClickListener(this));
            }
        }

        builder.setView(reSelectorListView);
        dialog = builder.create();

        // Only a null title requests FEATURE_NO_TITLE. A blank non-null title skips setTitle but
        // makes no such request.
        if (title == null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

        cancelled = true;

        if (cancelListener != null) {
        	cancelListener.onSelectionCancelled();
        }
        super.onCancel(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any teardown not preceded by onCancel counts as a confirmation and sends message 0 to
        // confirmHandler.
        if (cancelled == false) {
        	if (this.confirmHandler != null) {
        		this.confirmHandler.sendEmptyMessage(0);
        	}
        } else {
        	if (this.cancelHandler != null) {
        		this.cancelHandler.sendEmptyMessage(0);
        	}
        }

        // Sent last, after either outcome.
        if (this.destroyHandler != null) {
        	this.destroyHandler.sendEmptyMessage(0);
        }
    }

    public void display(FragmentManager manager) {
        // Uses the class name as the fragment tag, the same string held in TAG.
        String className = MultiResSelectorDialogFragment.class.getName();
        this.show(manager, className);
    }
}
