/*
 * Builds the full-screen login and register screen in Compose: a close icon row, a tab strip, a
 * two-page horizontal pager and an optional loading overlay, all stacked in one Box. One pager
 * state is shared by LoginOrRegisterTab and the HorizontalPager, so tab taps and swipes move the
 * same page index. The view model's UI state is collected once here and passed to both pages along
 * with the width and feature flags. Navigation from the login page pushes keys onto the back-stack
 * controller, while the register page's callback scrolls the pager back to the login page.
 */
package com.ralsato.account.ui.login.compose.page

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.core.layout.WindowSizeClass.Companion.WIDTH_DP_MEDIUM_LOWER_BOUND

import coil3.compose.AsyncImage

import com.ralsato.account.R
import com.ralsato.account.navKey.ForgetPage1NavKey
import com.ralsato.account.navKey.SMSPageNavKey
import com.ralsato.account.ui.login.compose.ThirdLoginType
import com.ralsato.account.ui.login.compose.pageChildren.LoginOrRegisterTab
import com.ralsato.account.viewmodel.LoginPageViewModel
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.common_ui.compose.loadingLayout

import app.meta.BackStackController

import kotlinx.coroutines.launch

@Composable
fun LoginPage(
    navigator: BackStackController, model: LoginPageViewModel,
    thirdPartyLoginClick: (ThirdLoginType) -> Unit
) {
    val adaptiveUiValues = com.ralsato.LocalAdaptiveUiValues.current
    val adaptiveInfo = currentWindowAdaptiveInfo()
    val isFeatureEnabled = com.ralsato.SwipeDirection.DEFAULT_STATE.isActive(adaptiveUiValues)
    // True when the window is narrower than the medium width class, which starts at 600dp. For
    // example, a 400dp-wide phone gives true and a 700dp tablet gives false.
    val isNarrow = !adaptiveInfo.windowSizeClass.isWidthAtLeastBreakpoint(WIDTH_DP_MEDIUM_LOWER_BOUND)

    // This can be null outside an activity host, and the close click then does nothing because of
    // the safe call.
    val activity = LocalActivity.current
    val scope = rememberCoroutineScope()
    val tabList = listOf(R.string.mine_login, R.string.mine_register)
    // The page count comes from tabList, so it is 2. The pager's when below handles only indices 0
    // and 1, so a third tab would show an empty page unless a branch is added.
    val pagerState = rememberPagerState { tabList.size }
    // Reading uiState.value inside the pager content makes those scopes recompose on each new
    // state. Collection pauses while the lifecycle is below STARTED.
    val uiState = model.uiStateFlow.collectAsStateWithLifecycle()
    Box(
        Modifier.fillMaxSize()
            .background(colorResource(com.ralsato.material.R.color.main_bg_color_white))
            .statusBarsPadding(),
        contentAlignment = Alignment.TopCenter
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            AsyncImage(
                model = com.ralsato.common_ui.R.drawable.ic_close1,contentDescription = "close",
                colorFilter = ColorFilter.tint(colorResource(com.ralsato.material.R.color.text_select_color1)),
                modifier = with(ComposeUtils) {
                    // noAnimClickable comes from ComposeUtils through the with scope. Modifier
                    // order shapes the hit area: 50dp, minus the 15dp start padding, minus 8dp on
                    // each side, leaves a 19dp by 34dp clickable region.
                    Modifier
                        .size(50.dp)
                        .padding(start = 15.dp)
                        .background(Color.Transparent)
                        .padding(8.dp)
                        .noAnimClickable { activity?.finish() }
                }
            )
        }

        // The 50dp top padding clears the close row, because the Box stacks its children on top of
        // each other.
        Column(
            Modifier
                .fillMaxSize()
                .padding(top = 50.dp)
                .background(Color.Transparent)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Spacer(
                Modifier
                    .padding(top = 30.dp)
                    .background(Color.Transparent)
            )
            // Fills the width up to a 770dp cap and is centered. With a 1000dp window and 20dp of
            // padding on each side, 960dp is available and the tab area stays at 770dp. The pager
            // pages below use the same cap.
            Box(
                modifier =
                    Modifier
                        .widthIn(max = 770.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                contentAlignment = Alignment.TopStart,
            ) {
                // 登录与注册的Tab页面
                LoginOrRegisterTab(pagerState, scope)
            }

            // 登录的其它页面
            HorizontalPager(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                state = pagerState
            ) { index ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth()
                        .widthIn(max = 770.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    when (index) {
                        // The login page reports a label string. Only the two exact labels push
                        // the SMS or forget-password key, and any other text is ignored.
                        0 -> LoginTab(
                            navigator, model,
                            uiState.value, isNarrow, isFeatureEnabled, thirdPartyLoginClick
                        ) { text: String ->
                            when (text) {
                                "短信登录" -> {
                                    navigator.push(SMSPageNavKey.INSTANCE)
                                }
                                "忘记密码" -> {
                                    navigator.push(ForgetPage1NavKey.INSTANCE)
                                }
                            }
                        }
                        1 -> RegisterTab(
                            navigator,
                            model,
                            uiState.value, isNarrow, isFeatureEnabled
                        ) {
                            // 滑动到第一页的登录
                            scope.launch {
                                // animateScrollToPage is a suspend function, so it runs in the
                                // composition's remembered scope. That scope is cancelled when
                                // this page leaves composition.
                                pagerState.animateScrollToPage(0)
                            }
                        }
                    }
                }
            }
        }

        // The overlay is emitted last, so it draws above the close icon and the pager while
        // isLoading is set.
        if (uiState.value.isLoading) {
            loadingLayout()
        }
    }
}
