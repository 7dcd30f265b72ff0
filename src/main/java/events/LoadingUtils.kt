/*
 * Each channel is fetched once, when the object first loads; show, hide and toast calls only post
 * a value, and whatever observes that key does the work.
 */
package events

import androidx.annotation.StringRes
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ralsato.common_utils.jump.MainEvent

/**
 * The loading dialog and toasts, driven through the app's event bus: the same channels that
 * app.events.UiEvents posts to and the hosting activity observes.
 */
object LoadingUtils {

    @JvmStatic
    val showLoadDialog = LiveEventBus.get<Any>("show_load_dialog")

    @JvmStatic
    val showLoadDialogNoMask = LiveEventBus.get<Any>("show_load_dialog_no_mask")

    @JvmStatic
    val hideLoadDialog = LiveEventBus.get<Any>("hide_load_dialog")

    /**
     * A Boolean channel under a fixed key; nothing here posts to it.
     */
    @JvmStatic
    val legacyEvent = LiveEventBus.get<Boolean>("asdi2ADSK23==")

    /**
     * Typed channels, so each accepts only Int, String or Boolean values; toastStr has no getter
     * and is reached only through showToastStr.
     */
    private val toastRes = LiveEventBus.get("toastRes", Int::class.java)
    private val toastStr = LiveEventBus.get("toastStr", String::class.java)
    private val toastBoolean = LiveEventBus.get("toastBoolean", Boolean::class.java)

    @JvmStatic
    fun toastRes() = toastRes

    @JvmStatic
    fun toastBoolean() = toastBoolean

    /** The channel that closes the loading dialog. */
    @JvmStatic
    fun mainEvent() = hideLoadDialog

    @JvmStatic
    fun showLoad() = showLoadDialog.post(true)

    @JvmStatic
    fun show() = showLoad()

    @JvmStatic
    fun showLoadNoMask() = showLoadDialogNoMask.post(true)

    /**
     * Posts the delay itself, not true, on the same show channel; JvmOverloads also gives Java a
     * form with no argument.
     */
    @JvmStatic
    @JvmOverloads
    fun delayShowLoad(delay: Long = 500L) = showLoadDialog.post(delay)

    @JvmStatic
    fun delayShowLoadDefault() = delayShowLoad()

    @JvmStatic
    fun hideLoad() = hideLoadDialog.post(true)

    @JvmStatic
    fun hideLoading() = hideLoad()

    @JvmStatic
    fun dismiss() = hideLoad()

    @JvmStatic
    fun showToastRes(@StringRes id: Int) = toastRes.post(id)

    @JvmStatic
    fun showToastStr(str: String) = toastStr.post(str)

    /**
     * Unlike the others, it looks up the class-keyed MainEvent channel on each call instead of
     * holding it.
     */
    @JvmStatic
    fun postMainEvent(event: MainEvent) = LiveEventBus.get(MainEvent::class.java).post(event)
}
