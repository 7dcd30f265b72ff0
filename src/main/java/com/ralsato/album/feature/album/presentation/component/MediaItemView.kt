/*
 * Draws one square media thumbnail tile. The image loads asynchronously and is cropped to fill the
 * tile, and the overlays stack on top in declaration order. A non-null selectionIndex adds a
 * translucent purple tint and a numbered white circle at the bottom end. A video item adds a
 * duration badge at the bottom end and a video icon at the top start. isCompact shrinks the
 * indicator and the badge text, and image load failures are only logged.
 */
package com.ralsato.album.feature.album.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import com.blankj.utilcode.util.LogUtils
import com.ralsato.album.feature.album.domain.model.MediaItem
import com.ralsato.material.R
import com.ralsato.common_ui.compose.ComposeUtils

@Composable
fun MediaItemView(
    mediaItem: MediaItem,
    isCompact: Boolean,
    selectionIndex: Int?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Box(
        modifier = with(ComposeUtils) {
            // aspectRatio(1f) after fillMaxWidth makes the height equal the width. The shadow
            // comes before the clip so it is drawn outside the rounded corners instead of being
            // cut off.
            modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .shadow(2.dp, RoundedCornerShape(5.dp), clip = false)
                .clip(shape = RoundedCornerShape(5.dp))
                .noAnimClickable(onClick)
        },
        contentAlignment = Alignment.TopStart,
    ) {
        // onState runs on every painter state change, and logPainterError filters it down to
        // errors.
        AsyncImage(
            model = mediaItem.uri,
            contentDescription = mediaItem.displayName,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxSize(),
            onState = { logPainterError(it) },
        )
        // The tint sits beneath the video overlays. The selection check is repeated further down
        // so the indicator is drawn last, above everything else.
        if (selectionIndex != null) {
            // matchParentSize sizes the tint to the tile without taking part in the Box's own
            // measurement.
            Box(modifier = Modifier.matchParentSize().background(Color(0x8AB25EFF)))
        }
        if (mediaItem.isVideo) {
            VideoBadge(
                isCompact = isCompact,
                durationMillis = mediaItem.durationMillis,
                modifier = Modifier.align(alignment = Alignment.BottomEnd).padding(4.dp),
            )
            AsyncImage(
                model = R.drawable.ic_album_video_white,
                contentDescription = "video",
                modifier = Modifier
                    .padding(start = 10.dp, top = 10.dp)
                    .width(24.dp)
                    .height(19.dp)
                    .align(alignment = Alignment.TopStart)
                    .background(Color(0x50000000), RoundedCornerShape(3.dp))
                    .padding(horizontal = 3.dp, vertical = 1.dp),
            )
        }
        if (selectionIndex != null) {
            // This shares the BottomEnd alignment with the video badge, so on a selected video it
            // covers the badge.
            SelectionIndicator(
                isCompact = isCompact,
                index = selectionIndex,
                modifier = Modifier.align(alignment = Alignment.BottomEnd).padding(5.dp),
            )
        }
    }
}

/**
 * Loading, success and empty states are ignored, and only an Error state's throwable is logged.
 */
private fun logPainterError(state: AsyncImagePainter.State) {
    if (state is AsyncImagePainter.State.Error) {
        LogUtils.e("test__", state.result.throwable)
    }
}

@Composable
private fun SelectionIndicator(
    isCompact: Boolean,
    index: Int,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(if (isCompact) 22.dp else 33.dp)
            .clip(CircleShape)
            .background(Color.White),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = index.toString(),
            fontSize = if (isCompact) 11.sp else 14.sp,
            fontWeight = FontWeight.Medium,
            color = Color(0x8AB25EFF),
        )
    }
}

@Composable
private fun VideoBadge(
    isCompact: Boolean,
    durationMillis: Long?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .padding(end = 3.dp, bottom = 3.dp)
            .background(Color(0x50000000), RoundedCornerShape(3.dp))
            .padding(horizontal = 6.dp, vertical = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null duration, the row still draws its empty padded background.
        if (durationMillis != null) {
            Text(
                text = durationMillis.formatDuration(),
                color = Color.White,
                fontSize = if (isCompact) 8.sp else 12.sp,
            )
        }
    }
}

private fun Long.formatDuration(): String {
    // Integer division drops milliseconds, so 999 ms formats as "0:00".
    val totalSeconds = this / 1000
    val seconds = totalSeconds % 60
    val minutes = (totalSeconds / 60) % 60
    // Hours are not wrapped. For example, 3,725,000 ms gives 3725 s, which is 1 h, 2 min and 5 s,
    // so the result is "1:02:05". 65,000 ms has zero hours and gives "1:05".
    val hours = totalSeconds / 3600
    return if (hours > 0) {
        "%d:%02d:%02d".format(hours, minutes, seconds)
    } else {
        "%d:%02d".format(minutes, seconds)
    }
}
