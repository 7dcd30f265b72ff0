/*
 * Applies a GPU effect, rendered with whitenLevel 0.8, only inside strokes the user drew. render
 * produces the effect bitmap, then draws each stored path as a mask on an offscreen layer over src
 * and paints the effect with SRC_IN. The effect lands only where the mask has coverage, and
 * restoring the layer blends it into src, which is changed in place and returned. renderGpu does
 * the same compositing with an effect bitmap the caller supplies.
 */
package app.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.ralsato.beautify.BeautifyMainActivity;
import com.ralsato.beautify.controller.PathMatrixPaint;
import com.ralsato.beautify.utils.ImageScaleConfig;

import java.util.LinkedList;

import beauty.BeautyParams;
import beauty.MeshConfig;
import frame.FrameProcessor;
import texture.TextureStore;

/**
 * 蒙版路径操作
 */
public class MaskPathOperation extends BaseOperation {

    public LinkedList<PathMatrixPaint> undoPaths;
    public Paint paint;
    public Matrix matrix;

    public MaskPathOperation(LinkedList<PathMatrixPaint> undoPaths, Paint paint, Matrix matrix) {
        // Shallow copy: later additions or removals in the caller's list do not affect this
        // operation, but the PathMatrixPaint entries themselves are shared.
        this.undoPaths = (LinkedList<PathMatrixPaint>) undoPaths.clone();
        // Copied so setting the xfermode during render leaves the caller's paint untouched.
        this.paint = new Paint(paint);
        this.matrix = matrix;
    }

    @Override
    public Bitmap render(Canvas canvas, Bitmap src) {

        // gpu 渲染
        int mTextureID = TextureStore.loadTexture(src);
        final Bitmap[] gpuBitmap = new Bitmap[1];
        BeautyParams.whitenLevel = 0.8f;
        renderer.setBeautyEnabled(true);
        for (int i = 0; !BeautifyMainActivity.renderReady && i < 5; i++) {
            renderer.drawFrame(  mTextureID, src.getWidth(), src.getHeight());
        }
        renderer.drawFrame(  mTextureID, src.getWidth(), src.getHeight());
        FrameProcessor.processFrame(
                renderer.drawFrame(mTextureID, src.getWidth(), src.getHeight()),
                MeshConfig.detectType, MeshConfig.meshType,
                src.getWidth(),
                src.getHeight(),
                new FrameProcessor.BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap) {
                        gpuBitmap[0] = bitmap;
                    }
                }, false, true);

        Bitmap effectBitmap = gpuBitmap[0];
        // The masked effect is composited onto src itself, so src must be a mutable bitmap.
        canvas.setBitmap(src);
        int layer = canvas.saveLayer(0, 0, src.getWidth(), src.getHeight(), null);

        // 蒙版绘制
        Path path = new Path();
        for (PathMatrixPaint pathMatrixPaint : undoPaths) {

            // The copy keeps postScale from altering the stroke's stored matrix; scaling is
            // applied after it, so a point mapped to (10, 10) ends at (20, 20) when both default
            // scales are 2.
            Matrix matrix1 = new Matrix(pathMatrixPaint.getMatrixRef());
            // 补加 scale 变换
            matrix1.postScale(ImageScaleConfig.defaultScaleX, ImageScaleConfig.defaultScaleY);
            // 用矩阵进行变换同时改变path
            pathMatrixPaint.getPathRef().transform(matrix1, path);
            // transform overwrites its destination, so path holds only this stroke; the stroke's
            // own paint decides mask coverage.
            canvas.drawPath(path, pathMatrixPaint.getPaintRef());

        }

        // 设置混合模式为SRC_IN，只在蒙版区域绘制gpu结果
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // With SRC_IN, effect pixels survive only where the layer already has mask pixels,
        // weighted by their alpha; elsewhere the layer stays clear and src shows through after
        // restore.
        canvas.drawBitmap(effectBitmap, 0, 0, paint);
        canvas.restoreToCount(layer);
        // Cleared because this paint is kept and reused on the next call.
        paint.setXfermode(null);
        // 释放纹理
        releaseTextures(mTextureID);
        // The GPU output is recycled here, so only src leaves this method.
        effectBitmap.recycle();

        return src;
    }

    /**
     * Same mask compositing as render with a caller-supplied effect bitmap, which is recycled
     * before returning, so the caller must not use it afterwards.
     */
    public Bitmap renderGpu(Canvas canvas, Bitmap src, Bitmap gpuBitmap) {
        canvas.setBitmap(src);
        int layer = canvas.saveLayer(0, 0, src.getWidth(), src.getHeight(), null);

        // 蒙版绘制
        Path path = new Path();
        for (PathMatrixPaint pathMatrixPaint : undoPaths) {

            Matrix matrix1 = new Matrix(pathMatrixPaint.getMatrixRef());
            // 补加 scale 变换
            matrix1.postScale(ImageScaleConfig.defaultScaleX, ImageScaleConfig.defaultScaleY);
            // 用矩阵进行变换同时改变path
            pathMatrixPaint.getPathRef().transform(matrix1, path);
            canvas.drawPath(path, pathMatrixPaint.getPaintRef());

        }

        // 设置混合模式为SRC_IN，只在蒙版区域绘制gpu结果
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(gpuBitmap, 0, 0, paint);
        canvas.restoreToCount(layer);
        paint.setXfermode(null);
        gpuBitmap.recycle();

        return src;
    }
}
