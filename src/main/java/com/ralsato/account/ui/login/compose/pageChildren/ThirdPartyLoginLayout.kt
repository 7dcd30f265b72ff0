/*
 * Draws a block of third-party sign-in choices, at most 350dp wide: a gray caption above a row
 * holding one icon-and-label entry per item. ThirdPartyLoginLayout picks the items, resolves each
 * label string and gives each entry a click that sends that item's type to its one onClick.
 * ThirdPartyLoginItem only draws the icon and label and forwards taps.
 */
package com.ralsato.account.ui.login.compose.pageChildren

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.account.R
import com.ralsato.account.ui.login.compose.ThirdLoginType
import com.ralsato.common_ui.compose.ComposeUtils

/**
 * 包含微信登陆/QQ登陆的按钮
 *
 */

@Composable
fun ThirdPartyLoginItem(
    modifier: Modifier,
    icon: Int,
    text: String,
    onClick: () -> Unit
) {
    // noAnimClickable is declared inside ComposeUtils, so with() brings it into scope; the tap
    // target is the whole column, icon and text together.
    Column(
        modifier = with(ComposeUtils) { modifier.noAnimClickable(onClick) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The model is a drawable resource id, and the label also serves as the accessibility
        // description.
        AsyncImage(
            model = icon,
            contentDescription = text,
            modifier = Modifier.size(46.dp)
        )
        Text(
            text = text, modifier = Modifier.padding(top = 5.dp),
            fontSize = 14.sp, textAlign = TextAlign.Center, color = Color.Gray
        )
    }
}

@Composable
fun ThirdPartyLoginLayout(
    list: List<ThirdPartyLoginItemBean>? = null,
    onClick: (ThirdLoginType) -> Unit,
) {
    // remember has no keys, so the first list seen is kept; a different list passed on
    // recomposition is ignored.
    val items = remember {
        // Only null falls back to WeChat and QQ; an empty list is kept and leaves an empty row
        // under the caption.
        list ?: listOf(
            ThirdPartyLoginItemBean(
                ThirdLoginType.WeChat,
                R.drawable.ic_login_weixin,
                R.string.mine_wx,
            ),
            ThirdPartyLoginItemBean(
                ThirdLoginType.QQ,
                R.drawable.ic_login_qq,
                R.string.mine_qq,
            ),
        )
    }
    // Applying widthIn before fillMaxWidth caps the fill, so on a 400dp screen the block is 350dp
    // wide.
    Column(
        modifier = Modifier
            .widthIn(max = 350.dp)
            .fillMaxWidth()
            .padding(bottom = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(id = R.string.mine_other_login),
            fontSize = 12.sp, color = Color.Gray, textAlign = TextAlign.Center,
        )
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = 20.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            for (item in items) {
                // weight(1f) gives each entry an equal share of the row, and wrapContentWidth
                // centres the entry within it; two items each get half.
                ThirdPartyLoginItem(
                    Modifier
                        .weight(1f)
                        .wrapContentWidth(),
                    icon = item.iconRes,
                    text = stringResource(id = item.labelRes),
                    onClick = { onClick.invoke(item.type) }
                )
            }
        }
    }
}
