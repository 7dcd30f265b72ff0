// Stand-in for com.mi.milink.core.exception.InterceptorException, part of the MiLink SDK (vendor) that no
// registry serves: a kind of CoreException.
package com.mi.milink.core.exception;

public class InterceptorException extends CoreException {
    public InterceptorException(int errorCode, String message) {
        super(errorCode, message);
    }
}
