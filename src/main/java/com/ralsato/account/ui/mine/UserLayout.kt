/*
 * Renders the signed-in user's summary card from a LoginResult, with the avatar and an optional
 * VIP badge on the left and the nickname and account text on the right. When a field is null or
 * empty, the card shows a bundled drawable or a string resource instead. The whole card is one
 * click target that calls the supplied click lambda.
 */
package com.ralsato.account.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest

import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.material.R

import com.ralsato.account.LoginResults.LoginResult

/**
 * Stateless card: all content comes from uiState, and taps are passed up through click.
 */
@Composable
fun UserLayout(uiState: LoginResult, click: () -> Unit) {
    // ImageRequest.Builder needs a Context, so the composition's current context is read here.
    val ctx = LocalContext.current
    // The clip comes before the background so the white fill gets the 15dp rounded corners.
    // noAnimClickable is reached through the ComposeUtils scope that with opens.
    Row(
        modifier = with(ComposeUtils) {
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(15.dp))
                .background(colorResource(R.color.main_bg_color_white))
                .noAnimClickable(onClick = {
                    click()
                })
        }, verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.padding(15.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A null or empty avatarUrl falls back to the ic_head drawable, so the 80dp circular
            // slot is never blank.
            AsyncImage(
                model = ImageRequest.Builder(ctx).data(
                    if (!uiState.avatarUrl.isNullOrEmpty()) uiState.avatarUrl
                    else com.ralsato.account.R.drawable.ic_head
                ).build(),
                contentDescription = null,
                modifier = Modifier
                    .size(80.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            // The 20dp badge is aligned to the bottom-end of the Box, which sizes to the avatar,
            // so it overlaps the avatar's lower-right edge.
            if (uiState.isVip) {
                AsyncImage(
                    model = com.ralsato.account.R.drawable.ic_v,
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .align(Alignment.BottomEnd)
                )
            }
        }
        // weight(1f) gives the text column all width left after the avatar box. This lets long
        // text ellipsize instead of pushing the row wider.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 30.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null or empty nickname shows the mine_unlogin string instead.
                val name = if (!uiState.nickname.isNullOrEmpty()) uiState.nickname ?: ""
                else stringResource(com.ralsato.account.R.string.mine_unlogin)
                Text(
                    text = name, color = colorResource(R.color.text_select_color1),
                    fontSize = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 1
                )
            }
            // A null or empty account likewise shows mine_tologin, so a signed-out card still
            // shows two lines.
            val account = if (!uiState.account.isNullOrEmpty()) uiState.account ?: ""
            else stringResource(com.ralsato.account.R.string.mine_tologin)
            Text(
                text = account,
                modifier = Modifier.padding(top = 15.dp),
                color = colorResource(R.color.text_select_color1),
                fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1
            )
        }
    }
}
