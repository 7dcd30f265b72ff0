/*
 * Draws an 82dp VIP banner from a LoginResult: it reads the title, detail and action label
 * resource from it and passes taps on the white action pill to the caller's click lambda. It keeps
 * no state of its own, so it redraws whatever the LoginResult returns on each recomposition.
 */
package com.ralsato.account.ui.mine

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ralsato.common_ui.compose.ClickableBox
import com.ralsato.account.LoginResults.LoginResult

/**
 * VIP 状态区域：左侧会员图标，中间标题与说明（为空时使用默认文案），右侧操作按钮。
 */
@Composable
fun VipStateLayout(uiState: LoginResult, click: () -> Unit){
    // Only the top corners are rounded. No background is set here, so the white text depends on
    // what the parent draws behind it.
    Box(modifier = Modifier.fillMaxWidth().height(82.dp)
        .clip(RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp)), contentAlignment = Alignment.TopStart){
        Row(modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(id = com.ralsato.common_ui.R.drawable.ic_member1), contentDescription = null,
                modifier = Modifier.padding(start = 13.dp, end = 11.dp, bottom = 5.dp).size(29.dp, 23.dp))
            // weight(1f) gives the text column whatever width the icon and button leave, so long
            // text narrows this column rather than pushing the button out.
            Column(modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // A null or empty title falls back to the default string; the trailing ?: "" only
                // satisfies the nullable type. The title is held to one line.
                Text(text = if (uiState.getTitle().isNullOrEmpty()) stringResource(id = com.ralsato.account.R.string.mine_vip_cut) else uiState.getTitle() ?: "",
                    modifier = Modifier.padding(vertical = 10.dp, horizontal = 0.dp), color = Color.White, fontSize = 14.sp, maxLines = 1)
                // The detail has no maxLines, so long text wraps and may be clipped by the fixed
                // 82dp height.
                Text(text = if (uiState.getDetail().isNullOrEmpty()) stringResource(id = com.ralsato.account.R.string.mine_vip_detail) else uiState.getDetail() ?: "",
                    modifier = Modifier.padding(bottom = 25.dp), color = Color.White, fontSize = 11.sp
                )
            }

            Box(modifier = with(ClickableBox) {
                // Padding before clip and background leaves an outer margin; padding after
                // background becomes inner space of the white pill.
                Modifier.padding(end = 13.dp, bottom = 10.dp).clip(RoundedCornerShape(15.dp))
                    .background(Color.White)
                    .padding(horizontal = 20.dp, vertical = 8.dp).clickableBox {
                        click()
                    }
            }, contentAlignment = Alignment.Center){
                // getActionRes must return a valid string resource id, or stringResource fails.
                Text(text = stringResource(id = uiState.getActionRes()), color = Color(0xFF545454),fontSize = 11.sp)
            }
        }
    }
}
