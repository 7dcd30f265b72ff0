/*
 * Renders a password-reset form in Compose with a country code, phone number, verification code
 * and new password, all backed by a LoginPageViewModel. Each input calls a small top-level helper
 * that writes into the view model, and the model's uiStateFlow is collected as State and read back
 * through getUiState on every recomposition, so the fields always show the model's values. A
 * BackStackController moves between screens: the back arrow pops, the country code pushes an
 * address picker whose result goes to setCountryCode, and confirm calls resetPassword and pops
 * only when it reports success. While forgetLoading is true, a dimmed overlay with a spinner is
 * drawn over the form.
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
import androidx.compose.runtime.rememberCoroutineScope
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
import com.ralsato.SwipeDirection
import com.ralsato.account.navKey.SelectAddressPageNavKey
import com.ralsato.account.viewmodel.LoginPageUiState
import com.ralsato.account.viewmodel.LoginPageViewModel
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.material.R
import com.melvebex.compose_loading.InstaSpinner
import login.compose.components.LoginTextField
import app.meta.BackStackController

/**
 * Reading State.value inside a composable subscribes that composition to the flow, so every field
 * that reads through this helper recomposes whenever the view model emits a new LoginPageUiState.
 */
private fun getUiState(state: State<LoginPageUiState>): LoginPageUiState {
    return state.value
}

private fun navigateBack(navigator: BackStackController){
    navigator.pop()
}

/**
 * The picker gets a callback instead of returning a value, so the chosen code reaches the model
 * only if that page calls onResult. The label then shows it with a leading plus, so a result of 44
 * is displayed as +44.
 */
fun navigateToSelectAddress(navigator: BackStackController, model: LoginPageViewModel){
    navigator.push(SelectAddressPageNavKey(onResult = { onAddressSelected(model, it)}))
}

fun onAddressSelected(model: LoginPageViewModel, code: String){
    model.setCountryCode(code)
}

private fun onPhoneChanged(model: LoginPageViewModel, it: String){
    model.setForgetPhone(it)
}

fun onCodeChanged(model: LoginPageViewModel, it: String){
    model.setForgetCode(it)
}

private fun onPasswordChanged(model: LoginPageViewModel, it: String){
    model.setForgetPassword(it)
}

/**
 * Always passes the fixed argument 3 to sendVerifyCode. The tap on the code label calls this
 * whatever text the label is showing at the time.
 */
fun requestVerifyCode(model: LoginPageViewModel){
    model.sendVerifyCode(3)
}

/**
 * resetPassword reports its outcome through the callback. A false result leaves the user on this
 * page with the entered values kept in the model.
 */
fun confirmAndNavigateBack(model: LoginPageViewModel, navigator: BackStackController){
    model.resetPassword { navigateBackOnSuccess(navigator, it) }
}

/**
 * Only a true result pops the back stack. A false result does nothing here.
 */
fun navigateBackOnSuccess(navigator: BackStackController, success: Boolean){
    if (success) navigator.pop()
}

