/*
 * Draws the phone-and-password login form as a vertically scrolling column. Every shown value
 * comes from uiState, and every edit or tap goes to viewModel through the small private helpers
 * below, so the composable holds no input state of its own beyond scroll position. Tapping the
 * country code pushes an address-selection key whose result is written back into the view model.
 * The SMS-login and forgot-password taps report a label string to the caller through onClick, and
 * the SMS switch is held behind an agreement dialog until the user has agreed. The agreement
 * sentence is split at its 《》 brackets into two links that open UserAgreeActivity.
 */
package com.ralsato.account.ui.login.compose.page

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.account.R as AccountR
import com.ralsato.account.activity.UserAgreeActivity
import com.ralsato.account.navKey.SelectAddressPageNavKey
import com.ralsato.account.ui.login.compose.ThirdLoginType
import com.ralsato.account.ui.login.compose.pageChildren.ThirdPartyLoginLayout
import com.ralsato.account.viewmodel.LoginPageUiState
import com.ralsato.account.viewmodel.LoginPageViewModel
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.material.R
import login.compose.components.LoginTextField
import login.compose.components.PasswordTextField
import app.meta.BackStackController

/**
 * 手机号密码登录页
 *
 * @param narrow 为 true 时登录按钮使用固定宽度
 * @param thirdPartyLoginClick 第三方登录按钮点击
 * @param onClick 切换登录方式回调
 */
