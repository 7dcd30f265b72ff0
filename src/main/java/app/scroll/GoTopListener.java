/*
 * A single-method callback that takes a nullable Boolean showTop value and returns a boolean.
 */
package app.scroll;

import org.jetbrains.annotations.Nullable;

public interface GoTopListener {
    boolean showGoTop(@Nullable Boolean showTop);
}
