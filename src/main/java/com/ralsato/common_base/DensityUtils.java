/*
 * Converts dp and sp values to pixels using a Resources object built once from the application
 * context and rescaled by AutoSize to the design width. getResources2 builds it on first use and
 * caches it in the static field, and setResources replaces it. Setting null makes the next call
 * rebuild it.
 */
package com.ralsato.common_base;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.compose.runtime.internal.StabilityInferred;

import com.ralsato.material.BaseApp;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 像素密度工具类
 */
@StabilityInferred(parameters = 0)
public final class DensityUtils {


    @Nullable
    public static Resources resources;

    @NotNull
    public static final DensityUtils INSTANCE = new DensityUtils();

    public static final int $stable = 8;

    @Nullable
    public final Resources getResources2() {

        if (resources == null) {
            Context context = BaseApp.Companion.getContext().createConfigurationContext(BaseApp.Companion.getContext().getResources().getConfiguration());
            resources = context.getResources();

            //屏蔽字体调整

            AutoSizeConfig.getInstance().setExcludeFontScale(true);
            // Font scale is excluded only for this conversion and the global flag is set to false
            // afterwards, so the cached metrics ignore the system font size.
            AutoSizeCompat.autoConvertDensity(resources, AutoSizeConfig.getInstance().getDesignWidthInDp(), true);
            AutoSizeConfig.getInstance().setExcludeFontScale(false);
        }

        return DensityUtils.resources;
    }

    public final void setResources(@Nullable Resources resources) {
        DensityUtils.resources = resources;
    }


    public final float sp(float s) {
        Resources res = getResources2();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, s, (res != null ? res : Resources.getSystem()).getDisplayMetrics());
    }

    /**
     * For example, with a density of 2.0, dp(8) returns 16 pixels; Resources.getSystem() is used
     * only when no resources are available.
     */
    public final float dp(float d) {
        Resources res = getResources2();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, d, (res != null ? res : Resources.getSystem()).getDisplayMetrics());
    }
}
