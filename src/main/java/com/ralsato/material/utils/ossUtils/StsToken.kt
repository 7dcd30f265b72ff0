/*
 * Wraps a JSON credentials object and reads each credential by field name as a string. Any missing
 * field becomes an IllegalArgumentException carrying the whole JSON. The expiration is parsed as a
 * UTC timestamp, which isExpired compares with the current time.
 */
package com.ralsato.material.utils.ossUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import org.json.JSONObject

@JvmInline
value class StsToken(val json: JSONObject) {
    // The credentials sit under the "data" object of the response
    constructor(json: String) : this(JSONObject(json).getJSONObject("data"))

    fun getAccessKeyId(): String {
        return getField("AccessKeyId")
    }

    fun getAccessKeySecret(): String {
        return getField("AccessKeySecret")
    }

    fun getExpiration(): Date {
        val str = getField("Expiration")
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        // The 'Z' is matched only as literal text, so without this the timestamp would be read in
        // the device's local zone.
        dateFormat.timeZone = getUtcTimeZone()
        return dateFormat.parse(str)
    }

    fun getSecurityToken(): String {
        return getField("SecurityToken")
    }

    fun getField(name: String): String {
        try {
            return json.getString(name)
        } catch (ex: Exception) {
            // The message is the full JSON, not the missing field's name.
            throw IllegalArgumentException((json.toString()))
        }
    }

    fun getUtcCalendar(): Calendar {
        return Calendar.getInstance(getUtcTimeZone())
    }

    fun getUtcTimeZone(): TimeZone {
        return TimeZone.getTimeZone("UTC")
    }

    fun isExpired(): Boolean {
        val now = getUtcCalendar()
        // This is false at exactly the expiration instant, since after is strict.
        return now.time.after(getExpiration())
    }
}
