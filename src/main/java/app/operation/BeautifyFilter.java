/*
 * Renders a beauty effect on a bitmap by running a texture-based pipeline. Each call copies this
 * filter's nine levels into the static fields of BeautyParams, so whichever filter rendered last
 * decides the values any later reader of those fields sees. It then detects a face texture from
 * the bitmap and calls applyBeauty five times as a warm-up, stopping early if cancelled. A sixth
 * call produces the texture that FrameProcessor turns back into a bitmap, and the face texture is
 * released afterwards.
 */
package app.operation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import beauty.BeautyParams;
import beauty.MeshConfig;
import com.ralsato.beautify.BeautifyMainActivity;
import texture.TextureStore;
import frame.FrameProcessor;

/**
 * 美颜滤镜
 */
public class BeautifyFilter extends BaseOperation {

    /**
     * Levels held per instance and pushed into BeautyParams on every render; no range checks are
     * made here.
     */
    public float faceThree;
    public float blurLevel;
    public float colorLevel;
    public float sharpen;
    public float redLevel;
    public float microPouch;
    public float microNasolabialFolds;
    public float eyeBright;
    public float toothWhiten;

    public BeautifyFilter(float mFaceThree, float mBlurLevel, float mColorLevel, float mSharpen, float mRedLevel, float sMicroPouch, float sMicroNasolabialFolds, float mEyeBright, float mToothWhiten) {
        faceThree = mFaceThree;
        blurLevel = mBlurLevel;
        colorLevel = mColorLevel;
        sharpen = mSharpen;
        redLevel = mRedLevel;
        microPouch = sMicroPouch;
        microNasolabialFolds = sMicroNasolabialFolds;
        eyeBright = mEyeBright;
        toothWhiten = mToothWhiten;
    }

    @Override
    public Bitmap render(Canvas canvas, Bitmap bitmap) {
        int face2DTextureId = TextureStore.detectFace(bitmap);
        // One-element holder because the lambda passed to FrameProcessor cannot assign a local
        // variable.
        Bitmap[] bitmap2 = new Bitmap[1];
        //美白等
        BeautyParams.faceThree = faceThree;
        BeautyParams.blurLevel = blurLevel;
        BeautyParams.colorLevel = colorLevel;
        BeautyParams.sharpen = sharpen;
        BeautyParams.redLevel = redLevel;

        //针对脸型细节的处理
        BeautyParams.microPouch = microPouch;
        BeautyParams.microNasolabialFolds = microNasolabialFolds;
        BeautyParams.eyeBright = eyeBright;
        BeautyParams.toothWhiten = toothWhiten;

        // Enabled before any applyBeauty pass below.
        renderer.setBeautyEnabled(true);
        //前面先调用5次
        for (int i = 0; i < 5; i++) {
            // Cancellation only cuts the warm-up loop short; the final pass on the next lines
            // still runs.
            if (BeautifyMainActivity.cancelled) {
                break;
            }
            renderer.applyBeauty(face2DTextureId, bitmap.getWidth(), bitmap.getHeight());
        }
        // Only this sixth pass's returned texture id is used; the warm-up results are discarded.
        int outputTexture = renderer.applyBeauty(face2DTextureId, bitmap.getWidth(), bitmap.getHeight());
        //将Texture渲染成Bitmap
        FrameProcessor.process(outputTexture, MeshConfig.meshWidth, MeshConfig.meshHeight, bitmap.getWidth(), bitmap.getHeight(), finalBitmap -> bitmap2[0] = finalBitmap, false, true);
        // Released only after the conversion above has read the output.
        releaseTextures(face2DTextureId);
        // Holds whatever the callback stored by the time process returned, or null if it had not
        // been called yet.
        return bitmap2[0];
    }
}
