/*
 * Draws the SMS login screen and passes every user action to a LoginPageViewModel scoped to the
 * activity. The composable collects the view model's UI state flow once, and each field read goes
 * through getUiState, so a state change recomposes the phone field, code field, code button label
 * and loading overlay. Text edits, code requests and the login tap go to view-model methods
 * through small private helpers. Navigation uses the BackStackController: it pops for back and for
 * password login, and it pushes the address picker, whose result is written back into the same
 * view model.
 */
package com.ralsato.account.ui.login.compose.page

import androidx.activity.ComponentActivity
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.ralsato.LocalAdaptiveUiValues
import com.ralsato.account.navKey.SelectAddressPageNavKey
import com.ralsato.account.viewmodel.LoginPageUiState
import com.ralsato.account.viewmodel.LoginPageViewModel
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.material.R
import com.melvebex.compose_loading.InstaSpinner
import login.compose.components.LoginTextField
import app.meta.BackStackController
import com.ralsato.account.R as AccountR
import com.ralsato.common_ui.R as CommonUiR

/**
 * Only the click handlers use the navigator; composition never calls it.
 */
@Composable
fun SMSLoginPage(navigator: BackStackController) {
    val adaptiveUiValues = LocalAdaptiveUiValues.current
    // 核心：判断是否为平板模式
    val isTablet = currentWindowAdaptiveInfo().windowSizeClass.isWidthAtLeastBreakpoint(600)
    // The cast throws if there is no current activity or if it is not a ComponentActivity, so this
    // page must be hosted in one.
    val composeActivity = LocalActivity.current as ComponentActivity
    // Because the activity is the store owner, every screen in that activity that requests
    // LoginPageViewModel this way gets the same instance, so values such as the country code
    // survive moving between those screens.
    val viewModel = viewModel<LoginPageViewModel>(viewModelStoreOwner = composeActivity)
    // Collection pauses while the lifecycle is below STARTED, and the State keeps the last value
    // it received.
    val uiState = viewModel.uiStateFlow.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.main_bg_color_white)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            AsyncImage(
                model = AccountR.drawable.ic_arrow_back_black,
                contentDescription = "back",
                colorFilter = ColorFilter.tint(color = colorResource(R.color.text_select_color1)),
                modifier = Modifier
                    .size(24.dp)
                    .noAnimClickable {
                        // This is the same single pop used by the password-login link at the
                        // bottom.
                        navigateBack(navigator)
                    })


            Text(
                text = stringResource(AccountR.string.mine_sms_login),
                modifier = Modifier.padding(top = 60.dp),
                color = colorResource(R.color.text_select_color1),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            // 手机号输入框
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 50.dp)
            ) {
                // The plus sign is added here, so the state holds the bare code: a countryCode of
                // "86" is shown as "+86". Tapping this label opens the address picker.
                Text(
                    text = "+${getUiState(uiState).countryCode}",
                    color = colorResource(R.color.text_select_color1),
                    fontSize = 12.sp,
                    modifier = Modifier
                        .padding(end = 10.dp)
                        .noAnimClickable {
                            openSelectAddress(navigator, viewModel)
                        }
                )
                // Weight 1f gives the field all the width left after the prefix. Each keystroke is
                // sent to the view model, and the field shows the value read back from state, so
                // the view model owns the text.
                LoginTextField(
                    value = getUiState(uiState).loginPhone,
                    onValueChange = { onPhoneChanged(viewModel, it) },
                    modifier = Modifier.weight(1f),
                    placeholder = stringResource(AccountR.string.mine_input_name_tip),
                    keyboardType = KeyboardType.Number
                )
            }

            HorizontalDivider(
                modifier = Modifier.padding(vertical = 5.dp),
                thickness = 1.dp
            )

            // 验证码输入框
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 40.dp)
            ) {
                AsyncImage(
                    model = AccountR.drawable.ic_code,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Spacer(Modifier.width(10.dp))
                // This field follows the same pattern as the phone field, but it writes to
                // smsLoginCode.
                LoginTextField(
                    value = getUiState(uiState).smsLoginCode,
                    onValueChange = { onSmsCodeChanged(viewModel, it) },
                    modifier = Modifier.weight(1f),
                    placeholder = stringResource(AccountR.string.mine_input_code_tip),
                    keyboardType = KeyboardType.Number
                )

                // Shows whatever timer text the state holds, and falls back to the get-code label
                // when that text is empty or only whitespace.
                Text(
                    text = getUiState(uiState).smsLoginCodeTime.ifBlank {
                        stringResource(AccountR.string.mine_get_code)
                    },
                    modifier = Modifier.noAnimClickable {
                        // The request is sent on every tap, whatever label is currently shown.
                        requestSmsCode(viewModel)
                    },
                    color = colorResource(R.color.text_select_color1),
                    fontSize = 14.sp,
                )
            }

            HorizontalDivider(
                modifier = Modifier.padding(vertical = 5.dp),
                thickness = 1.dp
            )

            // 登录按钮
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 50.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = stringResource(AccountR.string.mine_login),
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .then(
                            if (isTablet) {
                                Modifier.fillMaxWidth()
                            } else {
                                Modifier.width(250.dp)
                            }
                        )
                        .background(
                            colorResource(R.color.base_icon_text_select_color),
                            shape = CircleShape
                        )
                        .padding(vertical = 12.dp)
                        .noAnimClickable {
                            login(viewModel, composeActivity)
                        }
                )

            }

            Text(
                text = stringResource(AccountR.string.mine_name_psd),
                color = colorResource(CommonUiR.color.grey_500),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp)
                    .noAnimClickable {
                        // Switching to password login pops this page rather than pushing a new
                        // one, so the user lands on whichever entry is below it on the back stack.
                        switchToPasswordLogin(navigator)
                    }
            )

        }
        // The overlay is declared after the Column inside the same Box, so when smsLoading is true
        // the dimmed full-screen layer and spinner card are drawn on top of the form.
        if (getUiState(uiState).smsLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0x66000000)),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .background(Color.White, shape = RoundedCornerShape(10.dp))
                        .padding(30.dp),
                    contentAlignment = Alignment.Center
                ) {
                    InstaSpinner(
                        size = 37.dp,
                        color = colorResource(CommonUiR.color.grey_700)
                    )
                }
            }
        }

    }
}

