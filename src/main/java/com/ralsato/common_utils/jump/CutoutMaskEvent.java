/*
 * A mutable event that carries the inputs of a mask cutout: string keys and cache names that
 * locate the source, mask and background images, plus flags for batch mode, showing the
 * background, inverting the result, hair optimization and clearing a transition stack. Each field
 * is read and written through a plain getter and setter. No setter checks its value or links it to
 * another field.
 */
package com.ralsato.common_utils.jump;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

@StabilityInferred(parameters = 0)
public final class CutoutMaskEvent extends BaseEvent {
    public static final int $stable = 8;
    private boolean isNewBatchCutout;
    /**
     * Starts true, so clearing is requested unless setClearTransitionStack(false) is called; every
     * other flag starts false and every string starts null.
     */
    private boolean isClearTransitionStack = true;


    //蒙版缓存key
    @u5d9
    private String maskKey;
    //原图缓存key
    @u5d9
    private String srcKey;
    @u5d9
    private String cacheName;
    @u5d9
    private String bgKey;
    /**
     * The background has its own key and cache name, apart from cacheName, so it can be looked up
     * in a different cache from the source and mask.
     */
    @u5d9
    private String bgCacheName;
    private boolean isShowBg;
    private boolean invertResult;

    @u5d9
    public final String getBgCacheName() {
        return this.bgCacheName;}

    @u5d9
    public final String getBgKey() {
        return this.bgKey;
    }

    @u5d9
    public final String getCacheName() {
        return this.cacheName;}

    /**
     * Defaults to false, like the other flags, until setCanOptimizeHair is called.
     */
    private boolean canOptimizeHair;

    public final boolean getCanOptimizeHair() {
        return this.canOptimizeHair;}

    public final boolean getInvertResult() {
        return this.invertResult;
    }

    @u5d9
    public final String getMaskKey() {
        return this.maskKey;
    }

    @u5d9
    public final String getSrcKey() {
        return this.srcKey;
    }

    public final boolean isClearTransitionStack() {
        return this.isClearTransitionStack;
    }

    public final boolean isNewBatchCutout() {
        return this.isNewBatchCutout;
    }

    public final boolean isShowBg() {
        return this.isShowBg;
    }

    public final void setBgCacheName(@u5d9 String bgCacheName) {
        this.bgCacheName = bgCacheName;
    }

    public final void setBgKey(@u5d9 String bgKey) {
        this.bgKey = bgKey;
    }


    public final void setCacheName(@u5d9 String cacheName) {
        this.cacheName = cacheName;
    }

    public final void setCanOptimizeHair(boolean canOptimizeHair) {
        this.canOptimizeHair = canOptimizeHair;
    }

    public final void setClearTransitionStack(boolean isClearTransitionStack) {
        this.isClearTransitionStack = isClearTransitionStack;
    }

    public final void setInvertResult(boolean invertResult) {
        this.invertResult = invertResult;
    }

    public final void setMaskKey(@u5d9 String maskKey) {
        this.maskKey = maskKey;
    }

    public final void setNewBatchCutout(boolean isNewBatchCutout) {
        this.isNewBatchCutout = isNewBatchCutout;
    }

    public final void setShowBg(boolean isShowBg) {
        this.isShowBg = isShowBg;
    }

    public final void setSrcKey(@u5d9 String srcKey) {
        this.srcKey = srcKey;
    }

    /**
     * Prints under the name CutoutRequestEvent and shows only cacheName, srcKey and maskKey; the
     * background keys and all the flags are left out.
     */
    @Override
    @NotNull
    public String toString() {
        return "CutoutRequestEvent(cacheName=" + this.cacheName + ", srcKey=" + this.srcKey + ", maskKey=" + this.maskKey + ')';
    }
}
