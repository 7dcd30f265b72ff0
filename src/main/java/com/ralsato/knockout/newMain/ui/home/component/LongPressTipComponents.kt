/*
 * Provides one shared composable lambda that shows a localized long-press hint as a small centered
 * pill label. The text and both colors are read from resources each time it composes, so they
 * follow the current locale and theme.
 */
package com.ralsato.knockout.newMain.ui.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralsato.knockout.R

/**
 * Being an object, it holds a single lambda instance that every caller reuses.
 */
object LongPressTipComponents {
    /**
     * The LazyItemScope receiver lets this be passed straight in as lazy-list item content, though
     * the body uses nothing from that scope. The width is fixed at 120dp and text is capped at two
     * lines, so longer text is clipped; padding comes after background, so it lies inside the
     * pill.
     */
    val longPressTipLambda: @Composable() (LazyItemScope.() -> Unit) = {
        val txt = stringResource(id = R.string.home_btn_long_press_tip)
        Text(
            txt,
            textAlign = TextAlign.Center,
            fontSize = 11.sp,
            color = colorResource(id = com.ralsato.material.R.color.text_select_color1),
            modifier = Modifier
                .width(120.dp)
                .background(
                    colorResource(id = com.ralsato.material.R.color.main_bg_color_white),
                    RoundedCornerShape(25.dp)
                )
                .padding(horizontal = 20.dp, vertical = 5.dp),
            maxLines = 2,
        )
    }
}
