/*
 * Gathers app-wide LiveEventBus channels, each an Observable fetched by a fixed string key or by
 * an event class, and helpers that post on them. Every get call with the same key reaches the same
 * channel, which is how senders and observers meet. The loading helpers send different payloads on
 * one channel: showLoad and showLoadNoMask post true, and the delay variants post the delay as a
 * Long, so observers receive Any. When debug is on, each helper logs with a ten-frame stack before
 * posting.
 */
package app.events

import android.net.Uri
import androidx.annotation.StringRes
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.DeepLinkHelper
import com.ralsato.common_utils.jump.BaseEvent
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.common_utils.jump.PurchaseEvent
import com.ralsato.common_utils.jump.UserEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

object UiEvents {

    @JvmStatic
    var debug = false

    @JvmStatic
    val legacyEvent = LiveEventBus.get<Boolean>("asdi2ADSK23==")

    @JvmStatic
    val welcomeActivityFinish = LiveEventBus.get<Boolean>("welcome_activity_finish")

    @JvmStatic
    val toastBoolean = LiveEventBus.get("toastBoolean", Boolean::class.java)

    /**
     * DeepLinkHelper computes the key when UiEvents is first initialized, and an observer reaches
     * this channel only by getting that same key.
     */
    @JvmStatic
    val uriEvent: Observable<Uri> = LiveEventBus.get(DeepLinkHelper.getExtraTemplateDlBean(), Uri::class.java)

    @JvmStatic
    val configJsonSuccess = LiveEventBus.get("config_json_qsuccess", String::class.java)

    @JvmStatic
    val startActivityFinish = LiveEventBus.get<Boolean>("start_activity_finish")

    /**
     * The apply block runs once, when UiEvents is first initialized, not on each post.
     */
    @JvmStatic
    val appError = LiveEventBus.get("appError", String::class.java).apply {
        if (debug) {
            // log a deeper stack for this message only, then go back to a depth of 1
            LogUtils.getConfig().setStackDeep(10)
            LogUtils.e("APP_ERROR")
            LogUtils.getConfig().setStackDeep(1)
        }
    }

    @JvmStatic
    val toastStr = LiveEventBus.get("toastStr", String::class.java).apply {
        if (debug) {
            LogUtils.getConfig().setStackDeep(10)
            LogUtils.e("ToastStr")
            LogUtils.getConfig().setStackDeep(1)
        }
    }

    @JvmStatic
    fun showToastStr(str: String) {
        if (debug) {
            LogUtils.getConfig().setStackDeep(10)
            LogUtils.e("toast str:$str")
            LogUtils.getConfig().setStackDeep(1)
        }
        // Observers get the text itself; toastRes carries resource ids on a separate channel.
        toastStr.post(str)
    }

    @JvmStatic
    val toastRes = LiveEventBus.get("toastRes", Int::class.java).apply {
        if (debug) {
            LogUtils.getConfig().setStackDeep(10)
            LogUtils.e("ToastRes")
            LogUtils.getConfig().setStackDeep(1)
        }
    }

    @JvmStatic
    fun showToastRes(@StringRes id: Int) {
        if (debug) {
            LogUtils.getConfig().setStackDeep(10)
            LogUtils.e("toast id:$id")
            LogUtils.getConfig().setStackDeep(1)
        }
        toastRes.post(id)
    }

    @JvmStatic
    val showLoadDialog = LiveEventBus.get<Any>("show_load_dialog").apply {
        if (debug) {
            LogUtils.getConfig().setStackDeep(10)
            LogUtils.e("SHOW_LOAD_DIALOG")
            LogUtils.getConfig().setStackDeep(1)
        }
    }

    @JvmStatic
    fun delayShowLoad(delay: Long = 500L) {
        if (debug) {
            LogUtils.getConfig().setStackDeep(10)
            LogUtils.e("delayShowLoad")
            LogUtils.getConfig().setStackDeep(1)
        }
        // Posts the delay value itself at once, for example 500 as a Long, and leaves any waiting
        // to the observer; delayHideLoad defers the post instead.
        showLoadDialog.post(delay)
    }

    @JvmStatic
    val showLoadDialogNoMask =
        LiveEventBus.get<Any>("show_load_dialog_no_mask").apply {
            if (debug) {
                LogUtils.getConfig().setStackDeep(10)
                LogUtils.e("SHOW_LOAD_DIALOG_NO_MASK")
                LogUtils.getConfig().setStackDeep(1)
            }
        }

    @JvmStatic
    fun delayShowLoadNoMask(delay: Long = 500L) {
        if (debug) {
            LogUtils.getConfig().setStackDeep(10)
            LogUtils.e("delayShowLoadNoMask")
            LogUtils.getConfig().setStackDeep(1)
        }
        showLoadDialogNoMask.post(delay)
    }

