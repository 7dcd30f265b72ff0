/*
 * Shows a full-width row of shape pickers (circle, rectangle, triangle) followed by a rotate
 * control. For each slot, shapeType chooses the selected or unselected drawable. Tapping a slot
 * reports its ShapeType through onShapeTypeChange, and the caller passes the new value back in.
 * The rotation angle and the rotate control only apply while the triangle is selected.
 */
package com.ralsato.batch.ui.compose.erase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.visible
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.ralsato.batch.controller.erase.ShapeType
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.cutout.R

@Composable
fun ShapeListH(
    shapeType: ShapeType,
    rotation: Float,
    onShapeTypeChange: (ShapeType) -> Unit,
    onShapeRotate: () -> Unit
) {
    val context = LocalContext.current
    // Both lists are remembered without keys, so each is built once. They must list the shapes in
    // the same order, because the loop below matches them by index.
    val unselectedIcons = remember {
        listOf(
            ShapeType.Circle to R.drawable.ic_erase_shape_circle0,
            ShapeType.Rect to R.drawable.ic_erase_shape_rect0,
            ShapeType.Triangle to R.drawable.ic_erase_shape_triangle0,
        )
    }
    val selectedIcons = remember {
        listOf(
            ShapeType.Circle to R.drawable.ic_erase_shape_circle1,
            ShapeType.Rect to R.drawable.ic_erase_shape_rect1,
            ShapeType.Triangle to R.drawable.ic_erase_shape_triangle1,
        )
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // The unselected list gives each slot its ShapeType. The selected list is read at the same
        // index only when that type equals shapeType.
        unselectedIcons.forEachIndexed { index, pair ->
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(
                        if (pair.first == shapeType) {
                            selectedIcons[index].second
                        } else {
                            unselectedIcons[index].second
                        }
                    ).build(),
                contentDescription = null,
                modifier = Modifier.size(22.dp)
                    .rotate(
                        if (pair.first == shapeType && pair.first == ShapeType.Triangle) {
                            rotation
                        } else 0f
                    )
                    .noAnimClickable {
                        onShapeTypeChange(pair.first)
                    }
            )
        }
        AsyncImage(
            model = R.drawable.ic_erase_shape_rotate,
            contentDescription = null,
            modifier = Modifier.size(22.dp)
                .visible(shapeType == ShapeType.Triangle)
                .noAnimClickable {
                    onShapeRotate()
                }
        )
    }
}
