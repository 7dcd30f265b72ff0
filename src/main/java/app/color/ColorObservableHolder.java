package app.color;

import v6.u2cf;

/**
 * Implemented by objects that expose a single ColorObservable.
 */
public interface ColorObservableHolder {
    @u2cf
    ColorObservable getColorObservable();
}
