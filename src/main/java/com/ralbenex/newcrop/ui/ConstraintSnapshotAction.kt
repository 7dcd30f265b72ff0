/*
 * Takes a copy of the layout container's current constraints on each call. The suppressions allow
 * access to members the constraint layout library keeps internal, such as containerObject and
 * RawConstraintSet. The start and end states hold the first copy, and a consumer collects each
 * later copy from the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralbenex.newcrop.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class ConstraintSnapshotAction(
    scope: ConstraintLayoutScope,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    channel: Channel<RawConstraintSet>
) : () -> Unit {

    private val scope = scope

    private val start = start

    private val end = end

    private val channel = channel

    // The first snapshot seeds both states; later snapshots are sent through the channel.
    override operator fun invoke() {
        val start = start
        val set = RawConstraintSet(scope.containerObject.clone())
        if ((start.value != null) && (end.value != null)) {
            // trySend does not suspend, so if the channel cannot accept the set right now, this
            // set is dropped.
            channel.trySend(set)
            return
        }
        start.value = set
        // End receives the same instance as start, so both states point at one set until one of
        // them is reassigned.
        end.value = start.value
    }
}
