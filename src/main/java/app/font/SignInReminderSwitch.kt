/*
 * Draws a pill-shaped toggle whose track colour and thumb side follow the caller's checked value.
 * A tap only reports the inverted value through onCheckedChange, so the caller must keep the state
 * and pass it back for the switch to change. All sizes come from SignInSizeValue.
 */
package app.font

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable

/**
 * 签到提醒开关，点击切换开关状态
 */
@Composable
fun SignInReminderSwitch(
    checked: Boolean, sizeValue: SignInSizeValue,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // The thumb diameter equals the track height, so with the defaults a 25dp circle fills the
    // full height of a 50dp by 25dp track.
    val thumbRadius = sizeValue.reminderSwitchHeight

    Box(
        modifier = modifier
            .width(sizeValue.reminderSwitchWidth)
            .height(sizeValue.reminderSwitchHeight)
            .clip(CircleShape)
            .background(if (checked) Color(0xFFE6CA94) else Color(0xFFE8E8E8))
            .padding(0.dp)
            .noAnimClickable {
                // Logs the new value at error level before forwarding it.
                LogUtils.e("test__", "SignInReminderSwitch === !checked:" + !checked)
                onCheckedChange(!checked)
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Without animation, the thumb jumps from the start edge to the end edge when checked
        // becomes true.
        Box(
            modifier = Modifier
                .align(if (checked) Alignment.CenterEnd else Alignment.CenterStart)
                .size(thumbRadius)
                .clip(CircleShape)
                .background(Color.White)
        )
    }
}
