// Stand-in for com.mi.milink.core.exception.ConnectionClosedException, part of the MiLink SDK (vendor) that no
// registry serves: a kind of CoreException.
package com.mi.milink.core.exception;

public class ConnectionClosedException extends CoreException {
    public ConnectionClosedException(int errorCode, String message) {
        super(errorCode, message);
    }
}