@Composable
internal fun LoginTab(
    navigator: BackStackController,
    viewModel: LoginPageViewModel,
    uiState: LoginPageUiState,
    narrow: Boolean,
    flag: Boolean,
    thirdPartyLoginClick: (ThirdLoginType) -> Unit,
    onClick: (String) -> Unit,
) {
    // May be null; it is passed on as Activity? to the view model and to the agreement links, and
    // openUserAgreement does nothing when it is null.
    val activity = LocalActivity.current
    val scrollState = rememberScrollState()

    // Padding comes before background, so the 10dp side margins are left outside the painted white
    // area; the scroll is applied to the whole column, including the third-party section.
    val mainModifier = Modifier
        .fillMaxSize()
        .verticalScroll(scrollState)
        .padding(horizontal = 10.dp) // 固定边距
        .background(color = colorResource(R.color.main_bg_color_white))

    Column(
        modifier = mainModifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // 手机号输入区域
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 50.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Shows the code with a plus sign, so a countryCode of "86" renders as "+86"; tapping
            // it opens the address picker.
            Text(
                text = "+" + uiState.countryCode,
                modifier = ComposeUtils.clickable(
                    Modifier.padding(end = 10.dp)
                ) { openSelectAddress(navigator, viewModel) },
                color = colorResource(R.color.text_select_color1),
                fontSize = 12.sp
            )
            // weight(1f) gives the field all row width left after the country-code text; the
            // keyboard is numeric, but the field does not filter what is typed.
            LoginTextField(
                value = uiState.loginPhone,
                onValueChange = { onPhoneChanged(viewModel, it) },
                modifier = Modifier.weight(1f),
                keyboardType = KeyboardType.Number,
                placeholder = stringResource(AccountR.string.mine_input_name_tip)
            )
        }
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 5.dp),
            thickness = 1.dp,
        )

        // 密码输入区域
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Fixed 20dp decorative icon with no content description, placed before the password
            // field.
            AsyncImage(
                model = AccountR.drawable.ic_psd,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                contentScale = ContentScale.FillWidth
            )
            Spacer(Modifier.width(10.dp))
            // Masking follows uiState.showLoginPassword, which the eye icon beside it flips.
            PasswordTextField(
                value = uiState.loginPassword,
                onValueChange = { onPasswordChanged(viewModel, it) },
                modifier = Modifier.weight(1f),
                showPassword = uiState.showLoginPassword,
                placeholder = stringResource(AccountR.string.mine_input_psd_tip),
            )
            // Shows the visibility-off drawable while the password is visible and the visibility
            // drawable while it is hidden.
            AsyncImage(
                model = if (uiState.showLoginPassword) AccountR.drawable.ic_visibility_off_black_24dp
                else AccountR.drawable.ic_visibility_black_24dp,
                contentDescription = null,
                modifier = Modifier
                    .size(20.dp)
                    .clickable {
                        // Uses the uiState captured in this composition, so each tap sets the
                        // opposite of the value currently on screen.
                        togglePasswordVisibility(viewModel, uiState)
                    },
                contentScale = ContentScale.FillWidth
            )
        }
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 5.dp),
            thickness = 1.dp,
        )

        // 登录选项区域
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 15.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(AccountR.string.mine_sms_login),
                color = colorResource(R.color.base_icon_text_select_color),
                fontSize = 15.sp,
                modifier = Modifier.clickable {
                    // The activity is needed because, without agreement, the view model shows a
                    // dialog before switching.
                    onSmsLoginClick(
                        uiState,
                        viewModel,
                        activity,
                        onClick
                    )
                }
            )
            // Takes the free width so the forgot-password text sits at the right end of the row.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(AccountR.string.mine_forgot_psd),
                color = Color.Gray,
                fontSize = 15.sp,
                modifier = Modifier.clickable {
                    onForgotPasswordClick(onClick)
                }
            )
        }

        // 登录按钮
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 50.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // The button is a styled Text: width is set first, then the CircleShape background,
            // then vertical padding, so the pill covers the 12dp padding too; with narrow it is
            // 250dp wide and centred by the row.
            Text(
                text = stringResource(AccountR.string.mine_login),
                color = Color.White,
                textAlign = TextAlign.Center,
                modifier = ComposeUtils.clickable(
                    Modifier
                        .then(
                            // 窄布局时使用固定宽度，否则填充宽度
                            if (narrow) {
                                Modifier.width(250.dp)
                            } else {
                                Modifier.fillMaxWidth()
                            }
                        )
                        .background(
                            colorResource(R.color.base_icon_text_select_color),
                            CircleShape
                        )
                        .padding(vertical = 12.dp)
                ) { onLoginClick(viewModel, activity) }
            )
        }

        // 用户协议
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            val checkboxColors = CheckboxDefaults.colors(
                checkedColor = colorResource(R.color.base_icon_text_select_color),
                checkmarkColor = Color.White,
            )

            // Checked state is read only from uiState.isUser, so the box changes only after the
            // view model updates that field; the 0.9 scale is visual and does not change its
            // layout size.
            Checkbox(
                checked = uiState.isUser,
                onCheckedChange = { onAgreeChanged(viewModel, it) },
                modifier = Modifier.scale(0.9f), // 统一缩放比例
                colors = checkboxColors
            )

            // 构建带链接的协议文本
            val annotatedString = buildAnnotatedString {
                // Worked example with text "A《B》C《D》E": the first 《 is at 1, the 》 after it at 3
                // so the end is 4, the next 《 at 5 and its 》 at 7 so the end is 8; the pieces are
                // "A", link "《B》", "C", link "《D》", "E".
                val fullText = stringResource(AccountR.string.mine_login_tip)
                val userAgreementStart = fullText.indexOf("《")
                // The + 1 makes the end exclusive so the closing bracket is part of the link; when
                // no 》 is found, indexOf gives -1 and the end becomes 0, which the check below
                // rejects.
                val userAgreementEnd = fullText.indexOf("》", userAgreementStart) + 1
                val privacyPolicyStart = fullText.indexOf("《", userAgreementEnd)
                val privacyPolicyEnd = fullText.indexOf("》", privacyPolicyStart) + 1

                val linkStyle = TextLinkStyles(
                    style = SpanStyle(
                        color = colorResource(R.color.base_icon_text_select_color),
                    )
                )

                // Any text without two complete, ordered bracket pairs is shown as plain text with
                // no links; a second 《 placed right after the first 》 also lands here, because its
                // start equals the first end.
                if (
                    userAgreementStart < 0
                    || userAgreementEnd <= userAgreementStart
                    || privacyPolicyStart <= userAgreementEnd
                    || privacyPolicyEnd <= privacyPolicyStart
                ) {
                    append(fullText)
                    return@buildAnnotatedString
                }

                // Plain prefix before the first link.
                append(fullText.substring(0, userAgreementStart))

                // First link; true selects the user-agreement page in UserAgreeActivity.
                appendLink(
                    builder = this,
                    styles = linkStyle,
                    activity = activity,
                    text = fullText.substring(userAgreementStart, userAgreementEnd),
                    tag = "user_agreement",
                    isUserAgreement = true
                )

                // Plain text between the two links.
                append(fullText.substring(userAgreementEnd, privacyPolicyStart))

                // Second link; false selects the other agreement page.
                appendLink(
                    builder = this,
                    styles = linkStyle,
                    activity = activity,
                    text = fullText.substring(privacyPolicyStart, privacyPolicyEnd),
                    tag = "privacy_policy",
                    isUserAgreement = false
                )

                // Plain remainder after the second link, which may be empty.
                append(fullText.substring(privacyPolicyEnd))
            }

            // The gray color applies to the plain parts; the link spans carry their own color
            // through linkStyle.
            Text(
                text = annotatedString,
                color = Color.Gray,
                fontSize = 12.sp
            )
        }

        Spacer(Modifier.weight(1f))

        // 第三方登录
        if (uiState.showThirdLogin) {
            // Only shown when uiState.showThirdLogin is true; each button's type is passed
            // straight to thirdPartyLoginClick.
            ThirdPartyLoginLayout(
                list = null,
                onClick = thirdPartyLoginClick
            )
        }
    }
}

