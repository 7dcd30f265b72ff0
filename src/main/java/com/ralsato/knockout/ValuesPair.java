/*
 * Immutable pair of start and end ints with value semantics: two pairs are equal exactly when both
 * fields match, and copy always builds a new object.
 */
package com.ralsato.knockout;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class ValuesPair {
    public static final int $stable = 0;
    public final int endValue;
    public final int startValue;

    /**
     * Bit 1 of the mask keeps the current startValue and bit 2 keeps the current endValue. For
     * example, on pair (3,7) with arguments 9, 0 and mask 2, bit 1 is clear so start becomes 9,
     * bit 2 is set so end stays 7, and the result is (9,7).
     */
    public static ValuesPair copy$default(ValuesPair valuesPair, int i, int i2, int i3, Object obj) {
        if ((i3 & 1) != 0) {
            i = valuesPair.startValue;
        }
        if ((i3 & 2) != 0) {
            i2 = valuesPair.endValue;
        }
        return valuesPair.copy(i, i2);
    }

    public ValuesPair(int startValue, int endValue) {
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public final int component1() {
        return this.startValue;
    }

    public final int component2() {
        return this.endValue;
    }

    @NotNull
    public final ValuesPair copy(int startValue, int endValue) {
        return new ValuesPair(startValue, endValue);
    }

    public final int getEndValue() {
        return this.endValue;
    }

    public final int getStartValue() {
        return this.startValue;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ValuesPair)) {
            return false;
        }
        ValuesPair valuesPair = (ValuesPair) other;
        return this.startValue == valuesPair.startValue && this.endValue == valuesPair.endValue;
    }

    /**
     * Integer.hashCode returns the int itself, so the pair (3,7) hashes to 3*31+7 = 100.
     */
    public int hashCode() {
        return (Integer.hashCode(this.startValue) * 31) + Integer.hashCode(this.endValue);
    }

    @NotNull
    public String toString() {
        // The pair (3,7) prints as [startValues:3,endValues7].
        return "[startValues:" + this.startValue + ",endValues" + this.endValue + "]";
    }
}
