// Stand-in for com.mi.milink.core.exception.CallTimeoutException, part of the MiLink SDK (vendor) that no
// registry serves: a kind of CoreException.
package com.mi.milink.core.exception;

public class CallTimeoutException extends CoreException {
    public CallTimeoutException(int errorCode, String message) {
        super(errorCode, message);
    }
}
