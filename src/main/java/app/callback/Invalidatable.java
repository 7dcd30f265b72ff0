/*
 * Single callback asking an implementer to refresh itself.
 */
package app.callback;

public interface Invalidatable {
    void invalidate();
}
