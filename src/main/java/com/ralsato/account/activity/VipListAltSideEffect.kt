/*
 * Records constraint snapshots: each call wraps a clone of the scope's container object in a
 * RawConstraintSet. The first time, it stores that set as both start and end. After that, it sends
 * each new set to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralsato.account.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * 约束快照副作用：首次记录为起止状态，之后将新快照发送到 Channel。
 */
internal class VipListAltSideEffect
(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : Function0<Unit> {

    override fun invoke() {
        val set: RawConstraintSet =
            RawConstraintSet(this.scope.containerObject.clone())
        // Sending needs both states to be non-null. If either one is null, both are overwritten
        // with this snapshot.
        if (this.start.value != null && this.end.value != null) {
            this.channel.trySend(set)
            return
        }
        this.start.value = set
        // Start and end then hold the same set, so the next call takes the send branch.
        this.end.value = this.start.value
    }
}
