package app.di.qualifiers;

/**
 * Returns a T on each call; nothing here requires a cached or fresh instance.
 */
public interface Provider2<T> {
    T get2();
}
