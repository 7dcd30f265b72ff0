package app.di.qualifiers;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Returns a T on each call; nothing here requires a cached or fresh instance. It is Hilt's
 * component manager: Hilt's entry points reach the component through generatedComponent().
 */
public interface Provider2<T> extends GeneratedComponentManager<T> {
    T get2();

    @Override
    default T generatedComponent() {
        return get2();
    }
}
