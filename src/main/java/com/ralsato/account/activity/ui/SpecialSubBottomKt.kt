/*
 * Draws the bottom area of a special subscription page as a fixed-height column holding three
 * parts: an optional agreement row with a radio button, a clickable "other choice" link, and a
 * small note. The caller owns all state: the radio button only shows the passed autoRenewal and
 * reports the toggled value through autoRenewalOnChange. DeviceBrandUtils is queried on each
 * composition to decide what shows, which note resource is used and how large the note text is.
 */
package com.ralsato.account.activity.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.ThemeColors
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.material.R

/**
 * Bottom layout for special subscription pages (auto-renewal + other choice).
 */
@Composable
fun SpecialSubBottom(
    autoRenewal: Boolean,
    autoRenewalOnChange: (Boolean) -> Unit,
    openSubAgreementAct: () -> Unit,
    vibratorClick: () -> Unit,
    otherSelect: () -> Unit
) {
    // The height is fixed at 127.dp. When the agreement row is left out, the texts below move up
    // and the column keeps the same height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(127.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The agreement row appears only when isGoogleSdk() returns false. Otherwise the column
        // starts with the other-choice link.
        if (!DeviceBrandUtils.isGoogleSdk()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Clicking passes the inverse of the current value, so with autoRenewal true the
                // callback gets false. The button stays as drawn until the caller recomposes with
                // the new value.
                RadioButton(
                    selected = autoRenewal,
                    onClick = { autoRenewalOnChange(!autoRenewal) },
                    modifier = Modifier
                        .size(12.dp)
                        .padding(end = 16.dp),
                    colors = RadioButtonDefaults.colors(
                        selectedColor = colorResource(R.color.base_icon_text_select_color)
                    )
                )

                // Plain agree label followed by the agreement label in the select color. Both come
                // from string resources, so the wording follows the locale.
                val text = buildAnnotatedString {
                    append(stringResource(id = com.ralsato.account.R.string.label_agree))
                    withStyle(style = SpanStyle(color = colorResource(R.color.base_icon_text_select_color))) {
                        append(stringResource(id = com.ralsato.account.R.string.label_purchase_sub_agreement2))
                    }
                }

                // The whole text, not only the colored span, opens the agreement.
                // Color.Unspecified leaves the first segment at the default text color, while the
                // span keeps its own color.
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .noAnimClickable { openSubAgreementAct() },
                    color = Color.Unspecified,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }

        // A tap calls vibratorClick before otherSelect.
        Text(
            text = stringResource(id = com.ralsato.account.R.string.sub_other_choice),
            modifier = Modifier
                .padding(start = 10.dp, top = 18.dp, end = 10.dp)
                .fillMaxWidth()
                .noAnimClickable { vibratorClick(); otherSelect() },
            style = LocalTextStyle.current.copy(textDecoration = TextDecoration.Underline),
            color = Color(ThemeColors.error.toULong()),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )

        // The note resource depends on isGoogleSdk(). The font size depends on
        // isChineseLocaleCached(): 9.sp when it returns true, otherwise 7.sp.
        Text(
            text = stringResource(
                id = if (DeviceBrandUtils.isGoogleSdk()) com.ralsato.account.R.string.unbind_sub_note_title_google else com.ralsato.common_utils.R.string.unbind_sub_note_title_hw
            ),
            modifier = Modifier
                .padding(start = 15.dp, top = 13.dp, end = 15.dp)
                .fillMaxWidth(),
            color = Color(0xFFB3B3B3),
            fontSize = if (DeviceBrandUtils.isChineseLocaleCached()) 9.sp else 7.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}
