// Stand-in for com.mi.milink.core.exception.ConnectionClosedByNetException, part of the MiLink SDK (vendor) that no
// registry serves: a kind of CoreException.
package com.mi.milink.core.exception;

public class ConnectionClosedByNetException extends CoreException {
    public ConnectionClosedByNetException(int errorCode, String message) {
        super(errorCode, message);
    }
}
