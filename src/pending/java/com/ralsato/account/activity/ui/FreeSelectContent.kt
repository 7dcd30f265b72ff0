/*
 * Composable function object that draws the content of a constraint layout: a text column
 * describing the product at index 1, and a radio button beside it. Both are attached to references
 * created from the shared ConstraintLayoutScope. Each run updates contentTracker and
 * compositionSource, then resets the scope so the two references are recreated in the same order.
 * Text colour and the radio state follow isFreeSelected, and sizes come from the theme. Clicks are
 * handled by FreeSelectRadioClick. After every composition, FreeSelectSideEffect receives the
 * scope, the start and end states, and the direction channel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.ralsato.account.activity.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.material.R
import kotlinx.coroutines.channels.Channel
import app.theme.FreeSelectLayoutTheme

/**
 * Content of the free-select ConstraintLayout: a text column showing the second
 * product and a radio button that is selected while the free option is not.
 */
internal class FreeSelectContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<LayoutDirection>?,
    private val start: MutableState<Dp>?,
    private val end: MutableState<Dp>?,
    private val theme: FreeSelectLayoutTheme,
    private val isFreeSelected: Boolean,
    private val selectedProductIndex: Int,
    private val products: List<ProductDataV2>,
    private val vibratorClick: () -> Unit,
    private val onProductSelected: (Int) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; a source that is already set is left as it
        // is.
        if (compositionSource.value === CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Drop the references created by the previous composition.
        scope.reset()

        // One reference for the text column, one for the radio button.
        val (textRef, radioRef) = scope.createRefs()

        // The column's constraints come from FreeSelectConstrainTheme built from the same theme
        // that sizes the text.
        Column(
            modifier = with(scope) {
                Modifier
                    .constrainAs(textRef, FreeSelectConstrainTheme(theme))
            },
        ) {
            // The second product is the one shown here.
            val displayProduct = products.getOrNull(1)
            // A discount takes priority, and only its name is shown; a null name renders as empty
            // text. Otherwise a non-empty product shows its subject and title. With fewer than two
            // products, or an empty one, the column has no text.
            if (displayProduct != null && displayProduct.isHasDiscount()) {
                Text(
                    text = AnnotatedString.fromHtml(displayProduct.discount?.discountName ?: ""),
                    modifier = Modifier,
                    color = if (!isFreeSelected) Color(0xFF640FE0) else Color(0xCC0F172A),
                    fontSize = theme.textSizeValue,
                    lineHeight = theme.lineHeightValue,
                )
            } else if (displayProduct != null && !displayProduct.isEmpty()) {
                // Subject and title are parsed as HTML separately and joined by a newline, so
                // markup cannot span the two. A null field becomes empty: subject null and title
                // "X" gives "\nX". Unlike the discount text, this Text sets no lineHeight.
                val annotatedString = buildAnnotatedString {
                    append(AnnotatedString.fromHtml(displayProduct.subject ?: ""))
                    append("\n")
                    append(AnnotatedString.fromHtml(displayProduct.title ?: ""))
                }
                Text(
                    text = annotatedString,
                    modifier = Modifier,
                    color = if (!isFreeSelected) Color(0xFF640FE0) else Color(0xCC0F172A),
                    fontSize = theme.textSizeValue,
                )
            }
        }

        // The button is selected exactly when the free option is not. Both colours come from the
        // same resource, so only the selected dot tells the two states apart.
        RadioButton(
            selected = !isFreeSelected,
            onClick = FreeSelectRadioClick(
                selectedProductIndex = selectedProductIndex,
                products = products,
                vibratorClick = vibratorClick,
                onProductSelected = onProductSelected,
            ),
            modifier = with(scope) {
                // scale affects drawing only, so the layout still measures a 20dp box while the
                // button is drawn zoomed by radioButtonSizeZoomValue.
                Modifier
                    .size(20.dp)
                    .scale(theme.radioButtonSizeZoomValue)
                    .constrainAs(radioRef, FreeSelectConstrainRadio(theme))
            },
            colors = RadioButtonDefaults.colors(
                selectedColor = colorResource(id = R.color.base_icon_text_select_color),
                unselectedColor = colorResource(id = R.color.base_icon_text_select_color),
            ),
        )

        // SideEffect runs after each successful composition, so the scope, start, end and channel
        // reach FreeSelectSideEffect only once this content's references exist.
        SideEffect(
            FreeSelectSideEffect(
                scope = scope,
                start = start,
                end = end,
                channel = channel,
            ),
        )
    }
}
