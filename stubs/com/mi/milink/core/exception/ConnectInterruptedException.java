// Stand-in for com.mi.milink.core.exception.ConnectInterruptedException, part of the MiLink SDK (vendor) that no
// registry serves: a kind of CoreException.
package com.mi.milink.core.exception;

public class ConnectInterruptedException extends CoreException {
    public ConnectInterruptedException(int errorCode, String message) {
        super(errorCode, message);
    }
}
