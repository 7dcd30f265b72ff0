package com.ralsato.graft

import com.jeremyliao.liveeventbus.LiveEventBus
import com.jeremyliao.liveeventbus.core.Observable

/** The blend editor's own event channels, one LiveEventBus key each. */
object BlendEvents {
    @JvmStatic
    fun bgFgEvent(): Observable<String> = LiveEventBus.get("blend_bg_fg", String::class.java)

    @JvmStatic
    fun prepareCompleteEvent(): Observable<Boolean> = LiveEventBus.get("blend_prepare_complete", Boolean::class.java)

    @JvmStatic
    fun cleanRedoEvent(): Observable<String> = LiveEventBus.get("blend_clean_redo", String::class.java)

    @JvmStatic
    fun cleanUndoRedoEvent(): Observable<Boolean> = LiveEventBus.get("blend_clean_undo_redo", Boolean::class.java)

    @JvmStatic
    fun pushUndoEvent(): Observable<Boolean> = LiveEventBus.get("blend_push_undo", Boolean::class.java)

    @JvmStatic
    fun pushRedoEvent(): Observable<Boolean> = LiveEventBus.get("blend_push_redo", Boolean::class.java)

    @JvmStatic
    fun switchToGlobalEvent(): Observable<Int> = LiveEventBus.get("blend_switch_to_global", Int::class.java)
}
