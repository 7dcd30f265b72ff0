/*
 * Draws a stroke as seven blurred copies of the path in red through violet, stacked vertically.
 * drawContent paints them directly onto the target canvas over the source bitmap. drawPreview
 * paints the same stripes onto the preview canvas on every call, whatever isReDraw is.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;

public class MultiColorBrush extends StrokeDraw {
    public MultiColorBrush(int width, int color) {
        super(width, color);

        // 初始化颜色数组
        stripeColors = new int[7];
        stripeColors[0] = Color.parseColor("#FF0000"); // 红
        stripeColors[1] = Color.parseColor("#FF7F00"); // 橙
        stripeColors[2] = Color.parseColor("#FFFF00"); // 黄
        stripeColors[3] = Color.parseColor("#00FF00"); // 绿
        stripeColors[4] = Color.parseColor("#00FFFF"); // 青
        stripeColors[5] = Color.parseColor("#0000FF"); // 蓝
        stripeColors[6] = Color.parseColor("#8B00FF"); // 紫
    }

    public MultiColorBrush() {
        // 初始化颜色数组
        stripeColors = new int[7];
        stripeColors[0] = Color.parseColor("#FF0000"); // 红
        stripeColors[1] = Color.parseColor("#FF7F00"); // 橙
        stripeColors[2] = Color.parseColor("#FFFF00"); // 黄
        stripeColors[3] = Color.parseColor("#00FF00"); // 绿
        stripeColors[4] = Color.parseColor("#00FFFF"); // 青
        stripeColors[5] = Color.parseColor("#0000FF"); // 蓝
        stripeColors[6] = Color.parseColor("#8B00FF"); // 紫
    }

    // 定义条纹的颜色数组
    public int[] stripeColors;

    /**
     * 绘制内容方法，实现多色的效果
     * @param canvas 画布对象，用于绘制内容
     */
    @Override
    public void drawContent(Canvas canvas, Canvas paintCanvas, Bitmap sourceBitmap, Matrix matrix, Path paintPathF) {

        // 绘制当前画布上的源位图
        canvas.drawBitmap(sourceBitmap, 0, 0, null);

        // 根据宽度强度绘制模糊效果
        if (getBaseWidth() > 0) {
            // The blur radius is twice the base width, so width 10 gives 20. BlurMaskFilter needs
            // a positive radius, so a non-positive width drops the filter.
            getPaint().setMaskFilter(new BlurMaskFilter(getBaseWidth() * 2, BlurMaskFilter.Blur.NORMAL));
        } else {
            getPaint().setMaskFilter(null);
        }
        getPaint().setStrokeWidth(getEffectiveWidth());

        for (int i = 0; i < stripeColors.length; i++) {
            getPaint().setColor(stripeColors[i]);
            canvas.save();

            // 计算偏移量
            float offset = (i-3) * getBaseWidth();
            // i - 3 centers the copies on the path: width 10 gives offsets -30 to 30 in steps of
            // 10, with index 3 (green) on the path itself. The shift is along y only, so stripes
            // separate on horizontal strokes and overlap on vertical ones.
            canvas.translate(0, offset);
            canvas.drawPath(paintPathF, getPaint());
            // restore undoes the translate, so offsets do not build up across iterations.
            canvas.restore();
        }
    }
    @Override
    public MultiColorBrush clone() throws CloneNotSupportedException {
        // Only the width carries over, and the constructor refills the seven stripe colors.
        return new MultiColorBrush(getBaseWidth(), 0);
    }

    @Override
    public void drawPreview(Canvas pathCanvas, Path paintPathF, Matrix matrix, boolean isReDraw) {
// 根据强度绘制
        if (getBaseWidth() > 0) {
            getPaint().setMaskFilter(new BlurMaskFilter(getBaseWidth() * 2, BlurMaskFilter.Blur.NORMAL));
        } else {
            getPaint().setMaskFilter(null);
        }
        getPaint().setStrokeWidth(getEffectiveWidth());

        for (int i = 0; i < stripeColors.length; i++) {
            getPaint().setColor(stripeColors[i]);
            pathCanvas.save();

            // 计算偏移量
            float offset = (i-3) * getBaseWidth();
            pathCanvas.translate(0, offset);
            pathCanvas.drawPath(paintPathF, getPaint());
            pathCanvas.restore();
        }
    }
}
