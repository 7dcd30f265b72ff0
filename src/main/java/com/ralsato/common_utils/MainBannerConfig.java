/*
 * Immutable value holding one flag, isShow, read from and written to the JSON key "isShow" through
 * Gson's SerializedName. Equality, hashing and the toString form, such as
 * "MainBannerConfig(isShow=true)", all depend on that flag alone.
 */
package com.ralsato.common_utils;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

@StabilityInferred(parameters = 1)
public final class MainBannerConfig {
    public static final int $stable = 0;
    @SerializedName("isShow")
    private final boolean isShow;

    public MainBannerConfig(boolean isShow) {
        this.isShow = isShow;
    }

    public final boolean isShow() {
        return this.isShow;
    }

    public final boolean component1() {
        return this.isShow;
    }

    @NotNull
    public final MainBannerConfig copy(boolean isShow) {
        return new MainBannerConfig(isShow);
    }

    /**
     * Bit 1 of mask means isShow was omitted, so the existing flag is kept; e.g. mask 1 copies
     * config unchanged and mask 0 uses the given value.
     */
    public static MainBannerConfig copy$default(MainBannerConfig config, boolean isShow, int mask, Object marker) {
        if ((mask & 1) != 0) {
            isShow = config.isShow;
        }

        return config.copy(isShow);
    }

    @NotNull
    public String toString() {
        return "MainBannerConfig(isShow=" + this.isShow + ')';
    }

    public int hashCode() {
        return Boolean.hashCode(this.isShow);
    }

    /**
     * Equal exactly when the flags match, consistent with hashCode, which hashes only that flag.
     */
    public boolean equals(@u5d9 Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MainBannerConfig)) {
            return false;
        } else {
            MainBannerConfig config = (MainBannerConfig)other;
            return this.isShow == config.isShow;
        }
    }
}
