/*
 * Holds named integer error codes, each constant equal to the number in its own name, so results
 * can be compared against names instead of literals.
 */
package com.belrobex.dixim.android.remoteaccess;

public class ErrorCodes {
	public static final int ERROR_403 = 403;

	public static final int ERROR_404 = 404;

	public static final int ERROR_408 = 408;

	public static final int ERROR_480 = 480;

	public static final int ERROR_486 = 486;

	public static final int ERROR_488 = 488;

	public static final int ERROR_503 = 503;

	/**
	 * The set is not contiguous; only the listed values have names, so any other code needs a
	 * literal or a new constant.
	 */
	public static final int ERROR_604 = 604;

	public static final int ERROR_606 = 606;

	public static final int ERROR_1200 = 1200;

	public static final int ERROR_1201 = 1201;

	public static final int ERROR_1501 = 1501;

	public static final int ERROR_1502 = 1502;

	public static final int ERROR_1503 = 1503;

	public static final int ERROR_2019 = 2019;

	public static final int ERROR_2020 = 2020;

	public static final int ERROR_2021 = 2021;

	public static final int ERROR_2022 = 2022;

	public static final int ERROR_2024 = 2024;

	public static final int ERROR_2025 = 2025;

	public static final int ERROR_2026 = 2026;

}
