/*
 * Callback pair that reports either normal completion or an error message, and the message is
 * declared non-null.
 */
package app.camera.callback;

import org.jetbrains.annotations.NotNull;

public interface ErrorListener {
  void onFinished();
  void onError(@NotNull String error);
}
