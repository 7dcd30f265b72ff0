/*
 * Composes three Text children of a constraint layout, showing the title, hint and price of the
 * first FunProduct in beans. Each child is pinned to a reference from the shared scope. After
 * composing, a remembered VipListSideEffect runs through SideEffect, so each pass's constraint
 * snapshot fills start and end first and goes to the channel after that.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralsato.account.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.ralsato.account.R
import com.ralsato.account.bean.FunProduct
import kotlinx.coroutines.channels.Channel

/**
 * 主干内容渲染单元
 */
class VipListConstraintContent
internal constructor(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val beans: SnapshotStateList<FunProduct>,
) : Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        // Writes contentTracker on every composition of this content.
        this.contentTracker.value = Unit
        // Only an Unknown source is changed to Content; any other value is left as it is.
        if (this.compositionSource.value === CompositionSource.Unknown) {
            this.compositionSource.value = CompositionSource.Content
        }
        // Clears the scope's earlier state before createRefs, so each pass starts from fresh
        // references instead of adding to old ones.
        this.scope.reset()
        val refs = this.scope.createRefs()
        val titleRef = refs.component1()
        val hintRef = refs.component2()
        val priceRef = refs.component3()
        // beans must hold at least one item; with an empty list, beans[0] throws here.
        Text(
            this.beans[0].title,
            modifier = with(this.scope) {
                Modifier.constrainAs(titleRef, VipTitleConstraint.instance)
            },
            color = colorResource(R.color.text_1a1a1a),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        Text(
            this.beans[0].hint,
            modifier = with(this.scope) {
                // The hint constraint depends on titleRef and is remembered with it as the key, so
                // it is built again only when titleRef changes.
                Modifier.constrainAs(
                    hintRef,
                    remember(titleRef) { VipHintConstraint(titleRef) },
                )
            },
            color = colorResource(R.color.text_1a1a1a),
            fontSize = 12.sp,
        )
        Text(
            this.beans[0].price,
            modifier = with(this.scope) {
                Modifier.constrainAs(priceRef, VipPriceConstraint.instance)
            },
            color = colorResource(R.color.text_1a1a1a),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        // Keyed only on scope and channel: the effect keeps the start and end states it was first
        // built with until one of those keys changes.
        val effect = remember<() -> Unit>(
            this.scope, this.channel
        ) {
            VipListSideEffect(
                this.scope,
                this.start,
                this.end,
                this.channel,
            )
        }
        // SideEffect runs the effect after each successful composition, never during it.
        SideEffect(effect)
    }
}
