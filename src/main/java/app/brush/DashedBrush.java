/*
 * Draws strokes as dashes. Each dash is as long as the base width, and each gap is that width plus
 * dashOffset. setDashOffset and setBaseWidth both rebuild the DashPathEffect on the shared paint,
 * so changing either value keeps the pattern consistent with the other. clone replays width, style
 * and offset onto a new brush.
 */
package app.brush;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

/**
 * 1. 继承自StrokeDraw，用于绘制带虚线效果的路径。
 * 2. 提供设置虚线间隔和克隆自身的方法。
 */
public class DashedBrush extends StrokeDraw {

    public DashedBrush(int width, int color) {
        super(width, color);
    }

    public DashedBrush() {}

    //虚线之间间隔
    public int dashOffset = 20;

    /**
     * 设置虚线之间的间隔
     * @param off 虚线之间的间隔大小
     */
    public void setDashOffset(int off) {
        dashOffset = off;
        // 设置画笔的虚线效果，线段长度为线宽
        Paint paint = getPaint();
        // With width 10 and off 20 the intervals are 10 on and 30 off, a 40-pixel period, and the
        // phase of 1 starts the pattern one pixel in.
        float[] intervals = new float[]{getBaseWidth(), getBaseWidth() + off};
        paint.setPathEffect(new DashPathEffect(intervals, 1));
    }

    /**
     * 复制当前画笔实例，生成一个新的虚线画笔对象
     * @return 复制后的新虚线画笔实例
     * @throws CloneNotSupportedException 当不支持复制时抛出此异常
     */
    @Override
    public DashedBrush clone() throws CloneNotSupportedException {
        DashedBrush shape = new DashedBrush(getBaseWidth(), getColor());
        shape.setStyle(getStyle());
        shape.setDashOffset(dashOffset);
        return shape;
    }

    /**
     * 设置画笔的基本宽度，并更新路径效果
     * @param width 新的基本宽度值
     */
    @Override
    public void setBaseWidth(int width) {
        super.setBaseWidth(width);
        Paint paint = getPaint();
        float[] intervals = new float[]{width, width + dashOffset};
        paint.setPathEffect(new DashPathEffect(intervals, 1));
    }
}
