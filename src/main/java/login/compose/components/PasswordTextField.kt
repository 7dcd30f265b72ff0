/*
 * Draws a single-line password field whose masking the caller toggles through showPassword, with
 * the same styling and placeholder handling as the plain login field. The text state lives with
 * the caller, and edits arrive through onValueChange.
 */
package login.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.ralsato.material.R

/**
 * 密码输入框，控制是否明文显示
 */
@Composable
fun PasswordTextField(
    value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier.fillMaxWidth(),
    showPassword: Boolean, placeholder: String? = null
) {
    // The transformation is remembered, so the same instance survives recompositions instead of
    // being rebuilt each time.
    val passwordTransformation = remember { PasswordVisualTransformation() }
    // When showPassword is true the text is drawn as typed; otherwise each character is masked.
    val visualTransformation =
        if (showPassword) VisualTransformation.None else passwordTransformation
    // The password keyboard type lets the input method treat the text as a password.
    val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password)
    val textStyle = TextStyle(
        color = colorResource(R.color.text_select_color1),
        fontSize = 14.sp,
        textAlign = TextAlign.Start
    )
    val cursorBrush = SolidColor(colorResource(R.color.base_icon_text_select_color))
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        singleLine = true,
        visualTransformation = visualTransformation,
        cursorBrush = cursorBrush,
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.TopStart) {
                // The hint shows only for a non-blank placeholder with an empty value, so the
                // masked characters and the hint never overlap.
                if (!placeholder.isNullOrBlank() && value.isEmpty()) {
                    Text(
                        text = placeholder,
                        color = Color.Gray,
                        fontSize = 14.sp,
                    )
                }
                // The inner field is drawn last, above the placeholder.
                innerTextField()
            }

        }
    )
}
