/*
 * Composes the title, hint and price Texts of the first FunProduct in beans into a constraint
 * layout scope. It calls onHelpersChanged when rebuilding the children changes the scope's helpers
 * hash. The hash is taken before reset and compared after all children are constrained, so the
 * check covers the whole pass.
 */
package com.ralsato.account.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.ralsato.account.R
import com.ralsato.account.bean.FunProduct

/**
 * 带 helpers 的内容渲染单元
 * 重建子项约束；helpers 的哈希值变化时以副作用通知 onHelpersChanged。
 */
class VipListHelpersContent
internal constructor(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: ()->Unit,
    private val beans: SnapshotStateList<FunProduct>,
) : Function2<Composer?, Int, Unit> {
    @Composable
    override fun invoke(
        composer: Composer?,
        changed: Int,
    ) {
        // Writes contentTracker on each composition of this content.
        this.contentTracker.value = Unit
        // Read before reset, so the comparison starts from the hash the previous pass left.
        val helperHash = this.scope.helpersHashCode
        this.scope.reset()
        val refs = this.scope.createRefs()
        val titleRef = refs.component1()
        val hintRef = refs.component2()
        val priceRef = refs.component3()
        // beans must not be empty; with an empty list, beans[0] throws here.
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
                // Remembered with titleRef as the key, so the hint constraint is rebuilt only when
                // titleRef changes.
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
        // For example, a hash of 17 before and 23 after rebuilding queues onHelpersChanged to run
        // once this composition succeeds. Equal hashes schedule nothing.
        if (this.scope.helpersHashCode != helperHash) {
            SideEffect(onHelpersChanged)
        }
    }
}
