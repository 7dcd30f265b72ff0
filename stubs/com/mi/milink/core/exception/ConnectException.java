// Stand-in for com.mi.milink.core.exception.ConnectException, part of the MiLink SDK (vendor) that no
// registry serves: a kind of CoreException.
package com.mi.milink.core.exception;

public class ConnectException extends CoreException {
    public ConnectException(int errorCode, String message) {
        super(errorCode, message);
    }
}
