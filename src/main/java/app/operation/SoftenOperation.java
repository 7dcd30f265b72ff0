/*
 * Applies a preset bundle of beauty strengths, all scaled by one percentage, through the shared
 * GPU renderer in the same upload, draw, process and release sequence as the other renderer
 * operations.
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
 * 磨皮
 */
public class SoftenOperation extends BaseOperation {

    public float scale;

    public SoftenOperation(int scale) {
        // Percent to factor: 50 gives 0.5; nothing clamps it, so 150 gives 1.5.
        this.scale = scale / 100f;
    }

    @Override
    public Bitmap render(Canvas canvas, Bitmap src) {
        // gpu 渲染
        int mTextureID = TextureStore.loadTexture(src);
        final Bitmap[] gpuBitmap = new Bitmap[1];

        // Fixed weights times the factor: at 0.5 this gives eyeEnlarging 0.175, whitenLevel 1.0
        // and blurLevel 0.75; these static values persist for later operations.
        BeautyParams.eyeEnlarging = 0.35f * scale;
        BeautyParams.cheekSmall = 0.35f * scale;
        BeautyParams.whitenLevel = 2.0f * scale;
        BeautyParams.smoothLevel = 1.0f * scale;
        BeautyParams.intensityNose = 1.0f * scale;
        BeautyParams.blurLevel = 1.5f * scale;
        BeautyParams.eyeBright = 1.0f * scale;
        BeautyParams.clarityLevel = 1.0f * scale;
        BeautyParams.toothWhiten = 1.0f * scale;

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
                bitmap -> gpuBitmap[0] = bitmap, false, true);

        releaseTextures(mTextureID);
        return gpuBitmap[0];
    }
}
