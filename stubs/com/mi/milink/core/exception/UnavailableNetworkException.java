// Stand-in for com.mi.milink.core.exception.UnavailableNetworkException, part of the MiLink SDK (vendor) that no
// registry serves: a kind of CoreException.
package com.mi.milink.core.exception;

public class UnavailableNetworkException extends CoreException {
    public UnavailableNetworkException(int errorCode, String message) {
        super(errorCode, message);
    }
}
