// Stand-in for com.mi.milink.core.exception.EmptyException, part of the MiLink SDK (vendor) that no
// registry serves: a CoreException without a cause.
package com.mi.milink.core.exception;

public class EmptyException extends CoreException {
    public EmptyException() {
        super(0, "");
    }
}
