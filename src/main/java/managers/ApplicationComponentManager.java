/*
 * Creates the root component from the supplied factory on first request, and returns that same
 * object from both get and get2.
 */
package managers;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import app.di.qualifiers.Provider2;

/** Holds the application's root component, created once on first use. */
public final class ApplicationComponentManager implements Provider2<Object> {
    private final ComponentSupplier provider;
    private volatile Object component;

    public ApplicationComponentManager(ComponentSupplier provider) {
        this.provider = provider;
    }

    public Object get() {
        // The volatile field and the second check inside the lock make racing threads share one
        // result. A null result is not cached, so the supplier is asked again on the next call.
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    component = provider.get();
                }
            }
        }
        return component;
    }

    @Override
    public Object get2() {
        return get();
    }
}
