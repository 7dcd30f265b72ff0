/*
 * Draws one square, rounded grid cell for an ImageBean and hands that same bean to onClick when
 * the cell is tapped. The image source is picked from the bean's type and loaded with Coil's
 * AsyncImage. A local flag, set from AsyncImage's state callback, turns on a gray shimmer
 * placeholder when loading fails. When showIndex is true, a tinted layer with a round numbered
 * badge is drawn over the image.
 */
package com.ralsato.knockout.newMain.ui.template.components

import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.knockout.placeholder.OutlineBuilder
import com.ralsato.knockout.placeholder.Shimmer
import com.ralsato.knockout.placeholder.placeholder
import com.ralsato.material.R
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.utils.ImageType

/**
 * index is only shown when showIndex is true, so callers that hide the badge can leave it at 0.
 */
@Composable
fun MaterialBeanItem2(
    imageBean: ImageBean,
    showIndex: Boolean,
    index: Int = 0,
    onClick: (ImageBean) -> Unit,
) {
    // fillMaxWidth with aspectRatio(1f) makes the height match the width; clipping before
    // background keeps the background inside the 10dp rounded corners.
    val modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(1f)
        .clip(RoundedCornerShape(10.dp))
        .background(colorResource(R.color.material_item_bg))

    // The modifier is built inside with(ComposeUtils) so that noAnimClickable can be called on it.
    Box(
        modifier = with(ComposeUtils) {
            modifier
                .noAnimClickable { onClick(imageBean) }
        },
    ) {
        // SD prefers the media uri and falls back to absolutePath, RES passes the resource id, NET
        // passes the small field through TextUtils.concat, and any other type yields a null model.
        val model = when (imageBean.type) {
            ImageType.SD -> imageBean.mediaBean?.uri ?: imageBean.mediaBean?.absolutePath
            ImageType.RES -> imageBean.resId
            ImageType.NET -> TextUtils.concat(imageBean.materialBean?.small)
            else -> null
        }

        // Keyed on model, so a new image source starts with the placeholder off instead of keeping
        // the previous flag. Only onState turns it on, for the Error state.
        var showPlaceholder by remember(model) {
            mutableStateOf(false)
        }

        // The 2dp padding with its own 5dp clip insets the image inside the cell's 10dp corners,
        // and Fit keeps the whole image visible.
        AsyncImage(
            model = model,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .padding(2.dp)
                .fillMaxSize()
                .clip(RoundedCornerShape(5.dp))
                .placeholder(
                    showPlaceholder,
                    Color.Gray,
                    true,
                    outlineBuilder = OutlineBuilder.Shimmer(highlightColor = Color.White)
                ),
            onState = {
                showPlaceholder = it is AsyncImagePainter.State.Error
            }
        )

        // Declared after the image inside the same Box, so the tint and badge are drawn on top of
        // it.
        if (showIndex) {
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color(0x8AB25EFF), RoundedCornerShape(5.dp))
            ) {
                // The 24dp circle with a 24sp lineHeight sits 8dp from the end and 5dp from the
                // bottom, and its text uses the same color as the overlay tint.
                Text(
                    text = index.toString(),
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 5.dp)
                        .size(24.dp)
                        .background(Color.White, CircleShape),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    color = Color(0x8AB25EFF),
                    lineHeight = 24.sp
                )
            }
        }
    }
}
