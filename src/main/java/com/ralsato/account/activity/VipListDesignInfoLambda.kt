/*
 * A semantics block that sets the node's designInfoProvider to the Measurer2, so that property
 * passes the measurer itself to whatever reads it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralsato.account.activity

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

/**
 * 语义钩子：把 measurer 作为设计信息提供者交给布局检查工具。
 */
internal class VipListDesignInfoLambda
(
    private val measurer: Measurer2,
) : Function1<SemanticsPropertyReceiver, Unit> {

    override fun invoke(
        receiver: SemanticsPropertyReceiver,
    ) {
        receiver.designInfoProvider = this.measurer
    }
}
