package app.picker;

/** 布尔判断 */
public interface BooleanCallback {
  /**
   * 接收
   *
   * @param value 值
   */
  void accept(boolean value);
}
