/*
 * Runs the wrapped callable, if any, and always returns null; any exception it throws is
 * swallowed, so callers never see a failure.
 */
package app.feedback.internal;

import java.util.concurrent.Callable;

public class SilentCallable implements Callable {
    public final Callable delegate;

    public SilentCallable(Callable delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object call() {
        try {
            if (this.delegate != null) {
                this.delegate.call();
            }
        } catch (Exception e) {
            // Ignore the exception
        }
        return null;
    }
}
