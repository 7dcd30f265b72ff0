package app.theme3

import androidx.compose.ui.graphics.Color

// ThemeColors' numbered constants under the scheme names Theme.kt uses (dark: 1-3, light: 4-6).
val DarkPrimary = Color(ThemeColors.color1.toULong())
val DarkSecondary = Color(ThemeColors.color2.toULong())
val DarkTertiary = Color(ThemeColors.color3.toULong())
val LightPrimary = Color(ThemeColors.color4.toULong())
val LightSecondary = Color(ThemeColors.color5.toULong())
val LightTertiary = Color(ThemeColors.color6.toULong())
