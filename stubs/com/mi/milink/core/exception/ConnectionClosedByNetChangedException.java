// Stand-in for com.mi.milink.core.exception.ConnectionClosedByNetChangedException, part of the MiLink SDK (vendor) that no
// registry serves: a kind of CoreException.
package com.mi.milink.core.exception;

public class ConnectionClosedByNetChangedException extends CoreException {
    public ConnectionClosedByNetChangedException(int errorCode, String message) {
        super(errorCode, message);
    }
}
