/*
 * Holds Compose snapshot state for the shadow and stroke controls and related selection indices,
 * so composables reading these fields recompose on change. buildShadow and buildStroke turn the
 * current values into new bean instances each time they are called.
 */
package app.watermark.state

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

import com.ralsato.photoedit.controller.watermark.bean.MyShadowBean
import com.ralsato.photoedit.controller.watermark.bean.MyStrokeBean
import com.ralsato.photoedit.controller.watermark.bean.WatermarkBean

/**
 * 水印样式状态管理
 * 封装阴影和描边的所有状态
 */
class WatermarkStyleState {
    val shadowEnabled: MutableState<Boolean> = mutableStateOf(false)
    val shadowBlur: MutableFloatState = mutableFloatStateOf(0f)
    val shadowOffsetY: MutableFloatState = mutableFloatStateOf(0f)
    /**
     * Passed to the shadow bean unchanged, while strokeOpacity uses a 0 to 100 scale.
     */
    val shadowAlpha: MutableFloatState = mutableFloatStateOf(1f)
    val shadowColor = mutableIntStateOf(Color.White.toArgb())

    val hoveredIndex= mutableIntStateOf(-1)

    val watermark = mutableStateOf<WatermarkBean?>(WatermarkBean())
    /** 1 edits a text window, 2 the fill layer. */
    val modeState = mutableIntStateOf(1)
    val visibilityFlags = mutableStateListOf(false, false, false, false, false, false, false)

    val channelValues = mutableStateListOf<Float>(100f, 100f, 0f, 0f)


    val strokeEnabled: MutableState<Boolean> = mutableStateOf(false)
    val strokeWidth: MutableFloatState = mutableFloatStateOf(1f)
    val strokeOpacity: MutableFloatState = mutableFloatStateOf(100f)
    val strokeColor = mutableIntStateOf(Color.White.toArgb())

    val selectedIndex= mutableIntStateOf(0)

    val pressedIndex= mutableIntStateOf(-1)

    fun buildShadow(): MyShadowBean {
        // Blur and vertical offset are halved, so a blur of 10 becomes 5.
        return MyShadowBean(
            shadowColor.intValue,
            shadowBlur.floatValue / 2f,
            shadowOffsetY.floatValue / 2,
            shadowAlpha.floatValue,
            shadowEnabled.value
        )
    }

    fun buildStroke(): MyStrokeBean {
        // Width is multiplied by 0.15, so 10 becomes 1.5. Opacity from 0 to 100 maps to an alpha
        // from 0 to 255 by truncation: 50 gives 127 and 100 gives 255.
        return MyStrokeBean(
            strokeColor.intValue,
            strokeWidth.floatValue * 0.15f,
            (strokeOpacity.floatValue * 2.55f).toInt().coerceIn(0, 255),
            strokeEnabled.value
        )
    }
}