/**
 * Reading value during composition registers the read, so each call site recomposes when the flow
 * emits a new state.
 */
private fun getUiState(uiState: State<LoginPageUiState>) = uiState.value

private fun navigateBack(navigator: BackStackController) {
    navigator.pop()
}

private fun openSelectAddress(
    navigator: BackStackController,
    viewModel: LoginPageViewModel
) {
    // The nav key stores this callback, which runs when the picker reports a result. It captures
    // this activity-scoped view model, so the chosen code shows up in this screen's state.
    navigator.push(
        SelectAddressPageNavKey(onResult = {
            selectAreaCode(viewModel, it)
        })
    )
}

/**
 * The picked string is forwarded to setCountryCode unchanged.
 */
private fun selectAreaCode(
    viewModel: LoginPageViewModel,
    it: String
) {
    viewModel.setCountryCode(it)
}

/**
 * Nothing is filtered here; the text goes to the view model exactly as the field reports it.
 */
private fun onPhoneChanged(viewModel: LoginPageViewModel, it: String) {
    viewModel.setLoginPhone(it)
}

/**
 * Like the phone handler, this passes the code text through unchanged.
 */
private fun onSmsCodeChanged(viewModel: LoginPageViewModel, it: String) {
    viewModel.setSmsCode(it)
}

private fun requestSmsCode(
    viewModel: LoginPageViewModel
) {
    // Both arguments are constants, so every code request from this screen is sent with identical
    // parameters.
    viewModel.sendVerifyCode(5, true)
}

private fun login(
    viewModel: LoginPageViewModel,
    watchActivity: ComponentActivity
) {
    // The activity passed here is the same instance that owns the view model.
    viewModel.smsLogin(watchActivity)
}

private fun switchToPasswordLogin(navigator: BackStackController) {
    // This matches navigateBack: one entry is removed from the back stack.
    navigator.pop()
}
