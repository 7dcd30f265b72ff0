// Stand-in for com.mi.milink.core.exception.ChannelException, part of the MiLink SDK (vendor) that no
// registry serves: a kind of CoreException.
package com.mi.milink.core.exception;

public class ChannelException extends CoreException {
    public ChannelException(int errorCode, String message) {
        super(errorCode, message);
    }
}
