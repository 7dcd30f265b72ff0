/*
 * Renders a Compose login page with a one-tap Xiaomi login, an agreement checkbox linked to two
 * documents, and a row of other login options. State flows one way: the page collects uiState from
 * XiaoMiPageViewModel and reads appIcon, appName, isUser, showTip and isLoading from it. User
 * actions go back through the model's methods. The one-tap button hands an activity-result
 * launcher to the model, and only a result code of 789 makes the page call finishWithLoginResult.
 * Phone login goes out through onRoute, WeChat and QQ through thirdPartyLoginClick, and the close
 * button finishes the host activity.
 */
package com.ralsato.account.ui.login.compose.page

import android.content.Intent
import androidx.activity.compose.LocalActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation3.runtime.NavKey
import androidx.window.core.layout.WindowSizeClass.Companion.WIDTH_DP_MEDIUM_LOWER_BOUND
import coil3.compose.AsyncImage
import com.ralsato.account.R
import com.ralsato.account.activity.UserAgreeActivity
import com.ralsato.account.navKey.LoginPageNavKey
import com.ralsato.account.ui.login.compose.ThirdLoginType
import com.ralsato.account.ui.login.compose.pageChildren.ThirdPartyLoginItemBean
import com.ralsato.account.ui.login.compose.pageChildren.ThirdPartyLoginLayout
import com.ralsato.account.viewmodel.XiaoMiPageViewModel
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.common_ui.compose.loadingLayout
import com.ralsato.material.R as MaterialR

/**
 * The caller supplies navigation and third-party handlers, plus two flags that are passed to the
 * model once. The model defaults to the viewModel() instance for the current ViewModelStoreOwner,
 * so recompositions share one state holder.
 */
