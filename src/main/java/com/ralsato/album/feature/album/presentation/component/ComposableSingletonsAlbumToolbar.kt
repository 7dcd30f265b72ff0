/*
 * Supplies a reusable composable lambda that draws the system album label inside a row, using a
 * string resource, the select text color and a 16sp size.
 */
package com.ralsato.album.feature.album.presentation.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.ralsato.album.R

/**
 * Because it is a val in an object, every caller shares one lambda instance.
 */
object ComposableSingletonsAlbumToolbar {
    // Label content of the system album text button
    val albumSystemText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.album_system),
            color = colorResource(com.ralsato.material.R.color.base_icon_text_select_color),
            fontSize = 16.sp,
        )
    }
}
