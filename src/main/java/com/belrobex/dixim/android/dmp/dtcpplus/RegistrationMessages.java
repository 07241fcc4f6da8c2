/*
 * Builds the user-facing texts and error dialogs for device registration. An error code is shown
 * as a two-letter prefix joined to a number, so drCode(1503) gives "DR1503" and htCode(403) gives
 * "HT403". createSupportErrorDialog also uses that code string to pick the support page the dialog
 * links to. createErrorDialog chooses a builder by LRErrorInfo type, while createCpErrorDialog and
 * createNatErrorDialog take a DR number directly.
 */
package com.belrobex.dixim.android.dmp.dtcpplus;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateFormat;

import com.belrobex.dixim.android.definitions.WebPageDefinitions;
import com.belrobex.dixim.android.player2.MessageDialogs;
import com.belrobex.dixim.android.player2.R;
import com.belrobex.dixim.android.remoteaccess.LRErrorInfo;
import com.belrobex.dixim.android.util.MessageDialogFragment;

import java.net.HttpURLConnection;
import java.util.Date;

public class RegistrationMessages {
	private static final String DR_PREFIX = "DR";

	private static final String SO_PREFIX = "SO";

	private static final String HT_PREFIX = "HT";

	private static final String RA_PREFIX = "RA";

	private static final String LR_PREFIX = "LR";

	private static final int TYPE_INIT_ERROR = 3;

	private static final int TYPE_SINK_ERROR = 4;

	private static final int TYPE_LIMIT_ERROR = 5;

	private static final int REGISTRATION_LIMIT_CODE = 3076;

	private static final int SOAP_LIMIT_CODE = 803;

	public static String drCode(int error_code) {
		return DR_PREFIX + error_code;
	}

	public static String soCode(int errorInt) {
		return SO_PREFIX + errorInt;
	}

	public static String htCode(int errorInt) {
		return HT_PREFIX + errorInt;
	}

	public static String raCode(int errorInt) {
		return RA_PREFIX + errorInt;
	}

	public static String lrCode(int errorInt) {
		return LR_PREFIX + errorInt;
	}

	public static boolean isRegistrationEnabled() {
		return false;
	}

	/**
	 * Matches exactly the three listed codes. createCpErrorDialog tests this first, so these codes
	 * always get the exceeded dialog.
	 */
	public static boolean isExceededCode(int error_code) {
		switch (error_code) {
		case 2019:
		case 2020:
		case 2021:
			return true;
		default:
			return false;
		}
	}

	/**
	 * The three listed codes are checked only when isRegistrationEnabled is true. While that
	 * returns false, every code gives false and createCpErrorDialog never takes its re-register
	 * branch.
	 */
	public static boolean isReregisterCode(int error_code) {
		if (isRegistrationEnabled()) {
			switch (error_code) {
			case 2022:
			case 2024:
			case 2025:
				return true;
			default:
				return false;
			}
		} else {
			return false;
		}
	}

	public static String getExpireDateText(Context context, Date expire, Date today) {
		String expire_prefix = context.getString(R.string.remote_device_list_expire_date_prefix);
		String expire_rest;
		// Whole days left come from integer division of the millisecond gap, so partial days are
		// dropped: 36 hours left gives 1 and 20 hours gives 0. An expiry at or before now uses the
		// expired wording instead.
		if (today.getTime() < expire.getTime()) {
			long days = (expire.getTime() - today.getTime()) / (1000 * 60 * 60 * 24);
			expire_rest = context.getString(R.string.remote_device_list_expire_date_rest, days);
		} else {
			expire_rest = context.getString(R.string.remote_device_list_expire_date_expired);
		}
		// The date part uses the device's locale date format, and the template joins prefix, date
		// and remaining-days text in that order.
		String expire_date = android.text.format.DateFormat.getDateFormat(context).format(expire);
		String new_expire_date_text = context.getString(R.string.remote_device_list_expire_date, expire_prefix, expire_date,
				expire_rest);
		return new_expire_date_text;
	}

	public static String getRegisterDateText(Context context, Date register) {
		String label = context.getString(R.string.remote_device_list_register_date_prefix);
		String date_text = DateFormat.getDateFormat(context).format(register);
		String new_regdate_text = context.getString(R.string.remote_device_list_register_date, label, date_text);
		return new_regdate_text;
	}

	public static MessageDialogFragment createSupportErrorDialog(final Context context, String title_text, String message_text,
			String error_code) {
		// The link target is derived from the displayed code string, so the support button opens
		// the page for that same code.
		final String contactUrlString = WebPageDefinitions.getSupportErrorUrl(error_code);
		return MessageDialogs.createMessageDialog(context, title_text, message_text, error_code,
				context.getString(R.string.remote_msg_error_goto_support_page), Uri.parse(contactUrlString));
	}

