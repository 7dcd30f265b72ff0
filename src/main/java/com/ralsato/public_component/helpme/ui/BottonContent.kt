/*
 * Shows a contact-information section: a label, a one-line text field that holds at most 100
 * characters, and a submit button. The typed text is kept in local remembered state. A
 * LaunchedEffect passes each new value to the caller through onContentTextChanged. The submit
 * button calls start with no arguments, so the caller must keep the latest text it received from
 * that callback.
 */
package com.ralsato.public_component.helpme.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralsato.public_component.R

/**
 * The caller cannot set or clear the text. It only receives updates through onContentTextChanged,
 * and on first composition it also receives the starting empty string.
 */
@Composable
fun BottomContent(
    onContentTextChanged: (String) -> Unit,
    start: () -> Unit
) {
    //联系信息
    var contentText by remember { mutableStateOf("") }
    // The effect is keyed on contentText, so it restarts whenever the text changes. The callback
    // therefore runs after composition, not inside onValueChange.
    LaunchedEffect(key1 = contentText) {
        onContentTextChanged.invoke(contentText)
    }
    Column(
        modifier = Modifier
            .padding(top = 20.dp)
            .background(Color.White)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,//顶部对齐
        horizontalAlignment = Alignment.Start,//从左边开始对齐
    ) {
        //联系信息
        Text(
            text = stringResource(id = R.string.contact_information),
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            color = colorResource(id = com.ralsato.common_ui.R.color.color_1a1a1a),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start
        )
        // Padding is applied before the background and border. This insets the grey rounded box
        // 17dp from each side and 14dp from the label and the button. The 52dp height is measured
        // inside that padding.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = 17.dp,
                    vertical = 14.dp
                )
                .fillMaxWidth()
                .height(52.dp)
                .background(Color(0xfffbfbfb), RoundedCornerShape(6.dp))
                .border(1.dp, Color(0x1a000000), RoundedCornerShape(6.dp)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End
        ) {
            // weight(1f) lets the field take the height left in the 52dp box, and fillMaxWidth
            // makes it span the box.
            TextField(
                value = contentText,
                onValueChange = {
                    // input is limited to 100 characters
                    if (it.length <= 100) {
                        // An edit that would go past 100 characters is dropped, not cut short. For
                        // example, pasting 30 characters into a field that holds 80 leaves the
                        // original 80 in place, while an edit that ends at exactly 100 is
                        // accepted.
                        contentText = it
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                singleLine = true,
                placeholder = {
                    Text(
                        "user@mail.example",
                        color = Color(0xff999999),
                        fontSize = 12.sp,
                        modifier = Modifier
                    )
                },
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    disabledContainerColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent
                )
            )

        }
        // The modifiers are applied in order. The outer 16dp and 36dp padding stays outside the
        // 24dp pill, and the 12dp padding is inside it. Because clickable comes after the inner
        // padding, only the area around the label responds to taps, not the 12dp bands above and
        // below it.
        Text(
            text = stringResource(id = R.string.submit_immediately),
            modifier = Modifier
                .padding(start = 16.dp, top = 36.dp, end = 16.dp, bottom = 36.dp)
                .fillMaxWidth()
                .background(
                    colorResource(id = com.ralsato.material.R.color.base_icon_text_select_color),
                    RoundedCornerShape(24.dp)
                )
                .padding(
                    top = 12.dp,
                    bottom = 12.dp
                )
                .clickable(onClick = start),
            color = colorResource(id = com.ralsato.common_ui.R.color.white),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}
