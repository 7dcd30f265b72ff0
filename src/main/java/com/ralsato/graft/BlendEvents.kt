/*
 * Static accessors, each reading one GraftEventBus channel on every call and returning it as a
 * LiveEventBus Observable. They hold no state of their own, and each return type fixes the value
 * type of its channel.
 */
package com.ralsato.graft

import com.jeremyliao.liveeventbus.core.Observable

/** The blend editor's event channels: each hands back the GraftEventBus channel the tools post on. */
object BlendEvents {
    /**
     * JvmStatic lets Java call BlendEvents.bgFgEvent() without going through INSTANCE.
     */
    @JvmStatic
    fun bgFgEvent(): Observable<String> = GraftEventBus.sendEvent

    @JvmStatic
    fun prepareCompleteEvent(): Observable<Boolean> = GraftEventBus.refreshSaveBtnColorEvent

    @JvmStatic
    fun cleanRedoEvent(): Observable<String> = GraftEventBus.pushUndoEvent

    @JvmStatic
    fun cleanUndoRedoEvent(): Observable<Boolean> = GraftEventBus.cleanRedoEvent

    @JvmStatic
    fun pushUndoEvent(): Observable<Boolean> = GraftEventBus.bgFgEvent

    @JvmStatic
    fun pushRedoEvent(): Observable<Boolean> = GraftEventBus.shortcutSaveStackEvent

    @JvmStatic
    fun switchToGlobalEvent(): Observable<Int> = GraftEventBus.shortcutDisplayEvent
}