	public static MessageDialogFragment createCpErrorDialog(Context context, int drErrorInt) {
		MessageDialogFragment dialog = null;
		// Checks run in order: exceeded codes first, then re-register codes, then a generic
		// start-error dialog with a support link. Each branch shows the DR-prefixed code.
		if (RegistrationMessages.isExceededCode(drErrorInt)) {
			dialog = new ExceededDiragDialogFragment(drErrorInt);
		} else if (RegistrationMessages.isReregisterCode(drErrorInt)) {
			dialog = MessageDialogs.createMessageDialog(context,
					context.getString(R.string.remote_msg_drag_cp_auth_info_reget_summary),
					context.getString(R.string.remote_msg_drag_cp_auth_info_reget),
					RegistrationMessages.drCode(drErrorInt), context.getString(R.string.remote_msg_drag_cp_auth_info_reget2),
					Uri.parse(WebPageDefinitions.getVendorNetUrl()));
		} else {
			final String application_name = context.getString(R.string.dmp_app_name);
			dialog = RegistrationMessages.createSupportErrorDialog(context,
					context.getString(R.string.remote_msg_drag_cp_start_error_summary),
					context.getString(R.string.remote_msg_drag_cp_start_error, application_name),
					RegistrationMessages.drCode(drErrorInt));
		}
		return dialog;
	}

	public static MessageDialogFragment createNatErrorDialog(Context context, int drErrorInt) {
		int message_id = R.string.remote_msg_drag_cp_unsupported_nat_type_x;
		// Only 1503 gets its own message. Every other code keeps the generic unsupported-NAT
		// message, and both show the DR code.
		switch (drErrorInt) {
		case 1503:
			message_id = R.string.remote_msg_drag_cp_unsupported_nat_type_5;
			break;
		default:
		}
		return RegistrationMessages.createSupportErrorDialog(context,
				context.getString(R.string.remote_msg_drag_cp_start_error_summary),
				context.getString(message_id), RegistrationMessages.drCode(drErrorInt));
	}

	private static MessageDialogFragment createDtcpInitErrorDialog(Context context) {
		String application_name = context.getString(R.string.dmp_app_name);
		// The shown code is fixed at LR3, with no detail number.
		MessageDialogFragment dialog = createSupportErrorDialog(context, context.getString(R.string.remote_msg_localregistration_error_summary), context.getString(R.string.remote_msg_localregistration_error_dtcp_initialize, application_name), RegistrationMessages.lrCode(TYPE_INIT_ERROR));
		return dialog;
	}

	private static MessageDialogFragment createRegistrationErrorDialog(Context context, int detail) {
		String title_text = context.getString(R.string.remote_msg_localregistration_error_summary);
		String message_text = context.getString(R.string.remote_msg_localregistration_error_remote_sink_registration_process);
		int type = TYPE_SINK_ERROR;
		// Only REGISTRATION_LIMIT_CODE switches to the limit message and the code LR5. Any other
		// detail gives the sink-process message and LR4, so the detail number itself never
		// appears.
		switch (detail) {
		case REGISTRATION_LIMIT_CODE:
			message_text = context.getString(R.string.remote_msg_localregistration_error_registration_limit);
			type = TYPE_LIMIT_ERROR;
			break;
		}
		MessageDialogFragment dialog = createSupportErrorDialog(context, title_text, message_text, lrCode(type));
		return dialog;
	}

	private static MessageDialogFragment createSoapErrorDialog(Context context, int detail) {
		String title_text = context.getString(R.string.remote_msg_localregistration_error_summary);
		String message_text;
		// Unlike the registration case, the shown code carries the detail itself: SOAP_LIMIT_CODE
		// gives SO803 with the limit message, and other details keep their own number.
		switch (detail) {
		case SOAP_LIMIT_CODE:
			message_text = context.getString(R.string.remote_msg_localregistration_error_registration_limit);
			break;
		default:
			message_text = context.getString(R.string.remote_msg_localregistration_soap_error);
			break;
		}
		MessageDialogFragment dialog = createSupportErrorDialog(context, title_text, message_text, soCode(detail));
		return dialog;
	}

	private static MessageDialogFragment createHttpErrorDialog(Context context, int statusCode) {
		String title_text = context.getString(R.string.remote_msg_localregistration_error_summary);
		String message_text;
		switch (statusCode) {
		// A 403 status gets its own forbidden message. Every status, 403 included, is shown as HT
		// plus the number.
		case HttpURLConnection.HTTP_FORBIDDEN:
			message_text = context.getString(R.string.remote_msg_localregistration_http_error_status_forbidden_403);
			break;
		default:
			message_text = context.getString(R.string.remote_msg_localregistration_http_error);
			break;
		}
		MessageDialogFragment dialog = createSupportErrorDialog(context, title_text, message_text, RegistrationMessages.htCode(statusCode));
		return dialog;
	}

	/**
	 * Dispatches on the LRErrorInfo type. TYPE_DTCP ignores detail. Unknown types show "LR" plus the
	 * type, with no message text.
	 */
	public static MessageDialogFragment createErrorDialog(Context context, LRErrorInfo info) {
		MessageDialogFragment dialog = null;
		String title_text;
		int type = info.getType();
		int detail = info.getDetail();
		switch (type) {
		case LRErrorInfo.TYPE_NETWORK:
			// For network errors the detail is treated as an HTTP status code.
			dialog = createHttpErrorDialog(context, detail);
			break;
		case LRErrorInfo.TYPE_DTCP:
			dialog = createDtcpInitErrorDialog(context);
			break;
		case LRErrorInfo.TYPE_REGISTRATION:
			dialog = createRegistrationErrorDialog(context, detail);
			break;
		case LRErrorInfo.TYPE_UPNP:
			dialog = createSoapErrorDialog(context, detail);
			break;
		default:
			title_text = context.getString(R.string.remote_msg_localregistration_error_summary);
			dialog = createSupportErrorDialog(context, title_text, null, RegistrationMessages.lrCode(type));
			break;
		}
		return dialog;
	}
}
