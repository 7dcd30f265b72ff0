/*
 * Draws a horizontal page indicator for a banner: a rounded track with a highlighted segment for
 * the selected page. createBannerStyle separately picks dimensions from two flags and packs them
 * into a HomeBannerBarSize.
 */
package com.ralsato.knockout.newMain.ui.home.component

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun HomeBannerBar(
    count: Int,
    index: Int,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color(0x29000000),
    selectedColor: Color = Color(0xFF595A54),
) {
    // Nothing is drawn for an empty bar or an out-of-range index, which also keeps the divisions
    // below from dividing by zero.
    if (count <= 0 || index < 0 || index >= count) return

    Canvas(modifier) {
        // Half the height as the radius makes both ends of the track and of the segment fully
        // round.
        val cornerRadius = CornerRadius(size.height / 2f)

        drawRoundRect(
            color = backgroundColor,
            cornerRadius = cornerRadius
        )

        // With more than five pages the indicator keeps a fixed width of a fifth of the bar
        val nbs = if (count > 5) {
            (size.width - size.width / 5f) / (count - 1) * index
        } else {
            // With up to five pages each page gets an equal slot; for example width 200 and count
            // 4 give 50 per slot, so index 2 spans 100 to 150.
            size.width / count * index
        }
        // For example width 100, count 11 and index 10 give a start of 80 / 10 * 10 = 80 and an
        // end of 100, so the last page lands on the right edge.
        val nbe = if (count > 5) {
            size.width / 5f + nbs
        } else {
            size.width / count * (index + 1)
        }

        drawRoundRect(
            color = selectedColor,
            topLeft = Offset(nbs, 0f),
            size = Size(nbe - nbs, size.height),
            cornerRadius = cornerRadius
        )
    }
}

/**
 * Safe mode sets jitter to 5dp whatever counterRevolution is; counterRevolution matters for jitter
 * only outside safe mode, while currentXv is 14dp if either flag is set.
 */
fun createBannerStyle(inSafeMode: Boolean, counterRevolution: Boolean): HomeBannerBarSize {
    val inSafe = if (inSafeMode) 40.dp else 50.dp
    val height = 3.dp
    val jitter = if (inSafeMode) 5.dp else (if (counterRevolution) 90.dp else 15.dp)
    val currentXv = if (inSafeMode || counterRevolution) 14.dp else 17.dp
    return HomeBannerBarSize(inSafe, height, jitter, currentXv)
}
