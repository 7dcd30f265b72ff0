/*
 * Inside a ConstraintLayout scope, draws a bold title, a clickable close icon and a larger hint
 * line, placing each with this package's constraint objects. Each composition resets the scope,
 * creates three fresh refs and lays out the children. After the composition commits, a SideEffect
 * wraps a clone of the scope's container in a RawConstraintSet. The first set seeds both the start
 * and end states, and each later set is offered to the channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralsato.account.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import com.ralsato.account.R as AccountR
import com.ralsato.common_ui.R as CommonR

@Composable
fun ConstraintLayoutScope.FunSubscriptionContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    onCloseClick: () -> Unit
) {
    // Written on every composition of this content, so whatever reads contentTracker can see that
    // the content ran again.
    contentTracker.value = Unit
    // Only an Unknown source is replaced, so a source already set elsewhere is kept.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }
    // Clears what earlier passes left in the scope, so the refs below start afresh each
    // composition.
    reset()
    // The refs are created after reset() so they belong to this pass.
    val (titleRef, closeRef, hintRef) = createRefs()
    Text(
        text = stringResource(id = CommonR.string.fun_sub_hint),
        modifier = Modifier.constrainAs(titleRef, ConstrainTopStartToParentAt20),
        color = colorResource(id = AccountR.color.text_1a1a1a),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
    )
    Image(
        painter = painterResource(id = CommonR.drawable.ic_close1),
        contentDescription = "",
        modifier = Modifier
            .constrainAs(closeRef, ConstrainTopEndToParentAt20)
            .clickable(onClick = onCloseClick),
    )
    // Placed relative to titleRef, so this text moves with the title.
    Text(
        text = stringResource(id = CommonR.string.fun_sub_hint_0),
        modifier = Modifier.constrainAs(
            hintRef,
            ConstrainBelowReferenceAlignStart(titleRef)
        ),
        color = colorResource(id = AccountR.color.text_1a1a1a),
        fontSize = 24.sp,
        fontWeight = FontWeight.Bold,
    )
    // Initialises both states on the first pass, afterwards sends the new constraint set.
    SideEffect {
        val constraintSet = RawConstraintSet(
            containerObject.clone()
        )
        // On the first pass, or once either state is null again, both states are seeded instead of
        // sending.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            // Start and end then hold the same set instance.
            end.value = start.value
        } else {
            // trySend does not suspend and its result is not checked, so a set the channel cannot
            // take right away is not delivered.
            channel.trySend(constraintSet)
        }
    }
}
