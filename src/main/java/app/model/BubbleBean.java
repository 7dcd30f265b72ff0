/*
 * Immutable value holding one string resource id, with copy, equality, hash and text forms based
 * only on that id.
 */
package app.model;

import androidx.annotation.StringRes;
import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class BubbleBean {
    public final int res;

    public BubbleBean(@StringRes int res) {
        this.res = res;
    }

    public final int getRes() {
        return res;
    }

    /**
     * Returns the same value as getRes.
     */
    public final int getResId() {
        return res;
    }

    @NotNull
    public final BubbleBean copy(@StringRes int res) {
        return new BubbleBean(res);
    }

    /**
     * Bit 0 of mask keeps the current id: copyWithDefaults(b, 7, 1, null) returns a copy with b's
     * id, while mask 0 yields id 7.
     */
    public static BubbleBean copyWithDefaults(BubbleBean bubbleBean, int res, int mask, Object obj) {
        if ((mask & 1) != 0) {
            res = bubbleBean.res;
        }
        return bubbleBean.copy(res);
    }

    @Override
    @NotNull
    public String toString() {
        return "BubbleBean(res=" + this.res + ")";
    }

    @Override
    public int hashCode() {
        // Matches equals: two beans with the same id give the same hash.
        return Integer.hashCode(this.res);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            return other instanceof BubbleBean && this.res == ((BubbleBean)other).res;
        } else {
            return true;
        }
    }
}
