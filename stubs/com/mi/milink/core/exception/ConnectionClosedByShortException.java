// Stand-in for com.mi.milink.core.exception.ConnectionClosedByShortException, part of the MiLink SDK (vendor) that no
// registry serves: a kind of CoreException.
package com.mi.milink.core.exception;

public class ConnectionClosedByShortException extends CoreException {
    public ConnectionClosedByShortException(int errorCode, String message) {
        super(errorCode, message);
    }
}
