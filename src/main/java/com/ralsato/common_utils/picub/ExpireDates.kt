package com.ralsato.common_utils.picub

import java.util.Calendar
import java.util.Date

/** When a quota period that is running now ends: the start of the next day. */
fun Date.nextExpireDate(): Date = Calendar.getInstance().apply {
    time = this@nextExpireDate
    add(Calendar.DAY_OF_MONTH, 1)
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

object PicubDateUtils {
    /** The end of the quota period that date falls in. */
    @JvmStatic
    fun nextDate(date: Date): Date = date.nextExpireDate()

    /** Moves date on to the end of the period running now. */
    @JvmStatic
    fun resetDate(date: Date) {
        date.time = Date().nextExpireDate().time
    }
}
