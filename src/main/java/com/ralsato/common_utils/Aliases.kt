package com.ralsato.common_utils

import android.content.Context

/** The build config holder under the name some callers use (getInstance() is the build config). */
typealias AppUtils = DeviceBrandUtils

/** dp to whole pixels, rounded. */
fun Context.dp(dp: Float): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

/** dp to pixels for Java-style callers. */
typealias DimensionUtils = ImageDrawUtils

typealias LogHelper = DebugLog

typealias EntryFlags = FunIndividuationStore

object DensityHelper {
    @JvmStatic
    fun dp2px(context: Context?, dp: Float): Int = DensityUtils.dp2px(context, dp)
}

object IntentKeys {
    @JvmField
    val extraIsDeepLink = DeepLinkHelper.EXTRA_IS_DEEP_LINK
}

object BitmapDecodeUtils {
    @JvmStatic
    fun decode(source: image.source.ImageSource2): android.graphics.Bitmap? = ImageUtils2.decode(source)
}

/** Draws the bitmap at the canvas origin. */
@JvmOverloads
fun android.graphics.Bitmap.drawBitmap(canvas: android.graphics.Canvas, paint: android.graphics.Paint? = null) =
    canvas.drawBitmap(this, 0f, 0f, paint)

/** Market channel questions, answered from DeviceBrandUtils' build config. */
object ChannelConfig {
    @JvmStatic fun getInstance(): ChannelConfig = this
    fun getChannel(): String = DeviceBrandUtils.buildConfig.channel
    @JvmStatic fun isGoogleChannel() = getChannel().equals("google", true)
    @JvmStatic fun isGoogleSdk() = DeviceBrandUtils.isGoogleSdk()
    @JvmStatic fun isDomesticVendorSdk() = DeviceBrandUtils.isDomesticVendorSdk()
    @JvmStatic fun isDebug() = DeviceBrandUtils.isDebug()
}

typealias EnvUtils = ChannelConfig

/**
 * Whether a purchase was started and not yet settled. No billing service exists here, so none
 * ever is: the app stays unpaid.
 */
object PurchaseChecker {
    @JvmStatic fun hasPendingPurchase(): Boolean = false
}

/** Payment for single items, through PayManager (which answers unpaid without a channel). */
object MaterialDao {
    interface PayCallback : PayManager.PayCallback

    @JvmStatic
    fun pay(activity: androidx.activity.ComponentActivity, callback: PayCallback, vararg parameters: Any) =
        PayManager.pay(activity, callback, *parameters)
}
