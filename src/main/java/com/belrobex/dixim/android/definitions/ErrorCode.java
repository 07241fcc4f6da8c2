/*
 * Error kinds, each paired with a fixed int code that getCode returns.
 */
package com.belrobex.dixim.android.definitions;

public enum ErrorCode{

    TIMEOUT(1),
    NOT_EXIST_DEVICE(2),
    SERVER_ERROR(3);
    
    private final int code;
    
    private ErrorCode( int code){
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
