/*
 * Renders one category tile: a 70dp bordered, clickable image box with a caption under it. A
 * "mine" or empty category swaps in a local drawable and a fixed caption in place of the bean's
 * URL and name; otherwise Coil's AsyncImage loads classNameUrl. The selected flag drives the
 * border color, a tinted overlay on the image and the caption color, while load errors feed a
 * remembered flag that goes to the placeholder modifier.
 */
package com.ralsato.knockout.newMain.ui.template.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.knockout.placeholder.PlaceholderHighlight
import com.ralsato.knockout.placeholder.placeholder
import com.ralsato.knockout.placeholder.shimmer
import com.ralsato.material.R
import com.ralsato.material.api.bean.MaterialCategoryBean

@Composable
fun MaterialCategoryItem(
    bean: MaterialCategoryBean?,
    selected: Boolean,
    onClick: () -> Unit
) {
    // A null bean emits no UI at all, so the tile takes no space.
    if (bean == null) return
    var replaceRes: Any? = null
    var replaceName: String? = null
    // Checked in order, so a bean that is both mine and empty gets the mine drawable and the
    // localized "Mine" label; when neither applies both stay null and the elvis fallbacks below
    // use the bean's own URL and name.
    if (bean.isMine()) {
        replaceRes = R.drawable.mine
        replaceName = stringResource(R.string.Mine)
    } else if (bean.isEmpty()) {
        replaceRes = com.ralsato.common_utils.R.drawable.ic_new_placeholder
        // An empty string rather than null, so an empty category shows a blank caption instead of
        // falling back to bean.name.
        replaceName = ""
    }
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = with(ComposeUtils) {
                Modifier
                    .size(70.dp)
                    .border(
                        width = 1.dp,
                        color = if (selected) colorResource(R.color.base_icon_text_select_color) else Color.Transparent,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .noAnimClickable {
                        onClick()
                    }
            },
            contentAlignment = Alignment.Center
        ) {
            // Keyed on the image inputs, so when the source changes the flag starts at false
            // instead of keeping the previous image's failure.
            var hasError by remember(replaceRes, bean.classNameUrl) {
                mutableStateOf(false)
            }
            // onState sets hasError to true only in the Error state and back to false for any
            // other state, and placeholder receives that flag as its first argument.
            AsyncImage(
                model = replaceRes ?: bean.classNameUrl,
                contentDescription = null,
                modifier = Modifier
                    .padding(2.dp)
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp))
                    .placeholder(
                        hasError,
                        Color.Gray,
                        true,
                        highlight = PlaceholderHighlight.shimmer(Color.White)
                    ),
                onState = { state ->
                    hasError = state is AsyncImagePainter.State.Error
                },
                contentScale = ContentScale.Crop
            )
            // Drawn after AsyncImage in the same Box, so it stacks on top, with the same 2dp
            // padding and 8dp corners to cover just the image area.
            if (selected) {
                Spacer(
                    modifier = Modifier
                        .padding(2.dp)
                        .fillMaxSize()
                        .background(color = Color(0x805A3ED8), shape = RoundedCornerShape(8.dp))
                )
            }
        }

        // Same fallback rule as the image model: a non-null replacement, even an empty one, wins
        // over bean.name.
        val categoryName = replaceName ?: bean.name
        Text(
            text = categoryName,
            modifier = Modifier.padding(top = 3.dp),
            color = colorResource(if (selected) R.color.base_icon_text_select_color else R.color.text_select_color1),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}
