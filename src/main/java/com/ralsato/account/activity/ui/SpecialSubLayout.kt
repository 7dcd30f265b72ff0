/*
 * Draws a subscription offer sheet in Compose from a NewSpecialSubUiState and passes every user
 * action back through callbacks, keeping no state of its own. From top to bottom it shows a title,
 * a block of hint lines, the product list, the selected product's discount text, a pay button, an
 * optional reminder switch, an auto-renewal agreement row and a billing note that depends on the
 * device. Orientation sets the maximum width, the number of hint columns and every size taken from
 * ComponentSizes.cardSizes. The screen changes only when the caller supplies a new uiState after
 * handling a callback.
 */
package com.ralsato.account.activity.ui

import android.content.Intent
import android.content.res.Configuration
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import app.theme.ComponentSizes
import app.theme.NewSpecialSubUiState
import app.theme.ThemeColors

import com.ralsato.account.R
import com.ralsato.account.activity.SubAgreementAct
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.common_utils.DeviceBrandUtils

/**
 * All shown values come from uiState, and every change is only reported. In this function,
 * vibratorClick is called by the reminder switch and also passed on to FreeSelectLayout. The pay
 * button and the auto-renewal row do not call it.
 */
@Composable
fun SpecialSubLayout(
    uiState: NewSpecialSubUiState,
    onProductSelected: (Int) -> Unit,
    onAutoRenewalCheckedChange: (Boolean) -> Unit,
    onReminderCheckedChange: (Boolean) -> Unit,
    vibratorClick: () -> Unit,
    payClick: () -> Unit
) {
    // The orientation is read from the current Configuration, so rotating the device recomposes
    // the screen with the landscape or portrait sizes and layout.
    val isLandscape =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Holds the orientation-specific text sizes, spacings and scale factors used below, so
    // portrait and landscape proportions can be changed in one place.
    val theme = ComponentSizes.cardSizes(isLandscape)

    // Only resource ids are remembered, and stringResource resolves them on each composition, so a
    // locale change still shows the right text. The list has four entries, so the grid has four
    // cells.
    val hints = remember {
        listOf(
            R.string.special_sub_hint1,
            R.string.special_sub_hint2,
            R.string.special_sub_hint3,
            R.string.special_sub_hint4
        )
    }

    // This can be null when the composable is not hosted in an activity. In that case the
    // agreement link's safe call makes a tap do nothing.
    val activity = LocalActivity.current

    // The sheet has a white background with only the top corners rounded. navigationBarsPadding
    // keeps the lowest text above the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color.White,
                shape = RoundedCornerShape(topStart = 30.dp, topEnd = 30.dp)
            )
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // In landscape the content is capped at 600dp and centered by the outer column's
        // CenterHorizontally. In portrait it takes its natural width.
        Column(
            modifier = Modifier.then(
                if (isLandscape) Modifier.widthIn(max = 600.dp) else Modifier
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.special_sub_title),
                fontSize = theme.titleTextSizeValue,
                color = Color(0xFF0F172A),
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Companion.Bold,
                modifier = Modifier
                    .padding(top = theme.titleTextTopValue)
                    .fillMaxWidth()
            )

            // With four hints, landscape puts two per row, giving two rows, and portrait puts one
            // per row, giving four rows.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 26.dp, top = theme.hintTextTopValue),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(9.dp),
                maxItemsInEachRow = if (isLandscape) 2 else 1
            ) {
                hints.forEach { hint ->
                    Row(
                        modifier = if (isLandscape) {
                            // Inside FlowRow, weight(1f) splits a landscape row evenly between its
                            // two hints. In portrait each hint uses the full width instead.
                            Modifier.weight(1f)
                        } else Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // This is a tinted check icon loaded from a drawable resource. It has a
                        // null content description, so accessibility services treat it as
                        // decorative.
                        AsyncImage(
                            modifier = Modifier.size(theme.hintImageSizeValue),
                            model = com.ralsato.common_ui.R.drawable.ic_gray_submit_,
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(
                                color = colorResource(com.ralsato.material.R.color.base_icon_text_select_color)
                            )
                        )

                        Text(
                            modifier = Modifier.padding(start = 8.dp),
                            text = stringResource(hint),
                            fontSize = theme.hintTextSizeValue,
                            color = Color(0xFF0F172A),
                            fontWeight = FontWeight.Companion.Bold
                        )
                    }
                }
            }

            // The product list gets the products and the selected index from uiState. A tap goes
            // out through onProductSelected, and only the resulting new uiState updates the
            // discount and button text below.
            FreeSelectLayout(
                modifier = Modifier
                    .padding(
                        start = 22.dp,
                        top = theme.listTopValue,
                        end = 22.dp,
                        bottom = theme.discountDescTextTopValue
                    ),
                products = uiState.productsValue,
                selectedProductIndex = uiState.selectedProductIndexValue,
                onProductSelected = onProductSelected,
                vibratorClick = vibratorClick
            )

            // discountDesc is parsed as HTML. If the selected product has no discount or no
            // description, the line is empty, but its bottom padding still spaces the button.
            Text(
                text = AnnotatedString.Companion.fromHtml(
                    htmlString = (uiState.selectedProductValue.discount?.discountDesc ?: "")
                ),
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth()
                    .padding(bottom = theme.buttonDescTextTopValue),
                fontSize = theme.discountDescTextSizeValue,
                textAlign = TextAlign.Center,
                color = Color(0xCC0F172A),
            )

            // The button label is the product's buttonDesc, falling back to the shared continue
            // string. Either value goes through fromHtml.
            Text(
                text = AnnotatedString.Companion.fromHtml(
                    htmlString = (uiState.selectedProductValue.buttonDesc
                        ?: stringResource(com.ralsato.common_ui.R.string.string_continue))
                ),
                color = Color.White,
                fontSize = theme.buttonDescTextSizeValue,
                textAlign = TextAlign.Center,
                modifier = with(ComposeUtils) {
                    // Modifier order matters here. Horizontal padding comes before the background,
                    // which insets the gradient pill by 36dp on each side. Vertical padding comes
                    // after it, so that space falls inside the pill. noAnimClickable is reached
                    // through the ComposeUtils scope.
                    Modifier
                        .padding(horizontal = 36.dp)
                        .fillMaxWidth()
                        .background(
                            brush = Brush.Companion.horizontalGradient(
                                colors = listOf(
                                    Color(0xFFA954FE),
                                    Color(0xFF6B54FE)
                                )
                            ),
                            shape = CircleShape
                        )
                        .padding(vertical = theme.buttonDescPaddingValue)
                        .noAnimClickable {
                            // The tap is only forwarded. Starting a purchase is left to the
                            // caller.
                            payClick.invoke()
                        }
                }
            )


            // When isShowReminderValue is false, the row is not composed at all, and the
            // auto-renewal row moves up into its place.
            if (uiState.isShowReminderValue) {
                // A fixed 40dp height and a circular border make a pill. The horizontal padding
                // after the border keeps the text and switch inside the outline.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 36.dp, top = theme.radioButtonTopValue, end = 36.dp)
                        .height(40.dp)
                        .border(
                            width = 1.dp,
                            color = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
                            shape = CircleShape
                        )
                        .padding(horizontal = 18.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,

                    ) {
                    // weight(1f) gives the text all the width the switch does not use, which
                    // pushes the switch to the end. ThemeColors.error is passed to Color as a
                    // packed ULong value.
                    Text(
                        modifier = Modifier
                            .weight(1f),
                        text = stringResource(R.string.sub_free_end_reminder),
                        color = Color(ThemeColors.error.toULong()),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                    )

                    // The switch first vibrates and then reports the new value. checked always
                    // comes from uiState, so the switch returns to its old position unless the
                    // caller updates the state. scale(0.6f) shrinks only the drawing, not the
                    // measured size.
                    Switch(
                        checked = uiState.isReminderCheckedValue,
                        onCheckedChange = {
                            vibratorClick.invoke()
                            onReminderCheckedChange.invoke(it)
                        },
                        modifier = Modifier.scale(0.6f),
                        // Non-null content keeps the thumb at full size when unchecked
                        thumbContent = {},
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = Color.White,
                            uncheckedThumbColor = Color.White,
                            uncheckedBorderColor = Color(0xFFDDDDDD),
                            uncheckedTrackColor = Color(0xFFDDDDDD),
                            checkedTrackColor = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
                            checkedBorderColor = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
                            disabledCheckedThumbColor = Color.White,
                            disabledUncheckedThumbColor = Color.White,
                        )
                    )
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 24.dp,
                        top = theme.radioButtonTopValue,
                        end = 24.dp
                    ),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This radio button works as a toggle. A click reports the opposite of the current
                // value. It takes 13dp of layout space and is drawn enlarged or reduced by the
                // theme's zoom factor, which does not change that space.
                RadioButton(
                    selected = uiState.isAutoRenewalCheckedValue,
                    onClick = {
                        onAutoRenewalCheckedChange.invoke(!uiState.isAutoRenewalCheckedValue)
                    },
                    modifier = Modifier
                        .size(13.dp)
                        .scale(theme.radioButtonSizeZoomValue),
                    colors = RadioButtonDefaults.colors(
                        selectedColor = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
                        unselectedColor = colorResource(com.ralsato.material.R.color.base_icon_text_select_color)
                    )
                )
                // The text is a gray lead-in followed by a span in the select color that carries a
                // clickable link. Both parts use 10sp.
                val payAgreementText = buildAnnotatedString {
                    withStyle(SpanStyle(color = Color(0xFF898989), fontSize = 10.sp)) {
                        append(stringResource(R.string.label_purchase_sub_agreement_text1))
                    }
                    withStyle(
                        SpanStyle(
                            color = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
                            fontSize = 10.sp
                        )
                    ) {
                        // The link's listener opens SubAgreementAct from the hosting activity. Its
                        // own style repeats the select color so the link keeps that color rather
                        // than a default link style.
                        withLink(
                            LinkAnnotation.Clickable(
                                tag = "agreement",
                                styles = TextLinkStyles(
                                    style = SpanStyle(
                                        color = colorResource(id = com.ralsato.material.R.color.base_icon_text_select_color)
                                    )
                                ),
                                linkInteractionListener = {
                                    activity?.startActivity(
                                        Intent(
                                            activity,
                                            SubAgreementAct::class.java
                                        )
                                    )
                                }
                            )
                        ) {
                            append(stringResource(R.string.label_purchase_sub_agreement2))
                        }
                    }
                }
                // The whole agreement text also acts as a toggle target, so auto-renewal can be
                // switched from the label as well as from the radio button.
                Text(
                    text = payAgreementText,
                    fontSize = 10.sp,
                    textAlign = TextAlign.Start,
                    modifier = with(ComposeUtils) {
                        Modifier
                            .padding(start = 8.dp)
                            .noAnimClickable {
                                // This sends the same negated value as the radio button, so both
                                // controls stay consistent with uiState.
                                onAutoRenewalCheckedChange.invoke(!uiState.isAutoRenewalCheckedValue)
                            }
                    }
                )
            }


            // DeviceBrandUtils.isGoogleSdk chooses the note text. The other branch's string comes
            // from the common_utils module's resources.
            Text(
                text = stringResource(
                    if (DeviceBrandUtils.isGoogleSdk()) {
                        R.string.unbind_sub_note_title_google
                    } else {
                        com.ralsato.common_utils.R.string.unbind_sub_note_title_hw
                    }
                ),
                fontSize = if (DeviceBrandUtils.isChineseLocaleCached()) 9.sp else {
                    7.sp
                },
                fontWeight = FontWeight.Normal,
                color = Color(0xFFB3B3B3),
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .padding(start = 15.dp, end = 15.dp, top = 11.dp)
                    .fillMaxWidth(),
            )
        }
    }
}
