/*
 * Keeps one reset timestamp, in epoch milliseconds, in an MMKV store named app_database that opens
 * on first use; saveNextResetTime sets it to the start of the next local day.
 */
package com.ralsato.material.room

import com.tencent.mmkv.MMKV

import java.util.Calendar

object ResetTimeStore {

    val mmkv: MMKV by lazy {
        createMmkv()
    }

    private fun createMmkv():MMKV {
        return MMKV.mmkvWithID(
            "app_database"
        )
    }

    fun getResetTime(): Long {
        // MMKV returns 0 for a missing key, so before any save the reset time reads as 0.
        return mmkv.decodeLong("reset_time")
    }

    fun saveNextResetTime() {
        val calendar = Calendar.getInstance()
        // 获取明天
        calendar.add(Calendar.DATE, 1)
        // 设置 0 点
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        mmkv.encode("reset_time", calendar.time.time)
    }
}
