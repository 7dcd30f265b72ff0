/*
 * Draws a white stroke with a colored glow by giving the paint a shadow layer. The shadow's color
 * is the brush color and its radius is twice the width. setBaseWidth and setColor4 keep the shadow
 * layer in step with radius and color, while the draw methods recompute the radius from the
 * effective width each time.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;

/**
 * 阴影效果画笔
 * <p>
 * 使用指定颜色和宽度绘制路径，并添加阴影效果。
 */
public class ShadowBrush extends StrokeDraw {

    public ShadowBrush(int width, int color) {
        super(width, color);
        // Field initializers for shadowRadius and shadowColor run after the super constructor
        // returns, so color and width are applied again here. The core is then painted white, and
        // the chosen color only tints the shadow.
        setColor4(color);
        setBaseWidth(width);
        getPaint().setColor(Color.WHITE);
    }

    public int shadowRadius = 0;

    public int shadowColor = Color.RED;

    public ShadowBrush() {
        setColor4(getColor());
        setBaseWidth(getBaseWidth());
        getPaint().setColor(Color.WHITE);
    }

    /**
     * 绘制带有阴影效果的内容
     * @param canvas 源画布
     * @param paintCanvas 当前绘制画布
     * @param sourceBitmap 先绘制到画布上的位图
     * @param matrix 变换矩阵
     * @param paintPathF 绘制路径数据
     */
    @Override
    public void drawContent(Canvas canvas, Canvas paintCanvas, Bitmap sourceBitmap, Matrix matrix, Path paintPathF) {
        // 设置画笔宽度和阴影效果
        getPaint().setStrokeWidth(getEffectiveWidth());
        // An effective width of 7.5 gives a radius of 15 after truncation.
        shadowRadius = (int) (getEffectiveWidth()*2);
        getPaint().setShadowLayer(shadowRadius, 0, 0, shadowColor);
        // 绘制源位图
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
        // 根据宽度强度绘制路径阴影
        canvas.drawPath(paintPathF, getPaint());
        // Drawing the same path twice stacks two shadow layers, which makes the glow denser.
        canvas.drawPath(paintPathF, getPaint());
    }

    /**
     * 设置画笔颜色和阴影效果
     * @param color 指定的颜色值
     */
    @Override
    public void setColor4(int color) {
        shadowColor = color;
        getPaint().setShadowLayer(shadowRadius, 0, 0, shadowColor);
    }

    /**
     * 复制当前画笔实例，生成一个新的阴影画笔对象
     * @return 复制后的新阴影画笔实例
     * @throws CloneNotSupportedException 当不支持复制时抛出此异常
     */
    @Override
    public ShadowBrush clone() throws CloneNotSupportedException {
        ShadowBrush brush = new ShadowBrush(getBaseWidth(), shadowColor);
        brush.setScale(getScale());
        brush.setStyle(getStyle());
        return brush;
    }

    /**
     * 设置画笔的基本宽度，同时更新阴影效果
     * @param width 新的基本宽度值
     */
    @Override
    public void setBaseWidth(int width) {
        super.setBaseWidth(width);
        // Here the radius uses the base width, and the draw methods replace it with one based on
        // the effective width.
        shadowRadius = width * 2;
        getPaint().setShadowLayer(shadowRadius, 0, 0, shadowColor);
    }

    /**
     * 绘制预览图形
     * @param pathCanvas 绘制预览图像的画布对象
     * @param paintPathF 待绘制的路径，用于定义绘制的图形形状
     * @param matrix 变换矩阵
     * @param isReDraw 指示是否重新绘制路径的标志
     */
    @Override
    public void drawPreview(Canvas pathCanvas, Path paintPathF, Matrix matrix, boolean isReDraw) {
        // 设置画笔宽度和阴影效果
        getPaint().setStrokeWidth(getEffectiveWidth());
        shadowRadius = (int) (getEffectiveWidth()*2);
        getPaint().setShadowLayer(shadowRadius, 0, 0, shadowColor);
        // 根据宽度强度绘制路径阴影
        pathCanvas.drawPath(paintPathF, getPaint());
        pathCanvas.drawPath(paintPathF, getPaint());
    }
}
