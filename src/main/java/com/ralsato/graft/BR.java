/*
 * Compile-time int ids that binding code uses to name a variable or observable property. Java
 * inlines static final constants into their callers, so a changed value needs those callers
 * rebuilt.
 */
package com.ralsato.graft;

/**
 * Data-binding variable ids of the graft bindings: ids 0 to 35 as DataBinderMapperImpl's
 * InnerBrLookup gives them, then the further names its binding classes use.
 */
public class BR {
    /**
     * Zero is the data-binding id that means every property of an object at once.
     */
    public static final int _all = 0;
    /**
     * Ids 0 to 35 run in the alphabetical order of their names.
     */
    public static final int activity = 1;
    public static final int bean = 2;
    public static final int blendActivity = 3;
    public static final int bottomCtl = 4;
    public static final int btnCltBean = 5;
    public static final int controller = 6;
    public static final int cropCtl = 7;
    public static final int ctl = 8;
    public static final int deletage = 9;
    public static final int dialog = 10;
    public static final int eraseCtl = 11;
    public static final int eraseStack = 12;
    public static final int fragment = 13;
    public static final int groupCtl = 14;
    public static final int image = 15;
    public static final int imageBean = 16;
    public static final int imageTitle = 17;
    public static final int layer = 18;
    public static final int layerCtl = 19;
    public static final int mosaicCtl = 20;
    public static final int mosaicStack = 21;
    public static final int saveCtl = 22;
    public static final int stack = 23;
    public static final int text3DController = 24;
    public static final int textBgController = 25;
    public static final int textController = 26;
    public static final int textControllerWatermark = 27;
    public static final int textDelegateObserver = 28;
    public static final int textFormatController = 29;
    public static final int textPathController = 30;
    public static final int textShadowController = 31;
    public static final int textStrokeController = 32;
    public static final int titleCtl = 33;
    public static final int viewCtl = 34;
    public static final int viewHolder = 35;
    /**
     * From 36 on, the further names keep ASCII order among themselves, so capitals come first.
     * TextControllerWatermark and TextDelegateObserver differ from ids 27 and 28 only in the case
     * of the first letter. That makes them separate Java names, each with its own id.
     */
    public static final int GroupController = 36;
    public static final int TextControllerWatermark = 37;
    public static final int TextDelegateObserver = 38;
    public static final int alphaController = 39;
    public static final int blendController = 40;
    public static final int darkModeProperty = 41;
    public static final int delegate = 42;
    public static final int delegateObserver = 43;
    public static final int text = 44;
    public static final int textBackgroundController = 45;
}
