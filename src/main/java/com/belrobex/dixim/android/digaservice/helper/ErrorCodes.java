/*
 * Converts an error code string reported for a failed SOAP action into one of the codes callers
 * handle; Helper's SOAP error handler uses it.
 */
package com.belrobex.dixim.android.digaservice.helper;

public class ErrorCodes {

	public static final int NO_ERROR = 0;
	public static final int ERROR_UNKNOWN = -1;

	public static final int ERROR_703 = 703;
	public static final int ERROR_704 = 704;
	public static final int ERROR_720 = 720;
	public static final int ERROR_731 = 731;
	public static final int ERROR_736 = 736;
	public static final int ERROR_737 = 737;
	public static final int ERROR_740 = 740;

	/**
	 * Input that is not an integer, including null, gives ERROR_UNKNOWN, a listed code passes
	 * through, and any other integer collapses to NO_ERROR: "720" gives 720, "abc" gives -1, "999"
	 * gives 0.
	 */
	public static int parseErrorCode(String errorCodeString) {
		int errorCode;
		try {
			errorCode = Integer.parseInt(errorCodeString);
		} catch (NumberFormatException e) {
			errorCode = ERROR_UNKNOWN;
		}

		switch (errorCode) {
		case ERROR_UNKNOWN:
		case NO_ERROR:
		case ERROR_703:
		case ERROR_704:
		case ERROR_720:
		case ERROR_731:
		case ERROR_736:
		case ERROR_737:
		case ERROR_740:
			break;
		default:
			errorCode = NO_ERROR;
			break;
		}
		return errorCode;
	}

}
