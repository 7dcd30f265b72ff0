/*
 * Composes the contents of a ConstraintLayout: a text column pinned to the top start and a radio
 * button pinned to the top end, both laid out through refs made fresh from scope on each run. The
 * text shows the first product's discount name when it has a discount, otherwise its subject and
 * title. Clicking the radio button passes the index, the product list and both callbacks to
 * handleFreeSelect. After each composition, a SideEffect snapshots scope's constraints into the
 * start and end states or the channel, using the same logic as FreeSelectLayoutReset.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralsato.account.activity.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.ralsato.account.moudle.v2.ProductDataV2
import kotlinx.coroutines.channels.Channel
import app.theme.FreeSelectLayoutTheme

class FreeSelectLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val theme: FreeSelectLayoutTheme,
    private val isFreeSelected: Boolean,
    private val selectedProductIndex: Int,
    private val products: List<ProductDataV2>,
    private val onVibrate: () -> Unit,
    private val onProductSelected: (Int) -> Unit
) {
    @Composable
    fun Content() {
        contentTracker.value = Unit
        // Only an Unknown source is changed, so a source that was already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the refs and constraints from the previous run before new refs are created, so
        // they do not pile up across recompositions.
        scope.reset()
        // Two refs are destructured, one for the text column and one for the radio button.
        val (titleRef, radioRef) = scope.createRefs()
        val columnModifier = with(scope) {
            Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top, theme.paddingValue)
                // The top margin comes from the theme, while the start margin is a fixed 8dp.
                start.linkTo(parent.start, 8.dp)
            }
        }
        
        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With an empty list, no text is drawn, but the empty Column still takes part in the
            // layout.
            val firstProduct = products.firstOrNull()
            // A discount takes precedence over the subject and title.
            if (firstProduct != null && firstProduct.isHasDiscount()) {
                // A null discount or discount name gives an empty text.
                val discountName = firstProduct.discount?.discountName ?: ""
                Text(
                    text = AnnotatedString.fromHtml(discountName),
                    modifier = Modifier,
                    color = if (isFreeSelected) Color(0xFF640FE0) else Color(0xCC0F172A),
                    fontSize = theme.textSizeValue,
                    lineHeight = theme.lineHeightValue
                )
            } else if (firstProduct != null && !firstProduct.isEmpty()) {
                // Subject and title go on separate lines, and nulls become empty strings; a null
                // subject with the title "X" gives "\nX".
                val builder = AnnotatedString.Builder()
                builder.append(AnnotatedString.fromHtml(firstProduct.subject ?: ""))
                builder.append("\n")
                builder.append(AnnotatedString.fromHtml(firstProduct.title ?: ""))
                Text(
                    text = builder.toAnnotatedString(),
                    modifier = Modifier,
                    color = if (isFreeSelected) Color(0xFF640FE0) else Color(0xCC0F172A),
                    fontSize = theme.textSizeValue
                )
            }
        }
            
        // Selected and unselected use the same color, so only the inner dot shows the state.
        val radioColors = RadioButtonDefaults.colors(
            selectedColor = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
            unselectedColor = colorResource(com.ralsato.material.R.color.base_icon_text_select_color)
        )
        
        // The size is set to 20dp, then scaled by the theme zoom; scale changes only the drawing,
        // not the measured size.
        val radioModifier = with(scope) {
            Modifier
                .size(20.dp)
                .scale(theme.radioButtonSizeZoomValue)
                .constrainAs(radioRef) {
                    top.linkTo(parent.top, theme.radioButtonTopValue)
                    end.linkTo(parent.end, theme.radioButtonEndValue)
                }
        }
        
        // The literal 0 is passed as the last argument to handleFreeSelect.
        RadioButton(
            selected = isFreeSelected,
            onClick = {
                handleFreeSelect(selectedProductIndex, products, onVibrate, onProductSelected, 0)
            },
            modifier = radioModifier,
            colors = radioColors
        )
        
        // The first pass stores the constraint set, later passes send it to the channel.
        SideEffect {
            // Cloning keeps the stored set from changing when scope's container is edited on a
            // later pass.
            val constraintSet = RawConstraintSet(scope.containerObject.clone())
            if (start.value == null || end.value == null) {
                start.value = constraintSet
                // Both states hold the same snapshot, so the start and end constraints are equal
                // at first.
                end.value = start.value
            }
            else {
                // trySend does not suspend; if the channel cannot take the set right now, the set
                // is dropped.
                channel.trySend(constraintSet)
            }
        }
    }
}
