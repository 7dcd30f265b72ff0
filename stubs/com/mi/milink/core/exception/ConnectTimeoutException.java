// Stand-in for com.mi.milink.core.exception.ConnectTimeoutException, part of the MiLink SDK (vendor) that no
// registry serves: a kind of CoreException.
package com.mi.milink.core.exception;

public class ConnectTimeoutException extends CoreException {
    public ConnectTimeoutException(int errorCode, String message) {
        super(errorCode, message);
    }
}
