/*
 * Draws undo and redo as two 40 dp icon buttons in a row, with undo first. Each flag only picks
 * between the enabled and not-enabled version of the same arrow drawable, which Coil loads from
 * the current context. A tap goes straight to the matching callback.
 */
package com.ralsato.batch.ui.compose.erase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.ralsato.common_ui.R
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable

@Composable
fun EraseUndoButton(
    canUndo: Boolean,
    canRedo: Boolean,
    onUndo: () -> Unit,
    onRedo: () -> Unit
) {
    // ImageRequest.Builder needs a Context, so it is read once here and used by both requests.
    val context = LocalContext.current
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AsyncImage(
            model = ImageRequest.Builder(context).data(
                if (canUndo) {
                    R.drawable.ic_previous_enabled
                } else {
                    R.drawable.ic_previous_not_enabled
                }
            ).build(),
            contentDescription = "undo",
            modifier = Modifier.size(40.dp)
                .noAnimClickable { onUndo() },
            contentScale = ContentScale.Crop
        )
        // Redo reuses the undo icon, mirrored horizontally
        AsyncImage(
            model = ImageRequest.Builder(context).data(
                if (canRedo) {
                    R.drawable.ic_previous_enabled
                } else {
                    R.drawable.ic_previous_not_enabled
                }
            ).build(),
            contentDescription = "redo",
            modifier = Modifier.size(40.dp).scale(-1f, 1f)
                .noAnimClickable { onRedo() }
        )
    }
}
