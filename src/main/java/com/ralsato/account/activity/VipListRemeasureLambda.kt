/*
 * Forces a new measure pass by flipping remeasureRequesterState, which VipListMeasurePolicy reads
 * while measuring, and by marking constraintSet knownDirty.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralsato.account.activity

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * 重测回调：切换重测请求状态并将约束集标记为脏，触发重新测量。
 */
internal class VipListRemeasureLambda
constructor(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {

    override fun invoke() {
        val current = this@VipListRemeasureLambda.remeasureRequesterState.value
        // Flipping the value, instead of setting it to true, makes every call a real change: true
        // becomes false, and false becomes true.
        this@VipListRemeasureLambda.remeasureRequesterState.value = !current
        this@VipListRemeasureLambda.constraintSet.knownDirty = true
    }
}
