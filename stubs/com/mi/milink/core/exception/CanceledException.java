// Stand-in for com.mi.milink.core.exception.CanceledException, part of the MiLink SDK (vendor) that no
// registry serves: a kind of CoreException.
package com.mi.milink.core.exception;

public class CanceledException extends CoreException {
    public CanceledException(int errorCode, String message) {
        super(errorCode, message);
    }
}
