/*
 * Enumerates four results, each carrying a fixed int from 2 to 5 that getCode returns.
 */
package com.belrobex.dixim.android.definitions;

public enum ResultCode {
    RESULT_SWITCH(2),
    RESULT_BACK(3),
    RESULT_BAD(4),
    RESULT_COMPLETE(5);

    private final int code;

    ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
