/*
 * Top-level helpers compiled into a ThemeFactory class for Java callers. dp returns its input
 * unchanged after a round trip through Dp.
 */
@file:JvmName("ThemeFactory")

package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Java callers reach Compose's inline-class and default-argument constructors through these.

fun dp(value: Float): Float = value.dp.value

/**
 * fontSize, letterSpacing and lineHeight are all read as sp; every other Typography style keeps
 * its Material 3 default.
 */
fun bodyLargeTypography(fontSize: Float, fontWeight: FontWeight, fontFamily: FontFamily, letterSpacing: Float, lineHeight: Float): Typography =
    Typography(bodyLarge = TextStyle(fontSize = fontSize.sp, fontWeight = fontWeight, fontFamily = fontFamily, letterSpacing = letterSpacing.sp, lineHeight = lineHeight.sp))
