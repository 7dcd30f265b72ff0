/*
 * Colors strokes with a horizontal rainbow LinearGradient set as the paint's shader, while
 * StrokeDraw does the actual path drawing. The gradient is built once, on the first drawContent or
 * drawPreview, and then reused. It repeats every half of the width of the canvas it was first
 * built for, so later canvases of another width keep that first period.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Shader;

/**
 * 彩虹描边画笔
 * <p>
 * 继承自StrokeDraw，实现使用彩虹渐变色绘制笔画的功能
 */
public class RainbowGradientBrush extends StrokeDraw {
    public RainbowGradientBrush(int width, int color) {
        super(width, color);
    }

    public RainbowGradientBrush(int width) {
        super(width, Color.BLACK);
    }

    public RainbowGradientBrush() {}

    /**
     * 复制当前画笔实例，生成一个新的画笔对象
     * @return 复制后的新画笔实例
     * @throws CloneNotSupportedException 如果不支持复制时抛出的异常
     */
    @Override
    public RainbowGradientBrush clone() throws CloneNotSupportedException {
        // The gradient is not copied, so the clone builds its own on its first draw.
        RainbowGradientBrush brush = new RainbowGradientBrush(getBaseWidth());
        brush.setScale(getScale());
        brush.setStyle(getStyle());
        return brush;
    }
    public LinearGradient gradient;

    /**
     * 绘制内容方法，用于将源画布上的内容绘制到目标画布上
     * 创建并设置画笔的渐变着色器为彩虹色，实现渐变效果
     *
     * @param canvas 目标画布，绘制的内容将显示在该画布上
     * @param pathCanvas 路径绘制画布，用于绘制路径的画布
     * @param pathBitmap 绘制路径的位图
     * @param matrix 变换矩阵
     * @param paintPathF 要绘制的路径
     */
    @Override
    public void drawContent(Canvas canvas, Canvas pathCanvas, Bitmap pathBitmap, Matrix matrix, Path paintPathF) {
        // 确保只创建一次渐变着色器以提高性能
        if (gradient == null) {
            // 创建水平线性渐变着色器，每半个画布宽度重复一次
            gradient = new LinearGradient(0, 0, canvas.getWidth() / 2f, 0,
                    buildHueColors(), null, Shader.TileMode.REPEAT);
            // While a shader is set, Android takes the stroke's RGB from the shader, so the color
            // passed to the constructor only contributes its alpha.
            getPaint().setShader(gradient);
        }
        super.drawContent(canvas, pathCanvas, pathBitmap, matrix, paintPathF);
    }

    public final int[] buildHueColors() {
        // 构建一个包含彩虹色的颜色数组
        int[] hueColors = new int[361];
        int alpha = 255;
        // Hue runs from 360 down to 0, so index 0 and index 360 are both red and the REPEAT tiles
        // join without a seam. Index 120, for example, is hue 240, which is blue.
        for (int i = 360, j = 0; i >= 0; i--, j++) {
            hueColors[j] = Color.HSVToColor(alpha, new float[]{i, 1, 1});
        }
        return hueColors;
    }

    /**
     * 绘制预览方法，用于在指定的画布上绘制路径预览
     * @param pathCanvas 用于绘制路径的画布
     * @param paintPathF 要绘制的路径
     * @param matrix 变换矩阵
     * @param isReDraw 是否为重绘
     */
    @Override
    public void drawPreview(Canvas pathCanvas, Path paintPathF, Matrix matrix, boolean isReDraw) {
        if (gradient == null) {
            // 创建水平线性渐变着色器，每半个画布宽度重复一次
            gradient = new LinearGradient(0, 0, pathCanvas.getWidth() / 2f, 0,
                    buildHueColors(), null, Shader.TileMode.REPEAT);
            getPaint().setShader(gradient);
        }
        super.drawPreview(pathCanvas, paintPathF, matrix, isReDraw);
    }
}
