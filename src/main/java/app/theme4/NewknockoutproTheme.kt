package app.theme4

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/**
 * 函数名：NewknockoutproTheme
 * 功能：应用全局主题配置函数
 * 作用：统一管理应用的颜色方案、排版和主题样式
 * 特点：
 *   - 支持深色/浅色主题切换
 *   - 支持动态颜色（Android 12+）
 *   - 使用 MaterialTheme 构建
 */

/**
 * 深色模式颜色方案
 * 使用 darkColorScheme 构建深色主题的主要颜色
 * 主色、次色、第三色均使用 AppColors 中的颜色
 */
private val darkColorScheme = darkColorScheme(
    primary = DarkPrimary,     // 主色调
    secondary = DarkSecondary,   // 次色调
    tertiary = DarkTertiary     // 第三色调
)

/**
 * 浅色模式颜色方案
 * 使用 lightColorScheme 构建浅色主题的主要颜色
 * 主色、次色、第三色均使用 AppColors 中的颜色
 */
private val lightColorScheme = lightColorScheme(
    primary = LightPrimary,     // 主色调
    secondary = LightSecondary,   // 次色调
    tertiary = LightTertiary     // 第三色调
)

/**
 * NewknockoutproTheme 主题Composable函数
 * 
 * 功能：
 *   - 应用全局主题配置
 *   - 自动处理深色/浅色模式切换
 *   - 支持动态颜色（Android 12+）
 * 
 * @param darkTheme 是否使用深色主题，默认跟随系统设置
 * @param dynamicColor 是否启用动态颜色（Android 12+ 特性）
 * @param content 要应用主题的内容Composable函数
 */
@Composable
fun NewknockoutproTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    content: @Composable () -> Unit
) {
    // 根据设备能力和当前主题模式选择颜色方案
    val colorScheme = when {
        // Android 12 (S) 及以上版本，支持动态颜色
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            // The SDK check in the same condition keeps the dynamic scheme calls from running
            // below Android 12. If dynamicColor is false or the device is older, the fixed
            // AppColors schemes are used instead.
            val context = LocalContext.current
            // darkTheme still chooses between the two dynamic variants, so the system dark
            // setting, or an explicit override, is honoured in both paths.
            if (darkTheme) dynamicDarkColorScheme(context) else dynamicLightColorScheme(context)
        }
        // 不支持动态颜色时，根据模式选择预设颜色方案
        darkTheme -> darkColorScheme
        else -> lightColorScheme
    }

    // 使用 MaterialTheme 包裹内容，应用主题配置
    MaterialTheme(
        colorScheme = colorScheme,           // 颜色方案
        typography = AppTypography.getTypography(), // 排版样式
        content = content                    // 内容
    )
}
