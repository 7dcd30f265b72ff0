/*
 * Erases with a soft edge by drawing the stroke path with PorterDuff CLEAR and a blur mask, so
 * pixels under it turn transparent with feathered borders. drawContent snapshots the target bitmap
 * into cacheBitmap on first use. On every call it restores that snapshot and clears the whole
 * current path again, so a growing path is erased once rather than cumulatively. reset drops the
 * snapshot so the next stroke starts from the current image.
 */
package app.brush;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;

/**
 * 1. 继承自StrokeDraw，实现橡皮擦画笔效果
 * 2. 在路径上绘制带模糊效果的掩码，以选择性地清除之前的内容
 */
public class EraserBlurBrush extends StrokeDraw {
    public EraserBlurBrush() {}

    public EraserBlurBrush(int width, int color) {
        super(width, color);
    }

    /**
     * 绘制带模糊效果的掩码路径实现
     * <p>
     * 1. 根据基线宽度设置模糊效果的掩码过滤器
     * 2. 设置画笔的掩码过滤器和Xfermode以实现橡皮擦效果
     * 3. 在指定画布上绘制带有掩码效果的路径
     * 4. 重置Xfermode，避免影响后续绘制
     *
     * @param canvas 用于绘制路径的画布
     * @param paintedPathF 路径对象，描述要绘制的路径
     * @param paintedBitmap 先绘制到画布上的位图
     */
    public void drawMaskedPath(Canvas canvas, Path paintedPathF, Bitmap paintedBitmap) {
        // 绘制缓存的位图
        getPaint().setMaskFilter(null);
        // The mask filter is cleared first because the paint may still carry the blur from an
        // earlier call, which would otherwise soften the whole cached bitmap.
        canvas.drawBitmap(paintedBitmap, 0, 0, getPaint());
        // 根据基线宽度设置模糊效果的掩码过滤器
        if (getBaseWidth() > 0) {
            // The blur radius is half the base width, so width 20 gives radius 10. BlurMaskFilter
            // needs a positive radius, so a zero or negative width takes the branch without a
            // filter.
            getPaint().setMaskFilter(new BlurMaskFilter(getBaseWidth() / 2f, BlurMaskFilter.Blur.NORMAL));
        } else {
            getPaint().setMaskFilter(null);
        }
        // 设置画笔的掩码过滤器和Xfermode以实现橡皮擦效果
        getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(paintedPathF, getPaint());
        // 重置Xfermode，避免影响后续绘制
        getPaint().setXfermode(null);
    }

    public Bitmap cacheBitmap;
    /**
     * 绘制内容方法，用于将源画布上的内容绘制到目标画布上，并应用橡皮擦效果
     * <p>
     * 当cacheBitmap为空时，会复制sourceBitmap作为cacheBitmap
     *
     * @param canvas 目标画布，绘制的内容将显示在该画布上
     * @param paintCanvas 绘制路径的画布
     * @param sourceBitmap 源图像位图
     * @param matrix 变换矩阵
     * @param paintPathF 路径信息
     */
    @Override
    public void drawContent(Canvas canvas, Canvas paintCanvas, Bitmap sourceBitmap, Matrix matrix, Path paintPathF) {
        if (cacheBitmap == null) {
            // This mutable ARGB_8888 copy holds the image as it was before the stroke and is kept
            // until reset nulls it.
            cacheBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        // sourceBitmap is wiped so each call rebuilds it from the snapshot minus the full current
        // path.
        sourceBitmap.eraseColor(Color.TRANSPARENT);
        drawMaskedPath(paintCanvas, paintPathF, cacheBitmap);
        canvas.drawBitmap(sourceBitmap, 0, 0, null);
    }

    /**
     * 复制当前橡皮擦画笔实例，生成一个新的画笔对象
     * @return 复制后的新橡皮擦画笔实例，如果不支持复制则抛出异常
     * @throws CloneNotSupportedException 如果不支持复制时抛出的异常
     */
    @NonNull
    @Override
    public EraserBlurBrush clone() throws CloneNotSupportedException {
        return new EraserBlurBrush(getBaseWidth(), getColor());
    }

    /**
     * 重置绘制内容
     * <p>
     * 该方法会将绘制内容重置为初始状态，具体实现包括重置缓存的位图对象
     */
    @Override
    public void reset() {
        cacheBitmap = null;
    }

    /**
     * 绘制预览路径上的模糊擦除效果
     *
     * @param pathCanvas 画布对象，用于绘制路径及其相关效果
     * @param paintPathF 路径对象，用于绘制的路径数据
     * @param matrix 变换矩阵
     * @param isReDraw 标志位，指示是否需要重绘路径
     */
    @Override
    public void drawPreview(Canvas pathCanvas, Path paintPathF, Matrix matrix, boolean isReDraw) {
        if (isReDraw) {
            // 如果需要重绘，则进行如下操作
            // 如果基础宽度大于0，则设置模糊掩码过滤器，宽度为基础宽度的一半
            if (getBaseWidth() > 0) {
                getPaint().setMaskFilter(new BlurMaskFilter(getBaseWidth() / 2f, BlurMaskFilter.Blur.NORMAL));
            } else {
                // 如果基础宽度小于等于0，则取消掩码过滤器
                getPaint().setMaskFilter(null);
            }

            // 设置Xfermode为PorterDuff.Mode.CLEAR，用于实现擦除效果
            getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            pathCanvas.drawPath(paintPathF, getPaint());

            // 重置Xfermode为null，恢复到正常绘制模式
            getPaint().setXfermode(null);
        }
    }
}
