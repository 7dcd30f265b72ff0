// Stand-in for com.mi.milink.core.exception.CoreException, part of the MiLink SDK (vendor) that no
// registry serves: an error with a code; the subclasses beside it name the kinds of failure.
package com.mi.milink.core.exception;

public class CoreException extends Exception {
    private final int errorCode;

    public CoreException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
