package beauty;

/**
 * The face-beauty renderer and its parameters (static, shared by every render). The engine that
 * would apply them is not available here: a frame comes back as the texture it was given.
 */
public class BeautyParams {
    public static float blurLevel, colorLevel, sharpen, redLevel, whitenLevel, smoothLevel, clarityLevel;
    public static float microPouch, microNasolabialFolds, eyeBright, toothWhiten;
    public static float cheekV, cheekNarrow, cheekSmall, cheekThinning, cheekShort, faceThree;
    public static float intensityForehead, intensityChin, intensityCheekbones, intensityLowerJaw;
    public static float eyeEnlarging, microCanthus, microEyeSpace, microEyeRotate, eyeCircle, eyeHeight, eyeLid;
    public static float eyeBrowHeight, eyeBrowSpacing, eyeBrowThickness;
    public static float microLongNose, intensityNose, microPhiltrum, intensityMouth, microSmile, lipThick;
    public static String filterName;
    public static float filterDegree;

    private boolean beautyEnabled;

    public void setBeautyEnabled(boolean enabled) {
        beautyEnabled = enabled;
    }

    public boolean isBeautyEnabled() {
        return beautyEnabled;
    }

    /** Renders one frame of the texture and returns the output texture. */
    public int drawFrame(int textureId, int width, int height) {
        return textureId;
    }

    public int applyBeauty(int textureId, int width, int height) {
        return drawFrame(textureId, width, height);
    }
}
