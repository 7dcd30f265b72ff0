/*
 * Renders the bottom block of the VIP purchase page from VipPageUiState: an optional note, the
 * main subscribe button, the auto-renew agreement row, purchase-notes text, an animated
 * recommended-offer button and an unbind note. Taps are not handled here; each clickable element
 * reports a ButtonType through the onClick callback. The only direct state change is the auto-pay
 * checkbox, which writes through VipPageViewModel.setAutoPayChecked. Everything shown follows
 * uiState, so the caller must recompose with fresh state for any change to appear.
 */
package com.ralsato.account.ui.vip.compose.pageChildren

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.draw.clip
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
import com.ralsato.account.viewmodel.VipPageViewModel
import com.ralsato.account.viewmodel.VipPageUiState
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.knockout.components.MyCheckRadio

/**
 * isWide caps the content width at 470dp, and isCompact narrows the side padding from 30dp to
 * 10dp; the two flags act independently.
 */
@Composable
fun VipBottonAndAgreement(
    modifier: Modifier,
    isWide: Boolean,
    isCompact: Boolean,
    viewModel: VipPageViewModel,
    uiState: VipPageUiState,
    onClick: (ButtonType) -> Unit
) {
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The width cap comes before fillMaxWidth, so on wide layouts the column fills at most
        // 470dp. The outer Box centres the column in any extra space.
        Column(
            modifier = Modifier
                .then(if (isWide) Modifier.widthIn(max = 470.dp) else Modifier)
                .fillMaxWidth()
                .background(Color.Transparent)
                .padding(
                    horizontal = if (isCompact) 10.dp else 30.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A blank or whitespace-only note is replaced by a fixed 21dp spacer, so the button
            // keeps a gap above it either way.
            if (uiState.subNoteText.isNotBlank())
                Text(
                    text = uiState.subNoteText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(top = 20.dp, bottom = 5.dp),
                    color = Color(0xDE000000),
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 2
                )
            else
                Spacer(Modifier.height(21.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                // Only null falls back to the default pay-now string; an empty AnnotatedString
                // would show an empty button.
                val btnPayNow = uiState.stvBtnSubText
                    ?: AnnotatedString(stringResource(R.string.vip_pay_now_experience))
                // The 20dp horizontal padding comes first, so the white background and grey border
                // are drawn inset from the column edges. The vertical padding inside the border
                // sets the button height around the text.
                Text(
                    text = btnPayNow,
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .background(Color.White, RoundedCornerShape(20.dp))
                        .border(1.dp, Color(0xFF979797), RoundedCornerShape(20.dp))
                        .padding(vertical = 10.dp)
                        .fillMaxWidth()
                        .noAnimClickable {
                            onClick(ButtonType.SUB)
                        },
                    color = Color.Black,
                    fontSize = 16.sp,
                    textAlign = TextAlign.Center
                )
            }
            // The whole row depends on isAgreementVisible. The checkbox has its own
            // cbAgreeVisibility flag, so the agreement text can show without a checkbox.
            if (uiState.isAgreementVisible)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 15.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (uiState.cbAgreeVisibility) {
                        // The checkbox is controlled. It shows isAutoPayChecked and only sends the
                        // new value to the view model, so it changes on screen only after uiState
                        // is updated.
                        MyCheckRadio(
                            checked = uiState.isAutoPayChecked,
                            modifier = Modifier.padding(end = 10.dp),
                            onCheckedChange = { setAutoRenewEnabled(viewModel, it) }
                        )
                    }
                    // The resource text is parsed as HTML, so markup in the string becomes
                    // styling. The whole text is one tap target that reports
                    // AUTOMATIC_RENEWAL_AGREEMENT.
                    Text(
                        text = AnnotatedString.fromHtml(stringResource(uiState.btnPurchaseNotesTextRes)),
                        modifier = Modifier.noAnimClickable {
                            onAutoRenewalAgreementClick(onClick)
                        },
                        color = Color(0xDE000000),
                        fontSize = 12.sp
                    )
                }
            // Zero means "no resource" here; the check matters because stringResource fails on id
            // 0.
            if (uiState.btnPurchaseNotesStringRes != 0) {
                Text(
                    text = stringResource(uiState.btnPurchaseNotesStringRes),
                    modifier = Modifier
                        .padding(vertical = 10.dp)
                        .align(Alignment.CenterHorizontally)
                        .noAnimClickable { onPurchaseSubAgreementClick(onClick) },
                    color = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
            // Both the data and the label must be non-null for the button to animate in. If either
            // becomes null, the button animates out.
            AnimatedVisibility(visible = uiState.recommendedData != null && uiState.recommendedButtonText != null) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // During the exit animation the content is still composed while the label may
                    // already be null, so an empty text is used instead.
                    val recommendedText = uiState.recommendedButtonText ?: AnnotatedString("")
                    // Clipping before the background rounds the gradient fill to the 20dp corners.
                    Text(
                        text = recommendedText,
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .clip(RoundedCornerShape(20.dp))
                            .background(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(
                                        Color(0xFFF4DEA8),
                                        Color(0xFFF4C56A)
                                    )
                                )
                            )
                            .padding(vertical = 10.dp)
                            .noAnimClickable {
                                onRecommendedClick(onClick)
                            }
                            .fillMaxWidth(),
                        color = Color(0xFF8D571F),
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
            // As with the purchase notes, zero means no unbind note, and nothing is composed in
            // its place.
            if (uiState.stvPurchaseNotesUnbindTextRes != 0)
                Text(
                    text = stringResource(uiState.stvPurchaseNotesUnbindTextRes),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(top = 10.dp, bottom = 20.dp),
                    color = Color(0xDE000000),
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center
                )
        }
    }
}

/**
 * Forwards the checkbox's new value unchanged to the view model.
 */
private fun setAutoRenewEnabled(viewModel: VipPageViewModel, enabled: Boolean) {
    viewModel.setAutoPayChecked(enabled)
}

/**
 * Reports taps on the auto-renew agreement text to the caller.
 */
private fun onAutoRenewalAgreementClick(onClick: (ButtonType) -> Unit) {
    onClick(ButtonType.AUTOMATIC_RENEWAL_AGREEMENT)
}

/**
 * Reports taps on the purchase-notes text as PURCHASE_SUB_AGREEMENT.
 */
private fun onPurchaseSubAgreementClick(onClick: (ButtonType) -> Unit) {
    onClick(ButtonType.PURCHASE_SUB_AGREEMENT)
}

/**
 * Reports taps on the recommended-offer button as RECOMMENDED.
 */
private fun onRecommendedClick(onClick: (ButtonType) -> Unit){
    onClick(ButtonType.RECOMMENDED)
}
