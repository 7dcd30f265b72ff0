/*
 * Calls the delegate if it is non-null and returns null in place of its value, letting any
 * exception it throws pass through unchanged.
 */
package app.feedback.internal;

import java.util.concurrent.Callable;

public class ForwardingCallable implements Callable {
    public final Callable delegate;

    public ForwardingCallable(Callable delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object call() throws Exception {
        if (this.delegate != null) {
            this.delegate.call();
        }
        return null;
    }
}
