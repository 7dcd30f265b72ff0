package app.drawing;

import android.graphics.Canvas;
import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;

/**
 * 绘画处理器
 */
public interface DrawHandler<T> {
  /** 重置 */
  void reset();

  /** 切换模式; handlers with one mode ignore it */
  default void setMode(int draw) {}

  /**
   * 触摸事件
   *
   * @param event 事件
   */
  boolean onTouch(@NotNull MotionEvent event, T t);

  default boolean getMainPagerChangePosition() {
    return false;
  }

  /** 应用 */
  void apply();

  /**
   * 绘制
   *
   * @param canvas 画布
   */
  boolean draw(@NotNull Canvas canvas, T t);

  /** 画笔宽度; handlers without a stroke ignore it */
  default void updateStrokeWidth(int width) {}

  /** 是否有路径 */
  default boolean hasPath() {
    return false;
  }
}
