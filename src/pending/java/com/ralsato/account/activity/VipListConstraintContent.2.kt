/*
 * Composes the children of a ConstraintLayout: title, hint and price texts for the product at
 * index 1 of beans, each bound to a fresh reference and its constrain block. Each run writes the
 * content tracker, claims the composition source if it is still unknown, and resets the scope
 * before creating references. After the composition is applied, a remembered VipListSideEffect
 * receives the scope, start, end and channel.
 */
package com.ralsato.account.activity

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import com.ralsato.account.R
import com.ralsato.account.bean.FunProduct
import kotlinx.coroutines.channels.Channel

internal class VipListConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>, private val start: MutableState<Any>,
    private val end: MutableState<Any>, private val beans: SnapshotStateList<FunProduct>,
) {

    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a value that is already set stays across
        // recompositions.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Reset comes before createRefs so each pass rebuilds its references from a cleared scope.
        scope.reset()
        val (title, hint, price) = scope.createRefs()
        // beans needs at least two items, because index 1 is read for all three texts.
        Text(text = beans[1].title,
            modifier = with(scope) { Modifier.constrainAs(title, TitleConstrainBlock) },
            color = colorResource(id = R.color.text_1a1a1a),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // The hint is placed relative to the title reference
        Text(text = beans[1].hint,
            modifier = with(scope) { Modifier.constrainAs(hint, remember(title) { HintConstrainBlock(title) }) },
            color = colorResource(id = R.color.text_1a1a1a),
            fontSize = 12.sp
        )
        Text(text = beans[1].price,
            modifier = with(scope) { Modifier.constrainAs(price, PriceConstrainBlock) },
            color = colorResource(id = R.color.text_1a1a1a),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        SideEffect(
            effect = remember(scope, channel) {
                VipListSideEffect(scope, start, end, channel)
            }
        )
    }
}
