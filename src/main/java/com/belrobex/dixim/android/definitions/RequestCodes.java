/*
 * Defines integer request codes in steps of 1000 from firstCode up to 8000, plus 10000, 10001, 10
 * and 1.
 */
package com.belrobex.dixim.android.definitions;

public class RequestCodes {
    public static final int defaultCode = 1;
    public static final int firstCode = 1000;
    public static final int secondCode = firstCode * 2;
    public static final int thirdCode = firstCode * 3;
    public static final int fourthCode = firstCode * 4;
    public static final int fifthCode = firstCode * 5;
    public static final int sixthCode = firstCode * 6;
    public static final int seventhCode = firstCode * 7;
    public static final int eighthCode = firstCode * 8;
    public static final int tenThousandCode = firstCode * 10;
    public static final int tenThousandOneCode = firstCode * 10 + 1;
    public static final int tenCode = 10;
    /**
     * thousandCode has the same value as firstCode, 1000, so any check against one also matches
     * the other.
     */
    public static final int thousandCode = firstCode;
}
