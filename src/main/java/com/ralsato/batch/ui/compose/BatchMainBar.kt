/*
 * Draws the top bar of the batch screen. A back icon sits on the left; an optional help icon, a
 * view-switch icon and a save label are pushed to the right edge, and each one calls a callback
 * from the caller. The switch icon can show a one-off hint bubble in a Popup placed just below it.
 * GraftPreferences decides whether the bubble starts visible. After that, the local showHint flag
 * hides it when the user taps the switch icon, taps the bubble's close icon or taps outside the
 * bubble.
 */
package com.ralsato.batch.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties

import coil3.compose.AsyncImage
import coil3.request.ImageRequest

import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.cutout.R
import com.ralsato.graft.utils.GraftPreferences
import com.ralsato.common_ui.R as BaseR
import com.ralsato.common_base.R as CommonBaseR
import com.ralsato.material.R as MaterialR

@Composable
fun BatchMainBar(
    modifier: Modifier,
    hintCount: Int,
    isListMode: Boolean,
    onBack: () -> Unit,
    onHelp: () -> Unit,
    onExpand: () -> Unit,
    onSave: () -> Unit
) {
    // rememberSaveable runs the preference call only when no saved value exists. After a
    // configuration change or a restore, the saved flag is reused and GraftPreferences is not
    // asked again.
    var showHint by rememberSaveable { mutableStateOf(GraftPreferences.consumeBathMattingHint()) }
    val context = LocalContext.current
    val barBg = colorResource(R.color.cutout_main_bg)
    // In list mode the switch icon is ic_view1; in any other mode it is ic_view0.
    val iconRes = if (isListMode) {
        R.drawable.ic_view1
    } else {
        R.drawable.ic_view0
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(barBg)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        AsyncImage(
            model = BaseR.drawable.ic_black_back,
            contentDescription = "back",
            modifier = Modifier
                .size(24.dp)
                .padding(2.dp).noAnimClickable { onBack() }
        )

        // This transparent divider has weight 1f, so it takes all the free width and pushes every
        // later item against the right padding.
        HorizontalDivider(
            modifier = Modifier.weight(1f),
            color = Color.Transparent
        )
        // The help icon exists only outside list mode. In list mode the switch icon moves right
        // into its space.
        if (!isListMode) {
            AsyncImage(
                model = BaseR.drawable.help_me,
                contentDescription = "help me",
                modifier = Modifier
                    .size(26.dp)
                    .noAnimClickable { onHelp() }
            )
        }
        // remember has no keys, so this call site keeps one provider object and the Popup does not
        // get a new positioner on each recomposition.
        val switchHintPositionProvider = remember {
            object : PopupPositionProvider {
                override fun calculatePosition(
                    anchorBounds: IntRect,
                    windowSize: IntSize,
                    layoutDirection: LayoutDirection,
                    popupContentSize: IntSize
                ): IntOffset {
                    val margin = 4
                    // The popup moves left by four fifths of its own width. For example, a width
                    // of 200 gives an offset of 160, so with an anchor left of 300 the popup
                    // starts at x 140.
                    val popupHorizontalOffset = (popupContentSize.width * margin) / 5
                    // coerceAtLeast(0) clamps the popup to the window's left edge. An anchor left
                    // of 50 with an offset of 160 would give -110, so x becomes 0. The y value
                    // puts the top of the bubble at the bottom of the anchor.
                    return IntOffset(
                        x = (anchorBounds.left - popupHorizontalOffset).coerceAtLeast(0),
                        y = anchorBounds.bottom
                    )
                }
            }
        }
        // 切换按钮与提示气泡
        Box(
            modifier = Modifier
                .padding(start = 20.dp)
                .wrapContentSize(),
            contentAlignment = Alignment.TopStart
        ) {
            AsyncImage(
                ImageRequest.Builder(context).data(iconRes).build(),
                contentDescription = null,
                modifier = Modifier
                    .size(26.dp)
                    .noAnimClickable {
                        // onExpand runs on every tap. The first tap also hides the hint, and it
                        // stays hidden afterwards because the flag is saved.
                        onExpand()
                        if (showHint) {
                            showHint = false
                        }
                    }
            )
            // When hintCount is zero the bubble is not shown, but showHint keeps its value. The
            // bubble can still appear later once the count becomes positive.
            if (showHint && hintCount > 0) {
                // 气泡锚定在按钮下方
                Popup(
                    popupPositionProvider = switchHintPositionProvider,
                    onDismissRequest = { showHint = false },
                    properties = PopupProperties(
                        focusable = true,
                        dismissOnBackPress = false,
                        dismissOnClickOutside = true
                    )
                ) {
                    // 背景为 PNG：cutout_ic_pop_hint
                    Box(contentAlignment = Alignment.TopStart) {
                        // matchParentSize makes the image take the Box's size without adding to
                        // it. The Row therefore sets the bubble's size, and FillBounds stretches
                        // the PNG to fit.
                        AsyncImage(
                            model = R.drawable.cutout_ic_pop_hint,
                            contentDescription = null,
                            modifier = Modifier.matchParentSize(),
                            contentScale = ContentScale.FillBounds
                        )

                        // The two padding calls add up. The text sits 30dp from the bubble's left
                        // and right edges and 22dp from its top and bottom.
                        Row(
                            modifier = Modifier
                                .padding(start = 20.dp, top = 22.dp, end = 20.dp, bottom = 22.dp)
                                .background(Color.Transparent)
                                .padding(horizontal = 10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(id = R.string.cutout_popup_hint),
                                color = Color(0xDE000000),
                                fontSize = 11.sp,
                                modifier = Modifier.padding(top = 3.dp)
                            )
                            // The close icon only hides the bubble. Unlike the switch icon, it
                            // does not call onExpand.
                            Image(
                                painter = painterResource(id = R.drawable.ic_black_close),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(start = 7.dp, top = 3.dp, end = 5.dp)
                                    .size(12.dp)
                                    .noAnimClickable {
                                        showHint = false
                                    }
                            )
                        }
                    }
                }
            }
        }

        // Save is the last item in the row, and it calls onSave on every tap whatever state the
        // bar is in.
        Text(
            text = stringResource(CommonBaseR.string.common_save),
            modifier = Modifier
                .padding(start = 20.dp)
                .noAnimClickable { onSave() },
            color = colorResource(MaterialR.color.base_icon_text_select_color),
            fontSize = 16.sp
        )
    }
}
