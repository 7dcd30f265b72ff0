/*
 * Chooses between a 375 and a 750 design width for AutoSize by classing the current window as
 * phone or tablet, and reapplies global density only when that width changes. isTablet and
 * getWindowSize read window bounds through WindowManager on Android R and later, and through
 * WindowMetricsCalculator before that. Without an activity, getWindowSize falls back to the
 * application's display metrics.
 */
package com.ralsato.common_base

import android.app.Activity
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import androidx.window.layout.WindowMetricsCalculator
import com.ralsato.common_utils.BaseApp
import me.jessyan.autosize.AutoSizeCompat
import me.jessyan.autosize.AutoSizeConfig
import kotlin.math.min

/**
 * 屏幕适配工具类
 */
object ScreenAdapter {

    val phoneDesignWidth = 375 // 手机设计基准宽度
    val padDesignWidth = 750   // 平板设计基准宽度

    /**
     * 统一适配 Activity 屏幕设计尺寸
     */
    fun adaptToActivity(activity: Activity) {
        applyDesignWidth(activity.resources, isTablet(activity))
    }

    // 外部可调用，判断是否平板
    fun isTablet(activity: Activity?): Boolean {
        // Without an activity the device is treated as a phone.
        if (activity == null) return false
        val densityDpi = activity.resources.configuration.densityDpi

        val widthPx: Int
        val heightPx: Int

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = activity.windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            widthPx = bounds.width()
            heightPx = bounds.height()
        } else {
            val calculator = WindowMetricsCalculator.getOrCreate()
            val metrics = calculator
                .computeCurrentWindowMetrics(activity)
            val bounds = metrics.bounds
            calculator.computeMaximumWindowMetrics(activity).bounds
            widthPx = bounds.width()
            heightPx = bounds.height()
        }

        // The shorter side is used so that rotation does not change the result.
        val minSizePx = min(widthPx, heightPx)
        // Integer division runs first. A 1080 px side at 480 dpi gives 1080 / 480 = 2, then 2 *
        // 160 = 320 dp, below 375, so phone. A 1600 px side at 320 dpi gives 5 * 160 = 800 dp, so
        // tablet.
        val minSizeDp = minSizePx / densityDpi * 160
        return minSizeDp >= phoneDesignWidth
    }

    // 外部可调用，判断大屏（宽度大于设计值）
    fun isLargeScreen(configuration: Configuration): Boolean {
        // Uses the configuration's width in dp, so unlike isTablet it depends on orientation and
        // needs no activity.
        return configuration.screenWidthDp > phoneDesignWidth
    }

    // 根据平板/手机切换设计基准
    fun applyDesignWidth(resources: Resources, isTablet: Boolean) {
        // Skipping the conversion when the width is already set avoids recomputing density on
        // every call; the check reads the shared AutoSizeConfig instance.
        if (isTablet) {
            if (AutoSizeConfig.getInstance().designWidthInDp != padDesignWidth) {
                AutoSizeConfig.getInstance().designWidthInDp = padDesignWidth
                AutoSizeCompat.autoConvertDensityOfGlobal(resources)
            }
        } else {
            if (AutoSizeConfig.getInstance().designWidthInDp != phoneDesignWidth) {
                AutoSizeConfig.getInstance().designWidthInDp = phoneDesignWidth
                AutoSizeCompat.autoConvertDensityOfGlobal(resources)
            }
        }
    }


    fun getWindowSize(activity: Activity?): Point {
        val currentWindowSize=if (activity==null){
            Point(BaseApp.context.resources.displayMetrics.widthPixels, BaseApp.context.resources.displayMetrics.heightPixels)
        }else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = activity.windowManager.currentWindowMetrics
                val currentBounds = windowMetrics.bounds
                Point(currentBounds.width(), currentBounds.height())
            } else {
                val metrics = WindowMetricsCalculator.getOrCreate()
                    .computeCurrentWindowMetrics(activity)
                val currentBounds = metrics.bounds
                Point(currentBounds.width(), currentBounds.height())
            }
        }
        return currentWindowSize
    }
    
    
}
