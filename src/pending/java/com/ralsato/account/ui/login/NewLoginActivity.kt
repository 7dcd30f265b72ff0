package com.ralsato.account.ui.login

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.ui.NavDisplay
import app.meta.BackStackController
import com.ralsato.account.App
import com.ralsato.account.navKey.EmptyNavKey
import com.ralsato.account.navKey.ForgetPage1NavKey
import com.ralsato.account.navKey.ForgetPage2NavKey
import com.ralsato.account.navKey.HwLoginPageNavKey
import com.ralsato.account.navKey.LoginPageNavKey
import com.ralsato.account.navKey.MiLoginPageNavKey
import com.ralsato.account.navKey.SMSPageNavKey
import com.ralsato.account.navKey.SelectAddressPageNavKey
import com.ralsato.account.ui.login.compose.ThirdLoginType
import com.ralsato.account.ui.login.compose.page.EmptyPage
import com.ralsato.account.ui.login.compose.page.ForgetPage1
import com.ralsato.account.ui.login.compose.page.ForgetPage2
import com.ralsato.account.ui.login.compose.page.LoginPage
import com.ralsato.account.ui.login.compose.page.SMSLoginPageContent
import com.ralsato.account.ui.login.compose.page.SelectAddressPage
import com.ralsato.account.ui.login.compose.page.XiaoMiLogin
import com.ralsato.account.viewmodel.LoginPageViewModel
import com.ralsato.material.R

/**
 * Renders backStack through NavDisplay; back events go through navigator.pop() rather than editing
 * the list here.
 */
@Composable
fun Nav(
    backStack: SnapshotStateList<Any>,
    navigator: BackStackController,
    agreed: Boolean,
    privacyAgreed: Boolean,
    loginPageViewModel: LoginPageViewModel,
    thirdPartyLoginClick: (ThirdLoginType) -> Unit,
    phoneToken: () -> Unit
) {
    // Forward navigation slides the new page in from the right edge (initial offset equals full
    // width, e.g. 1080 px on a 1080 px screen) and pushes the old page out to the left; pop and
    // predictive back reverse both directions.
    NavDisplay(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.main_bg_color_white)),
        backStack = backStack,
        onBack = { navigator.pop() },
        transitionSpec = {
            slideInHorizontally(initialOffsetX = { it }) togetherWith
                    slideOutHorizontally(targetOffsetX = { -it })
        },
        popTransitionSpec = {
            slideInHorizontally(initialOffsetX = { -it }) togetherWith
                    slideOutHorizontally(targetOffsetX = { it })
        },
        predictivePopTransitionSpec = {
            slideInHorizontally(initialOffsetX = { -it }) togetherWith
                    slideOutHorizontally(targetOffsetX = { it })
        },
        entryProvider = { key ->
            NavEntry(key) {
                when (key) {
                    is LoginPageNavKey -> {
                        // Keyed on the entry key, so phoneToken runs once when this entry enters
                        // composition, not on every recomposition, and only when anim is set.
                        LaunchedEffect(key1 = key) {
                            if (key.anim) phoneToken()
                        }
                        LoginPage(
                            navigator = navigator,
                            loginPageViewModel,
                            thirdPartyLoginClick
                        )
                    }
                    // Object keys are matched by equality; LoginPageNavKey and
                    // SelectAddressPageNavKey use is-checks because their instances carry data
                    // (anim, country).
                    SMSPageNavKey -> {
                        SMSLoginPageContent(
                            navigator = navigator
                        )
                    }
                    ForgetPage1NavKey -> {
                        ForgetPage1(navigator)
                    }
                    ForgetPage2NavKey -> {
                        ForgetPage2(navigator)
                    }
                    MiLoginPageNavKey -> {
                        XiaoMiLogin(
                            xiaoMiKey = {
                                navigator.navigate(it)
                            },
                            agreed = agreed,
                            privacyAgreed = privacyAgreed,
                            thirdPartyLoginClick = thirdPartyLoginClick
                        )
                    }
                    HwLoginPageNavKey -> {
                        // getHwLoginPage returns a composable lambda; the trailing () invokes it
                        // right here, inside this entry's composition.
                        App.loginProvider.getHwLoginPage(
                            hwKey = { key ->
                                navigator.navigate(key)
                            },
                            agreed = agreed,
                            thirdPartyLoginClick = thirdPartyLoginClick
                        )()
                    }
                    is SelectAddressPageNavKey -> {
                        SelectAddressPage(
                            navigator = navigator,
                            putCountryCode = key.country
                        )
                    }
                    EmptyNavKey -> {
                        EmptyPage()
                    }
                    else -> {
                        // Any unmatched key renders a blank page instead of failing, so an unknown
                        // key on the back stack does not crash the display.
                        EmptyPage()
                    }
                }
            }
        }
    )
}
