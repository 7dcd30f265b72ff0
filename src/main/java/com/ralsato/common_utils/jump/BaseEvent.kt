/*
 * Base for LiveEventBus events, carrying an integer type code; the no-argument form uses NO_ID,
 * which is 0.
 */
package com.ralsato.common_utils.jump

import androidx.compose.runtime.internal.StabilityInferred
import com.jeremyliao.liveeventbus.core.LiveEvent

@StabilityInferred(parameters = 1)
open class BaseEvent(val type: Int) : LiveEvent {
    companion object {
        const val NO_ID = 0
    }

    constructor() : this(NO_ID)
}
