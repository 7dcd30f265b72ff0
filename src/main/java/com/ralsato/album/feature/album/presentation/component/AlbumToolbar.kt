/*
 * Draws the album screen's top bar and the rows of the album picker list. AlbumToolbar reads only
 * AlbumUiState and passes user actions back through its callbacks, except the back icon, which
 * finishes the host activity directly. AlbumMenuItem reports the tapped album's id through
 * onAlbumSelected. Neither function keeps state of its own. The selected album, list visibility
 * and multi-select flags all come from the caller, so both redraw when that state changes.
 */
package com.ralsato.album.feature.album.presentation.component

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import album.event.AlbumUiState
import coil3.compose.AsyncImage
import com.ralsato.album.feature.album.domain.model.Album
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.material.R

/**
 * The expanded flag switches between two layouts. Expanded uses 20dp side padding, a 20dp gap
 * before the title and a flexible spacer. Compact uses 10dp padding and no gap. The top inset from
 * innerPadding is added after the background, so the bar colour also fills the inset area.
 */
@Composable
internal fun AlbumToolbar(
    uiState: AlbumUiState,
    expanded: Boolean,
    innerPadding: PaddingValues,
    onOpenSystemAlbum: () -> Unit,
    onToggleSelectionMode: () -> Unit,
    showAlbum: () -> Unit,
    modifier: Modifier = Modifier
) {
    val selectedAlbum = uiState.selectedAlbum
    val activity = LocalActivity.current

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.pager_material_bg_color_white))
            .padding(top = innerPadding.calculateTopPadding())
            .padding(horizontal = if (expanded) 20.dp else 10.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = com.ralsato.material.R.drawable.ic_back_white_black,
            contentDescription = "back",
            modifier = with(ComposeUtils) { Modifier.size(24.dp).noAnimClickable {
                // LocalActivity can be null when no Activity hosts the composition, and then the
                // safe call makes the back tap do nothing.
                activity?.finish()
            } },
        )
        Column(
            modifier = Modifier
                .padding(start = if (expanded) 20.dp else 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // When no album is selected, the title falls back to the all-images string, so a null
            // selection stands for the unfiltered set.
            val albumTitle = selectedAlbum?.name
                ?: stringResource(id = com.ralsato.common_utils.R.string.album_all_images)
            // The clickable is applied before the padding, so the tap target covers the whole
            // padded pill and not just the text and arrow.
            Row(
                modifier = with(ComposeUtils) { Modifier.background(
                        colorResource(R.color.album_album_bg),
                        CircleShape
                    ).noAnimClickable {
                    showAlbum()
                } }
                    .padding(horizontal = 12.dp, vertical = 7.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    albumTitle,
                    modifier = Modifier,
                    color = colorResource(R.color.text_select_color1),
                    fontSize = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    fontWeight = FontWeight.SemiBold
                )
                // The arrow only mirrors isShowAlbumList: it turns 180 degrees while the list is
                // shown. It does not open the list itself; showAlbum on the pill does that.
                AsyncImage(
                    model = com.ralsato.album.R.drawable.ic_album_back_down,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .size(15.dp)
                        .rotate(if (uiState.isShowAlbumList) 180f else 0f)
                )
            }
        }
        // In expanded mode the weighted spacer takes all free width and pushes the buttons to the
        // end. In compact mode the free width is instead shared out by SpaceBetween between the
        // children.
        if (expanded) {
            Spacer(modifier = Modifier.weight(1f))
        }
        TextButton(
            onClick = onOpenSystemAlbum,
            content = {
                Text(
                    stringResource(id = R.string.open_system_album),
                    color = colorResource(R.color.base_icon_text_select_color),
                    fontSize = 16.sp
                )
            }
        )
        // The selection button appears only when canEnableMultiSelect is true. The same
        // onToggleSelectionMode callback enters and leaves the mode, and the label switches to
        // cancel while isMultiSelectMode is on.
        if (uiState.canEnableMultiSelect) {
            TextButton(
                onClick = onToggleSelectionMode,
                content = {
                    Text(
                        if (uiState.isMultiSelectMode) {
                            stringResource(id = com.ralsato.material.R.string.dialog_cancel)
                        } else {
                            stringResource(id = com.ralsato.album.R.string.album_multiple_choice)
                        },
                        color = colorResource(R.color.base_icon_text_select_color),
                        fontSize = 16.sp
                    )
                }
            )
        }
    }
}

/**
 * The whole row is clickable and passes album.id. The callback's parameter is nullable, so callers
 * must handle a null id.
 */
@Composable
internal fun AlbumMenuItem(
    album: Album,
    modifier: Modifier = Modifier,
    onAlbumSelected: (String?) -> Unit,
) {
    Row(
        modifier = with(ComposeUtils) { modifier.fillMaxWidth().noAnimClickable {
            onAlbumSelected(album.id)
        } },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Shadow is applied before clip, so the 2dp shadow is drawn outside the rounded corners
        // instead of being cut off. Crop fills the 100dp square whatever the cover's aspect ratio.
        AsyncImage(
            model = album.coverUri,
            contentDescription = album.name,
            modifier = Modifier
                .size(100.dp)
                .shadow(2.dp, RoundedCornerShape(4.dp))
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Crop,
        )
        // weight(1f) gives the text column the width left after the cover, so a long name is
        // ellipsized on one line instead of widening the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                album.name,
                modifier = Modifier,
                color = colorResource(R.color.text_select_color1),
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The count is shown with a literal suffix written in code rather than a string
            // resource, so this label does not change with the app's language.
            Text(
                "${album.count} 项",
                modifier = Modifier,
                color = colorResource(R.color.text_no_select_color1),
                fontSize = 12.sp,
            )
        }
    }
}
