package app.theme4

import androidx.compose.ui.graphics.Color

// AppColors' numbered constants under the scheme names NewknockoutproTheme uses (dark: 1-3, light: 4-6).
val DarkPrimary = Color(AppColors.color1.toULong())
val DarkSecondary = Color(AppColors.color2.toULong())
val DarkTertiary = Color(AppColors.color3.toULong())
val LightPrimary = Color(AppColors.color4.toULong())
val LightSecondary = Color(AppColors.color5.toULong())
val LightTertiary = Color(AppColors.color6.toULong())
