/*
 * Runs a named filter at a given strength over a bitmap with the shared GPU renderer, using the
 * same sequence as the other renderer operations: upload the texture, draw warm-up frames, process
 * the last frame, then release the texture.
 */
package app.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.ralsato.beautify.BeautifyMainActivity;

import beauty.BeautyParams;
import beauty.MeshConfig;
import frame.FrameProcessor;
import texture.TextureStore;

/**
 * 滤镜
 */
public class FilterOperation extends BaseOperation {

    public String filterName;
    public float degree;

    public FilterOperation(String filterName, float degree) {
        this.filterName = filterName;
        this.degree = degree;
    }

    @Override
    public Bitmap render(Canvas canvas, Bitmap src) {
        // gpu 渲染
        int mTextureID = TextureStore.loadTexture(src);
        final Bitmap[] gpuBitmap = new Bitmap[1];
        // Filter choice goes through static BeautyParams fields, so it is set before drawing and
        // persists for later renders; unlike the other renderer operations, setBeautyEnabled is
        // not called, so the renderer keeps whatever state it had.
        BeautyParams.filterName = filterName;
        BeautyParams.filterDegree = degree;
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

        releaseTextures(mTextureID);
        return gpuBitmap[0];
    }
}
