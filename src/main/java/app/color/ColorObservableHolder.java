/*
 * Supplies a ColorObservable for callers to observe or update.
 */
package app.color;

import org.jetbrains.annotations.NotNull;

public interface ColorObservableHolder {
    @NotNull
    ColorObservable getColorObservable();
}
