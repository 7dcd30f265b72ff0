/*
 * Applies a set of face-shaping strengths to a bitmap through the GPU renderer. The constructor
 * captures 28 strengths. render uploads src as a texture and copies each strength into the static
 * BeautyParams field of matching name. It then turns beauty on, draws frames and hands the last
 * frame to FrameProcessor, whose callback supplies the result bitmap. Because BeautyParams fields
 * are static, these values are shared with every other operation and must be written right before
 * drawing. releaseTextures then resets render values through FaceConfig and frees the texture.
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
 * 美型
 */
public class FaceBeautifyOperation extends BaseOperation {

    /**
     * Each field is copied in render into the BeautyParams field with the same name after dropping
     * the leading m or s, so mCheekV goes to cheekV and sMicroCanthus goes to microCanthus.
     */
    public float mCheekV;
    public float mCheekNarrow;
    public float mCheekSmall;
    public float mCheekThinning;
    public float mIntensityForehead;
    public float mIntensityChin;
    public float mIntensityCheekbones;
    public float mIntensityLowerJaw;
    public float mEyeEnlarging;
    public float sMicroCanthus;
    public float sMicroEyeSpace;
    public float sMicroEyeRotate;
    public float mEyeBright;
    public float sMicroLongNose;
    public float mIntensityNose;
    public float sMicroPhiltrum;
    public float mIntensityMouth;
    public float sMicroSmile;
    public float mToothWhiten;
    public float mFaceThree;
    public float mCheekShort;
    public float mEyeCircle;
    public float mEyeHeight;
    public float mEyeLid;
    public float mEyeBrowHeight;
    public float mEyeBrowSpacing;
    public float mEyeBrowThickness;
    public float mLipThick;

    /**
     * Stores every argument unchanged with no range check, so whatever the caller passes reaches
     * BeautyParams as is; all 28 are positional floats, so two swapped arguments still compile and
     * the order must track the field list.
     */
    public FaceBeautifyOperation(float mCheekV, float mCheekNarrow, float mCheekSmall, float mCheekThinning,
                                 float mIntensityForehead, float mIntensityChin, float mIntensityCheekbones,
                                 float mIntensityLowerJaw, float mEyeEnlarging, float sMicroCanthus,
                                 float sMicroEyeSpace, float sMicroEyeRotate, float mEyeBright, float sMicroLongNose,
                                 float mIntensityNose, float sMicroPhiltrum, float mIntensityMouth, float sMicroSmile,
                                 float mToothWhiten, float mFaceThree, float mCheekShort, float mEyeCircle,
                                 float mEyeHeight, float mEyeLid, float mEyeBrowHeight, float mEyeBrowSpacing,
                                 float mEyeBrowThickness, float mLipThick) {
        this.mCheekV = mCheekV;
        this.mCheekNarrow = mCheekNarrow;
        this.mCheekSmall = mCheekSmall;
        this.mCheekThinning = mCheekThinning;
        this.mIntensityForehead = mIntensityForehead;
        this.mIntensityChin = mIntensityChin;
        this.mIntensityCheekbones = mIntensityCheekbones;
        this.mIntensityLowerJaw = mIntensityLowerJaw;
        this.mEyeEnlarging = mEyeEnlarging;
        this.sMicroCanthus = sMicroCanthus;
        this.sMicroEyeSpace = sMicroEyeSpace;
        this.sMicroEyeRotate = sMicroEyeRotate;
        this.mEyeBright = mEyeBright;
        this.sMicroLongNose = sMicroLongNose;
        this.mIntensityNose = mIntensityNose;
        this.sMicroPhiltrum = sMicroPhiltrum;
        this.mIntensityMouth = mIntensityMouth;
        this.sMicroSmile = sMicroSmile;
        this.mToothWhiten = mToothWhiten;
        this.mFaceThree = mFaceThree;
        this.mCheekShort = mCheekShort;
        this.mEyeCircle = mEyeCircle;
        this.mEyeHeight = mEyeHeight;
        this.mEyeLid = mEyeLid;
        this.mEyeBrowHeight = mEyeBrowHeight;
        this.mEyeBrowSpacing = mEyeBrowSpacing;
        this.mEyeBrowThickness = mEyeBrowThickness;
        this.mLipThick = mLipThick;
    }

