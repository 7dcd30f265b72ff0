/*
 * Draws a full-width top bar for a material screen whose centred title depends on the MaterialType
 * passed in. A back icon sits at the left edge and a feedback icon with a small label sits at the
 * right; both are tinted with the same text colour as the title. The bar holds no state of its
 * own, and the two taps are passed back to the caller through the onBack and goFeedback callbacks.
 */
package com.ralsato.knockout.newMain.ui.template.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.knockout.MaterialType

/**
 * The composable keeps no state, so it recomposes only from its inputs. onBack runs when the back
 * icon is tapped, and goFeedback runs when the feedback column is tapped.
 */
@Composable
fun MaterialBar(
    materialType: MaterialType,
    onBack: () -> Unit,
    goFeedback: () -> Unit
) {
    // stringResource is called inside each branch, so only the chosen title's string is looked up
    // on each composition.
    val title = when (materialType) {
        MaterialType.STICKER -> {
            stringResource(com.ralsato.material.R.string.sticker_title)
        }

        MaterialType.TEMPLATE -> {
            stringResource(com.ralsato.common_ui.R.string.title_template)
        }

        MaterialType.MASK -> {
            stringResource(com.ralsato.album.R.string.album_mask)
        }

        MaterialType.BACKGROUND -> {
            stringResource(com.ralsato.album.R.string.album_gallery)
        }

        MaterialType.SHAPE -> {
            stringResource(com.ralsato.knockout.R.string.home_fun_btn_shape)
        }

        else -> {
            stringResource(com.ralsato.material.R.string.sticker_title)
        }

    }


    // The Box has no fixed height, so it wraps its tallest child and is at least the Row's 40dp
    // tall; the other children are then aligned against that height. statusBarsPadding keeps the
    // content below the system status bar while the background colour still fills behind it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = com.ralsato.material.R.color.main_bg_color_white))
            .statusBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            model = com.ralsato.album.R.drawable.album_head_back,
            contentDescription = null,
            modifier = Modifier
                .padding(start = 10.dp)
                .size(22.dp)
                .align(Alignment.CenterStart)
                .noAnimClickable {
                    onBack()
                },
            colorFilter = ColorFilter.tint(
                colorResource(id = com.ralsato.material.R.color.text_select_color1)
            )
        )
        // The 30dp padding is equal on both sides, so the text is centred on the whole bar rather
        // than on the space left between the two icons.
        Text(
            text = title,
            modifier = Modifier
                .padding(horizontal = 30.dp)
                .fillMaxWidth()
                .align(Alignment.Center),
            color = colorResource(id = com.ralsato.material.R.color.text_select_color1),
            fontSize = 17.sp,
            textAlign = TextAlign.Center
        )
        Row(

            modifier = Modifier
                .padding(end = 10.dp)
                .height(40.dp)
                .align(Alignment.CenterEnd),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ){
            // The click modifier is on the whole Column, so a tap on either the icon or the label
            // runs goFeedback.
            Column(
                modifier = Modifier
                    .noAnimClickable {
                        goFeedback()
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                AsyncImage(
                    model = com.ralsato.album.R.drawable.ali_feedback,
                    contentDescription = null,
                    modifier = Modifier
                        .size(15.dp),
                    colorFilter = ColorFilter.tint(
                        colorResource(id = com.ralsato.material.R.color.text_select_color1)
                    )
                )
                // The 3dp top padding separates the label from the 15dp icon above it.
                Text(
                    text = stringResource(com.ralsato.material.R.string.user_cloud_feedback),
                    modifier = Modifier
                        .padding(top = 3.dp),
                    color = colorResource(id = com.ralsato.material.R.color.text_select_color1),
                    fontSize = 8.sp
                )
            }
        }
    }
}
