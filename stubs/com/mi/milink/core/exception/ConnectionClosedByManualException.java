// Stand-in for com.mi.milink.core.exception.ConnectionClosedByManualException, part of the MiLink SDK (vendor) that no
// registry serves: a kind of CoreException.
package com.mi.milink.core.exception;

public class ConnectionClosedByManualException extends CoreException {
    public ConnectionClosedByManualException(int errorCode, String message) {
        super(errorCode, message);
    }
}
