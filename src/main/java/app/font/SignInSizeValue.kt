/*
 * Groups the dimensions and text sizes used by the sign-in layout; the reminder switch reads only
 * its width and height.
 */
package app.font

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * As a data class, copy can derive a variant changing only chosen sizes.
 */
data class SignInSizeValue(
    val maxWidth: Dp = 500.dp,
    val receiveVip: TextUnit = 22.sp,
    val signInTip: TextUnit = 16.sp,
    val buttonTextSize: TextUnit = 16.sp,
    val giftSize: Dp = 40.dp,
    val dayTextSize1: TextUnit = 18.sp,
    val dayTextSize2: TextUnit = 18.sp,
    val reminderTextSize: TextUnit = 16.sp,
    val reminderSwitchWidth: Dp = 50.dp,
    val reminderSwitchHeight: Dp = 25.dp
)
