/*
 * Composes the same title, hint and price texts for beans[1] as the constraint content, and also
 * watches the scope's helper hash. The hash is read before the scope is reset and references are
 * created, then compared once all three children are composed. Only on a change is
 * onHelpersChanged scheduled to run after the composition is applied.
 */
package com.ralsato.account.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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

internal class VipListHelpersContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val beans: SnapshotStateList<FunProduct>
) {
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Read before reset so the comparison spans every helper declared in this pass.
        val startCount = scope.helpersHashCode
        scope.reset()
        val (title, hint, price) = scope.createRefs()
        // Index 1 requires beans to hold at least two items.
        Text(
            text = beans[1].title,
            modifier = with(scope) { Modifier.constrainAs(title, TitleConstrainBlock) },
            color = colorResource(id = R.color.text_1a1a1a),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // The hint is placed relative to the title reference
        Text(
            text = beans[1].hint,
            modifier = with(scope) { Modifier.constrainAs(hint, remember(title) { HintConstrainBlock(title) }) },
            color = colorResource(id = R.color.text_1a1a1a),
            fontSize = 12.sp
        )
        Text(
            text = beans[1].price,
            modifier = with(scope) { Modifier.constrainAs(price, PriceConstrainBlock) },
            color = colorResource(id = R.color.text_1a1a1a),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        if (scope.helpersHashCode != startCount) {
            // An equal hash registers no side effect, so the callback is skipped.
            SideEffect(onHelpersChanged)
        }
    }
}
