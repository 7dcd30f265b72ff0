/*
 * Immutable value of three ints and two flags, with data-class style getters, positional
 * componentN accessors and copy helpers. Equality, hashing and the string form all use the same
 * five fields, so equal instances hash alike. The constructor does not relate isImage to isVideo,
 * so both may be true or both false.
 */
package com.ralsato.knockout.ui;

import org.jetbrains.annotations.NotNull;
import v6.Nullable;

/**
 * The data class ItemBean2
 *
 */
public final class ItemBean2 {
    public final int drawableRes;
    public final int stringRes;
    public final int homeBtnFun;
    public final boolean isImage;
    public final boolean isVideo;

    public ItemBean2(int drawableRes, int stringRes, int homeBtnFun, boolean isImage, boolean isVideo) {
        this.drawableRes = drawableRes;
        this.stringRes = stringRes;
        this.homeBtnFun = homeBtnFun;
        this.isImage = isImage;
        this.isVideo = isVideo;
    }

    /**
     * Each set bit in mask keeps bean's own value for that position instead of the argument: 1
     * drawableRes, 2 stringRes, 4 homeBtnFun, 8 isImage, 0x10 isVideo. The marker argument is
     * ignored.
     */
    public static ItemBean2 copy$default(ItemBean2 bean, int drawableRes, int stringRes, int homeBtnFun,
                                         boolean isImage, boolean isVideo, int mask, Object marker) {
        // Example: mask 5 (bits 1 and 4) keeps drawableRes and homeBtnFun from bean and takes
        // stringRes, isImage and isVideo from the arguments.
        return bean.copy((mask & 1) != 0 ? bean.drawableRes : drawableRes, (mask & 2) != 0 ? bean.stringRes : stringRes,
                (mask & 4) != 0 ? bean.homeBtnFun : homeBtnFun, (mask & 8) != 0 ? bean.isImage : isImage,
                (mask & 0x10) != 0 ? bean.isVideo : isVideo);
    }

    public final int getDrawableRes() {
        return this.drawableRes;
    }

    public final int getStringRes() {
        return this.stringRes;
    }

    public final int getHomeBtnFun() {
        return this.homeBtnFun;
    }

    public final boolean isImage() {
        return this.isImage;
    }

    public final boolean isVideo() {
        return this.isVideo;
    }

    public final int component1() {
        return this.drawableRes;
    }

    public final int component2() {
        return this.stringRes;
    }

    public final int component3() {
        return this.homeBtnFun;
    }

    public final boolean component4() {
        return this.isImage;
    }

    public final boolean component5() {
        return this.isVideo;
    }

    /**
     * Always returns a new instance and leaves the receiver unchanged.
     */
    @NotNull
    public final ItemBean2 copy(int drawableRes, int stringRes, int homeBtnFun, boolean isImage, boolean isVideo) {
        return new ItemBean2(drawableRes, stringRes, homeBtnFun, isImage, isVideo);
    }

    @Override
    @NotNull
    public String toString() {
        // The printed label is Bean, not the class name, so logs will not show ItemBean2.
        return "Bean(drawableRes=" + this.drawableRes + ", stringRes=" + this.stringRes + ", homeBtnFun=" + this.homeBtnFun + ", isImage=" + this.isImage + ", isVideo=" + this.isVideo + ")";
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with multiplier 31, and large values wrap
        // silently. Example: fields 1, 2, 3, false, false give 33, then 1026, then 33043, then
        // 1025570, since Boolean.hashCode(false) is 1237.
        int result = Integer.hashCode(this.drawableRes);
        result = result * 31 + Integer.hashCode(this.stringRes);
        result = result * 31 + Integer.hashCode(this.homeBtnFun);
        result = result * 31 + Boolean.hashCode(this.isImage);
        result = result * 31 + Boolean.hashCode(this.isVideo);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Compares the fields in declaration order and returns false at the first mismatch. A null
        // argument or one of another type fails the instanceof test.
        if (this == other) {
            return true;
        } else if (!(other instanceof ItemBean2)) {
            return false;
        } else {
            ItemBean2 bean = (ItemBean2) other;
            if (this.drawableRes != bean.drawableRes) {
                return false;
            } else if (this.stringRes != bean.stringRes) {
                return false;
            } else if (this.homeBtnFun != bean.homeBtnFun) {
                return false;
            } else if (this.isImage != bean.isImage) {
                return false;
            } else {
                return this.isVideo == bean.isVideo;
            }
        }
    }
}
