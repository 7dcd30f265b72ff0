/*
 * Holds two boolean flags read from JSON through Gson under the keys named in SerializedName, with
 * value semantics: equals, hashCode and toString all use both fields, and copy builds a new
 * instance. The constructor and copy take the flags in the order open, then openHide. The fields
 * stay mutable through the setters, so an instance used as a hash key must not be changed while
 * stored.
 */
package com.ralsato.common_utils;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class XiaomiConfig {
    /**
     * Declared before xiaomiFirstPayDistanceOpen but second in constructor and copy arguments;
     * Gson matches by key, so field order does not affect parsing.
     */
    @SerializedName("xiaomiFirstPayDistanceOpenHide")
    private boolean xiaomiFirstPayDistanceOpenHide;
    @SerializedName("xiaomiFirstPayDistanceOpen")
    private boolean xiaomiFirstPayDistanceOpen;
    public static final int STABLE = 8;

    public XiaomiConfig(boolean xiaomiFirstPayDistanceOpen, boolean xiaomiFirstPayDistanceOpenHide) {
        super();
        this.xiaomiFirstPayDistanceOpen = xiaomiFirstPayDistanceOpen;
        this.xiaomiFirstPayDistanceOpenHide = xiaomiFirstPayDistanceOpenHide;
    }

    /**
     * Default-argument form of copy: bit 1 of mask takes config's open flag and bit 2 its openHide
     * flag in place of the passed values, so mask 3 gives an equal copy and mask 0 uses both
     * arguments; the last parameter is ignored.
     */
    public static XiaomiConfig copy$default(XiaomiConfig config, boolean open, boolean openHide, int mask, Object unused) {
        if ((mask & 1) != 0) {
            open = config.xiaomiFirstPayDistanceOpen;
        }

        if ((mask & 2) != 0) {
            openHide = config.xiaomiFirstPayDistanceOpenHide;
        }

        return config.copy(open, openHide);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof XiaomiConfig)) {
            return false;
        } else {
            XiaomiConfig that = (XiaomiConfig) other;
            if (this.xiaomiFirstPayDistanceOpen != that.xiaomiFirstPayDistanceOpen) {
                return false;
            } else {
                return this.xiaomiFirstPayDistanceOpenHide == that.xiaomiFirstPayDistanceOpenHide;
            }
        }
    }

    @Override
    public int hashCode() {
        // Combines the two flags with multiplier 31, so (true, false) and (false, true) hash
        // differently.
        return Boolean.hashCode(this.xiaomiFirstPayDistanceOpen) * 31 + Boolean.hashCode(this.xiaomiFirstPayDistanceOpenHide);
    }

    @Override
    @NotNull
    public String toString() {
        return "XiaomiConfig(xiaomiFirstPayDistanceOpen=" + this.xiaomiFirstPayDistanceOpen + ", xiaomiFirstPayDistanceOpenHide=" + this.xiaomiFirstPayDistanceOpenHide + ")";
    }

    /**
     * The get and is accessors return the same fields, so either style reads the same flag.
     */
    public final boolean getXiaomiFirstPayDistanceOpen() {
        return this.xiaomiFirstPayDistanceOpen;
    }

    public final boolean getXiaomiFirstPayDistanceOpenHide() {
        return this.xiaomiFirstPayDistanceOpenHide;
    }

    @NotNull
    public final XiaomiConfig copy(boolean xiaomiFirstPayDistanceOpen, boolean xiaomiFirstPayDistanceOpenHide) {
        return new XiaomiConfig(xiaomiFirstPayDistanceOpen, xiaomiFirstPayDistanceOpenHide);
    }

    public final boolean isXiaomiFirstPayDistanceOpen() {
        return this.xiaomiFirstPayDistanceOpen;
    }

    public final boolean isXiaomiFirstPayDistanceOpenHide() {
        return this.xiaomiFirstPayDistanceOpenHide;
    }

    public final void setXiaomiFirstPayDistanceOpen(boolean value) {
        this.xiaomiFirstPayDistanceOpen = value;
    }

    public final void setXiaomiFirstPayDistanceOpenHide(boolean value) {
        this.xiaomiFirstPayDistanceOpenHide = value;
    }
}
