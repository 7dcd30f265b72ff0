/*
 * Draws the subscription sheet as one white column: a ConstraintLayout holding
 * FunSubscriptionContent, a bordered row per product, then the pay button or a spinner, then three
 * agreement links. Selection and loading are MutableState objects owned by the caller, so taps
 * write straight into them and the caller sees the chosen index. The tracker, composition source,
 * conflated channel and start and end constraint sets are remembered once and handed to
 * FunSubscriptionContent unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralsato.account.activity

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.RawConstraintSet
import com.ralsato.account.bean.FunProduct
import kotlinx.coroutines.channels.Channel
import com.ralsato.common_ui.R as CommonR

/**
 * The fun-subscription screen: the header of FunSubscriptionContent, the two product slots (the
 * selected one outlined), the pay button and the three agreement links. A spinner replaces the
 * pay button while loading.
 */
@Composable
fun Greeting(
    selectedIndex: MutableState<Int>,
    loading: MutableState<Boolean>,
    products: SnapshotStateList<FunProduct>,
    onPay: () -> Unit,
    onPrivacy: () -> Unit,
    onUserAgree: () -> Unit,
    onClose: () -> Unit,
    onPurchaseAgreement: () -> Unit,
) {
    val contentTracker = remember { mutableStateOf(Unit) }
    // The Ref is remembered, so its value persists across recompositions.
    val compositionSource = remember { Ref<CompositionSource>().apply { value = CompositionSource.Unknown } }
    // CONFLATED keeps only the latest constraint set sent, replacing any unread one.
    val channel = remember { Channel<RawConstraintSet>(Channel.CONFLATED) }
    val start = remember { mutableStateOf<RawConstraintSet?>(null) }
    val end = remember { mutableStateOf<RawConstraintSet?>(null) }
    Column(Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
        ConstraintLayout(Modifier.fillMaxWidth()) {
            FunSubscriptionContent(contentTracker, compositionSource, channel, start, end, onClose)
        }
        // Iterating the SnapshotStateList reads it, so adding or removing products recomposes the
        // rows.
        products.forEachIndexed { index, product ->
            Row(
                Modifier.fillMaxWidth().padding(top = 12.dp)
                    .border(2.dp, if (index == selectedIndex.value) Color(0xFFFF5A3C) else Color.LightGray)
                    .clickable { selectedIndex.value = index }.padding(12.dp)
            ) {
                // weight(1f) gives the title and hint the leftover width, keeping the price at the
                // right edge.
                Column(Modifier.weight(1f)) {
                    Text(product.title)
                    Text(product.hint)
                }
                Text(product.price)
            }
        }
        // While loading, the button is not composed, so onPay cannot be tapped.
        if (loading.value) {
            CircularProgressIndicator(Modifier.padding(16.dp))
        } else {
            // Background comes before clickable and the inner padding, so the whole coloured bar,
            // padding included, is tappable.
            Text(stringResource(CommonR.string.label_subscribe_now), Modifier.fillMaxWidth().padding(top = 16.dp).background(Color(0xFFFF5A3C))
                .clickable(onClick = onPay).padding(12.dp), color = Color.White)
        }
        Row(Modifier.padding(top = 8.dp)) {
            Text(stringResource(CommonR.string.privacy_policy_user_agreement_content1), Modifier.clickable(onClick = onPrivacy).padding(8.dp))
            Text(stringResource(CommonR.string.privacy_policy_user_agreement_content2), Modifier.clickable(onClick = onUserAgree).padding(8.dp))
            Text(stringResource(CommonR.string.label_purchase_agreement), Modifier.clickable(onClick = onPurchaseAgreement).padding(8.dp))
        }
    }
}
