/*
 * Draws the lower part of a discount purchase page: an auto-renewal agreement row, the main
 * subscribe button, an optional note, an animated recommended button, a purchase-notes link and a
 * brand-specific unbind note. All shown data comes from uiState, and the layout keeps no state of
 * its own. Every tap is turned into a ButtonType by a small helper and passed to the caller's
 * onClick. The one exception is the checkbox, which goes to the view model through
 * onAutoRenewalChanged.
 */
package com.ralsato.account.ui.vip.compose.pageChildren

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralsato.account.R
import com.ralsato.account.ui.vip.compose.ButtonType
import com.ralsato.account.viewmodel.VipDiscountPageUiState
import com.ralsato.account.viewmodel.VipDiscountPageViewModel
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.knockout.components.MyCheckRadio

@Composable
fun DiscountBottonAndAgreement(
    viewModel: VipDiscountPageViewModel,
    uiState: VipDiscountPageUiState,
    isCompact: Boolean,
    isExpanded: Boolean,
    onClick: (ButtonType) -> Unit,
) {
    // True only when both flags are false. It then sets the larger spacing: 40dp top padding, 15dp
    // above the button, 22.5dp around the note and 15dp around the notes link, against 0, 10, 15
    // and 10dp otherwise.
    val isLandscape = !isCompact && !isExpanded

    Column(
        modifier = Modifier
            .widthIn(max = 700.dp)
            .fillMaxWidth()
            .padding(top = if (isLandscape) 40.dp else 0.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Shared colour for the agreement text, the sub note and the unbind note.
        val textColor = Color(0xDE000000)

        //转免密协议
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, top = 20.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // When the agreement is hidden, a 15dp spacer keeps part of its height, so the button
            // below moves less.
            if (uiState.isAgreementVisible) {
                // The checked state is read from uiState.isAutoPayChecked, so a tap changes the
                // box only once the view model publishes new state.
                MyCheckRadio(
                    checked = uiState.isAutoPayChecked,
                    onCheckedChange = { onAutoRenewalChanged(viewModel, it) },
                    modifier = Modifier.padding(end = 10.dp),
                )
                // The string resource holds HTML, which is parsed into styled text. The whole text
                // is the tap target for the renewal agreement.
                Text(
                    text = AnnotatedString.fromHtml(stringResource(R.string.label_purchase_sub_agreement1)),
                    modifier = Modifier.padding(start = 10.dp)
                        .noAnimClickable { onAutomaticRenewalAgreementClick(onClick) },
                    color = textColor,
                    fontSize = 12.sp,
                )
            } else {
                Spacer(modifier = Modifier.height(15.dp))
            }
        }

        //续费按钮
        Box(
            modifier = Modifier.fillMaxWidth().padding(top = if (isLandscape) 15.dp else 10.dp),
            contentAlignment = Alignment.Center
        ) {
            // When stvBtnSubText is null, a default label is shown. The background sits between
            // the two paddings: the outer 30dp insets the white pill from the screen edges, and
            // the inner 30/12dp pads the label inside it. In compact mode the pill wraps its text;
            // otherwise it fills the width.
            Text(
                text = uiState.stvBtnSubText ?: AnnotatedString(stringResource(R.string.vip_pay_now_experience)),
                modifier = Modifier
                    .then(if (isCompact) Modifier else Modifier.fillMaxWidth())
                    .padding(start = 30.dp, end = 30.dp, top = 10.dp)
                    .background(Color.White, RoundedCornerShape(58.dp))
                    .padding(horizontal = 30.dp, vertical = 12.dp)
                    .noAnimClickable { onSubClick(onClick) },
                color = Color(0xFFFF6081),
                fontSize = 18.sp,
                textAlign = TextAlign.Center
            )
        }


        // A blank note is swapped for a 21dp spacer, so the gap before the next button stays
        // similar.
        if (uiState.subNoteText.isNotBlank()) {
            Text(
                text = uiState.subNoteText,
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = if (isLandscape) 15.dp * 1.5f else 15.dp),
                color = textColor,
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                maxLines = 2,
            )
        } else {
            Spacer(modifier = Modifier.height(21.dp))
        }

        // During the exit animation the content is still composed after recommendedButtonText
        // turns null. The fallback string below keeps the button from drawing an empty label while
        // it fades out.
        AnimatedVisibility(visible = uiState.recommendedButtonText != null) {

            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = uiState.recommendedButtonText ?: AnnotatedString(stringResource(R.string.title_vip_permanent)),
                    modifier = Modifier
                        .then(if (isCompact) Modifier else Modifier.fillMaxWidth())
                        .padding(horizontal = 30.dp)
                        .background(
                            brush = Brush.horizontalGradient(listOf(
                                Color(0xFFE64035),
                                Color(0xFFFD7168),
                                Color(0xFFE64035),
                            )),
                            shape = RoundedCornerShape(58.dp)
                        )
                        .padding(horizontal = 30.dp, vertical = 12.dp)
                        .noAnimClickable { onRecommendedClick(onClick) },
                    color = Color.White,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center
                )
            }

        }

        //vip权益按钮

        Text(
            text = stringResource(uiState.btnPurchaseNotesStringRes),
            modifier = Modifier.padding(vertical = if (isLandscape) 15.dp else 10.dp)
                .align(Alignment.CenterHorizontally)
                .noAnimClickable { onPurchaseSubAgreementClick(onClick) },
            color = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
        )

        if (uiState.unbindNoteVisible) {
            // Only the two brand checks give a title; any other device gets an empty string. The
            // Text and its 20dp bottom padding are still laid out for it.
            val textUnTitle1 = when {
                DeviceBrandUtils.isHuaweiSdk() ->stringResource(com.ralsato.common_utils.R.string.unbind_sub_note_title_hw)
                DeviceBrandUtils.isXiaomiSdk() ->stringResource(R.string.unbind_sub_note_title_xm)
                else -> ""
            }
            Text(
                text = textUnTitle1,
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 20.dp),
                color = textColor,
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Forwards the new checkbox value to setProgressVisible and does nothing else. Any change to
 * isAutoPayChecked has to come back from the view model.
 */
fun onAutoRenewalChanged(viewModel: VipDiscountPageViewModel, isChecked: Boolean) {
    viewModel.setProgressVisible(isChecked)
}

fun onAutomaticRenewalAgreementClick(
    onClick: (ButtonType) -> Unit
) {
    // Each helper below maps one tap to a single ButtonType and leaves the action to the caller's
    // onClick.
    onClick(ButtonType.AUTOMATIC_RENEWAL_AGREEMENT)
}

fun onSubClick(
    onClick: (ButtonType) -> Unit
) {
    // Used for the main subscribe button, whether it shows stvBtnSubText or the default label.
    onClick(ButtonType.SUB)
}

private fun onRecommendedClick(
    onClick: (ButtonType) -> Unit
) {
    // Used for the gradient button, which is only shown while recommendedButtonText is non-null.
    onClick(ButtonType.RECOMMENDED)
}

private fun onPurchaseSubAgreementClick(
    onClick: (ButtonType) -> Unit
) {
    // Used for the purchase-notes link, whose text comes from btnPurchaseNotesStringRes.
    onClick(ButtonType.PURCHASE_SUB_AGREEMENT)
}
