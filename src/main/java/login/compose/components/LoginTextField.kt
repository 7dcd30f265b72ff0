/*
 * Draws a single-line text field with no hidden characters, a numeric keyboard by default,
 * app-colored text and cursor, and a gray placeholder shown while the field is empty. The caller
 * holds the text and receives each edit through onValueChange.
 */
package login.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.ralsato.material.R

/**
 * 常规输入框，不隐藏字符
 */
@Composable
fun LoginTextField(
    value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier.fillMaxWidth(),
    keyboardType: KeyboardType = KeyboardType.Number, placeholder: String? = null,
) {
    val keyboardOptions = KeyboardOptions(keyboardType = keyboardType)
    // The cursor uses a different color resource than the typed text.
    val cursorBrush = SolidColor(colorResource(R.color.base_icon_text_select_color))
    val textStyle = TextStyle(
        color = colorResource(R.color.text_select_color1),
        fontSize = 14.sp,
        textAlign = TextAlign.Start
    )
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        cursorBrush = cursorBrush,
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.TopStart) {
                // The placeholder appears only when a non-blank hint is given and the value is
                // empty, so typing a single character hides it.
                if (!placeholder.isNullOrBlank() && value.isEmpty()) {
                    Text(
                        text = placeholder,
                        color = Color.Gray,
                        fontSize = 14.sp,
                    )
                }
                // This is drawn after the placeholder, so the real input and cursor sit on top of
                // it in the same top-start box.
                innerTextField()
            }
        }
    )
}
