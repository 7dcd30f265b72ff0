package filter;

/** Decides whether a value passes. */
public interface Filter<T> {

    boolean test(T value);
}
