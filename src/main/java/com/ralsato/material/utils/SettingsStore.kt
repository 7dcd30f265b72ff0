/*
 * Wraps two MMKV stores behind typed properties and functions, each bound to one fixed key with
 * its own default. Several keys are one-shot flags: a consume call returns the stored value and
 * then writes false, so a setter must run again before the next consume can return true. The
 * expiry check reads the recall flag and the recall start time together and resets both once the
 * time limit has passed.
 */
package com.ralsato.material.utils

import com.ralsato.common_utils.DeviceBrandUtils
import com.tencent.mmkv.MMKV

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * MMKV 设置的访问层。
 *
 * 普通键通过属性或函数对外暴露，底层实例为 [defaultMmkv]（默认 MMKV）
 * 与 [commonMmkv]（ID 为 "CommonMMKVUtils" 的 MMKV）。
 */
object SettingsStore {

    // ---- 底层 MMKV 实例 -------------------------------------------------
    // 惰性创建，首次访问时才获取实例。
    private val lazyDefaultMmkv = lazy { MMKV.defaultMMKV() }
    /**
     * Both instances are fetched lazily, so MMKV must already be initialized before the first
     * access to any member that uses them.
     */
    private val lazyCommonMmkv = lazy { MMKV.mmkvWithID("CommonMMKVUtils") }

    val defaultMmkv: MMKV get() = lazyDefaultMmkv.value
    val commonMmkv: MMKV get() = lazyCommonMmkv.value

    // ---- 普通设置 -------------------------------------------------------

    /** "recallStartTime"：撤回开始的时间戳，默认 0。 */
    var recallStartTime: Long
        get() = commonMmkv.decodeLong("recallStartTime", 0L)
        set(value) {
            commonMmkv.encode("recallStartTime", value)
        }

    /**
     * "openMember"：读取后立即清除（一次性旗标）。
     */
    fun consumeOpenMember(): Boolean {
        // getBoolean is the SharedPreferences-style read: a missing key counts as false.
        // setOpenMember is the matching writer.
        val open = commonMmkv.getBoolean("openMember", false)
        commonMmkv.encode("openMember", false)
        return open
    }

    /** "eraseTextDetection"：一次性标记，默认 true（读取后即清除）。 */
    fun consumeEraseTextDetection(): Boolean {
        // Because the default is true, the first call returns true even if nothing was ever
        // written.
        val detect = commonMmkv.decodeBool("eraseTextDetection", true)
        commonMmkv.encode("eraseTextDetection", false)
        return detect
    }

    fun setEraseTextDetection(value: Boolean) {
        commonMmkv.encode("eraseTextDetection", value)
    }

    /**
     * "showEraseOpenHint"：是否显示擦除提示。
     * 默认值为 true。
     */
    fun isShowEraseOpenHint(): Boolean =
        commonMmkv.decodeBool("showEraseOpenHint", true)

    fun setShowEraseOpenHint(value: Boolean) {
        commonMmkv.encode("showEraseOpenHint", value)
    }

    /**
     * "isRecall"：撤回标志。
     */
    var isRecallFlag: Boolean
        get() = commonMmkv.decodeBool("isRecall")
        set(value) {
            commonMmkv.encode("isRecall", value)
        }

    /**
     * 判断撤回状态是否已过期（时限由 DeviceBrandUtils.isBuildFlag() 决定：24 小时或 1 分钟）。
     * 过期时清除撤回标志和开始时间，并返回 true。
     */
    fun checkRecallExpired(): Boolean {
        val startTime = recallStartTime
        // A start time of 0, the default, makes the elapsed time the full epoch value, so it
        // counts as expired. For example, with the one-minute limit, a start 90,000 ms ago exceeds
        // 60,000 and resets both values.
        val expired = System.currentTimeMillis() - startTime >
            if (DeviceBrandUtils.isBuildFlag()) 24 * 60 * 60 * 1000L else 60 * 1000L
        if (expired) {
            isRecallFlag = false
            recallStartTime = 0L
        }
        return expired
    }

    /**
     * "recordNextStartOpen"：默认值为 false。
     */
    /** The local switch for opening the membership page after a home album pick (on unless set off). */
    fun isSelectImgSubPageEnabled(): Boolean = commonMmkv.decodeBool("selectImgSubPage", true)

    fun isRecordNextStartOpen(): Boolean =
        commonMmkv.decodeBool("recordNextStartOpen", false)

    /** 写入 "recordNextStartOpen"，返回 MMKV 的写入结果。 */
    fun setRecordNextStartOpen(value: Boolean): Boolean =
        commonMmkv.encode("recordNextStartOpen", value)

    /**
     * "bathCutoutFreeOne"：批量抠图免费一次的标志，默认值为 false。
     */
    var isBathCutoutFreeOne: Boolean
        get() = commonMmkv.decodeBool("bathCutoutFreeOne", false)
        set(value) {
            commonMmkv.encode("bathCutoutFreeOne", value)
        }

    /**
     * "cropGuide"：是否显示"裁剪"引导。
     * 默认值为 true。
     */
    var isCropGuide: Boolean
        get() = commonMmkv.decodeBool("cropGuide", true)
        set(value) {
            commonMmkv.encode("cropGuide", value)
        }

    /** "eraseStrokeWidth"：擦除笔触宽度，默认 20，写入时限制在 [1,100]。 */
    var eraseStrokeWidth: Float
        get() = commonMmkv.decodeFloat("eraseStrokeWidth", 20f)
        set(value) {
            // For example, 150 is stored as 100 and 0.5 as 1; the getter returns the stored value
            // without clamping.
            val clamped = if (value < 1f) 1f else if (value > 100f) 100f else value
            commonMmkv.encode("eraseStrokeWidth", clamped)
        }

    // ---- 默认 MMKV 中的数据 ----

    /** "current_logo"：当前启动入口 Activity 的类名。 */
    var currentLogo: String
        get() = defaultMmkv.decodeString("current_logo", "com.ralsato.knockout.WelcomeActivity")
            ?: "com.ralsato.knockout.WelcomeActivity"
        set(value) {
            defaultMmkv.encode("current_logo", value)
        }

    // ---- 模板固定高度 ----

    /** "TemplateFixHeight"：模板固定高度，默认 100。 */
    var templateFixHeight: Int
        get() = defaultMmkv.decodeInt("TemplateFixHeight", 100)
        set(value) {
            defaultMmkv.encode("TemplateFixHeight", value)
        }

    /** "hotTemplateFixHeightH"：热门模板固定高度，默认 100。 */
    var hotTemplateFixHeightH: Int
        get() = defaultMmkv.decodeInt("hotTemplateFixHeightH", 100)
        set(value) {
            defaultMmkv.encode("hotTemplateFixHeightH", value)
        }

    // =====================================================================
    //  便利性助手
    // =====================================================================

    fun setOpenMember(value: Boolean = true) {
        commonMmkv.encode("openMember", value)
    }

    /** 保存给定键的当前时间戳。 */
    fun saveTimestamp(key: String) {
        // Writes to the common store, the same one formatTime reads, so the two calls pair up by
        // key.
        commonMmkv.encode(key, System.currentTimeMillis())
    }

    /**
     * 将保存的时间戳格式化为 "MM-dd HH:mm"（若缺失，则为当前时间）。
     */
    fun formatTime(key: String): String {
        val time = commonMmkv.getLong(key, System.currentTimeMillis())
        // Uses the device's default locale and time zone, and produces month-day and 24-hour time
        // with no year.
        return SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(time))
    }
}
