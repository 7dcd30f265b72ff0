package app.font

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * FontSizeProvider - 字体尺寸配置 (Kotlin form of the waiting FontSizeProvider.java, whose call of
 * SignInSizeValue's default constructor javac cannot make). isExpanded does not change the sizes.
 */
object FontSizeProvider {
    @JvmStatic
    fun fontSizesFor(isSmallScreen: Boolean, isExpanded: Boolean): SignInSizeValue =
        SignInSizeValue(
            receiveVip = if (isSmallScreen) 18.sp else 22.sp,
            signInTip = if (isSmallScreen) 12.sp else 16.sp,
            buttonTextSize = if (isSmallScreen) 12.sp else 16.sp,
            giftSize = if (isSmallScreen) 30.dp else 40.dp,
            dayTextSize1 = if (isSmallScreen) 14.sp else 18.sp,
            dayTextSize2 = if (isSmallScreen) 14.sp else 18.sp,
            reminderTextSize = if (isSmallScreen) 14.sp else 16.sp,
            reminderSwitchWidth = if (isSmallScreen) 40.dp else 50.dp,
            reminderSwitchHeight = if (isSmallScreen) 20.dp else 25.dp,
        )
}
