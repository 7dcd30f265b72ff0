// Stand-in for the Aliyun feedback SDK (not served by any registry): its error codes.
package com.alibaba.sdk.android.feedback.util;

public enum ErrorCode {
    SUCCESS(0),
    UNKNOWN_ERROR(-1);

    private final int code;

    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The error with the given code, UNKNOWN_ERROR for an unknown one. */
    public static ErrorCode getErrorCode(int code) {
        for (ErrorCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return UNKNOWN_ERROR;
    }
}
