/*
 * Builds two fixed Compose hint widgets for the erase step of the guide overlay, each a centered
 * column that pairs the guide pointer drawable with a purple-gradient tooltip showing a string
 * resource. The primary hint stacks the pointer above its tooltip, and the secondary hint puts its
 * tooltip above a flipped pointer. Both are stored as composable lambdas on a singleton object, so
 * callers pass or invoke them like any other content slot. They share no state and need no call
 * order.
 */
package com.ralbenex.newcrop.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralbenex.newcrop.R

/** Erase guide hint content for the guide overlay. */
internal object GuideOverlaySingletons {

    /** First erase hint: pointer above the tooltip. */
    val erasePrimaryHint: @Composable () -> Unit = @Composable {
        // Center alignment keeps the 14dp-wide pointer on the tooltip's horizontal midline
        // whatever the text width.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The pointer sets zIndex 11 against the tooltip's 10, so it is drawn over the tooltip
            // where the two overlap. The null contentDescription means accessibility services skip
            // the image.
            AsyncImage(
                model = R.drawable.newcrop_guide_pointer,
                contentDescription = null,
                modifier = Modifier
                    .size(14.dp, 53.dp)
                    .zIndex(11f),
            )
            // The -7dp offset pulls the tooltip up so it covers the bottom 7dp of the 53dp
            // pointer. Offset does not change layout size, so the column keeps the full height of
            // both children.
            Text(
                stringResource(com.ralsato.material.R.string.erase_guide_hint1),
                modifier = Modifier
                    .offset(y = (-7).dp)
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFF8C87F6),
                                Color(0xFF6B54FE),
                            ),
                        ),
                        shape = RoundedCornerShape(8.dp),
                    )
                    .padding(horizontal = 12.dp, vertical = 6.dp)
                    .zIndex(10f),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

    /** Second erase hint: tooltip above a pointer rotated to point down. */
    val eraseSecondaryHint: @Composable () -> Unit = @Composable {
        // The tooltip comes first here, so the pointer lies below it, the reverse of the primary
        // hint.
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // This tooltip has no offset, and its styling otherwise matches the primary tooltip.
            Text(
                stringResource(com.ralsato.material.R.string.erase_guide_hint2),
                modifier = Modifier
                    .background(
                        brush = Brush.horizontalGradient(
                            colors = listOf(
                                Color(0xFF8C87F6),
                                Color(0xFF6B54FE),
                            ),
                        ),
                        shape = RoundedCornerShape(8.dp),
                    )
                    .padding(horizontal = 12.dp, vertical = 6.dp)
                    .zIndex(10f),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
            // Because offset follows rotate in the modifier chain, the 7dp shift is applied inside
            // the rotated layer and turns with the pointer. The zIndex of 11 again draws the
            // pointer over the tooltip.
            AsyncImage(
                model = R.drawable.newcrop_guide_pointer,
                contentDescription = null,
                modifier = Modifier
                    .size(14.dp, 53.dp)
                    .rotate(180f)
                    .offset(y = 7.dp)
                    .zIndex(11f),
            )
        }
    }
}