@Composable
fun ForgetPage2(navigator: BackStackController){
    val values = LocalAdaptiveUiValues.current
    SwipeDirection.DEFAULT_STATE.isActive(values)
    val windowSizeClass = currentWindowAdaptiveInfo().windowSizeClass
    // Windows at least 600 dp wide count as not a phone. This flag only changes the width of the
    // confirm button further down.
    val isNotPhone = windowSizeClass.isWidthAtLeastBreakpoint(600)
    val activity = LocalActivity.current as ComponentActivity
    val scope = rememberCoroutineScope()
    // The view model is scoped to the activity rather than this destination, so it is the same
    // instance that other composables in the activity get. The forget fields and country code
    // therefore stay in place when this page is popped and pushed again.
    val loginModel: LoginPageViewModel = viewModel(
        viewModelStoreOwner = activity,
        extras = activity.defaultViewModelCreationExtras
    )

    val uiState = loginModel.uiStateFlow.collectAsStateWithLifecycle()

    // Children of this Box are stacked in order, so the loading overlay, which is declared after
    // the Column, is drawn on top of the form.
    Box(
        modifier = Modifier.fillMaxSize().background(colorResource(R.color.main_bg_color_white)),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 30.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AsyncImage(
                model = com.ralsato.account.R.drawable.ic_arrow_back_black,
                contentDescription = "back",
                modifier = Modifier.size(24.dp).noAnimClickable{
                    navigateBack(navigator)
                },
                colorFilter = ColorFilter.tint(colorResource(R.color.text_select_color1))
            )
            Text(
                text = stringResource(com.ralsato.account.R.string.mine_verify_phone),
                modifier = Modifier.padding(top = 60.dp),
                color = colorResource(R.color.text_select_color1),
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold
            )

            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 50.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Shows the model's countryCode with a plus in front. Tapping it opens the address
                // picker, and the new code appears here once the picker's callback updates the
                // model.
                Text(
                    text = "+" + getUiState(uiState).countryCode,
                    modifier = Modifier.padding(end = 10.dp).noAnimClickable{
                        navigateToSelectAddress(navigator, loginModel)
                    },
                    color = colorResource(R.color.text_select_color1),
                    fontSize = 12.sp
                )

                // Weight 1f gives the text field all the row width left over after the country
                // code label and its 10 dp end padding.
                LoginTextField(
                    getUiState(uiState).forgetPhone,
                    onValueChange = {
                        onPhoneChanged(loginModel, it)
                    },
                    modifier = Modifier.weight(1f),
                    keyboardType = KeyboardType.Number,
                    placeholder = stringResource(com.ralsato.account.R.string.mine_input_name_tip)
                )
            }
            HorizontalDivider(modifier = Modifier.padding(vertical = 5.dp), thickness = 1.dp)
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 40.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImage(
                    model = com.ralsato.account.R.drawable.ic_code,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Spacer(modifier = Modifier.width(10.dp))
                LoginTextField(
                    getUiState(uiState).forgetCode,
                    onValueChange = { onCodeChanged(loginModel, it) },
                    modifier = Modifier.weight(1f),
                    keyboardType = KeyboardType.Number,
                    placeholder = stringResource(com.ralsato.account.R.string.mine_input_code_tip)
                )
                // ifBlank shows the string resource label whenever forgetCodeTime is empty or only
                // whitespace. Any other text the model stores in forgetCodeTime replaces the
                // label.
                Text(
                    text = getUiState(uiState).forgetCodeTime.ifBlank { stringResource(com.ralsato.account.R.string.mine_get_code) },
                    modifier = Modifier.noAnimClickable { requestVerifyCode(loginModel) },
                    color = colorResource(R.color.text_select_color1),
                    fontSize = 14.sp
                )
            }

            HorizontalDivider(modifier = Modifier.padding(vertical = 5.dp), thickness = 1.dp)

            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 40.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                AsyncImage(
                    model = com.ralsato.account.R.drawable.ic_code,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Spacer(modifier = Modifier.width(10.dp))
                // This row reuses the ic_code icon and a numeric keyboard. Its value is bound to
                // forgetPassword rather than forgetCode.
                LoginTextField(
                    getUiState(uiState).forgetPassword,
                    onValueChange = { onPasswordChanged(loginModel, it) },
                    modifier = Modifier.weight(1f),
                    keyboardType = KeyboardType.Number,
                    placeholder = stringResource(com.ralsato.account.R.string.mine_input_to_psd_tip)
                )
            }

            HorizontalDivider(modifier = Modifier.padding(vertical = 5.dp), thickness = 1.dp)

            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 50.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // On windows narrower than 600 dp the button is a fixed 250 dp wide and centred by
                // the row. On wider windows it fills the row. The padding is applied after the
                // background, so the 12 dp vertical padding sits inside the pill shape.
                Text(
                    text = stringResource(com.ralsato.account.R.string.mine_confirm),
                    modifier = Modifier.then(if (!isNotPhone) Modifier.width(250.dp) else Modifier.fillMaxWidth()).background(colorResource(R.color.base_icon_text_select_color), CircleShape)
                        .padding(vertical = 12.dp).noAnimClickable{
                            confirmAndNavigateBack(loginModel, navigator)
                        },
                    color = Color.White,
                    textAlign = TextAlign.Center,
                )
            }
        }


        // Dimmed overlay with a spinner while the request is running
        if(getUiState(uiState).forgetLoading){
            // 0x66000000 is ARGB for black at alpha 0x66 (102 of 255, about 40 percent), which
            // dims the form beneath it. The overlay is shown only while forgetLoading is true in
            // the collected state.
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(Color(0x66000000)),
                contentAlignment = Alignment.Center
            ){
                // A white rounded card with 30 dp padding on every side holds the 37 dp spinner in
                // the centre of the dimmed area.
                Box(
                    modifier = Modifier.background(Color.White, RoundedCornerShape(10.dp)).padding(30.dp),
                    contentAlignment = Alignment.Center
                ){
                    InstaSpinner(
                        size = 37.dp,
                        color = colorResource(com.ralsato.common_ui.R.color.grey_700),
                    )
                }
            }
        }

    }
}
