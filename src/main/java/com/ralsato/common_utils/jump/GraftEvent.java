/*
 * A mutable holder for one graft step. It pairs a cache key with a cache directory name for each
 * of the mask, background, foreground and outline images. It also keeps a separate key for the
 * foreground result and a transform made of horizontal and vertical flips, a rotation and an
 * alpha. Each field has one getter and one setter, and no setter checks, clamps or combines
 * values. The defaults describe an unchanged layer: alpha 255, rotation 0, no flips and no AI
 * cutout.
 */
package com.ralsato.common_utils.jump;

import androidx.annotation.Size;
import androidx.compose.runtime.internal.StabilityInferred;

import v6.u5d9;

@StabilityInferred(parameters = 0)
public final class GraftEvent extends BaseEvent {

    public static final int $stable = 8;
    @u5d9
    private String maskCacheKey;
    @u5d9
    private String maskCacheDirName;
    @u5d9
    private String bgCacheKey;
    @u5d9
    private String bgCacheDirName;
    /**
     * Unlike the other keys, the foreground result key has no directory name of its own beside it.
     */
    @u5d9
    private String fgResultCacheKey;
    @u5d9
    private String fgCacheKey;
    @u5d9
    private String fgCacheDirName;
    @u5d9
    private String outlineCacheKey;
    @u5d9
    private String outlineCacheDirName;
    /**
     * Starts false; only the caller decides what it means for the background and foreground pairs.
     */
    private boolean curIsBg;
    private boolean isFlipHorizontal;
    private boolean isFlipVertical;

    /**
     * The 0 to 255 range is only declared by the annotation; setAlpha stores any int as given, so
     * 300 or -1 are kept unchanged.
     */
    @Size(
            min = 0,
            max = 255
    )
    private int alpha = 255;
    /**
     * Starts at 0; setRotate stores any float without wrapping, so 370 stays 370.
     */
    private float rotate;

    /**
     * Starts false until setAiCutout(true) is called.
     */
    private boolean aiCutout;

    public final boolean getAiCutout() {
        return this.aiCutout;
    }

    public final int getAlpha() {
        return this.alpha;
    }

    @u5d9
    public final String getBgCacheDirName() {
        return this.bgCacheDirName;
    }

    @u5d9
    public final String getBgCacheKey() {
        return this.bgCacheKey;
    }

    public final boolean getCurIsBg() {
        return this.curIsBg;
    }


    @u5d9
    public final String getFgCacheDirName() {
        return this.fgCacheDirName;
    }

    @u5d9
    public final String getFgCacheKey() {
        return this.fgCacheKey;
    }

    @u5d9
    public final String getFgResultCacheKey() {
        return this.fgResultCacheKey;
    }

    @u5d9
    public final String getMaskCacheDirName() {
        return this.maskCacheDirName;
    }

    @u5d9
    public final String getMaskCacheKey() {
        return this.maskCacheKey;
    }

    @u5d9
    public final String getOutlineCacheDirName() {
        return this.outlineCacheDirName;
    }

    @u5d9
    public final String getOutlineCacheKey() {
        return this.outlineCacheKey;
    }

    public final float getRotate() {
        return this.rotate;
    }

    public final boolean isFlipHorizontal() {
        return this.isFlipHorizontal;
    }

    public final boolean isFlipVertical() {
        return this.isFlipVertical;
    }

    public final void setAiCutout(boolean aiCutout) {
        this.aiCutout = aiCutout;
    }

    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public final void setBgCacheDirName(@u5d9 String bgCacheDirName) {
        this.bgCacheDirName = bgCacheDirName;
    }

    public final void setBgCacheKey(@u5d9 String bgCacheKey) {
        this.bgCacheKey = bgCacheKey;
    }

    public final void setCurIsBg(boolean curIsBg) {
        this.curIsBg = curIsBg;
    }

    public final void setFgCacheDirName(@u5d9 String fgCacheDirName) {
        this.fgCacheDirName = fgCacheDirName;
    }

    public final void setFgCacheKey(@u5d9 String fgCacheKey) {
        this.fgCacheKey = fgCacheKey;
    }

    public final void setFgResultCacheKey(@u5d9 String fgResultCacheKey) {
        this.fgResultCacheKey = fgResultCacheKey;
    }

    public final void setFlipHorizontal(boolean isFlipHorizontal) {
        this.isFlipHorizontal = isFlipHorizontal;
    }

    public final void setFlipVertical(boolean isFlipVertical) {
        this.isFlipVertical = isFlipVertical;
    }

    public final void setMaskCacheDirName(@u5d9 String maskCacheDirName) {
        this.maskCacheDirName = maskCacheDirName;
    }

    public final void setMaskCacheKey(@u5d9 String maskCacheKey) {
        this.maskCacheKey = maskCacheKey;
    }

    public final void setOutlineCacheDirName(@u5d9 String outlineCacheDirName) {
        this.outlineCacheDirName = outlineCacheDirName;
    }

    public final void setOutlineCacheKey(@u5d9 String outlineCacheKey) {
        this.outlineCacheKey = outlineCacheKey;
    }

    public final void setRotate(float rotate) {
        this.rotate = rotate;
    }
}