    @Override
    public String toString() {
        // Lists all 28 fields in declaration order; a field added to the class needs adding here,
        // in the constructor and in render alike.
        return "FaceBeautifyOperation{" +
                "mCheekV=" + mCheekV +
                ", mCheekNarrow=" + mCheekNarrow +
                ", mCheekSmall=" + mCheekSmall +
                ", mCheekThinning=" + mCheekThinning +
                ", mIntensityForehead=" + mIntensityForehead +
                ", mIntensityChin=" + mIntensityChin +
                ", mIntensityCheekbones=" + mIntensityCheekbones +
                ", mIntensityLowerJaw=" + mIntensityLowerJaw +
                ", mEyeEnlarging=" + mEyeEnlarging +
                ", sMicroCanthus=" + sMicroCanthus +
                ", sMicroEyeSpace=" + sMicroEyeSpace +
                ", sMicroEyeRotate=" + sMicroEyeRotate +
                ", mEyeBright=" + mEyeBright +
                ", sMicroLongNose=" + sMicroLongNose +
                ", mIntensityNose=" + mIntensityNose +
                ", sMicroPhiltrum=" + sMicroPhiltrum +
                ", mIntensityMouth=" + mIntensityMouth +
                ", sMicroSmile=" + sMicroSmile +
                ", mToothWhiten=" + mToothWhiten +
                ", mFaceThree=" + mFaceThree +
                ", mCheekShort=" + mCheekShort +
                ", mEyeCircle=" + mEyeCircle +
                ", mEyeHeight=" + mEyeHeight +
                ", mEyeLid=" + mEyeLid +
                ", mEyeBrowHeight=" + mEyeBrowHeight +
                ", mEyeBrowSpacing=" + mEyeBrowSpacing +
                ", mEyeBrowThickness=" + mEyeBrowThickness +
                ", mLipThick=" + mLipThick +
                '}';
    }

    @Override
    public Bitmap render(Canvas canvas, Bitmap src) {
        // gpu 渲染
        int mTextureID = TextureStore.loadTexture(src);
        // One-element array so the anonymous callback can hand back the bitmap; render returns
        // whatever it holds once processFrame returns, which is null if onBitmapReady has not run
        // by then.
        final Bitmap[] gpuBitmap = new Bitmap[1];

        // Assigned before any drawFrame call, so every frame drawn below is drawn with these
        // values in place; being static, they stay there for later operations until something
        // overwrites or resets them.
        BeautyParams.cheekV = mCheekV;
        BeautyParams.cheekNarrow = mCheekNarrow;
        BeautyParams.cheekSmall = mCheekSmall;
        BeautyParams.cheekThinning = mCheekThinning;
        BeautyParams.intensityForehead = mIntensityForehead;
        BeautyParams.intensityChin = mIntensityChin;
        BeautyParams.intensityCheekbones = mIntensityCheekbones;
        BeautyParams.intensityLowerJaw = mIntensityLowerJaw;
        BeautyParams.eyeEnlarging = mEyeEnlarging;
        BeautyParams.microCanthus = sMicroCanthus;
        BeautyParams.microEyeSpace = sMicroEyeSpace;
        BeautyParams.microEyeRotate = sMicroEyeRotate;
        BeautyParams.eyeBright = mEyeBright;
        BeautyParams.microLongNose = sMicroLongNose;
        BeautyParams.intensityNose = mIntensityNose;
        BeautyParams.microPhiltrum = sMicroPhiltrum;
        BeautyParams.intensityMouth = mIntensityMouth;
        BeautyParams.microSmile = sMicroSmile;
        BeautyParams.toothWhiten = mToothWhiten;
        BeautyParams.faceThree = mFaceThree;
        BeautyParams.cheekShort = mCheekShort;
        BeautyParams.eyeCircle = mEyeCircle;
        BeautyParams.eyeHeight = mEyeHeight;
        BeautyParams.eyeLid = mEyeLid;
        BeautyParams.eyeBrowHeight = mEyeBrowHeight;
        BeautyParams.eyeBrowSpacing = mEyeBrowSpacing;
        BeautyParams.eyeBrowThickness = mEyeBrowThickness;
        BeautyParams.lipThick = mLipThick;

        // Beauty processing is switched on here and nothing in this class switches it off again.
        renderer.setBeautyEnabled(true);
        // Warm-up: while BeautifyMainActivity.renderReady is false, draw again, at most five
        // times. With the flag already true there are two draws in all; with it false throughout
        // there are 5 + 1 + 1 = 7.
        for (int i = 0; !BeautifyMainActivity.renderReady && i < 5; i++) {
            renderer.drawFrame(  mTextureID, src.getWidth(), src.getHeight());
        }
        // One more draw made regardless of the flag; only the frame returned by the next call is
        // passed on.
        renderer.drawFrame(  mTextureID, src.getWidth(), src.getHeight());

        // The drawn frame, MeshConfig's detect and mesh types and the source size go to
        // FrameProcessor, which delivers the output through onBitmapReady; every renderer
        // operation here passes the trailing flags as false and true.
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

        // Runs only after processFrame returns, once drawing from this texture is finished.
        releaseTextures(mTextureID);
        return gpuBitmap[0];
    }
}
