package app.picker;

import v6.Nullable;

/**
 * Receives the chosen position and its value, which may be null.
 */
public interface ItemCallback {
  /**
   * 接收
   *
   * @param value 值
   */
  void accept(int position, @Nullable Object value);
}