/** 打开地址选择页的导航动作。 */
private fun openSelectAddress(
    navigator: BackStackController,
    viewModel: LoginPageViewModel,
) {
    // The result lambda runs when the selection page returns a value; setting it in the view model
    // makes the new code reach this screen through uiState.
    navigator.push(SelectAddressPageNavKey(onResult = { viewModel.setCountryCode(it) }))
}

/** 更新手机号输入。 */
private fun onPhoneChanged(viewModel: LoginPageViewModel, value: String) {
    viewModel.setLoginPhone(value)
}

/** 更新密码输入。 */
private fun onPasswordChanged(viewModel: LoginPageViewModel, value: String) {
    viewModel.setLoginPassword(value)
}

/** 切换密码是否可见。 */
private fun togglePasswordVisibility(viewModel: LoginPageViewModel, uiState: LoginPageUiState) {
    viewModel.setShowLoginPassword(!uiState.showLoginPassword)
}

/**
 * 处理短信登录点击。
 *
 * - 未勾选协议时显示协议弹窗
 * - 已勾选协议时切换登录方式
 *
 * @param onClick 切换登录方式回调
 */
private fun onSmsLoginClick(
    uiState: LoginPageUiState,
    viewModel: LoginPageViewModel,
    activity: Activity?,
    onClick: (String) -> Unit,
) {
    // Both branches end in the same "短信登录" callback; without agreement it runs only from the
    // dialog's agree callback, so dismissing the dialog leaves the login mode unchanged.
    if (!uiState.isUser) {
        // 未同意用户协议时，显示协议弹窗
        viewModel.showAgreementDialog(activity) {
            // 同意后，切换登录方式
            onClick.invoke("短信登录")
        }
    } else {
        // 已同意用户协议时，切换登录方式
        onClick.invoke("短信登录")
    }
}

/** 切换到忘记密码页面。 */
private fun onForgotPasswordClick(onClick: (String) -> Unit) {
    // Asks the caller to switch to the forgot-password flow, using the same label-string channel
    // as SMS login.
    onClick.invoke("忘记密码")
}

/** 触发密码登录。 */
private fun onLoginClick(viewModel: LoginPageViewModel, activity: Activity?) {
    // The activity may be null here; how the view model handles that is up to loginWithPassword.
    viewModel.loginWithPassword(activity)
}

/** 更新用户协议勾选状态。 */
private fun onAgreeChanged(viewModel: LoginPageViewModel, checked: Boolean) {
    viewModel.setAgreed(checked)
}

/** 追加可点击的协议文本。 */
private fun appendLink(
    builder: AnnotatedString.Builder,
    styles: TextLinkStyles,
    activity: Activity?,
    text: String,
    tag: String,
    isUserAgreement: Boolean,
) {
    // pushLink returns a style index; the matching pop must close it, or the text appended after
    // it would become part of the link.
    val annotationStyle = builder.pushLink(
        LinkAnnotation.Clickable(
            tag = tag,
            styles = styles,
            linkInteractionListener = { openUserAgreement(activity, isUserAgreement, it) }
        )
    )
    // try/finally keeps the builder's style stack balanced even if append throws.
    try {
        builder.append(text)
    } finally {
        builder.pop(annotationStyle)
    }
}

/** 打开协议页面。 */
private fun openUserAgreement(activity: Activity?, isUserAgreement: Boolean, it: LinkAnnotation) {
    // The isUserAgreement flag is passed as the boolean extra IS_USER_AGREE; with no activity the
    // tap does nothing.
    activity?.let {
        activity.startActivity(
            Intent(activity, UserAgreeActivity::class.java)
                .putExtra("IS_USER_AGREE", isUserAgreement)
        )
    }
}

/** The static form that the two clickable texts above call: ComposeUtils' noAnimClickable. */
@Composable
private fun ComposeUtils.clickable(modifier: Modifier, onClick: () -> Unit) = modifier.noAnimClickable(onClick)
