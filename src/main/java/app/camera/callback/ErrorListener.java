package app.camera.callback;

import annotations.NotNull;

public interface ErrorListener {
  void onFinished();
  /**
   * onFinished carries no data. onError always gets a non-null message.
   */
  void onError(@NotNull String error);
}
