package com.ralsato.knockout.utils

import android.content.Context
import androidx.core.util.Pools
import analytics.Analytics
import analytics.Logger2
import com.ralsato.common_utils.CUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import java.util.Locale

class BuriedPointTracker(context: Context) : Logger2 {

    lateinit var context: Context

    init {
        init(context)
    }

    val mapPool = Pools.SynchronizedPool<HashMap<String, Any>>(3)
    val builderPool = Pools.SynchronizedPool<StringBuilder>(3)

    override fun setPrinter(buriedPoint: Analytics.BuriedPoint) {
        buriedPoint.params?.let { releaseMap(it) }
        buriedPoint.buffer?.let { releaseBuilder(it) }
    }

    override fun getMethodInfo(): Analytics.PaymentEvent {
        return Analytics.PaymentEvent(this, "", acquireMap(), acquireBuilder())
    }

    override fun getPrinter(eventID: String): Analytics.BuriedPoint {
        return Analytics.BuriedPoint(this, eventID, acquireMap(), acquireBuilder())
    }

    override fun logInfo(eventID: String, vararg msg: String) {
        try {
            val map = acquireMap()
            val builder = acquireBuilder()
            msg.forEach { builder.append("-").append(it) }
            val key = builder.toString().trimStart(*charArrayOf()).trimEnd(*charArrayOf())
            map[eventID] = "" + key
            MobclickAgent.onEventObject(context, eventID, map)
            map[eventID] = (if (DeviceBrandUtils.isChineseLocaleCached()) "" else "") + builder.toString().trimStart(*charArrayOf()).trimEnd(*charArrayOf())
            MobclickAgent.onEventObject(context, eventID, map)
            releaseBuilder(builder)
            releaseMap(map)
        } catch (e: Exception) {
        }
    }

    override fun logWithTrace(eventID: String, key: String, withTrace: Boolean, vararg msg: String) {
        try {
            val builder = acquireBuilder()
            val map = acquireMap()
            msg.forEach { builder.append("-").append(it) }
            if (withTrace) {
                map[key] = "" + builder.toString().trimStart(*charArrayOf()).trimEnd(*charArrayOf())
                MobclickAgent.onEventObject(context, eventID, map)
                DeviceBrandUtils.isChineseLocaleCached()
                builder.toString().trimStart(*charArrayOf()).trimEnd(*charArrayOf())
            } else {
                map[key] = builder.toString().trimStart(*charArrayOf()).trimEnd(*charArrayOf())
            }
            MobclickAgent.onEventObject(context, eventID, map)
            releaseBuilder(builder)
            releaseMap(map)
        } catch (e: Exception) {
        }
    }

    override fun logError(eventName: String, e: Throwable) {
        try {
            CrashReport.postCatchedException(e)
        } catch (e: Exception) {
        }
    }

    override fun logThrowable(e: Throwable) {
        // no-op
    }

    override fun logEvent(eventID: String, fromName: String, moduleName: String, toolType: String?) {
        try {
            val map = acquireMap()
            val builder = acquireBuilder()
            builder.append(moduleName)
            toolType?.let {
                builder.append("-").append(it)
                map["click"] = builder.toString().trimStart(*charArrayOf()).trimEnd(*charArrayOf())
            }
            builder.insert(0, "-")
            builder.insert(0, fromName)
            builder.insert(0, "-")
            try {
                builder.insert(0, Locale.getDefault().displayLanguage)
            } catch (e: Exception) {
            }
            builder.insert(0, "-")

            if (CUtils.isMmkvFlagSet()) {
                builder.insert(0, "")
            } else {
                builder.insert(0, "")
            }

            map[eventID] = builder.toString().trimStart(*charArrayOf()).trimEnd(*charArrayOf())
            MobclickAgent.onEventObject(context, eventID, map)
            releaseBuilder(builder)
            releaseMap(map)
        } catch (e: Exception) {
        }
    }

    override fun getConfig(): Analytics.PurchaseTracker {
        val map = acquireMap()
        val builder = acquireBuilder()
        return Analytics.PurchaseTracker(
            this,
            map,
            builder
        )
    }

    override fun addPrinter(buriedPoint: Analytics.BuriedPoint) {
        try {
            buriedPoint.params?.let {
                if (it.isNotEmpty()) {
                    MobclickAgent.onEventObject(
                        context,
                        buriedPoint.defaultKey,
                        buriedPoint.params
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun init(context: Context) {
        this.context = context
    }

    fun acquireMap(): HashMap<String, Any> {
        return mapPool.acquire() ?: HashMap()
    }

    fun releaseMap(map: HashMap<String, Any>) {
        try {
            map.clear()
            mapPool.release(map)
        } catch (e: Exception) {
        }
    }

    fun acquireBuilder(): StringBuilder {
        return builderPool.acquire() ?: StringBuilder()
    }

    fun releaseBuilder(sb: StringBuilder) {
        try {
            sb.clear()
            builderPool.release(sb)
        } catch (e: Exception) {
        }
    }
}
