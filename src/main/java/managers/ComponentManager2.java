package managers;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import app.di.qualifiers.Provider2;

/** Holds the application's root component, created once on first use. */
public final class ComponentManager2 implements Provider2<Object> {
    private final ComponentSupplier provider;
    private volatile Object component;

    public ComponentManager2(ComponentSupplier provider) {
        this.provider = provider;
    }

    public Object get() {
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
