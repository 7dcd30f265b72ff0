/*
 * Draws a horizontal row of tappable color choices: an optional pencil icon, an optional
 * custom-color icon, then circular swatches built from a color array resource. The selected swatch
 * index is saved state shared by every click handler and by the check-mark drawing. Each tap
 * reports a color plus two flags, where the first is true only for the pencil and the second only
 * for the custom-color icon. When showSelection is false, taps neither change the selection nor
 * call the callback.
 */
package com.ralsato.photoedit.controller.watermark.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.graft.R

@Composable
fun ColorList(
    modifier: Modifier,
    showPencil: Boolean = true,
    showCustomColor: Boolean = true,
    showSelection: Boolean = true,
    onColorChange: (Color, Boolean, Boolean) -> Unit,
) {
    val context = LocalResources.current
    // Built once with no keys, so a changed resource array is not re-read while this stays
    // composed; each packed ARGB int becomes a Color.
    val colorList = remember {
        context.getIntArray(R.array.array_color_list).map { Color(it) }
    }
    // Starts at 0, so the first swatch shows as checked before any tap; -1 clears the check
    // because no swatch index matches it.
    val selectedIndex = rememberSaveable { mutableIntStateOf(0) }
    LazyRow(
        modifier = modifier.height(35.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showPencil) {
            item {
                AsyncImage(
                    model = com.ralsato.common_ui.R.drawable.ic_color_pencil,
                    contentDescription = null,
                    // Click handling comes from the shared compose helpers
                    modifier = with(ComposeUtils) {
                        Modifier
                            .size(35.dp)
                            .padding(1.dp)
                            .noAnimClickable {
                                // With selection off, the tap is ignored entirely, including the
                                // callback.
                                if (!showSelection) return@noAnimClickable
                                selectedIndex.intValue = -1
                                // The flags (true, false) mark the pencil, so receivers should
                                // branch on the flags rather than on the white color sent with
                                // them.
                                onColorChange.invoke(Color.White, true, false)
                            }
                    },
                )
            }
        }
        if (showCustomColor) {
            item {
                AsyncImage(
                    model = com.ralsato.common_ui.R.drawable.ic_custom_color,
                    contentDescription = null,
                    modifier = with(ComposeUtils) {
                        Modifier
                            .size(35.dp)
                            .padding(1.dp)
                            .noAnimClickable {
                                if (!showSelection) return@noAnimClickable
                                selectedIndex.intValue = -1
                                // The flags (false, true) mark the custom-color choice, again
                                // paired with white.
                                onColorChange.invoke(Color.White, false, true)
                            }
                    },
                )
            }
        }
        // The index counts only swatches, not the icon items, so tapping the third swatch stores 2
        // whether or not the icons are shown.
        itemsIndexed(colorList) { index, color ->
            Surface(
                onClick = {
                    if (!showSelection) return@Surface
                    selectedIndex.intValue = index
                    onColorChange.invoke(
                        color,
                        false,
                        false
                    )
                },
                modifier = Modifier
                    .padding(horizontal = 7.5.dp)
                    .requiredSize(20.dp),
                shape = CircleShape,
                color = color,
                shadowElevation = 3.dp,
            ) {
                // The check appears only while selection is enabled, so the initial index 0 shows
                // nothing when showSelection is false.
                if (selectedIndex.intValue == index && showSelection) {
                    Icon(
                        painter = painterResource(com.ralsato.common_ui.R.drawable.ic_gray_submit),
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = colorResource(id = com.ralsato.material.R.color.base_icon_text_select_color)
                    )
                } else {
                    // An empty 20dp box keeps the swatch content the same size as the check icon.
                    Box(Modifier.size(20.dp))
                }
            }
        }
    }
}