    @JvmStatic
    fun showLoadNoMask() {
        if (debug) {
            LogUtils.getConfig().setStackDeep(10)
            LogUtils.e("showLoadNoMask")
            LogUtils.getConfig().setStackDeep(1)
        }
        // postSignal sends true, which observers can tell apart from the Long that
        // delayShowLoadNoMask sends.
        showLoadDialogNoMask.postSignal()
    }

    @JvmStatic
    fun showLoad() {
        if (debug) {
            LogUtils.getConfig().setStackDeep(10)
            LogUtils.e("showLoad")
            LogUtils.getConfig().setStackDeep(1)
        }
        showLoadDialog.postSignal()
    }

    @JvmStatic
    val showLoadDialogTitleRes =
        LiveEventBus.get("show_load_dialog_title_res", Int::class.java).apply {
            if (debug) {
                LogUtils.getConfig().setStackDeep(10)
                LogUtils.e("SHOW_LOAD_DIALOG_TITLE_RES")
                LogUtils.getConfig().setStackDeep(1)
            }
        }

    @JvmStatic
    fun showLoadWithTitleRes(@StringRes res: Int) {
        if (debug) {
            LogUtils.getConfig().setStackDeep(10)
            LogUtils.e("showLoad")
            LogUtils.getConfig().setStackDeep(1)
        }
        // The title variants use their own channels, so observers of showLoadDialog alone do not
        // see them.
        showLoadDialogTitleRes.post(res)
    }

    @JvmStatic
    val showLoadDialogTitleStr =
        LiveEventBus.get("SHOW_LOAD_DIALOG_TITLE_STR", String::class.java).apply {
            if (debug) {
                LogUtils.getConfig().setStackDeep(10)
                LogUtils.e("SHOW_LOAD_DIALOG")
                LogUtils.getConfig().setStackDeep(1)
            }
        }

    @JvmStatic
    fun showLoadWithTitle(str: String) {
        if (debug) {
            LogUtils.getConfig().setStackDeep(10)
            LogUtils.e("showLoad")
            LogUtils.getConfig().setStackDeep(1)
        }
        showLoadDialogTitleStr.post(str)
    }

    @JvmStatic
    val hideLoadDialog = LiveEventBus.get<Any>("hide_load_dialog").apply {
        if (debug) {
            LogUtils.getConfig().setStackDeep(10)
            LogUtils.e("HIDE_LOAD_DIALOG")
            LogUtils.getConfig().setStackDeep(1)
        }
    }

    /** The hide-loading channel, by the name the text editor posts on. */
    val loadingDismissEvent: Observable<Any> get() = hideLoadDialog

    @JvmStatic
    fun delayHideLoad(delay: Long = 500L) {
        // Posts true after the delay through postDelay, 500 by default, rather than sending the
        // delay as the payload.
        hideLoadDialog.postDelay(true, delay)
    }

    @JvmStatic
    fun hideLoad() {
        if (debug) {
            LogUtils.getConfig().setStackDeep(10)
            LogUtils.e("hideLoad")
            LogUtils.getConfig().setStackDeep(1)
        }
        // Observers of loadingDismissEvent get this too, because it returns this same Observable.
        hideLoadDialog.postSignal()
    }

    @JvmStatic
    fun postUserEventType(type: Int) {
        // Builds a new UserEvent holding only the type and posts it on the channel keyed by
        // UserEvent's class.
        LiveEventBus.get(UserEvent::class.java).post(UserEvent(type))
    }

    @JvmStatic
    fun postMainEventType(type: Int) {
        LiveEventBus.get(MainEvent::class.java).post(MainEvent(type))
    }

    @JvmStatic
    fun postPurchaseEventType(type: Int) {
        LiveEventBus.get(PurchaseEvent::class.java).post(PurchaseEvent(type))
    }

    @JvmStatic
    fun postMainEvent(event: MainEvent) {
        LiveEventBus.get(MainEvent::class.java).post(event)
    }

    @JvmStatic
    fun postPurchaseEvent(event: PurchaseEvent) {
        LiveEventBus.get(PurchaseEvent::class.java).post(event)
    }

    @JvmStatic
    fun <T : BaseEvent> postEvent(event: T) {
        // The channel is keyed by the event's runtime class, so an instance of a subclass of
        // MainEvent would go to that subclass's channel, not the one postMainEvent uses.
        LiveEventBus.get(event.javaClass).post(event)
    }

    /** postEvent as the album and fee-check callers name it. */
    @JvmStatic
    fun <T : BaseEvent> post(event: T) = postEvent(event)

    @JvmStatic
    val mainPagerChangePosition = LiveEventBus.get("main_pager_change_position", Int::class.java)
}
