/*
 * Keeps process-wide static state for the beautify renderer: a flag that initRenderer sets and
 * isRendererInit reads, and a nested class of beauty parameters. initRenderer ignores its context
 * and only sets the flag; no method here clears it, so once set it stays set for the life of the
 * process. The parameters are plain static fields with no locking, so values written on one thread
 * are not guaranteed to be seen in order on another.
 */
package beautysdk;

import android.content.Context;

/** The beautify renderer's shared state: whether it is set up, and the parameters it renders with. */
public final class BeautifyRenderer {
    /**
     * False by Java default until initRenderer is first called.
     */
    private static boolean rendererInit;

    /**
     * Private so no instance is made; every member is reached statically.
     */
    private BeautifyRenderer() {
    }

    public static boolean isRendererInit() {
        return rendererInit;
    }

    public static void initRenderer(Context context) {
        rendererInit = true;
    }

    /** Current beauty parameters, written by FaceConfig and read when a frame is rendered. */
    public static final class BeautyParams {
        /**
         * Every float parameter starts at 0 by default, so one that is never written renders as
         * zero; filterName alone has a starting value.
         */
        public static float blurLevel;
        public static float cheekNarrow;
        public static float cheekShort;
        public static float cheekSmall;
        public static float cheekThinning;
        public static float cheekV;
        public static float colorLevel;
        public static float eyeBright;
        public static float eyeBrowHeight;
        public static float eyeBrowSpacing;
        public static float eyeBrowThickness;
        public static float eyeCircle;
        public static float eyeEnlarging;
        public static float eyeHeight;
        public static float eyeLid;
        public static float faceThree;
        public static float filterLevel;
        public static float intensityCheekbones;
        public static float intensityChin;
        public static float intensityForehead;
        public static float intensityLowerJaw;
        public static float intensityMouth;
        public static float intensityNose;
        public static float lipThick;
        public static float microCanthus;
        public static float microEyeRotate;
        public static float microEyeSpace;
        public static float microLongNose;
        public static float microNasolabialFolds;
        public static float microPhiltrum;
        public static float microPouch;
        public static float microSmile;
        public static float redLevel;
        public static float sharpen;
        public static float toothWhiten;
        public static String filterName = "origin";

        /**
         * Private for the same reason as the outer class: the parameters are only ever read and
         * written as statics.
         */
        private BeautyParams() {
        }
    }
}
