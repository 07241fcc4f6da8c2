/*
 * Builds a MessageDialogFragment from an inflated layout. The message view holds the message, an
 * optional detail and an optional formatted error code. A separate label view becomes a link to
 * the given URI.
 */
package com.belrobex.dixim.android.player2;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.belrobex.dixim.android.util.MessageDialogFragment;

public class MessageDialogs
{
	private static final String LINE_SEPARATOR = System.getProperty("line.separator");
	
    /**
     * Example: message "A", detail "B" and code "E1" give A, a blank line, B, then the formatted
     * code line; with detail and code empty, the text is A followed by one line break.
     */
    public static MessageDialogFragment createMessageDialog(Context context, String message, String detailMessage,
    		String errorCode, String errorCodeLabel, Uri errorCodeUri)
    {    	
    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	
    	MessageDialogFragment dialog = new MessageDialogFragment();
    	dialog.customView = inflater.inflate(R.layout.message_dialog, null, false);

    	TextView messageView = (TextView) dialog.customView.findViewById(R.id.message);
        StringBuilder builder = new StringBuilder();
        builder.append(message);
        builder.append(LINE_SEPARATOR);
    	if(!TextUtils.isEmpty(detailMessage))
    	{
	        builder.append(LINE_SEPARATOR);
	    	builder.append(detailMessage);
	    	builder.append(LINE_SEPARATOR);
    	}
    	if(!TextUtils.isEmpty(errorCode))
    	{
	    	builder.append(context.getString(R.string.remote_mse_error_errorcode, errorCode));
    	}
    	messageView.setText(builder.toString());

		TextView errorCodeLabelView = (TextView) dialog.customView.findViewById(R.id.errorcode);
		errorCodeLabelView.setText(errorCodeLabel);
		// errorCodeUri must not be null, because linkify calls toString on it.
		linkify(errorCodeLabelView, errorCodeUri);

    	return dialog;
    }

	private static void linkify(TextView textView, Uri target)
	{
		SpannableString spanText = new SpannableString(textView.getText());
		URLSpan span = new URLSpan(target.toString());
		// One span covers the whole label, so tapping anywhere on it opens the single target.
		spanText.setSpan(span, 0, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(spanText);
		// Without LinkMovementMethod, taps on the span would not open the link.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
