/*
 * Callback with a single method that takes and returns nothing, called to signal that work is
 * done.
 */
package app.feedback.internal;

public interface VoidCallback {
    void onDone();
}
