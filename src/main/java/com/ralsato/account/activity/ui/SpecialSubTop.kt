/*
 * Draws the top section of a subscription screen: an optional restore-purchase link with a close
 * button, a banner with the app logo and name badges, and a horizontal strip of feature tiles that
 * scrolls by itself. The caller passes a width packed as float bits in a Long, and it sets one
 * scale factor that shrinks several sizes on narrower screens. isVip and isSpecial pick between
 * fixed width ranges and row weights for the badges, and pick the tile size. A coroutine nudges
 * the shared LazyListState forward every frame-length delay, and the item count is huge so the
 * strip keeps going.
 */
package com.ralsato.account.activity.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.blankj.utilcode.util.AppUtils
import com.ralsato.common_ui.R
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.common_utils.DeviceBrandUtils
import app.theme.ThemeColors
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

/**
 * Both callbacks are only invoked from click handlers; the function holds no state beyond the
 * remembered list, logo id, scale and scroll state.
 */
@Composable
internal fun SpecialSubTop(
    isVip: Boolean,
    isSpecial: Boolean,
    packedWidth: Long,
    resumptionPurchase: () -> Unit,
    closeClick: () -> Unit,
) {
    // The tile content is built once per composition and cycled by the LazyRow; its size is the
    // divisor for the tile index, so it must not be empty.
    val overwhelmingImages = remember {
        listOf(
            SubLayoutColors(R.drawable.ic_sub_fun_cutout, R.string.sub_fun_name_cutout),
            SubLayoutColors(R.drawable.ic_sub_fun_batch_cutout, R.string.sub_fun_name_batch_cutout),
            SubLayoutColors(R.drawable.ic_sub_fun_image_retouch, R.string.sub_fun_name_image_retouch),
            SubLayoutColors(R.drawable.ic_sub_fun_idphoto, R.string.sub_fun_name_idphoto),
            SubLayoutColors(R.drawable.ic_sub_fun_skin, R.string.sub_fun_name_beautify),
            SubLayoutColors(R.drawable.ic_sub_fun_beautify, R.string.sub_fun_name_repaint5),
            SubLayoutColors(R.drawable.ic_sub_fun_filter, R.string.sub_fun_name_filter),
            SubLayoutColors(R.drawable.ic_sub_fun_hd_save, R.string.sub_fun_name_hd_save),
            SubLayoutColors(R.drawable.ic_sub_fun_restoration, R.string.sub_fun_name_restoration),
            SubLayoutColors(R.drawable.ic_sub_fun_ai_draw, R.string.sub_fun_name_ai_draw),
            SubLayoutColors(R.drawable.ic_sub_fun_no_ads, R.string.sub_fun_name_no_ads),
        )
    }
    val listState = rememberLazyListState()
    // Falls back to the bundled launcher mipmap when the app icon id comes back null; remembered
    // so the lookup runs once.
    val defLogoRes = remember {
        AppUtils.getAppIconId() ?: com.ralsato.common_ui.R.mipmap.ic_launcher_new
    }
    // Only the low 32 bits of packedWidth are used and reinterpreted as a Float's raw bits, so the
    // caller must pack the width with floatToRawIntBits (or an equivalent) into those bits.
    val maxWidth = java.lang.Float.intBitsToFloat(packedWidth.toInt())
    // The remember has no keys, so scale is fixed from the first composition's width and later
    // changes to packedWidth do not update it.
    val scale by remember {
        mutableFloatStateOf(
            maxWidth.let {
                // Widths under 850 give 0.8, others give 1; for example 720 yields 0.8, making the
                // logo 84 × 0.8 = 67.2 dp and the banner width range 240–257.6 dp.
                if (it < 850f) {
                    0.8f
                } else {
                    1f
                }
            }
        )
    }
    // Keyed on Unit, this loop starts once and runs until the composable leaves composition, which
    // cancels the coroutine at delay or scrollBy.
    LaunchedEffect(Unit) {
        while (true) {
            delay(16.milliseconds)
            // While the user is dragging or flinging, the auto-scroll skips its step so it does
            // not fight the gesture; it resumes 16 ms after the gesture ends.
            if (listState.isScrollInProgress){
                continue
            }
            // Advances 2 pixels per tick, roughly 125 pixels per second at 16 ms per tick,
            // ignoring frame timing drift.
            listState.scrollBy(2f)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The link fills the width with centered text while the close icon sits at the end, so the
        // two overlap in one row rather than sharing space.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd
        ) {
            // The restore-purchase link only appears when this device check passes; otherwise the
            // row holds just the close icon.
            if (DeviceBrandUtils.isGoogleSdk()) {
                Text(
                    text = stringResource(com.ralsato.account.R.string.label_resumption_purchase),
                    modifier = Modifier
                        .fillMaxWidth()
                        .noAnimClickable { resumptionPurchase() },
                    color = androidx.compose.ui.graphics.Color(ThemeColors.error.toULong()),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    style = LocalTextStyle.current.copy(textDecoration = TextDecoration.Underline)
                )
            }
            // Coil loads the local drawable id here as the image model.
            AsyncImage(
                modifier = Modifier
                    .padding(top = 5.dp, end = 15.dp)
                    .size(32.dp)
                    .noAnimClickable { closeClick() },
                model = com.ralsato.account.R.drawable.ic_translucence_close,
                contentDescription = "close"
            )
        }
        // The banner image and the logo column share a TopCenter box, so the column is drawn on
        // top of the banner image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 23.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // Width is held between the scaled min and max, then padding is applied before
            // aspectRatio, so the height follows the inner width divided by about 1.46.
            AsyncImage(
                model = com.ralsato.account.R.drawable.ic_special_sub_top,
                contentDescription = "",
                modifier = Modifier
                    .widthIn(min = 300.dp * scale, max = 322.dp * scale)
                    .fillMaxWidth()
                    .padding(start = 32.dp, end = 21.dp)
                    .aspectRatio(1.4636364f)
            )
            // The 20 dp top padding and the 50 dp × scale gap below the logo set where the name
            // badges land over the banner.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The rounded background is transparent, so the visible rounding comes from the
                // clip that follows.
                AsyncImage(
                    model = defLogoRes,
                    contentDescription = "logo",
                    modifier = Modifier
                        .size(84.dp * scale)
                        // 设置透明背景
                        .background(Color.Transparent, RoundedCornerShape(26.dp))
                        .clip(RoundedCornerShape(26.dp))  // 设置圆角
                )
                // With 62 dp of padding on each side, the weighted case splits the remaining width
                // in a 0.48 to 0.128 ratio between the name image and the VIP badge.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 62.dp, top = 50.dp * scale, end = 62.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    val weight = 0.48f
                    // VIP and special users both get a fixed 150–179 dp range; everyone else gets
                    // the weight, which only works because this modifier is applied inside the
                    // Row.
                    val appNameModifier = if (isVip) {
                        Modifier.widthIn(min = 150.dp, max = 179.dp)
                    } else if (isSpecial) {
                        Modifier.widthIn(min = 150.dp, max = 179.dp)
                    } else {
                        Modifier.weight(weight)
                    }
                    AsyncImage(
                        model = com.ralsato.account.R.drawable.ic_proknockout,
                        contentDescription = "appName",
                        modifier = appNameModifier
                            .padding(end = 6.dp)
                            .aspectRatio(5.142857f)
                    )
                    // Mirrors the name-image choice: a 30–48 dp range for VIP or special,
                    // otherwise a 0.128 weight, so both images switch mode together.
                    val vipModifier = if (isVip) {
                        Modifier.widthIn(min = 30.dp, max = 48.dp)
                    } else if (isSpecial) {
                        Modifier.widthIn(min = 30.dp, max = 48.dp)
                    } else {
                        Modifier.weight(0.128f)
                    }
                    AsyncImage(
                        model = com.ralsato.account.R.drawable.ic_vip_special,
                        contentDescription = "VIP",
                        modifier = vipModifier
                            .padding(start = 6.dp)
                            .aspectRatio(2.1818182f)
                    )
                }
            }
        }
        // This list is driven by the same listState that the auto-scroll effect uses; its
        // horizontal padding and spacing are both 15 dp.
        LazyRow(
            modifier = Modifier
                .padding(top = 20.dp)
                .fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 15.dp),
            horizontalArrangement = Arrangement.spacedBy(15.dp)
        ) {
            // The huge count makes the row seem endless, and each index is mapped into the list
            // with modulo; for example index 13 with 11 entries gives 2, the image-retouch tile.
            items(Int.MAX_VALUE) { index ->
                val actualIndex: Int = index % overwhelmingImages.size
                // 外层修饰符（外框）

                val itemModifier = if (isVip) {
                    // Special users who are not VIP get an unscaled 150 dp tile; VIP users and the
                    // default case both use 100 dp × scale, such as 80 dp when the scale is 0.8.
                    Modifier.size(100.dp * scale)
                } else if (isSpecial) {
                    Modifier.size(150.dp)
                } else {
                    Modifier.size(100.dp * scale)
                }
                // Bottom-centre alignment puts the white label over the lower edge of the
                // full-size image; the background is painted before the clip.
                Box(
                    modifier = itemModifier
                        // 设置白色背景
                        .background(
                            color = Color.White,
                            shape = RoundedCornerShape(8.dp)
                        )
                        // 用于裁剪成圆角
                        .clip(RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // 功能图片
                    AsyncImage(
                        model = overwhelmingImages[actualIndex].drawable,
                        contentDescription = "image_$actualIndex",
                        modifier = Modifier.fillMaxSize()
                    )
                    // 在底部叠加功能名称
                    Text(
                        text = stringResource(overwhelmingImages[actualIndex].nameRes),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 2.dp),
                        color = Color.White,
                        fontSize = 12.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
