/*
 * Wraps one lazily opened MMKV store with typed accessors, each entry under a fixed key with a
 * default returned when nothing has been written. Many entries have both a Kotlin property and
 * plain functions. @JvmName renames one side so that their JVM signatures do not clash.
 */
package com.ralsato.knockout.utils

import com.tencent.mmkv.MMKV

/**
 * The main module's persisted switches and records (deep links, search history, buried-point
 * times, notification prompt, AI-painting authorization), kept in one MMKV store.
 */
object MmkvSettings {
    val instance: MmkvSettings get() = this

    /**
     * Opened on first use, so MMKV must already be initialized by then.
     */
    val mmkv: MMKV by lazy { MMKV.mmkvWithID("knockout_settings") }

    /**
     * Reads true until something has been written.
     */
    var isPostNotifications: Boolean
        get() = mmkv.decodeBool("post_notifications", true)
        set(value) { mmkv.encode("post_notifications", value) }

    var isReopenDeepLink: Boolean
        get() = mmkv.decodeBool("reopen_deep_link", false)
        set(value) { mmkv.encode("reopen_deep_link", value) }

    /**
     * The property's setter already compiles to setReopenDeepLink, so this function needs its own
     * JVM name.
     */
    @JvmName("setReopenDeepLinkValue")
    fun setReopenDeepLink(value: Boolean) { isReopenDeepLink = value }

    /**
     * Stored as two keys. A missing half reads as an empty string, so an unset pair comes back as
     * two empty strings.
     */
    var reopenDeepLinkPair: Pair<String, String>
        get() = Pair(mmkv.decodeString("reopen_link_first", "") ?: "", mmkv.decodeString("reopen_link_second", "") ?: "")
        set(value) { mmkv.encode("reopen_link_first", value.first); mmkv.encode("reopen_link_second", value.second) }

    @JvmName("setReopenDeepLinkPairValue")
    fun setReopenDeepLinkPair(value: Pair<String, String>) { reopenDeepLinkPair = value }

    var isFromDelayedDeepChaining: Boolean
        get() = mmkv.decodeBool("delayed_deep_chaining", false)
        set(value) { mmkv.encode("delayed_deep_chaining", value) }

    /**
     * Renamed because the property getter already compiles to isFromDelayedDeepChaining().
     */
    @JvmName("isFromDelayedDeepChainingValue")
    fun isFromDelayedDeepChaining(): Boolean = isFromDelayedDeepChaining

    @JvmName("setFromDelayedDeepChainingValue")
    fun setFromDelayedDeepChaining(value: Boolean) { isFromDelayedDeepChaining = value }

    var delayedDeepLink: Pair<String, String>
        get() = Pair(mmkv.decodeString("delayed_link_first", "") ?: "", mmkv.decodeString("delayed_link_second", "") ?: "")
        set(value) { mmkv.encode("delayed_link_first", value.first); mmkv.encode("delayed_link_second", value.second) }

    /**
     * Renamed because the delayedDeepLink property getter already compiles to
     * getDelayedDeepLink().
     */
    @JvmName("getDelayedDeepLinkValue")
    fun getDelayedDeepLink(): Pair<String, String> = delayedDeepLink

    var flyback: Boolean
        get() = mmkv.decodeBool("flyback", false)
        set(value) { mmkv.encode("flyback", value) }

    fun isFlyback(): Boolean = flyback

    fun isFlybackBuriedPoint(): Boolean = mmkv.decodeBool("flyback_buried_point", true)

    fun setFlybackBuriedPoint(value: Boolean) { mmkv.encode("flyback_buried_point", value) }

    fun isPriviZoAuthorize(): Boolean = mmkv.decodeBool("privizo_authorize", false)

    fun setPriviZoAuthorize(value: Boolean) { mmkv.encode("privizo_authorize", value) }

    fun isUpdateUserAnalytics(): Boolean = mmkv.decodeBool("update_user_analytics", false)

    fun setUpdateUserAnalytics(value: Boolean) { mmkv.encode("update_user_analytics", value) }

    /**
     * Both accessors are renamed because getFirstUser() below takes the getter's name. This getter
     * is typed nullable, while getFirstUser() turns null into an empty string.
     */
    var firstUser: String?
        @JvmName("getFirstUserValue") get() = mmkv.decodeString("first_user", "")
        @JvmName("setFirstUserValue") set(value) { mmkv.encode("first_user", value) }

    fun getFirstUser(): String = mmkv.decodeString("first_user", "") ?: ""

    fun getHistoryJson(): String? = mmkv.decodeString("history_json", null)

    fun setHistoryJson(json: String) { mmkv.encode("history_json", json) }

    /**
     * History is one string joined by newlines: "a" and "b" joined by a newline read back as [a,
     * b]. An unset value splits into a single empty entry, which the filter drops, giving an empty
     * list. An entry that itself contains a newline comes back split in two.
     */
    fun getHomeSearchHistory(): MutableList<String> =
        (mmkv.decodeString("home_search_history", "") ?: "").split('\n').filter { it.isNotEmpty() }.toMutableList()

    fun setHomeSearchHistory(list: List<String>) { mmkv.encode("home_search_history", list.joinToString("\n")) }

    /**
     * One key per id; 0 means the time was never recorded.
     */
    fun getLastBuriedPointTime(id: String): Long = mmkv.decodeLong("buried_point_$id", 0L)

    fun recordLastBuriedPointTime(id: String, time: Long) { mmkv.encode("buried_point_$id", time) }

    fun disableFunction(name: String) { mmkv.encode("function_enabled_$name", false) }

    /**
     * Functions read as enabled until disableFunction writes false, and no method here writes true
     * back.
     */
    fun isFunctionEnabled(name: String): Boolean = mmkv.decodeBool("function_enabled_$name", true)
}
