/*
 * Runs the wrapped callable when one is set, discards its result and returns null; exceptions from
 * it propagate to the caller.
 */
package app.feedback.internal;

import java.util.concurrent.Callable;

public class ChainedCallable implements Callable {
    public final Callable delegate;

    public ChainedCallable(Callable delegate) {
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
