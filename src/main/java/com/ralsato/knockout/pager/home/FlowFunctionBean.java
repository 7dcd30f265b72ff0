/*
 * Holds an immutable triple of int values for a title, an image and a background color, with
 * Kotlin data-class style helpers: positional componentN getters, copy, and value-based equals,
 * hashCode and toString over all three fields.
 */
package com.ralsato.knockout.pager.home;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import v6.Nullable;

@StabilityInferred(parameters = 1)
public final class FlowFunctionBean {
    public final int titleString;
    public final int imageDrawable;
    public final int backgroundColor;

    public FlowFunctionBean(int titleString, int imageDrawable, int backgroundColor) {
        this.titleString = titleString;
        this.imageDrawable = imageDrawable;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Backs a copy call with defaults: each set bit in i4 replaces the matching argument with the
     * current field, bit 1 for titleString, 2 for imageDrawable and 4 for backgroundColor; for
     * example i4 = 5 keeps the title and background and takes only i2 as the new image. The obj
     * parameter is ignored.
     */
    public static /* synthetic */ FlowFunctionBean copyDefault(FlowFunctionBean flowFunctionBean, int i, int i2, int i3, int i4, Object obj) {
        if ((i4 & 1) != 0) {
            i = flowFunctionBean.titleString;
        }
        if ((i4 & 2) != 0) {
            i2 = flowFunctionBean.imageDrawable;
        }
        if ((i4 & 4) != 0) {
            i3 = flowFunctionBean.backgroundColor;
        }
        return flowFunctionBean.copy(i, i2, i3);
    }

    public final int component1() {
        return this.titleString;
    }

    public final int component2() {
        return this.imageDrawable;
    }

    public final int component3() {
        return this.backgroundColor;
    }

    public final int getTitleString() {
        return this.titleString;
    }

    public final int getImageDrawable() {
        return this.imageDrawable;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    @NotNull
    public final FlowFunctionBean copy(int i, int i2, int i3) {
        return new FlowFunctionBean(i, i2, i3);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FlowFunctionBean)) {
            return false;
        }
        FlowFunctionBean flowFunctionBean = (FlowFunctionBean) obj;
        // Two beans are equal only when all three ints match; null needs no separate check because
        // instanceof is false for null.
        if (this.titleString != flowFunctionBean.titleString || this.imageDrawable != flowFunctionBean.imageDrawable || this.backgroundColor != flowFunctionBean.backgroundColor) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual 31 multiplier; since Integer.hashCode returns the
        // value itself, (1, 2, 3) hashes to (1*31+2)*31+3 = 1026.
        return (((Integer.hashCode(this.titleString) * 31) + Integer.hashCode(this.imageDrawable)) * 31) + Integer.hashCode(this.backgroundColor);
    }

    @Override
    @NotNull
    public String toString() {
        return "FlowFunctionBean(titleString=" + this.titleString + ", imageDrawable=" + this.imageDrawable + ", backgroundColor=" + this.backgroundColor + ")";
    }
}
