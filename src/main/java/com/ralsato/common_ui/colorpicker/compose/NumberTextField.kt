/*
 * Shows a number and its unit in a small centred field and turns each edit back into a number in
 * range for the caller.
 */
package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A channel value field beside the sliders: shows value and unit, and reports each typed number
 * clamped into range. Non-digits are dropped; an empty field reports nothing.
 */
@Composable
fun NumberTextField(
    modifier: Modifier = Modifier,
    value: Int,
    range: IntRange = 0..255,
    unit: String = "",
    onValueChange: (Int) -> Unit
) {
    // An edit is read by its digits alone, so the unit text drops out, and at most four digits are
    // kept: "12345" reads as 1234.
    BasicTextField(
        value = "$value$unit",
        onValueChange = { text ->
            val digits = text.filter { it.isDigit() }.take(4)
            if (digits.isNotEmpty()) {
                // Out-of-range numbers are clamped rather than refused: with range 0..255, 300
                // becomes 255.
                val newValue = digits.toInt().coerceIn(range)
                // A number equal to the current value is not reported, so typing 300 while value
                // is 255 sends nothing.
                if (newValue != value) onValueChange(newValue)
            }
        },
        modifier = modifier
            .background(color = Color.White, shape = RoundedCornerShape(6.dp))
            .width(56.dp)
            .height(32.dp)
            .wrapContentHeight(),
        textStyle = LocalTextStyle.current.copy(
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.SemiBold,
            color = Color.Black
        ),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true
    )
}
