/*
 * Formats byte counts and reads the device's total RAM, caching the first successful reading in a
 * process-wide field. While no reading is cached, each call to getTotalMemoryGb also sets
 * ImageUtils2.previewSize from a RAM tier.
 */
package com.ralsato.common_ui.utils

import android.app.ActivityManager
import android.content.Context
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.ImageUtils2

object MemoryUtils {
    /**
     * 格式化文件大小：如果不小于 1GB 显示 GB，否则显示 MB
     */
    fun formatMemorySize(size: Long): String {
        // Uses 1024-based units: 1610612736 bytes gives 1.5 GB, so "1.50 GB"; 524288000 bytes is
        // below 1 GB, so "500.00 MB". The default locale decides the decimal separator.
        val gb = size.toDouble() / (1024 * 1024 * 1024)
        val mb = size.toDouble() / (1024 * 1024)

        return if (gb >= 1.0) {
            String.format("%.2f GB", gb)
        } else {
            String.format("%.2f MB", mb)
        }
    }

    // 默认设备内存估算
    private const val DEFAULT_MEMORY_GB = 8
    /**
     * Stays null until a read succeeds, so a failed read is retried on the next call.
     */
    private var cachedMemoryGb: Float? = null

    /**
     * 获取设备总内存（GB），并据此设置预览尺寸
     * @param context 用于获取 ActivityManager
     */
    fun getTotalMemoryGb(context: Context): Float {
        // 如果有缓存，直接返回
        cachedMemoryGb?.let { return it }

        var totalMemoryGb = DEFAULT_MEMORY_GB.toFloat()

        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memoryInfo)

            // 将字节转换为GB
            totalMemoryGb = memoryInfo.totalMem / 1024f / 1024f / 1024f

            // 缓存结果
            cachedMemoryGb = totalMemoryGb
        } catch (e: Exception) {
            e.printStackTrace()
            // The 8 GB fallback falls into the up-to-8 tier, giving previewSize 1500.
            totalMemoryGb = DEFAULT_MEMORY_GB.toFloat()
        }

        // 输出内存信息
        LogUtils.e("test__", "当前手机运行内存为: ${totalMemoryGb}GB")

        // Upper bounds are inclusive: 6.0 gives 1400, 7.5 gives 1500, 12.0 gives 1550, and 12.1
        // gives 1600.
        if (totalMemoryGb <= 6f) {
            ImageUtils2.previewSize = 1400
        } else if (totalMemoryGb <= 8f) {
            ImageUtils2.previewSize = 1500
        } else if (totalMemoryGb <= 12f) {
            ImageUtils2.previewSize = 1550
        } else {
            ImageUtils2.previewSize = 1600
        }

        return totalMemoryGb
    }
}