@Composable
fun XiaoMiLogin(
    onRoute: (NavKey) -> Unit,
    isNeedLoginPhone: Boolean,
    isAsyncResult: Boolean,
    model: XiaoMiPageViewModel = viewModel(),
    thirdPartyLoginClick: (type: ThirdLoginType) -> Unit,
) {
    // Tablet means the window width is at least the medium breakpoint. It only decides whether the
    // quick-login button stretches to the column width or wraps its content.
    val isTablet = currentWindowAdaptiveInfo().windowSizeClass.isWidthAtLeastBreakpoint(WIDTH_DP_MEDIUM_LOWER_BOUND)
    // Without a hosting activity the composable returns before drawing anything. Every click
    // handler below needs this activity to finish, launch or start screens.
    val activity = LocalActivity.current ?: return
    // Lifecycle-aware collection stops reading the flow while the lifecycle is below STARTED. Each
    // new uiState value recomposes the parts that read it.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // The launcher is remembered across recompositions and is handed to the model when the
    // quick-login button is tapped. The result callback runs when the launched activity returns.
    val xiaoMiLoginLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), onResult = { result ->
        if (result.resultCode == 789) {
            // Any result code other than 789, including a cancel, is ignored, and the page stays
            // open.
            model.finishWithLoginResult(activity)
        }
    })
    // With Unit as the key, this runs once when the page enters composition. Later changes to
    // isAsyncResult or isNeedLoginPhone are not passed to the model again.
    LaunchedEffect(Unit) {
        //这里为 用户是否在其他页面执行登录 isAsyncResult
        //isNeedLoginPhone 为是否需要登录手机号
        model.setFlags(isAsyncResult,isNeedLoginPhone)
    }
    // The Box stacks its children in order, so the tip card and the loading layout drawn later sit
    // above the close button and the main column.
    Box(modifier = Modifier.fillMaxSize().background(colorResource(MaterialR.color.main_bg_color_white)).statusBarsPadding(), Alignment.TopCenter) {
        //关闭按钮
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            // The 50 dp box has 15 dp start padding and 8 dp inner padding, so the visible icon is
            // smaller than its tap area.
            AsyncImage(
                model = com.ralsato.common_ui.R.drawable.ic_close1,
                contentDescription = "close",
                modifier = Modifier
                    .size(50.dp)
                    .padding(start = 15.dp)
                    .background(Color.Transparent)
                    .padding(8.dp)
                    .noAnimClickable {
                        activity.finish()
                    },
                colorFilter = ColorFilter.tint(colorResource(MaterialR.color.text_select_color1))
            )
        }
        // The content column is capped at 770 dp wide and centered. Its 50 dp top padding keeps it
        // below the close-button row.
        Column(modifier = Modifier
            .widthIn(max = 770.dp)
            .fillMaxWidth()
            .padding(top = 50.dp)
            .background(Color.Transparent).padding(horizontal = 20.dp)
            .align(Alignment.Center), Arrangement.Top, Alignment.CenterHorizontally
        ) {
            // Without a content description, accessibility services skip the app icon.
            AsyncImage(model = uiState.appIcon,null, modifier = Modifier.size(75.dp).clip(RoundedCornerShape(15.dp)))
            Text(uiState.appName, fontSize = 16.sp, color = colorResource(MaterialR.color.text_select_color1),
                modifier = Modifier.padding(top = 25.dp)
            )
            // 2. 快捷登录按钮
            Row(
                modifier = Modifier
                    .padding(top = 50.dp, bottom = 15.dp)
                    .then(if (isTablet) {
                        Modifier.fillMaxWidth()
                    } else {
                        Modifier
                    })
                    .background(color = Color(0xFFED744A), shape = CircleShape)
                    .padding(start = 5.dp,end = 25.dp)
                    .noAnimClickable {
                        // The launcher is created above; only its 789 result code leads to
                        // finishWithLoginResult.
                        model.launchXiaoMiLogin(activity,xiaoMiLoginLauncher)
                    }, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically){
                AsyncImage(model = R.drawable.ic_xm_logo, null,
                    modifier = Modifier.size(55.dp)
                )
                val oneKeyLogin = stringResource(R.string.one_key_login)
                Text(oneKeyLogin, color = Color.White, fontSize = 16.sp, modifier = Modifier.padding(start = 8.dp))
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 50.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically){
                // The checkbox is controlled. It shows uiState.isUser and only sends toggles to
                // setAgreed, so its tick changes only when the model emits a new state.
                Checkbox(
                    checked = uiState.isUser,
                    onCheckedChange = {
                        model.setAgreed(it)
                    },
                    colors = CheckboxDefaults.colors(
                        checkedColor = colorResource(MaterialR.color.base_icon_text_select_color),
                        checkmarkColor = Color.White,
                    ),
                    modifier = Modifier.scale(0.9f)
                )
                // The agreement string is split at the first 《…》 pair (user agreement) and the
                // next 《…》 pair (privacy policy), brackets included. Example: for "Read 《UA》 and
                // 《PP》." the indices are 5, 9, 14 and 18, giving "Read ", link "《UA》", " and ",
                // link "《PP》" and ".".
                val annotatedString = buildAnnotatedString {
                    val originalText = stringResource(R.string.login_agreement_new)
                    // 预先找到《 》的位置
                    val startUA = originalText.indexOf("《")
                    // The +1 makes each end index exclusive, so substring keeps the closing
                    // bracket. If 》 is missing, indexOf gives -1 and the end becomes 0, which the
                    // check below rejects.
                    val endUA = originalText.indexOf("》", startUA) + 1
                    val startPP = originalText.indexOf("《", endUA)
                    val endPP = originalText.indexOf("》", startPP) + 1

                    // 定义链接样式
                    val linkStyles = TextLinkStyles(
                        style = SpanStyle(
                            color = colorResource(MaterialR.color.base_icon_text_select_color),
                        )
                    )

                    // This rejects a missing opening bracket, a missing closing bracket, and a
                    // second pair that is missing or starts inside the first. In any of those
                    // cases the text is shown unlinked, so no substring call can go out of range.
                    if (startUA < 0 || startUA >= endUA || startPP <= endUA || endPP <= startPP) {
                        // 如果格式不符合预期，直接显示原始文本
                        append(originalText)
                        return@buildAnnotatedString
                    }

                    // 添加用户协议前的文本
                    append(originalText.substring(0, startUA))

                    // 添加可点击的用户协议链接
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "user_agreement",
                            styles = linkStyles,
                            linkInteractionListener = {
                                activity.startActivity(Intent(activity,UserAgreeActivity::class.java).putExtra("IS_USER_AGREE",true))
                            }
                        )
                    ) {
                        // The first link opens UserAgreeActivity with IS_USER_AGREE set to true.
                        // The second link opens it with false.
                        append(originalText.substring(startUA, endUA))
                    }

                    // This is the text between the two links, taken from just after the first 》 to
                    // just before the second 《.
                    append(originalText.substring(endUA, startPP))

                    //添加可点击的隐私政策链接
                    withLink(
                        LinkAnnotation.Clickable(
                            tag = "privacy_policy",
                            styles = linkStyles,
                            linkInteractionListener = {
                                activity.startActivity(Intent(activity,UserAgreeActivity::class.java).putExtra("IS_USER_AGREE",false))
                            }
                        )
                    ) {
                        append(originalText.substring(startPP, endPP))
                    }

                    // 添加隐私政策后的文本
                    append(originalText.substring(endPP))
                }
                Text(
                    text = annotatedString,
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
            // The list is built once per composition, so recompositions pass ThirdPartyLoginLayout
            // the same instance. Its order sets the order of the buttons: phone, WeChat, QQ.
            val list = remember { listOf(
                ThirdPartyLoginItemBean(ThirdLoginType.Phone,R.drawable.ic_login_phone,R.string.mine_phone_login),
                ThirdPartyLoginItemBean(ThirdLoginType.WeChat,R.drawable.ic_login_weixin,R.string.mine_wx),
                ThirdPartyLoginItemBean(ThirdLoginType.QQ,R.drawable.ic_login_qq,R.string.mine_qq))
            }
            // WeChat and QQ are forwarded to the caller unchanged. Phone is handled here by
            // routing to LoginPageNavKey(true), and any other type does nothing.
            ThirdPartyLoginLayout(list){
                when(it){
                    ThirdLoginType.WeChat -> thirdPartyLoginClick(ThirdLoginType.WeChat)
                    ThirdLoginType.QQ -> thirdPartyLoginClick(ThirdLoginType.QQ)
                    ThirdLoginType.Phone -> {
                        onRoute(LoginPageNavKey(true))
                    }
                    else -> {}
                }
            }
        }
        //提示信息
        if (uiState.showTip){
            // The tip column fills the whole Box, and the card sits 50 dp below the status bar,
            // over the page content.
            Column(modifier = Modifier.fillMaxSize().statusBarsPadding().padding(horizontal = 20.dp), Arrangement.Top, Alignment.CenterHorizontally) {
                Card(
                    modifier = Modifier.padding(top = 50.dp).background(Color.White, shape = RoundedCornerShape(10.dp)),
                    colors = CardDefaults.cardColors(containerColor = Color.White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
                ) {
                    Text(stringResource(R.string.xiaomi_no_login_ui_error), modifier = Modifier.padding(15.dp))
                }
            }
        }
        // The loading layout is drawn last, so it covers everything else whenever isLoading is
        // true.
        if (uiState.isLoading){
            loadingLayout()
        }
    }
}
