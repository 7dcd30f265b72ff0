package com.ralsato.batch.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.cutout.R
import com.ralsato.photoedit.controller.watermark.view.M1Slider
import kotlinx.coroutines.launch

@Composable
fun RemoveWhiteEdgeView(
    modifier: Modifier,
    isCompat: Boolean,
    isMainPaintForeground: Boolean,
    invertSelectionChange: () -> Unit,
    onValueChangeFinished: (process: Float) -> Unit,
) {
    // The value is kept across recompositions only. It starts at 0 and returns to 0 after every
    // release.
    val sliderValue = remember { mutableFloatStateOf(0f) }
    val context = LocalContext.current

    val scope = rememberCoroutineScope()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val horizontalPadding = if (isCompat) 10.dp else 100.dp

        // The empty click handler takes taps on the bar itself, so they do not fall through to
        // content beneath it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xE6FFFFFF))
                .noAnimClickable {
                }
                .padding(horizontal = horizontalPadding, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(30.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(id = R.string.cutout_remove_white_edge),
                color = colorResource(id = com.ralsato.material.R.color.text_select_color1),
                fontSize = 14.sp
            )
            // Each release reports the chosen amount (0..100) to the caller, then the slider snaps
            // back to 0, so nothing here keeps the applied amount.
            M1Slider(
                value = sliderValue.floatValue,
                onValueChange = {
                    sliderValue.floatValue = it
                    LogUtils.e("test__", " ==onValueChange==" + sliderValue.floatValue)

                },
                valueRange = 0f..100f,
                onValueChangeFinished = {
                    onValueChangeFinished(sliderValue.floatValue)
                    scope.launch {
                        // 给一帧的时间后再重置
                        withFrameNanos { }
                        // The callback has already read the value synchronously, so this reset
                        // cannot change what was reported.
                        sliderValue.floatValue = 0f
                    }
                    LogUtils.e("test__", " ==onValueChangeFinished==" + sliderValue.floatValue)

                },
                modifier = Modifier
                    .weight(4f)
                    .height(40.dp)
                    .align(Alignment.CenterVertically)
            )
            // The icon follows isMainPaintForeground: keep-background while it is true,
            // keep-object otherwise. The caller owns that flag.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(if (isMainPaintForeground) com.ralsato.common_ui.R.drawable.ic_keep_background else com.ralsato.common_ui.R.drawable.ic_keep_object)
                    .crossfade(true).build(),
                contentDescription = "undo",
                modifier = Modifier
                    .size(40.dp)
                    .noAnimClickable {
                        // This only notifies the caller. The icon changes once the caller passes a
                        // new isMainPaintForeground.
                        invertSelectionChange()
                    },
            )
        }
    }
}
