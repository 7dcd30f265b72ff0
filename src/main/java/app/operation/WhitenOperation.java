/*
 * Brightens and whitens a bitmap inside a mask using GPUImage's whiten filter. When erasure is
 * off, render and renderGpu run the filter to get a new bitmap. They then draw the mask, stretched
 * to the canvas, on an offscreen layer and draw the filtered bitmap with SRC_IN, so only masked
 * pixels change. Restoring the layer writes the result into src, which is returned. In erasure
 * mode, renderGpu composites a caller-supplied bitmap through the same mask.
 */
package app.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.ralsato.common_utils.BaseApp;

import app.filter.FilterManager;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhitenFilter;

/**
 * 亮度和美白
 *
 */
@Deprecated
public class WhitenOperation implements ImageOperation {

    public Path path;
    public Paint paint;
    /**
     * SRC_IN keeps the filtered image only where the mask layer has coverage.
     */
    public PorterDuffXfermode xfermode;
    /**
     * Percentage, divided by 100 before reaching the filter, so 30 becomes 0.3.
     */
    public int brightness;
    public Bitmap mask;
    public float whitening = 1.0f;
    public int color = Color.WHITE;
    // 是否橡皮擦
    public boolean erasure = false;

    public WhitenOperation(Path path, Paint paint, int brightness) {
        // Copies path and paint and keeps whitening 1.0 and white color; mask is assigned only by
        // the other constructor.
        this.path = new Path(path);
        this.paint = new Paint(paint);
        this.brightness = brightness;
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    public WhitenOperation(Boolean isErasure, Bitmap mask, int bright, float whiten, int effectColor) {
        // Mask is kept by reference, so changes made later to that bitmap appear in the next
        // render.
        this.mask = mask;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.brightness = bright;
        this.whitening = whiten;
        this.color = effectColor;
        this.erasure = isErasure;
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    }

    @Override
    public Bitmap render(Canvas canvas, Bitmap src) {
        // canvas 为空时直接返回
        if (canvas == null) {
            return src;
        }
        // 无橡皮擦操作
        if (!erasure) {
            // 设置滤镜处理，应用美白与调节亮度算法
            GPUImage imageRhythm=new GPUImage(BaseApp.getContext());
            // getBitmapWithFilterApplied returns a new bitmap, so src changes only through the
            // compositing below.
            imageRhythm.setImage(src);
            GPUImageWhitenFilter gpuImageWhitenFilter = new GPUImageWhitenFilter();

            // Multiplying by 1.0f forces float division; integer 30 / 100 would give 0.
            gpuImageWhitenFilter.setBrightness(brightness * 1.0f / 100);
            gpuImageWhitenFilter.setWhitening(whitening);
            gpuImageWhitenFilter.setEffectColor(FilterManager.colorToRgba(color), color);
            imageRhythm.setFilter(gpuImageWhitenFilter);
            // 获取处理完成的图片
            Bitmap bitmap = imageRhythm.getBitmapWithFilterApplied();

            canvas.setBitmap(src);
            int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
            // Full alpha so only the mask's own alpha decides coverage, whatever alpha the paint
            // had.
            paint.setAlpha(255);
            // 取蒙版确定绘制局域
            canvas.drawBitmap(mask, null, new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
            paint.setXfermode(xfermode);
            // The filtered bitmap has src's size and is drawn unscaled at the origin, while the
            // mask was stretched to the canvas, which is also src's size after setBitmap, so each
            // mask pixel lines up with the src pixel beneath it.
            canvas.drawBitmap(bitmap, 0, 0, paint);
            // Reset because the next call draws the mask with this same paint first.
            paint.setXfermode(null);
            // 至此，处理之后的图经过蒙版过滤完成了
            canvas.restoreToCount(layer);
        }
        // 橡皮擦操作
        else {
            canvas.setBitmap(src);
            int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
            paint.setAlpha(255); //给画笔设置透明度
        }
        return src;
    }

    /**
     * Same masked whitening as render, but the filtered bitmap is recycled after use; gpuImg is
     * never recycled here and stays owned by the caller.
     */
    public Bitmap renderGpu(Canvas canvas, Bitmap src, Bitmap gpuImg) {
        // canvas 为空时直接返回
        if (canvas != null) {
            // 无橡皮擦操作
            if (!erasure) {
                // 设置滤镜处理，应用美白与调节亮度算法
                GPUImage imageRhythm = new GPUImage(BaseApp.getContext());
                imageRhythm.setImage(src);
                GPUImageWhitenFilter gpuImageWhitenFilter = new GPUImageWhitenFilter();

                gpuImageWhitenFilter.setBrightness(brightness * 1.0f / 100.0f);
                gpuImageWhitenFilter.setWhitening(whitening);
                gpuImageWhitenFilter.setEffectColor(FilterManager.colorToRgba(color), color);
                imageRhythm.setFilter(gpuImageWhitenFilter);
                // 获取处理完成的图片
                Bitmap bitmap = imageRhythm.getBitmapWithFilterApplied();

                canvas.setBitmap(src);
                int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
                paint.setAlpha(255);
                // 取蒙版确定绘制局域
                canvas.drawBitmap(mask, null, new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
                paint.setXfermode(xfermode);
                canvas.drawBitmap(bitmap, 0, 0, paint);
                paint.setXfermode(null);
                canvas.restoreToCount(layer);

                // Only the temporary filter output is recycled; src goes back to the caller.
                bitmap.recycle();
            }
            // 橡皮擦操作
            else {
                // With no usable caller bitmap, nothing is drawn and src returns unchanged.
                if (gpuImg != null && !gpuImg.isRecycled()) {
                    // 使用自定义画笔做擦除
                    canvas.setBitmap(src);
                    int layer2 = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
                    paint.setAlpha(255);
                    // 取蒙版确定绘制局域
                    canvas.drawBitmap(mask, null, new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
                    paint.setXfermode(xfermode);
                    canvas.drawBitmap(gpuImg, 0, 0, paint);
                    paint.setXfermode(null);
                    canvas.restoreToCount(layer2);
                }
            }
        }
        return src;
    }
}
