/*
 * Reads hardware facts from Linux proc files: the raw CPU info text, a chip name taken from the
 * last CPU info line, and total memory from the first meminfo line. When the chip name cannot be
 * read it falls back to Build.HARDWARE. The MediaTek check builds on that name, so it inherits the
 * same fallback.
 */
package com.ralsato.material.utils

import android.os.Build

import androidx.compose.runtime.internal.StabilityInferred

import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.Locale

import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * 读取设备硬件信息（CPU 信息、内存、MediaTek 检测）。
 * 纯 I/O 和字符串解析，无需 Android 上下文。
 */
@StabilityInferred(parameters = 1)
object DeviceInfo {
    /**
     * 读取原始 "/proc/cpuinfo"，文件不存在时返回 "CPU info not available"。
     */
    fun readCpuInfo(): String {
        val cpuInfoFile = File("/proc/cpuinfo")
        return if (cpuInfoFile.exists()) {
            cpuInfoFile.inputStream().bufferedReader().use { it.readText() }
        } else {
            "CPU info not available"
        }
    }

    /**
     * 若 "/proc/cpuinfo" 的最后一行含 "Hardware"，返回其值（大写）；否则返回 Build.HARDWARE。
     */
    fun getHardwareName(): String {
        try {
            val reader =
                BufferedReader(
                    FileReader(
                        "/proc/cpuinfo",
                    ),
                )
            var line = ""
            var rtnStr = ""
            try {
                // The loop keeps only the last line read; for an empty file rtnStr stays empty and
                // the Build.HARDWARE fallback applies.
                while (reader.readLine()?.also { line = it ?: "" } != null) {
                    rtnStr = line
                }
            } finally {
                reader.close()
            }
            if (rtnStr.contains("Hardware")) {
                // Splits once at the first colon followed by whitespace, so "Hardware\t: mt6765"
                // yields "mt6765", which is uppercased to "MT6765"; a line without that separator
                // leaves one element, and the index error this causes is caught below.
                val words = rtnStr.split(":\\s+".toRegex(), limit = 2).toTypedArray()
                return words[1].uppercase(
                    Locale.ROOT,
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return Build.HARDWARE
    }

    /**
     * 总 RAM：取 /proc/meminfo 首行（MemTotal，单位 kB）除以 1048576 后向上取整，读取失败时为 0。
     */
    fun getMemoryTotalMb(): Int {
        var memTotalStr: String? = null
        try {
            val reader = FileReader("/proc/meminfo")
            val br = BufferedReader(reader, 4096)
            // The first line is expected to look like "MemTotal: <n> kB", and splitting on
            // whitespace puts the number at index 1.
            memTotalStr =
                br.readLine().split("\\s+".toRegex())
                    .dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            br.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return if (memTotalStr != null) {
            val totalMemory = memTotalStr.toFloat()
            // For example, 7,800,000 divided by 1048576 is about 7.44, which ceil raises to 8.
            ceil(totalMemory / 1048576.0).roundToInt()
        } else {
            0
        }
    }

    /**
     * 如果硬件名称包含已知的 MediaTek 芯片型号则为 true，否则为 false。
     */
    fun isMediaTekChip(): Boolean {
        val hardware = getHardwareName()
        val list =
            listOf(
                "MT6789",
                "MT6785V",
                "MT6785",
                "MT6769V",
                "MT6765V",
                "MT6765G",
                "MT6762G",
                "MT6779V",
                "MT6768",
                "MT6765",
                "MT6762",
            )
        // Matching is by substring, so a name containing MT6785V also matches MT6785, and the
        // order of the list does not change the result.
        return list.any { it -> hardware.contains(it) }
    }
}
