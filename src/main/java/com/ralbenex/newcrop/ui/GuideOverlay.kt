/*
 * Draws a full-screen coaching overlay that dims the screen, cuts three rounded holes around
 * rectangles supplied by guideHelper, and puts a pointer image with a label beside each hole. When
 * allHighlightRectState changes, the remember block builds one Path from the three rectangles. It
 * also copies them into the local rects list and sets widthState, and the three popups read both
 * of these to position themselves. The Box paints the dim layer everywhere outside the path and
 * consumes taps across its whole area, holes included. Only the centred hint text calls onDismiss.
 */
package com.ralbenex.newcrop.ui

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.zIndex
import coil3.compose.AsyncImage
import com.ralsato.material.R
import kotlin.math.roundToInt

@Composable
fun GuideOverlay(
    guideHelper: GuideHelper,
    onDismiss: () -> Unit,
) {
    // The highlight rectangles are in pixels, so every dp margin below is converted with this
    // density before it is mixed with them.
    val density = LocalDensity.current
    // A snapshot list, so the popups recompose once it is filled. Until then each popup falls back
    // to offset 0 through getOrNull.
    val rects = remember { mutableStateListOf<Rect>() }
    // Stays 100.dp until a three-rectangle list arrives.
    val widthState = remember { mutableStateOf(100.dp) }

    // Keyed on the list value, so the path and the side states are rebuilt only when a new list is
    // assigned to the state.
    val pathState =
        remember(guideHelper.allHighlightRectState.value) {
            val path = Path()
            val rectList = guideHelper.allHighlightRectState.value
            // Any count other than three leaves the path empty, so the dim layer covers the whole
            // screen with no holes.
            if (rectList.isNotEmpty() && rectList.size == 3) {

                // Order matters: the first, second and last entries pair with the add, subtract
                // and restore labels below.
                val firstRect = rectList.first()
                val secondRect = rectList[1]
                val lastRect = rectList.last()

                // Rounded cut-outs around the three highlighted targets
                val lineRect = Rect(
                    firstRect.left,
                    if (firstRect.top < secondRect.top) firstRect.top else secondRect.top,
                    firstRect.right,
                    if (firstRect.bottom < secondRect.bottom) firstRect.bottom else secondRect.bottom
                ).inflate(with(density) { 5.dp.toPx() })

                // The second cut-out spans the second rectangle horizontally but takes the smaller
                // top and smaller bottom of the first two, like lineRect. It then gets 5dp more on
                // every side, so the horizontal margin is 10dp and the vertical margin is 5dp. For
                // example, tops of 100 and 120 give a top of 100 before inflation.
                val cropRect = Rect(
                    secondRect.left - with(density) { 5.dp.toPx() },
                    if (firstRect.top < secondRect.top) firstRect.top else secondRect.top,
                    secondRect.right + with(density) { 5.dp.toPx() },
                    if (firstRect.bottom < secondRect.bottom) firstRect.bottom else secondRect.bottom,
                ).inflate(with(density) { 5.dp.toPx() })

                // The restore cut-out is padded asymmetrically, with 10dp on the left and 20dp on
                // the other sides, and is not inflated.
                val restoreRect = Rect(
                    lastRect.left - with(density) { 10.dp.toPx() },
                    lastRect.top - with(density) { 20.dp.toPx() },
                    lastRect.right + with(density) { 20.dp.toPx() },
                    lastRect.bottom + with(density) { 20.dp.toPx() },
                )


                // Twice the first centre x gives a column that starts at x 0 and centres its
                // content on that x. A centre at 60px yields a 120px width, so the centred pointer
                // sits over x 60.
                widthState.value = with(density) { (firstRect.center.x * 2).toDp() }

                // Clearing first replaces the previous three entries instead of appending to them
                // on each rebuild.
                rects.clear()
                rects.add(firstRect)
                rects.add(secondRect)
                rects.add(lastRect)

                // All three rounded rects, each with an 8dp corner radius, go into one path, so a
                // single clip removes them together.
                path.addRoundRect(
                    RoundRect(
                        lineRect,
                        CornerRadius(with(density) { 8.dp.toPx() }),
                    ),
                )
                path.addRoundRect(
                    RoundRect(
                        cropRect,
                        CornerRadius(with(density) { 8.dp.toPx() }),
                    ),
                )
                path.addRoundRect(
                    RoundRect(
                        restoreRect,
                        CornerRadius(with(density) { 8.dp.toPx() }),
                    ),
                )
            }
            // A fresh path object is wrapped per key change, and drawBehind reads it on every
            // draw.
            mutableStateOf(path)
        }

    // The clickable on this full-size Box only logs, but it keeps taps on the overlay from
    // reaching the content beneath.
    androidx.compose.foundation.layout.Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                // Difference clips away the inside of the path, so the dark fill is drawn only
                // outside the three cut-outs.
                clipPath(
                    pathState.value,
                    clipOp = ClipOp.Difference,
                ) {
                    // An alpha byte of 0xB3 is about 70% opacity black.
                    drawRect(Color(0xB3000000))
                }
            }
            .clickable { Log.e("test_","拦截") },
        contentAlignment = Alignment.TopStart,
    ) {
        // Popup offsets are pixel values from the Box's top-left. This one starts at x 0 and at
        // the first rectangle's bottom edge.
        Popup(
            offset = IntOffset(
                0, rects.getOrNull(0)?.bottom?.toInt() ?: 0
            )
        ) {
            // The width from widthState centres the pointer and label under the first rectangle.
            Column(
                modifier = Modifier.width(widthState.value),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AsyncImage(
                    com.ralbenex.newcrop.R.drawable.newcrop_guide_pointer,
                    null,
                    modifier = Modifier
                        .size(14.dp, 53.dp)
                        .zIndex(11f)
                )
                // The negative 7dp offset tucks the label under the pointer's tip, and the lower
                // zIndex draws the pointer on top.
                Text(
                    modifier = Modifier
                        .offset(y = (-7).dp)
                        .background(
                            Brush.horizontalGradient(listOf(Color(0xFF8C87F6), Color(0xFF6B54FE))),
                            RoundedCornerShape(8.dp)
                        )
                        .padding(12.dp, 6.dp)
                        .zIndex(10f),
                    text = stringResource(R.string.add_composition_guide_lines),
                    color = Color.White,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }

        // The column is not centred, so its left edge, and with it the pointer, begins at the
        // second rectangle's centre x, just below its bottom.
        Popup(
            offset = IntOffset(
                rects.getOrNull(1)?.center?.x?.toInt() ?: 0,
                rects.getOrNull(1)?.bottom?.toInt() ?: 0,
            ),
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
            ) {
                AsyncImage(
                    com.ralbenex.newcrop.R.drawable.newcrop_guide_cut_pointer,
                    null,
                    modifier = Modifier
                        .size(53.dp, 53.dp)
                        .zIndex(11f),
                )
                Text(
                    modifier = Modifier
                        .offset(y = (-7).dp)
                        .background(
                            Brush.horizontalGradient(listOf(Color(0xFF8C87F6), Color(0xFF6B54FE))),
                            RoundedCornerShape(8.dp)
                        )
                        .padding(12.dp, 6.dp)
                        .zIndex(10f),
                    text = stringResource(R.string.subtract_composition_guide_lines),
                    color = Color.White,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }

        // The 83dp rise above the third rectangle's top is room for the 53dp pointer plus the
        // label over the hole. Coordinates are truncated while the dp shift is rounded.
        Popup(
            offset = IntOffset(
                rects.getOrNull(2)?.left?.toInt() ?: 0,
                (rects.getOrNull(2)?.top?.toInt() ?: 0) - with(density) { 83.dp.toPx() }.roundToInt()
            ),
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                AsyncImage(
                    com.ralbenex.newcrop.R.drawable.newcrop_guide_restore_pointer,
                    null,
                    modifier = Modifier
                        .size(53.dp, 53.dp)
                        .zIndex(11f),
                )
                Text(
                    modifier = Modifier
                        .offset(y = (-7).dp)
                        .background(
                            Brush.horizontalGradient(listOf(Color(0xFF8C87F6), Color(0xFF6B54FE))),
                            RoundedCornerShape(8.dp)
                        )
                        .padding(12.dp, 6.dp)
                        .zIndex(10f),
                    text = stringResource(R.string.reduction_guide_lines),
                    color = Color.White,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }


        // Centred and moved 100dp down, this pill is the only element that calls onDismiss. The
        // overlay has no other way out.
        Text(
            modifier = Modifier
                .offset(y = 100.dp)
                .background(
                    colorResource(id = R.color.main_bg_color_white), CircleShape
                )
                .padding(18.dp, 11.dp)
                .zIndex(10f)
                .align(Alignment.Center)
                .clickable(onClick = {
                    onDismiss.invoke()
                }),
            text = stringResource(id = R.string.erase_guide_hint3),
            color = Color(0xFF6B54FE),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
        )
    }
}
