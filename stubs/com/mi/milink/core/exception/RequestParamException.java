// Stand-in for com.mi.milink.core.exception.RequestParamException, part of the MiLink SDK (vendor) that no
// registry serves: a kind of CoreException.
package com.mi.milink.core.exception;

public class RequestParamException extends CoreException {
    public RequestParamException(int errorCode, String message) {
        super(errorCode, message);
    }
}
