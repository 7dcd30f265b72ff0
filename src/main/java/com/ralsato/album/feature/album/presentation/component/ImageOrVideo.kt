/*
 * Renders a two-label toggle between images and videos, or nothing at all when the current mode
 * does not allow switching. The caller owns the state: the composable only reads selectedMediaType
 * to style the labels and reports taps through onMediaTypeSelected, so the highlight moves only
 * after the caller passes a new selected type back in.
 */
package com.ralsato.album.feature.album.presentation.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralsato.album.R
import com.ralsato.album.feature.album.domain.model.MediaType
import com.ralsato.album.feature.album.presentation.state.AlbumMediaTypeMode
import com.ralsato.common_ui.compose.ComposeUtils

/**
 * 图片和视频切换 toggle
 */
@Composable
fun ImageOrVideo(
    mediaTypeMode: AlbumMediaTypeMode,
    selectedMediaType: MediaType,
    onMediaTypeSelected: (MediaType) -> Unit,
) {
    // Returning before the Row emits no layout, so the toggle takes up no space instead of showing
    // inert labels.
    if (!mediaTypeMode.canSwitchMediaType) return
    // Two separate checks rather than one negated: any value other than Image or Video leaves both
    // labels unhighlighted.
    val isImage = selectedMediaType == MediaType.Image
    val isVideo = selectedMediaType == MediaType.Video
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Brings the noAnimClickable modifier extension into scope, while weight comes from the
        // enclosing RowScope.
        with(ComposeUtils) {
            Text(
                text = stringResource(id = R.string.album_image),
                modifier = Modifier
                    .weight(1f)
                    .noAnimClickable {
                        // Fires even when Image is already selected, so the caller decides whether
                        // a repeat tap is ignored.
                        onMediaTypeSelected(MediaType.Image)
                    },
                color = colorResource(
                    id = if (isImage) {
                        com.ralsato.material.R.color.text_select_color1
                    } else {
                        com.ralsato.material.R.color.text_no_select_color1
                    },
                ),
                fontSize = if (isImage) {
                    // The selected label grows from 15sp to 19sp, and weight(1f) keeps both halves
                    // the same width, so the size change does not shift the other label.
                    19.sp
                } else {
                    15.sp
                },
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
            // Mirrors the image label with the checks swapped, so exactly one label is highlighted
            // when the selected type is Image or Video.
            Text(
                text = stringResource(id = R.string.album_video),
                modifier = Modifier
                    .weight(1f)
                    .noAnimClickable {
                        onMediaTypeSelected(MediaType.Video)
                    },
                color = colorResource(
                    id = if (isVideo) {
                        com.ralsato.material.R.color.text_select_color1
                    } else {
                        com.ralsato.material.R.color.text_no_select_color1
                    },
                ),
                fontSize = if (isVideo) {
                    19.sp
                } else {
                    15.sp
                },
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
        }
    }
}
