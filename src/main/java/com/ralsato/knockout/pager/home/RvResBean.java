/*
 * Holds an immutable pair of int values for a title and an image, with Kotlin data-class style
 * helpers: componentN getters, copy, and equals, hashCode and toString computed from both fields.
 */
package com.ralsato.knockout.pager.home;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import v6.Nullable;

@StabilityInferred(parameters = 1)
public final class RvResBean {
    public final int titleString;
    public final int imageDrawable;

    public RvResBean(int titleString, int imageDrawable) {
        this.titleString = titleString;
        this.imageDrawable = imageDrawable;
    }

    /**
     * Supports copy with defaults: bit 1 of i3 keeps the current titleString and bit 2 keeps
     * imageDrawable, so i3 = 2 yields a copy with the new title i and the old image; obj is
     * unused.
     */
    public static /* synthetic */ RvResBean copyDefault(RvResBean rvResBean, int i, int i2, int i3, Object obj) {
        if ((i3 & 1) != 0) {
            i = rvResBean.titleString;
        }
        if ((i3 & 2) != 0) {
            i2 = rvResBean.imageDrawable;
        }
        return rvResBean.copy(i, i2);
    }

    public final int component1() {
        return this.titleString;
    }

    public final int component2() {
        return this.imageDrawable;
    }

    public final int getTitleString() {
        return this.titleString;
    }

    public final int getImageDrawable() {
        return this.imageDrawable;
    }

    @NotNull
    public final RvResBean copy(int i, int i2) {
        return new RvResBean(i, i2);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RvResBean)) {
            return false;
        }
        RvResBean rvResBean = (RvResBean) obj;
        // Equality is by value on both ints, so two separately built beans with the same pair
        // compare equal.
        if (this.titleString != rvResBean.titleString || this.imageDrawable != rvResBean.imageDrawable) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Since Integer.hashCode returns the value itself, (1, 2) hashes to 1*31+2 = 33.
        return (Integer.hashCode(this.titleString) * 31) + Integer.hashCode(this.imageDrawable);
    }

    @Override
    @NotNull
    public String toString() {
        return "RvResBean(titleString=" + this.titleString + ", imageDrawable=" + this.imageDrawable + ")";
    }
}
