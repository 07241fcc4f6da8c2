/*
 * Builds the dialog for an exceeded registration limit. The constructor stores the error code and
 * the current time in the arguments, and onCreateDialog reads them back and fills the title and
 * custom view, which MessageDialogFragment's own onCreateDialog then turns into the dialog.
 * Because both values live in the arguments, a recreated fragment shows the original time of the
 * error, not the time it was recreated.
 */
package com.belrobex.dixim.android.dmp.dtcpplus;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.belrobex.dixim.android.definitions.WebPageDefinitions;
import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.util.MessageDialogFragment;

import java.util.Date;

/**
 * 登録台数超過（DR2019〜2021）のダイアログ。Explains the limit, links to the page where it can be
 * raised and to support, and lists the error code, the time it occurred and the product.
 */
public class ExceededDiragDialogFragment extends MessageDialogFragment {
	/**
	 * The framework recreates the fragment through this constructor; the code and the time stay in
	 * the arguments.
	 */
	public ExceededDiragDialogFragment() {
	}

	public ExceededDiragDialogFragment(int errorCode) {
		Bundle args = new Bundle();
		args.putInt("errorCode", errorCode);
		// The time is taken when the fragment is made, not when the dialog is drawn, so it stays
		// the same across rotation.
		args.putLong("occurred", System.currentTimeMillis());
		setArguments(args);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Activity context = getActivity();
		int errorCode = getArguments().getInt("errorCode");
		Date occurred = new Date(getArguments().getLong("occurred"));
		// The same formatted code goes into the detail text and into the support URL, so the two
		// agree.
		String code = RegistrationMessages.drCode(errorCode);
		title = context.getString(R.string.remote_exceeded_dialog_title);
		// title and customView must be set before the super call at the end, which builds the
		// dialog from them.
		customView = context.getLayoutInflater().inflate(R.layout.exceeded_dirag_dialog, null, false);

		((TextView) customView.findViewById(R.id.text_remote_exceeded_dialog)).setText(R.string.remote_exceeded_dialog_msg);
		((TextView) customView.findViewById(R.id.text_remote_exceeded_expire_link)).setText(R.string.remote_exceeded_dialog_expire_msg);
		linkify((TextView) customView.findViewById(R.id.text_remote_exceeded_expire_link_anchor),
				context.getString(R.string.remote_exceeded_dialog_expire_msg_anchor), WebPageDefinitions.getVendorNetUrl());
		linkify((TextView) customView.findViewById(R.id.text_contact_us_remote_exceeded_dialog),
				context.getString(R.string.remote_exceeded_dialog_contact_us_msg), WebPageDefinitions.getSupportErrorUrl(code));

		String separator = context.getString(R.string.remote_exceeded_dialog_separator);
		// The date and the time each use the device's locale format, joined by a single space.
		String occurredText = DateFormat.getDateFormat(context).format(occurred) + " "
				+ DateFormat.getTimeFormat(context).format(occurred);
		((TextView) customView.findViewById(R.id.text_detail_remote_exceeded_dialog)).setText(
				context.getString(R.string.remote_exceeded_dialog_error_code, code) + separator
				+ context.getString(R.string.remote_exceeded_dialog_occurred_date, occurredText) + separator
				+ context.getString(R.string.remote_exceeded_dialog_product_name, context.getString(R.string.dmp_app_name)));
		return super.onCreateDialog(savedInstanceState);
	}

	/**
	 * Makes the whole text one link to url. Without LinkMovementMethod the TextView shows the span
	 * but does not react to taps on it.
	 */
	private static void linkify(TextView view, String text, String url) {
		SpannableString span = new SpannableString(text);
		span.setSpan(new URLSpan(url), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(span);
		view.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
