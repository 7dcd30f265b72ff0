/*
 * Shows a tinted banner with a permission hint and a tappable manage label that calls
 * onRequestPartialMediaAccess; it checks no permissions itself, so the caller decides when it
 * appears and what the request does.
 */
package com.ralsato.album.feature.album.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralsato.album.R
import com.ralsato.common_ui.compose.ComposeUtils

/**
 * 权限控制，提示用户可以添加照片权限
 */
@Composable
fun PermissionLayout(
    onRequestPartialMediaAccess: () -> Unit,
) {
    // Modifier order matters: the first paddings leave a 10dp margin outside the rounded
    // background, and the last padding insets the content 15dp horizontally and 8dp vertically
    // inside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .padding(horizontal = 10.dp)
            .background(
                color = Color(0xFFF2D8DA),
                shape = RoundedCornerShape(6.dp),
            )
            .padding(horizontal = 15.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the hint all the width left after the manage label, so long text wraps
        // instead of pushing the label off the row.
        Text(
            text = stringResource(id = R.string.album_permission_hint),
            modifier = Modifier.weight(1f),
            color = Color(0x8A000000),
            fontSize = 12.sp,
        )
        with(ComposeUtils) {
            Text(
                text = stringResource(id = com.ralsato.material.R.string.manage),
                modifier = Modifier
                    .noAnimClickable {
                        // Only the manage label reacts to taps; tapping the hint text does
                        // nothing.
                        onRequestPartialMediaAccess()
                    },
                color = Color(0xFF946166),
                fontSize = 14.sp,
            )
        }
    }
}
