/*
 * Shows one step of an account-recovery flow, where a user picks a country code and types a number
 * into a numeric field, then continues after validation. The screen and its handlers share one
 * activity-scoped LoginPageViewModel: the UI reads uiStateFlow, and edits go back through
 * setCountryCode and setForgetPhone. Click handlers are plain top-level functions that pop, push
 * or replace entries on the BackStackController. The chosen code comes back from the selection
 * page through a callback that writes into the same view model, so this screen shows it once it
 * recomposes.
 */
package com.ralsato.account.ui.login.compose.page

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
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
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.LocalAdaptiveUiValues
import com.ralsato.SwipeDirection
import com.ralsato.account.R
import com.ralsato.account.navKey.ForgetPage2NavKey
import com.ralsato.account.navKey.SelectAddressPageNavKey
import com.ralsato.account.utils.DeviceUtils
import com.ralsato.account.viewmodel.LoginPageUiState
import com.ralsato.account.viewmodel.LoginPageViewModel
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.material.R as MaterialStyle
import login.compose.components.LoginTextField
import app.meta.BackStackController

@Composable
fun ForgetPage1(navigator: BackStackController) {
    // The cast throws ClassCastException if the provided value is not an Int.
    val breakPoint = (LocalAdaptiveUiValues.current as Int)
    SwipeDirection.DEFAULT_STATE.isActive(breakPoint)

    val adaptiveInfo = currentWindowAdaptiveInfo()
    // This is true for windows at least 600 dp wide, and it picks the Next button's width below.
    val isSmallWidth =
        adaptiveInfo.windowSizeClass.isWidthAtLeastBreakpoint(600)

    // Scoping to the activity rather than to this entry gives every page in that activity the same
    // view model instance, so the state survives navigation between steps. The cast fails if there
    // is no current activity or it is not a ComponentActivity.
    val viewmodel = viewModel<LoginPageViewModel>(LocalActivity.current as ComponentActivity)
    // Collection runs only while the lifecycle is at least STARTED. The State object itself, not
    // its value, is passed to onNextClick so the click reads the latest input.
    val uiState = viewmodel.uiStateFlow.collectAsStateWithLifecycle()

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(MaterialStyle.color.main_bg_color_white)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(
                    horizontal = 30.dp,
                    vertical = 0.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // noAnimClickable is a member extension of ComposeUtils
            with(ComposeUtils) {
                AsyncImage(
                    model = R.drawable.ic_arrow_back_black,
                    contentDescription = "back",
                    modifier = Modifier.size(24.dp)
                        .noAnimClickable{
                            onBackClick(navigator)
                        },
                    colorFilter = ColorFilter.tint(
                        colorResource(MaterialStyle.color.text_select_color1)
                    )
                )
                Text(
                    stringResource(R.string.mine_forgot_psd),
                    modifier = Modifier.padding(top = 60.dp),
                    color = colorResource(MaterialStyle.color.text_select_color1),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 50.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Tapping the shown prefix, such as "+" followed by the stored code, opens the
                    // code selection page.
                    Text(
                        "+" + uiState.value.countryCode,
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .noAnimClickable{
                                onSelectAddressClick(navigator, viewmodel)
                            },
                        color = colorResource(MaterialStyle.color.text_select_color1),
                        fontSize = 12.sp
                    )
                    // The weight lets the field take all the row width left after the prefix
                    // label. Each keystroke is stored in the view model, and the field redraws
                    // from that stored value.
                    LoginTextField(
                        value = uiState.value.forgetPhone,
                        onValueChange = { onNameInputChanged(viewmodel, it) },
                        keyboardType = KeyboardType.Number,
                        placeholder = stringResource(R.string.mine_input_name_tip),
                        modifier = Modifier.weight(1f),
                    )
                }
                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 5.dp),
                    thickness = 1.dp
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 50.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        stringResource(MaterialStyle.string.next),
                        modifier = Modifier.run {
                            // For windows under 600 dp wide the button is fixed at 250 dp. From
                            // 600 dp up it spans the full row.
                            if(!isSmallWidth) {
                                width(250.dp)
                            } else {
                                fillMaxWidth()
                            }
                        }
                            .background(
                                colorResource(MaterialStyle.color.base_icon_text_select_color),
                                CircleShape
                            )
                            .padding(vertical = 12.dp)
                            .noAnimClickable {
                                onNextClick(navigator, uiState)
                            },
                        color = Color.White,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

fun onBackClick(navigator: BackStackController) {
    navigator.pop()
}

fun onSelectAddressClick(navigator: BackStackController, viewmodel: LoginPageViewModel) {
    // The lambda keeps a reference to the view model, so whichever page calls it later updates
    // this screen's shared state.
    navigator.push(SelectAddressPageNavKey { onAddressCodeSelected(viewmodel, it) })
}

fun onAddressCodeSelected(viewmodel: LoginPageViewModel, code: String) {
    viewmodel.setCountryCode(code)
}

fun onNameInputChanged(viewmodel: LoginPageViewModel, it: String) {
    viewmodel.setForgetPhone(it)
}

/**
 * The checks run in order, and each failure shows a short toast and returns without navigating.
 * For example, "   " is blank and stops at the first check. A non-blank value then has to pass
 * DeviceUtils.isValidName.
 */
fun onNextClick(navigator: BackStackController, uiState: State<LoginPageUiState>) {
    val name = uiState.value.forgetPhone
    if (name.isBlank()) {
        ToastUtils.showShort(R.string.mine_name_null)
        return
    }
    if (!DeviceUtils.isValidName(name)) {
        ToastUtils.showShort(R.string.mine_name_error)
        return
    }
    // replaceTop swaps this entry for the next step instead of stacking on top of it. The key is
    // passed with no arguments, so the entered number is held only in the view model state.
    navigator.replaceTop(ForgetPage2NavKey.INSTANCE)
}
