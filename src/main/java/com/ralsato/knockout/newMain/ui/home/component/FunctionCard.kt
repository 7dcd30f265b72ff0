/*
 * Draws the home screen's function cards in two layouts, a portrait one and a landscape one, and
 * each layout has two styles chosen by mainFunctionItem.isMain. A main card clips to cardShape and
 * draws the shared LayerBackdrop through grayscale, blur and lens effects. It then paints a
 * translucent rounded surface over that with drawRoundedBackground. Other cards are plain opaque
 * rounded tiles. Every variant uses cardShape and cardCornerRadius, so the clip, the backdrop
 * shape and the surface fill keep the same corners. A tap passes the item's nav route to onClick.
 */
package com.ralsato.knockout.newMain.ui.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.blur.applyGrayscale
import com.kyant.backdrop.effects.blur
import com.kyant.backdrop.effects.lens
import coil3.compose.AsyncImage
import com.ralbenex.permissions.ComposeUtils1
import com.ralsato.material.R
import com.kyant.backdrop.backdrops.LayerBackdrop
import com.kyant.backdrop.drawBackdrop

/**
 * This is the only source of the corner radius. drawRoundedBackground turns the same dp value into
 * pixels, so the surface fill matches the clip and the backdrop shape.
 */
val cardCornerRadius = 20.dp
val cardShape = RoundedCornerShape(cardCornerRadius)

/**
 * Portrait card. isMini only changes the card height, 80.dp when true and 98.dp when false, in
 * both the main and plain styles.
 */
@Composable
fun MainFunButton(
    mainFunctionItem: MainFunctionItem,
    backdrop: LayerBackdrop,
    isMini: Boolean,
    onClick: (route: String) -> Unit,
) {
    // Opaque tile colour, used as-is for plain cards.
    val normalBgColor = colorResource(R.color.home_small_bg_color)
    // The same colour at 80% alpha, used only on the backdrop surface of main cards so the blurred
    // backdrop shows through it.
    val bgColor = normalBgColor.copy(alpha = 0.8f)
    // Brings ComposeUtils1 into scope, which is where noAnimClickable below comes from.
    with(ComposeUtils1) {
        // The clip comes before drawBackdrop so the effects stay inside the rounded corners. The
        // effects run in order: grayscale, then a 4.dp blur, then the lens. The click modifier
        // goes last, so the whole card area takes taps.
        Box(
            modifier = Modifier.then(
                if (mainFunctionItem.isMain) Modifier.clip(cardShape).drawBackdrop(
                    backdrop = backdrop,
                    shape = { cardShape },
                    effects = {
                        applyGrayscale()
                        blur(4.dp.toPx())
                        lens(16.dp.toPx(), 32.dp.toPx())
                    },
                    highlight = null,
                    shadow = null,
                    onDrawSurface = { drawRoundedBackground(this, bgColor) },
                ) else Modifier.background(
                    color = normalBgColor,
                    shape = cardShape,
                ),
            ).noAnimClickable {
                // The callback gets only the route string, not the item.
                onClick(mainFunctionItem.nav)
            },
            contentAlignment = Alignment.TopStart,
        ) {
            // Main style: the title and subtitle sit on the left and a 40.dp icon on the right,
            // spread apart by SpaceBetween.
            if (mainFunctionItem.isMain) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            if (isMini) {
                                80.dp
                            } else {
                                98.dp
                            },
                        )
                        .padding(horizontal = 17.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text all the width the icon leaves. The 5.dp end
                    // padding keeps a gap before the icon.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                            .padding(end = 5.dp),
                        verticalArrangement = Arrangement.spacedBy(
                            5.dp, Alignment.CenterVertically,
                        ),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The title stays on one line. TextAutoSize steps its size between 5.sp
                        // and 16.sp to fit the width.
                        Text(
                            text = stringResource(mainFunctionItem.titleRes),
                            modifier = Modifier
                                .padding(bottom = 3.dp),
                            color = colorResource(R.color.home_big_title_color),
                            autoSize = TextAutoSize.StepBased(5.sp, 16.sp),
                            fontWeight = FontWeight.Bold,
                            maxLines = 1,
                        )
                        // The subtitle is optional. When it is null only the title is drawn, and
                        // spacedBy with CenterVertically still centres it in the full height.
                        mainFunctionItem.subTitle?.let {
                            Text(
                                text = stringResource(it),
                                modifier = Modifier.padding(top = 3.dp),
                                color = colorResource(R.color.home_big_title_color),
                                autoSize = TextAutoSize.StepBased(
                                    8.sp,
                                    10.sp,
                                ),
                                maxLines = 2,
                            )
                        }

                    }

                    // The icon is not tinted here, unlike in the plain style.
                    AsyncImage(
                        mainFunctionItem.iconRes,
                        contentDescription = stringResource(mainFunctionItem.titleRes),
                        modifier = Modifier.size(40.dp),
                    )
                }
            } else {

                // Plain style: a 24.dp icon stacked above the title, both centred across the tile.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .then(
                            if (isMini) {
                                Modifier.height(80.dp)
                            } else {
                                Modifier.height(98.dp)
                            },
                        )
                        .background(Color.Transparent)
                        .padding(horizontal = 5.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    // The icon is tinted with main_select whatever its source colours are.
                    AsyncImage(
                        mainFunctionItem.iconRes,
                        contentDescription = stringResource(mainFunctionItem.titleRes),
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(
                            colorResource(R.color.main_select),
                        ),
                    )
                    // The title may wrap to two lines and autosizes between 8.sp and 12.sp. Centre
                    // alignment keeps wrapped lines centred under the icon.
                    Text(
                        text = stringResource(mainFunctionItem.titleRes),
                        modifier = Modifier.padding(top = 3.dp),
                        color = colorResource(R.color.home_big_title_color),
                        autoSize = TextAutoSize.StepBased(8.sp, 12.sp),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                    )
                }

            }
        }
    }
}

