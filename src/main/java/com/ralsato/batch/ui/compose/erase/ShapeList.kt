/*
 * Draws one full-width row of selectable shape icons followed by a rotate button. The caller owns
 * the selected shape and the rotation and gets changes only through the two callbacks, so nothing
 * here updates itself. The selected icon is tinted with the select color and the rest with the
 * unselected color. The rotate button is tied to the triangle being selected.
 */
package com.ralsato.batch.ui.compose.erase

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.visible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import coil3.compose.AsyncImage

import com.ralsato.batch.controller.erase.ShapeType
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.cutout.R

@Composable
fun ShapeList(
    shapeType: ShapeType,
    rotation: Float,
    onShapeTypeChange: (ShapeType) -> Unit,
    onShapeRotate: () -> Unit,
) {
    // remember keeps this list across recompositions, and its order sets the left-to-right order
    // of the icons.
    val shapeList = remember {
        listOf<Pair<ShapeType, Int>>(
            ShapeType.Circle to R.drawable.ic_circle,
            ShapeType.Rect to R.drawable.ic_rectangle,
            ShapeType.Triangle to R.drawable.ic_triangle_
        )
    }
    // SpaceBetween puts the first shape at the start edge, the rotate button at the end edge, and
    // spreads the gaps evenly.
    Row(
        Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Brings ComposeUtils into scope so noAnimClickable can be called on the modifiers below.
        with(ComposeUtils) {
            for (item in shapeList) {
                // only the selected triangle follows the current rotation
                val shapeModifier = Modifier
                    .size(22.dp)
                    .rotate(if (item.first == shapeType && item.first === ShapeType.Triangle) rotation else 0f)
                AsyncImage(
                    model = item.second,
                    contentDescription = null,
                    shapeModifier.noAnimClickable {
                        // Reports the tapped shape even when it is already selected, and leaves
                        // the caller to change shapeType.
                        onShapeTypeChange.invoke(item.first)
                    },
                    colorFilter = ColorFilter.tint(colorResource(if (item.first == shapeType) R.color.cutout_select_color else R.color.cutout_btn_un_select_color))
                )
            }

            AsyncImage(
                model = R.drawable.ic_rotate_,
                contentDescription = null,
                Modifier
                    .size(22.dp)
                    .visible(shapeType == ShapeType.Triangle)
                    .noAnimClickable {
                        // The rotation value is not changed here, so the triangle only turns once
                        // the caller passes a new rotation.
                        onShapeRotate.invoke()
                    },
                colorFilter = ColorFilter.tint(
                    colorResource(R.color.cutout_btn_un_select_color)
                )
            )
        }
    }
}
