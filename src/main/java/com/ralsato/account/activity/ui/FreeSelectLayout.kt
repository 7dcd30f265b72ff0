/*
 * Shows a two-option product picker as one bordered row, with the first product on the left half
 * and the second on the right. Each half has a text block and a radio button. The caller owns the
 * selection: the composable reads selectedProductIndex, treats index 0 as the left option and any
 * other value as the right, and reports taps through onProductSelected. Both halves send clicks
 * through the local selectProduct helper, which runs the vibration callback before the selection
 * callback. Sizes come from ComponentSizes, picked by whether the screen is in landscape.
 */
package com.ralsato.account.activity.ui

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.material.R
import app.theme.ComponentSizes

@Composable
fun FreeSelectLayout(
    modifier: Modifier,
    products: List<ProductDataV2>,
    selectedProductIndex: Int,
    onProductSelected: (Int) -> Unit,
    vibratorClick: () -> Unit
) {
    // 选中指定商品：已选中或商品不存在时不处理
    fun selectProduct(index: Int) {
        // The guard ignores taps on the option that is already selected and on indices with no
        // product. With a one-element list the right half does nothing and neither callback runs.
        // getOrNull also keeps a negative index from throwing.
        if (index != selectedProductIndex && products.getOrNull(index) != null) {
            // Vibration fires only when the selection really changes, and before the caller is
            // told about it.
            vibratorClick() // 调用震动反馈
            onProductSelected(index)
        }
    }

    // theme is read again on each recomposition from the current configuration, so rotating the
    // screen switches between landscape and portrait sizes. Its values drive the row height, text
    // size, padding and radio scale below.
    val theme = ComponentSizes.buttonSizes(
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    )

    // Only index 0 counts as the left option, so every other index, including values above 1 or
    // below 0, draws the right half as selected. Example: with selectedProductIndex 2 the right
    // side is highlighted, yet tapping it still calls selectProduct(1), which fires because 1 !=
    // 2.
    val isFreeSelected = selectedProductIndex == 0
    // One accent colour is shared by the outer border, both radio buttons and the divider.
    val borderColor = colorResource(R.color.base_icon_text_select_color)

    // The row has a fixed height from the theme. Its 6dp rounded border matches the outer corners
    // given to each half's background below.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(theme.totalHeightValue)
            .border(1.dp, borderColor, RoundedCornerShape(6.dp)),
        verticalAlignment = Alignment.Top
    ) {
        // 左侧部分
        ConstraintLayout(
            modifier = with(ComposeUtils) {
                // with(ComposeUtils) brings noAnimClickable into scope. weight(1f) on both halves
                // splits the leftover width equally around the 1dp divider.
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(
                        brush = if (isFreeSelected) {
                            // The selected half gets the purple vertical gradient. The other
                            // branch is a two-stop white gradient, which draws as solid white.
                            Brush.verticalGradient(
                                colors = listOf(
                                    Color(0xFFCB96FF),
                                    Color(0xFF8A77FF)
                                )
                            )
                        } else {
                            Brush.verticalGradient(
                                colors = listOf(
                                    Color.White, // 非选中状态下的背景颜色
                                    Color.White
                                )
                            )
                        },
                        shape = RoundedCornerShape(topStart = 6.dp, bottomStart = 6.dp) // 圆角形状
                    )
                    .noAnimClickable {
                        // A tap anywhere on the left half selects index 0, just like its radio
                        // button.
                        selectProduct(0)
                    }
            }
        ) {
            // These refs belong only to this ConstraintLayout; the right half creates its own pair
            // with the same names.
            val (textRef, radioRef) = createRefs()

            // 左侧商品信息
            Column(
                modifier = Modifier.constrainAs(textRef) {
                    // The text is anchored top-start and the radio bottom-end, both inset by
                    // theme.paddingValue. Nothing constrains one against the other, so long text
                    // can run under the radio.
                    top.linkTo(parent.top, theme.paddingValue)
                    start.linkTo(parent.start, theme.paddingValue)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The left half always shows the list's first product. If the list is empty, no
                // text is drawn but the radio still appears.
                val freeProduct = products.firstOrNull()
                // Discount text takes priority over subject and title, and a null discountName
                // renders as blank text. If neither branch matches, the column stays empty.
                if (freeProduct != null && freeProduct.isHasDiscount()) {
                    // 显示优惠信息
                    Text(
                        text = AnnotatedString.fromHtml(freeProduct.discount?.discountName ?: ""),
                        modifier = Modifier,
                        color = if (isFreeSelected) {
                            Color(0xFF640FE0) // 选中时的颜色
                        } else {
                            Color(0xCC0F172A) // 非选中时的颜色
                        },
                        fontSize = theme.textSizeValue,
                        lineHeight = theme.lineHeightValue
                    )
                } else if (freeProduct != null && !freeProduct.isEmpty()) {
                    // 显示标题信息
                    Text(
                        text = buildAnnotatedString {
                            // subject and title are each parsed as HTML and joined with a newline
                            // into two lines. Only the discount branch sets lineHeight.
                            append(AnnotatedString.fromHtml(freeProduct.subject ?: ""))
                            append("\n")
                            append(AnnotatedString.fromHtml(freeProduct.title ?: ""))
                        },
                        modifier = Modifier,
                        color = if (isFreeSelected) {
                            Color(0xFF640FE0) // 选中时的颜色
                        } else {
                            Color(0xCC0F172A) // 非选中时的颜色
                        },
                        fontSize = theme.textSizeValue
                    )
                }
            }

            // 单选按钮
            RadioButton(
                selected = isFreeSelected,
                onClick = {
                    selectProduct(0)
                },
                modifier = Modifier
                    .size(20.dp) // 控制按钮大小为 20dp
                    .scale(theme.radioButtonSizeZoomValue) // 缩放按钮，适配横竖屏
                    .constrainAs(radioRef) {
                        bottom.linkTo(parent.bottom, theme.paddingValue)
                        end.linkTo(parent.end, theme.paddingValue)
                    },
                colors = RadioButtonDefaults.colors(
                    selectedColor = colorResource(R.color.base_icon_text_select_color),
                    unselectedColor = colorResource(R.color.base_icon_text_select_color)
                )
            )
        }

        // 中间的竖线部分
        Spacer(
            modifier = Modifier
                .background(colorResource(R.color.base_icon_text_select_color)) // 竖线颜色
                .height(70.dp)
                .width(1.dp)
        )

        // 右侧部分
        ConstraintLayout(
            modifier = with(ComposeUtils) {
                // This half mirrors the left half, with the selection test inverted.
                Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .background(
                        brush = if (!isFreeSelected) {
                            Brush.verticalGradient(
                                colors = listOf(
                                    Color(0xFFCB96FF),
                                    Color(0xFF8A77FF)
                                )
                            )
                        } else {
                            Brush.verticalGradient(
                                colors = listOf(
                                    Color.White, // 非选中状态下的背景颜色
                                    Color.White
                                )
                            )
                        },
                        shape = RoundedCornerShape(topEnd = 6.dp, bottomEnd = 6.dp) // 圆角形状
                    )
                    .noAnimClickable {
                        // Selects index 1; it has no effect when the list has fewer than two
                        // products.
                        selectProduct(1)
                    }
            }
        ) {
            val (textRef, radioRef) = createRefs()

            Column(
                modifier = Modifier.constrainAs(textRef) {
                    top.linkTo(parent.top, theme.paddingValue)
                    start.linkTo(parent.start, theme.paddingValue)
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // getOrNull(1) gives null for lists shorter than two, which leaves this text
                // column empty while the radio still shows.
                val salesProduct = products.getOrNull(1)
                if (salesProduct != null && salesProduct.isHasDiscount()) {
                    // 显示优惠信息
                    Text(
                        text = AnnotatedString.fromHtml(salesProduct.discount?.discountName ?: ""),
                        modifier = Modifier,
                        color = if (!isFreeSelected) {
                            Color(0xFF640FE0) // 选中时的颜色
                        } else {
                            Color(0xCC0F172A) // 非选中时的颜色
                        },
                        fontSize = theme.textSizeValue,
                        lineHeight = theme.lineHeightValue
                    )
                } else if (salesProduct != null && !salesProduct.isEmpty()) {
                    // 显示标题信息
                    Text(
                        text = buildAnnotatedString {
                            append(AnnotatedString.fromHtml(salesProduct.subject ?: ""))
                            append("\n")
                            append(AnnotatedString.fromHtml(salesProduct.title ?: ""))
                        },
                        modifier = Modifier,
                        color = if (!isFreeSelected) {
                            Color(0xFF640FE0) // 选中时的颜色
                        } else {
                            Color(0xCC0F172A) // 非选中时的颜色
                        },
                        fontSize = theme.textSizeValue
                    )
                }
            }

            // 单选按钮
            RadioButton(
                selected = !isFreeSelected,
                onClick = {
                    selectProduct(1)
                },
                modifier = Modifier
                    .size(20.dp) // 控制按钮大小为 20dp
                    .scale(theme.radioButtonSizeZoomValue) // 缩放按钮，适配横竖屏
                    .constrainAs(radioRef) {
                        // The radio sits at the bottom-end corner of its half, mirroring the left
                        // radio's constraints.
                        bottom.linkTo(parent.bottom, theme.paddingValue)
                        end.linkTo(parent.end, theme.paddingValue)
                    },
                colors = RadioButtonDefaults.colors(
                    selectedColor = colorResource(R.color.base_icon_text_select_color),
                    unselectedColor = colorResource(R.color.base_icon_text_select_color)
                )
            )
        }
    }
}
