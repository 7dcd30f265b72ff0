/*
 * Immutable pair of ints with data-class style getters, componentN accessors, copy helpers, and
 * equality and hashing over both fields. The constructor takes stringRes first, the reverse of
 * ItemBean2's order.
 */
package com.ralsato.knockout.ui;

import org.jetbrains.annotations.NotNull;
import v6.Nullable;

/**
 * The data class ResBean
 *
 */
public final class ResBean {
    public final int stringRes;
    public final int drawableRes;

    public ResBean(int stringRes, int drawableRes) {
        this.stringRes = stringRes;
        this.drawableRes = drawableRes;
    }

    /**
     * Bit 1 of mask keeps resBean's stringRes and bit 2 keeps its drawableRes; clear bits take the
     * arguments, and marker is ignored. Example: mask 2 with arguments 7 and 9 yields stringRes 7
     * and the original drawableRes.
     */
    public static ResBean copy$default(ResBean resBean, int stringRes, int drawableRes, int mask, Object marker) {
        return resBean.copy((mask & 1) != 0 ? resBean.stringRes : stringRes,
                (mask & 2) != 0 ? resBean.drawableRes : drawableRes);
    }

    public final int getStringRes() {
        return this.stringRes;
    }

    public final int getDrawableRes() {
        return this.drawableRes;
    }

    public final int component1() {
        return this.stringRes;
    }

    public final int component2() {
        return this.drawableRes;
    }

    @NotNull
    public final ResBean copy(int stringRes, int drawableRes) {
        return new ResBean(stringRes, drawableRes);
    }

    @Override
    @NotNull
    public String toString() {
        // The printed label is MyBean rather than ResBean.
        return "MyBean(stringRes=" + this.stringRes + ", drawableRes=" + this.drawableRes + ")";
    }

    @Override
    public int hashCode() {
        // Example: stringRes 2 and drawableRes 3 hash to 2*31+3 = 65.
        int result = Integer.hashCode(this.stringRes);
        result =    result * 31 + Integer.hashCode(this.drawableRes);
        return result;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ResBean)) {
            return false;
        } else {
            ResBean bean = (ResBean) other;
            // A null argument or one of another type has already returned false above, so only
            // field values decide from here.
            if (this.stringRes != bean.stringRes) {
                return false;
            } else {
                return this.drawableRes == bean.drawableRes;
            }
        }
    }
}