/**
 * Landscape card. The caller supplies the modifier that sets width and placement, and there is no
 * isMini. A main card has a fixed 98.dp height; a plain card is square.
 */
@Composable
fun MainFunButtonLandscape(
    modifier: Modifier,
    mainFunctionItem: MainFunctionItem,
    backdrop: LayerBackdrop,
    onClick: (route: String) -> Unit,
) {
    val normalBgColor = colorResource(R.color.home_small_bg_color)
    val bgColor = normalBgColor.copy(alpha = 0.8f)
    with(ComposeUtils1) {
        // The caller's modifier comes first, so its size and weight apply before the clip, the
        // backdrop and the click handling.
        Box(
            modifier = modifier
                .then(
                    if (mainFunctionItem.isMain) Modifier.clip(cardShape).drawBackdrop(
                        backdrop = backdrop,
                        shape = { cardShape },
                        effects = {
                            applyGrayscale()
                            blur(4.dp.toPx())
                            lens(16.dp.toPx(), 32.dp.toPx())
                        },
                        highlight = null,
                        shadow = null,
                        onDrawSurface = { drawRoundedBackground(this, bgColor) },
                    ) else Modifier.background(
                        color = normalBgColor,
                        shape = cardShape,
                    ),
                )
                .noAnimClickable {
                    onClick(mainFunctionItem.nav)
                },
            contentAlignment = Alignment.TopStart,
        ) {
            // The same layout as the portrait main style, with wider 24.dp side padding.
            if (mainFunctionItem.isMain) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(98.dp)
                        .padding(horizontal = 24.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // This column does not fill the height. The Row's CenterVertically alignment
                    // centres the whole text block, and Top only packs the title and subtitle
                    // together.
                    Column(
                        modifier = Modifier
                            .weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Unlike portrait, the title may wrap to two lines.
                        Text(
                            text = stringResource(mainFunctionItem.titleRes),
                            color = colorResource(R.color.home_big_title_color),
                            autoSize = TextAutoSize.StepBased(5.sp, 16.sp),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            maxLines = 2,
                        )
                        // The subtitle is optional, shown only when subTitle is not null. Its
                        // autosize floor is 5.sp rather than portrait's 8.sp.
                        mainFunctionItem.subTitle?.let {
                            Text(
                                text = stringResource(it),
                                modifier = Modifier.padding(top = 3.dp),
                                color = colorResource(R.color.home_big_title_color),
                                autoSize = TextAutoSize.StepBased(5.sp, 10.sp),
                                fontSize = 10.sp,
                                maxLines = 2,
                            )
                        }
                    }
                    AsyncImage(
                        mainFunctionItem.iconRes,
                        contentDescription = stringResource(mainFunctionItem.titleRes),
                        modifier = Modifier.size(40.dp),
                    )
                }
            } else {
                // aspectRatio(1f) makes the tile's height equal to the width it gets from the
                // caller's modifier. For example, 90.dp wide gives a 90.dp square.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .padding(horizontal = 3.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AsyncImage(
                        mainFunctionItem.iconRes,
                        contentDescription = stringResource(mainFunctionItem.titleRes),
                        modifier = Modifier.size(24.dp),
                        colorFilter = ColorFilter.tint(
                            colorResource(R.color.main_select),
                        ),
                    )
                    // fillMaxWidth gives TextAlign.Center the full tile width to centre in.
                    // Otherwise it would centre only within the text's own measured width.
                    Text(
                        text = stringResource(mainFunctionItem.titleRes),
                        modifier = Modifier
                            .fillMaxWidth().padding(top = 3.dp),
                        color = colorResource(R.color.home_big_title_color),
                        autoSize = TextAutoSize.StepBased(5.sp, 12.sp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                    )
                }
            }
        }
    }
}

/**
 * Fills the backdrop surface with a rounded rect matching the card corners.
 */
fun drawRoundedBackground(
    scope: DrawScope,
    color: Color,
) {
    // Converts the radius with the draw scope's density. For example, 20.dp at density 2.0 gives
    // 40px.
    val radius = with(scope) { cardCornerRadius.toPx() }
    // With no topLeft or size, drawRoundRect fills the whole draw scope. So the surface always
    // covers the card bounds at the same corner radius as cardShape.
    scope.drawRoundRect(
        color = color,
        cornerRadius = CornerRadius(radius),
    )
}
