/*
 * Draws a two-tab login/register header whose state comes from a PagerState. Each tab reads
 * currentPage to decide whether it is selected and which font size to animate toward. A tap
 * launches an animated scroll on the caller's coroutine scope. The scroll changes currentPage, and
 * that change re-targets both font animations and moves the indicator. The pager is expected to
 * hold login at index 0 and register at index 1.
 */
package com.ralsato.account.ui.login.compose.pageChildren

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ralsato.SimpleTab
import com.ralsato.SimpleTabRow
import com.ralsato.material.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LoginOrRegisterTab(pagerState: PagerState, cs: CoroutineScope) {

    // The target is 20 while page 0 is current and 13 otherwise. The login Text reads this value
    // as sp, so switching pages eases the size from 13 to 20 (or back) over 300 ms instead of
    // jumping.
    val loginFontSizeState = animateFloatAsState(
        targetValue = if (pagerState.currentPage == 0) {
            20f
        } else {
            13f
        },
        label = "loginFontSize",
        animationSpec = tween(
            durationMillis = 300,
        ),
    )

    // Same animation as the login tab, keyed to page 1. At any moment one target is 20 and the
    // other is 13, so the two labels swap sizes in step.
    val registerFontSizeState = animateFloatAsState(
        targetValue = if (pagerState.currentPage == 1) {
            20f
        } else {
            13f
        },
        label = "registerFontSize",
        animationSpec = tween(
            durationMillis = 300,
        ),
    )


    // The tabs pack from the start with 30 dp between them. The divider is empty, so the indicator
    // bar is the only mark under the tabs.
    SimpleTabRow(
        modifier = Modifier.padding(horizontal = 15.dp),
        containerColor = Color.Transparent,
        contentColor = colorResource(R.color.text_select_color1),
        horizontalArrangement = Arrangement.Start,
        spacing = 30.dp,
        indicator = {
            // Short rounded bar that follows the pager's current page
            Spacer(
                modifier = Modifier
                    .height(2.dp)
                    .width(10.dp)
                    .pagerTabIndicatorOffset(pagerState)
                    .background(colorResource(R.color.text_select_color1), CircleShape)
            )
        },
        divider = {},
        tabs = {


            SimpleTab(
                selected = pagerState.currentPage == 0, onClick = remember(cs, pagerState) {

                    {
                        // animateScrollToPage suspends, so it runs in a coroutine on cs. The
                        // surrounding remember keeps one lambda instance across recompositions
                        // until cs or pagerState changes.
                        cs.launch {
                            pagerState.animateScrollToPage(0)
                        }
                    }

                }, modifier = Modifier.sizeIn(minWidth = 40.dp, minHeight = 30.dp),

                unselectedContentColor = colorResource(id = R.color.hint_text_color),

                content = {

                    Text(
                        text = stringResource(com.ralsato.account.R.string.mine_login),
                        fontSize = loginFontSizeState.value.sp,
                        fontWeight = FontWeight.SemiBold,
                    )

                },)


            SimpleTab(
                selected = pagerState.currentPage == 1, onClick = remember(cs, pagerState) {

                    {
                        // Mirrors the login tab's click handler but scrolls to page 1, the
                        // register page.
                        cs.launch {
                            pagerState.animateScrollToPage(1)
                        }
                    }

                }, modifier = Modifier.sizeIn(minWidth = 40.dp, minHeight = 30.dp),

                unselectedContentColor = colorResource(id = R.color.hint_text_color),

                content = {

                    Text(
                        text = stringResource(com.ralsato.account.R.string.mine_register),
                        fontSize = registerFontSizeState.value.sp,
                        fontWeight = FontWeight.SemiBold,
                    )

                },

                )

        },
    )
}
