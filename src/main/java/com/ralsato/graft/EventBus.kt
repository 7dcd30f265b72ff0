package com.ralsato.graft

import com.jeremyliao.liveeventbus.core.Observable

/**
 * The graft editor's event channels under the name its Kotlin callers use; the channels are
 * GraftEventBus's.
 */
object EventBus {
    @JvmStatic
    val pushUndoEvent: Observable<String> get() = GraftEventBus.pushUndoEvent

    @JvmStatic
    val cleanRedoEvent: Observable<Boolean> get() = GraftEventBus.cleanRedoEvent

    @JvmStatic
    val shortcutDisplayEvent: Observable<Int> get() = GraftEventBus.shortcutDisplayEvent

    @JvmStatic
    val SAVE_STACK_EVENT: Observable<Boolean> get() = GraftEventBus.shortcutSaveStackEvent
}

val sendEvent: Observable<String> get() = GraftEventBus.sendEvent

val pushUndoEvent: Observable<String> get() = GraftEventBus.pushUndoEvent

val cleanRedoEvent: Observable<Boolean> get() = GraftEventBus.cleanRedoEvent
