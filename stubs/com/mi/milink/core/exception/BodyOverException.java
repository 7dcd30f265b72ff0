// Stand-in for com.mi.milink.core.exception.BodyOverException, part of the MiLink SDK (vendor) that no
// registry serves: a kind of CoreException.
package com.mi.milink.core.exception;

public class BodyOverException extends CoreException {
    public BodyOverException(int errorCode, String message) {
        super(errorCode, message);
    }
}
