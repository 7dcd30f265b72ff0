/*
 * Bundles every visual setting of the indicator into one immutable @Stable data class, so Compose
 * can compare instances by value and skip recomposition when nothing changed. Instances come from
 * the companion in three ways. Default is a fixed instance. create takes any field and falls back
 * to Default's value. createWithBuilders instead derives both text styles by passing Default's
 * styles through caller lambdas. The two TextStyle extensions return their receiver unchanged, so
 * the default builders keep Default's text styles as they are.
 */
package com.ralsato.common_ui.magicindicator.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Stable class implement immutable property for MagicIndicator style
 */
@Stable
public data class MagicIndicatorStyle(
    val indicatorStyle: TextStyle,
    val selectIndicatorStyle: TextStyle,
    val color: Color,
    val indicatorSpacing: Dp,
    val indicatorColor: Color,
    val indicatorBorder: BorderStroke,
    val dividingLineHeight: CornerSize,
    val dividingLineColor: Color,
    val shape: Shape
) {
    /**
     * Both factories read Default, so changing Default changes what every omitted argument
     * resolves to. Default's text styles are black at 13 sp, and the identity extensions leave
     * them unchanged, so they equal the plain TextStyle. For example, create(color = Color.Red)
     * returns an instance equal to Default.copy(color = Color.Red).
     * createWithBuilders(indicatorStyleBuilder = { it.copy(fontSize = 15.sp) }) gives an
     * unselected style that is black at 15 sp, while the selected style stays black at 13 sp. The
     * builders always receive Default's style, never one passed in by the caller, so they can only
     * adjust Default's styles.
     */
    companion object {
        /**
         * The default data of MagicIndicator Component style
         */
        val Default = MagicIndicatorStyle(
            indicatorStyle = TextStyle(color = Color.Black, fontSize = 13.sp).defaultIndicatorStyle(),
            selectIndicatorStyle = TextStyle(color = Color.Black, fontSize = 13.sp).defaultSelectIndicatorStyle(),
            color = Color(0xfff8f8f8),
            indicatorSpacing = 1.dp,
            indicatorColor = Color.White,
            indicatorBorder = BorderStroke(1.dp, Color(0x33000000)),
            dividingLineHeight = CornerSize(50),
            dividingLineColor = Color(0xffcccccc),
            shape = RoundedCornerShape(8.dp)
        )

        /**
         * Create [MagicIndicatorStyle] class, only custom latest parameters
         */
        fun create(
            indicatorStyle: TextStyle = Default.indicatorStyle,
            selectIndicatorStyle: TextStyle = Default.selectIndicatorStyle,
            color: Color = Default.color,
            indicatorSpacing: Dp = Default.indicatorSpacing,
            indicatorColor: Color = Default.indicatorColor,
            indicatorBorder: BorderStroke = Default.indicatorBorder,
            dividingLineHeight: CornerSize = Default.dividingLineHeight,
            dividingLineColor: Color = Default.dividingLineColor,
            shape: Shape = Default.shape
        ): MagicIndicatorStyle = MagicIndicatorStyle(
            indicatorStyle = indicatorStyle,
            selectIndicatorStyle = selectIndicatorStyle,
            color = color,
            indicatorSpacing = indicatorSpacing,
            indicatorBorder = indicatorBorder,
            dividingLineHeight = dividingLineHeight,
            dividingLineColor = dividingLineColor,
            indicatorColor = indicatorColor,
            shape = shape
        )

        /**
         * Create [MagicIndicatorStyle] class, only custom latest parameters
         */
        fun createWithBuilders(
            indicatorStyleBuilder: (TextStyle) -> TextStyle = {
                it.defaultIndicatorStyle()
            },
            selectIndicatorStyleBuilder: (TextStyle) -> TextStyle = {
                it.defaultSelectIndicatorStyle()
            },
            color: Color = Default.color,
            indicatorSpacing: Dp = Default.indicatorSpacing,
            indicatorColor: Color = Default.indicatorColor,
            indicatorBorder: BorderStroke = Default.indicatorBorder,
            dividingLineHeight: CornerSize = Default.dividingLineHeight,
            dividingLineColor: Color = Default.dividingLineColor,
            shape: Shape = Default.shape
        ): MagicIndicatorStyle = MagicIndicatorStyle(
            indicatorStyle = indicatorStyleBuilder(Default.indicatorStyle),
            selectIndicatorStyle = selectIndicatorStyleBuilder(Default.selectIndicatorStyle),
            color = color,
            indicatorSpacing = indicatorSpacing,
            indicatorColor = indicatorColor,
            indicatorBorder = indicatorBorder,
            dividingLineHeight = dividingLineHeight,
            dividingLineColor = dividingLineColor,
            shape = shape
        )

        /**
         * Default function implement for indicatorStyle
         */
        fun TextStyle.defaultIndicatorStyle(): TextStyle = this

        /**
         * Default function implement for selectIndicatorStyle
         */
        fun TextStyle.defaultSelectIndicatorStyle(): TextStyle = this
    }
}
