/*
 * Runs the login screen: a Compose back stack of login pages, a one-key phone authentication page,
 * and third-party login through ThreeLoginActivity. NewLoginActivity owns the back stack list and
 * its BackStackController, pushes a first page chosen by device SDK, and renders the stack through
 * Nav, which maps each nav key to its page. Pages call back into the activity to start third-party
 * login or to reopen the phone page. A third-party result and a successful phone token both run
 * the same chain: guard on LoginHelper.loginInProgress, report analytics, fetch bind info, then
 * fetch member status, then set result 109 and finish.
 */
package com.ralsato.account.ui.login

import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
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
import com.ralsato.account.ui.login.compose.page.SMSLoginPage as SMSLoginPageContent
import com.ralsato.account.ui.login.compose.page.SelectAddressPage
import com.ralsato.account.ui.login.compose.page.XiaoMiLogin
import com.ralsato.account.viewmodel.LoginPageViewModel
import com.ralsato.material.R
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.lifecycleScope
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.account.activity.OneKeyLoginPage
import com.ralsato.account.activity.ThreeLoginActivity
import com.ralsato.account.activity.UserAgreeActivity
import com.ralsato.account.fragment.BaseHelper
import com.ralsato.account.fragment.LoginHelper
import com.ralsato.account.moudle.v2.BindModel
import com.ralsato.account.moudle.v2.LoginModel
import com.ralsato.account.moudle.v2.MemberModel
import com.ralsato.account.utils.InstalledAppChecker
import com.ralsato.account.utils.UserSession
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog
import com.ralsato.common_ui.utils.ConfirmDialogHelper
import com.ralsato.common_utils.ColorClickableSpan
import com.ralsato.common_utils.DeviceBrandUtils
import com.mobile.auth.gatewayauth.model.TokenRet
import analytics.Analytics
import app.events.UiEvents
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CancelAdapt

/**
 * Renders the top of backStack and maps each key to its page. System back pops through navigator,
 * so backStack and navigator must wrap the same list, as NewLoginActivity sets them up.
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
    // Forward navigation slides the new page in from the right while the old one leaves to the
    // left; ordinary pops and predictive back gestures use the mirrored direction.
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
                        // Keyed on the nav key, so phoneToken runs when this entry first composes
                        // with openPhoneOne set, and again only when the key changes, not on every
                        // recomposition.
                        LaunchedEffect(key1 = key) {
                            if (key.openPhoneOne) phoneToken()
                        }
                        LoginPage(
                            navigator = navigator,
                            loginPageViewModel,
                            thirdPartyLoginClick
                        )
                    }
                    // These keys are matched by equality with their single INSTANCE objects, while
                    // LoginPageNavKey and SelectAddressPageNavKey are matched by type because they
                    // carry data.
                    SMSPageNavKey.INSTANCE -> {
                        SMSLoginPageContent(
                            navigator = navigator
                        )
                    }
                    ForgetPage1NavKey.INSTANCE -> {
                        ForgetPage1(navigator)
                    }
                    ForgetPage2NavKey.INSTANCE -> {
                        ForgetPage2(navigator)
                    }
                    MiLoginPageNavKey.INSTANCE -> {
                        // Routes chosen by this page are pushed onto the same stack; agreed and
                        // privacyAgreed are passed through unchanged from the activity.
                        XiaoMiLogin(
                            onRoute = {
                                navigator.push(it)
                            },
                            isNeedLoginPhone = agreed,
                            isAsyncResult = privacyAgreed,
                            thirdPartyLoginClick = thirdPartyLoginClick
                        )
                    }
                    HwLoginPageNavKey.INSTANCE -> {
                        // The provider returns a composable function value, which is invoked here
                        // directly with the current composer and 0 rather than called as an
                        // ordinary composable.
                        App.loginProvider.getHwLoginPage(
                            { key ->
                                navigator.push(key)
                            },
                            agreed,
                            thirdPartyLoginClick
                        )(currentComposer, 0)
                    }
                    is SelectAddressPageNavKey -> {
                        // The callback stored in the nav key is handed to the page, so the chosen
                        // address reaches whichever code pushed the key.
                        SelectAddressPage(
                            navigator = navigator,
                            onSelect = key.onResult
                        )
                    }
                    EmptyNavKey.INSTANCE -> {
                        EmptyPage()
                    }
                    else -> {
                        // Keys not listed above render an empty page instead of failing.
                        EmptyPage()
                    }
                }
            }
        }
    )
}

/**
 * Hosts the login navigation state and launches the phone authentication page and
 * ThreeLoginActivity, finishing with result 109 once member status has been fetched after a login.
 */
class NewLoginActivity : AppCompatActivity(), CancelAdapt {

    /**
     * A snapshot state list, so each push and pop through navigator recomposes Nav. It is a plain
     * field, so a new activity instance starts with an empty list.
     */
    val navStack = mutableStateListOf<Any>()
    val navigator = BackStackController(navStack)

    val viewModel: LoginPageViewModel by viewModels()
    /**
     * Set from the "need_phone_login" navigate param in onCreate, then passed both to
     * ThreeLoginActivity.createIntent and to Nav as agreed.
     */
    var needPhoneLogin: Boolean = false
    /**
     * Set to true by only one success code of the phone page; the other outcomes in showAuthPage
     * reset it to false.
     */
    var phoneVerifying = false
    /**
     * The phone page most recently built by showAuthPage. A launcher result of 2 re-attaches it
     * and shows it again.
     */
    var tokenHelper: OneKeyLoginPage? = null
    /**
     * Registered in onCreate, because the Activity Result API only allows registration before the
     * activity is started.
     */
    private lateinit var threeLoginLauncher: ActivityResultLauncher<Int>
    /**
     * Read once, on first access, from the "ASYN" navigate param, defaulting to false. When it is
     * true, onDestroy sends a CC result to the navigate call id.
     */
    val asyncParam: Boolean by lazy {
        CCUtil.getNavigateParam(
            this@NewLoginActivity,
            "ASYN",
            false
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        LogUtils.e("test__", "==onCreate ==" + navStack.size, navStack.lastOrNull()?.javaClass?.simpleName)

        needPhoneLogin = CCUtil.getNavigateParam(
            this,
            "need_phone_login",
            false
        )

        if (CCUtil.getNavigateParam(
                this,
                "toast_login",
                false
            )
        ) {
            ToastUtils.showShort(com.ralsato.account.R.string.please_login)
        }

        // Input is the platform id, which createIntent passes to ThreeLoginActivity along with
        // needPhoneLogin. Output is the raw resultCode; the returned intent is ignored.
        threeLoginLauncher = registerForActivityResult(object : ActivityResultContract<Int, Int>() {
            override fun createIntent(
                context: Context,
                input: Int
            ): Intent {
                return ThreeLoginActivity.createIntent(this@NewLoginActivity, input, needPhoneLogin)
            }

            override fun parseResult(
                resultCode: Int,
                intent: Intent?
            ): Int {
                return resultCode
            }
        }) { result ->
            when (result) {
                // Results 0 and 1 start the completion chain, 2 reshows the phone page, and any
                // other result code is ignored.
                0, 1 -> {
                    val instance = LoginHelper
                    // If another completion chain is already running, whether from here or from
                    // the phone token path, this result is dropped. The flag is cleared when
                    // member status succeeds or fails, or when the coroutine ends with an
                    // exception.
                    if (instance.loginInProgress) return@registerForActivityResult
                    instance.loginInProgress = true
                    // Register and login analytics events are sent only when a member id exists;
                    // the id is read again for each call.
                    UserSession.getMemberId()?.let { userId ->
                        Analytics.getPaymentEvent().run {
                            register(UserSession.getMemberId())
                            login(UserSession.getMemberId())
                        }
                    }
                    // On Huawei SDK builds the provider's login state is reset before bind info is
                    // fetched.
                    if (DeviceBrandUtils.isHuaweiSdk()) {
                        App.loginProvider?.resetLoginState()
                    }
                    UiEvents.postUserEventType(1001)
                    // Holds the same value as asyncParam, read again from the navigate params.
                    val isFromAsync: Boolean = CCUtil.getNavigateParam(
                        this,
                        "ASYN",
                        false
                    )
                    // Member status is requested from inside the bind-info completion callback, so
                    // the two requests always run in that order.
                    LoginHelper.fetchBindInfo(false, object : BaseHelper.BaseCallback<BindModel>() {
                        override fun onComplete() {
                            super.onComplete()
                            // Unconfined starts the coroutine on the callback's thread without
                            // dispatching, and lifecycleScope cancels it if the activity is
                            // destroyed first. The invokeOnCompletion handler clears the guard
                            // flag when the coroutine ends with a throwable, including
                            // cancellation.
                            lifecycleScope.launch(Dispatchers.Unconfined) {
                                if (DeviceBrandUtils.isHuaweiSdk()) {
                                    App.loginProvider?.checkVip()
                                }
                                // Success and error end the same way: an optional CC success
                                // result, the flag cleared, result 109 and finish. A member-status
                                // error therefore still closes the screen.
                                LoginHelper.fetchMemberStatus(
                                    object : BaseHelper.BaseCallback<MemberModel>() {
                                        override fun onSuccess(response: MemberModel) {
                                            if (isFromAsync) {
                                                CC.sendCCResult(
                                                    CCUtil.getNavigateCallId(this@NewLoginActivity),
                                                    CCResult.successWithNoKey(true)
                                                )
                                            }
                                            instance.loginInProgress = false
                                            setResult(109)
                                            finish()
                                        }

                                        override fun onError(code: Int, msg: String) {
                                            super.onError(code, msg)
                                            if (isFromAsync) {
                                                CC.sendCCResult(
                                                    CCUtil.getNavigateCallId(this@NewLoginActivity),
                                                    CCResult.successWithNoKey(true)
                                                )
                                            }
                                            instance.loginInProgress = false
                                            setResult(109)
                                            finish()
                                        }
                                    }, null
                                )
                            }.invokeOnCompletion { if (it != null) LoginHelper.loginInProgress = false }

                        }
                    })
                }

                // Re-attaches the stored phone page to this activity and shows it; nothing happens
                // if showAuthPage has not run yet.
                2 -> {
                    tokenHelper?.let {
                        it.attachActivity(this)
                        it.showPage()
                    }
                }
            }
        }
        // The first page depends on the device SDK, and only the generic branch also opens the
        // phone page at once. Pushing before setContent gives the first composition an entry to
        // show.
        if (DeviceBrandUtils.isXiaomiSdk()) {
            navigator.push(MiLoginPageNavKey.INSTANCE)
        } else if (DeviceBrandUtils.isHuaweiSdk()) {
            navigator.push(HwLoginPageNavKey.INSTANCE)
        } else {
            navigator.push(LoginPageNavKey(false))
            showAuthPage()
        }
        // needPhoneLogin is passed as agreed and asyncParam as privacyAgreed.
        setContent {
            Nav(
                backStack = navStack,
                navigator = navigator,
                agreed = needPhoneLogin,
                privacyAgreed = asyncParam,
                loginPageViewModel = viewModel,
                thirdPartyLoginClick = { type ->
                    startThirdLogin(type)
                },
                phoneToken = {
                    showAuthPage()
                }
            )
        }
    }


    /**
     * When launched with "ASYN", reports through CC whether the user is logged in at destroy time,
     * before super.onDestroy runs.
     */
    override fun onDestroy() {
        if (asyncParam) {
            CC.sendCCResult(
                CCUtil.getNavigateCallId(this),
                CCResult.successWithNoKey(
                    UserSession.isLoggedIn()
                )
            )
        }
        super.onDestroy()
    }

    /**
     * Closes the whole login screen; the phone page outcomes that should end the flow call it.
     */
    fun finishActivity() {
        File("").lastModified()
        finish()
    }

    /**
     * Builds a new one-key phone page on each call and wires every callback, then shows the page
     * and keeps it in tokenHelper. Each callback either closes the screen, drops back to the
     * Compose pages through popEmptyNavKey, or hands over to ThreeLoginActivity.
     */
    fun showAuthPage() {
        val customAuthViewManager = OneKeyLoginPage(true)
        // Choosing another login method returns to the Compose pages, popping only when an
        // EmptyNavKey is on the stack.
        customAuthViewManager.setOtherLoginCallback {
            popEmptyNavKey()
        }
        customAuthViewManager.setSuccessCallback { ret ->
            ret?.let {
                if (ret.code == "600001") {
                    phoneVerifying = true
                } else if (ret.code == "700000") {
                    phoneVerifying = false
                    customAuthViewManager.hideLoginLoading()
                    finishActivity()
                } else if (ret.code == "600000") {
                    // Only this branch reads ret.token. The chain that follows matches the
                    // launcher's result handler, except that it also quits the phone page before
                    // finishing.
                    val token = ret.token
                    LoginHelper.loginByToken(token, object : BaseHelper.BaseCallback<LoginModel>() {
                        override fun onSuccess(response: LoginModel) {
                            super.onSuccess(response)
                            val instance = LoginHelper
                            // The guard is checked only after loginByToken succeeds, so if a chain
                            // from the third-party result is already running, this one is dropped.
                            if (instance.loginInProgress) return
                            instance.loginInProgress = true
                            UserSession.getMemberId()?.let { userId ->
                                Analytics.getPaymentEvent().run {
                                    register(UserSession.getMemberId())
                                    login(UserSession.getMemberId())
                                }
                            }
                            if (DeviceBrandUtils.isHuaweiSdk()) {
                                App.loginProvider?.resetLoginState()
                            }
                            UiEvents.postUserEventType(1001)
                            val isFromAsync: Boolean = CCUtil.getNavigateParam(
                                this@NewLoginActivity,
                                "ASYN",
                                false
                            )
                            LoginHelper.fetchBindInfo(
                                false,
                                object : BaseHelper.BaseCallback<BindModel>() {
                                    override fun onComplete() {
                                        super.onComplete()
                                        lifecycleScope.launch(Dispatchers.Unconfined) {
                                            if (DeviceBrandUtils.isHuaweiSdk()) {
                                                App.loginProvider?.checkVip()
                                            }
                                            LoginHelper.fetchMemberStatus(
                                                object : BaseHelper.BaseCallback<MemberModel>() {
                                                    override fun onSuccess(response: MemberModel) {
                                                        if (isFromAsync) {
                                                            CC.sendCCResult(
                                                                CCUtil.getNavigateCallId(this@NewLoginActivity),
                                                                CCResult.successWithNoKey(true)
                                                            )
                                                        }
                                                        instance.loginInProgress = false
                                                        setResult(109)
                                                        // The phone page is quit before finish so it closes
                                                        // along with the activity.
                                                        customAuthViewManager.quitLoginPage()
                                                        finish()
                                                    }

                                                    override fun onError(code: Int, msg: String) {
                                                        super.onError(code, msg)
                                                        if (isFromAsync) {
                                                            CC.sendCCResult(
                                                                CCUtil.getNavigateCallId(this@NewLoginActivity),
                                                                CCResult.successWithNoKey(true)
                                                            )
                                                        }
                                                        instance.loginInProgress = false
                                                        setResult(109)
                                                        customAuthViewManager.quitLoginPage()
                                                        finish()
                                                    }
                                                }, null
                                            )
                                        }.invokeOnCompletion { if (it != null) LoginHelper.loginInProgress = false }

                                    }
                                })

                        }

                    })
                } else if (ret.code == "600002") {
                    // This code quits the phone page and closes the whole login screen.
                    phoneVerifying = false
                    customAuthViewManager.quitLoginPage()
                    finishActivity()
                } else {
                    // Every other code keeps the screen open, hides the loading indicator and
                    // returns to the Compose pages.
                    phoneVerifying = false
                    customAuthViewManager.hideLoginLoading()
                    popEmptyNavKey()
                }
            }
        }
        customAuthViewManager.setFailureCallback { ret ->
            LogUtils.e("setOnTokenFailedListener: ${ret!!.code}")
            // This failure code closes the screen. Any other failure resets the flag and pops back
            // to the Compose pages without quitting the phone page.
            if (ret.code == "700000") {
                phoneVerifying = false
                customAuthViewManager.quitLoginPage()
                finishActivity()
            } else {
                phoneVerifying = false
                popEmptyNavKey()
            }
        }
        // Back on the phone page closes the whole login screen, not just the page.
        customAuthViewManager.setBackCallback {
            popEmptyNavKey()
            customAuthViewManager.quitLoginPage()
            finishActivity()
        }
        // Quits the page and launches ThreeLoginActivity with 10103, a platform id that
        // startThirdLogin never produces.
        customAuthViewManager.setXmCallback {
            customAuthViewManager.quitLoginPage()
            threeLoginLauncher.launch(10103)
        }
        // When dialog is true, the user first confirms with the same hint startThirdLogin shows.
        // Either way the page is quit before ThreeLoginActivity is launched with WeChat's id
        // 10102.
        customAuthViewManager.setWxCallback { dialog ->
            LogUtils.e("rust", "onWxLogin $dialog")
            if (dialog) {
                val confirmTitle = getString(
                    R.string.skip_third_hint,
                    getString(com.ralsato.account.R.string.share_wx),
                    getString(com.ralsato.account.R.string.mine_login)
                )
                ConfirmDialogHelper.showConfirmDialog(
                    DialogBuildFactory(this),
                    confirmTitle,
                )
                {
                    customAuthViewManager.quitLoginPage()
                    threeLoginLauncher.launch(10102)
                }
            } else {
                customAuthViewManager.quitLoginPage()
                threeLoginLauncher.launch(10102)
            }
        }
        // Mirrors the WeChat callback, using the literal name "QQ" and platform id 10101.
        customAuthViewManager.setQqCallback { dialog ->
            LogUtils.e("rust", "onQQLogin $dialog")
            if (dialog) {
                val confirmTitle = getString(
                    R.string.skip_third_hint,
                    "QQ",
                    getString(com.ralsato.account.R.string.mine_login)
                )
                ConfirmDialogHelper.showConfirmDialog(
                    DialogBuildFactory(this),
                    confirmTitle,
                )
                {
                    customAuthViewManager.quitLoginPage()
                    threeLoginLauncher.launch(10101)
                }
            } else {
                customAuthViewManager.quitLoginPage()
                threeLoginLauncher.launch(10101)
            }
        }
        // The page is attached and shown before it is stored, so each call replaces the previous
        // tokenHelper only after the new page is up.
        customAuthViewManager.attachActivity(this)
        customAuthViewManager.showPage()
        tokenHelper = customAuthViewManager
    }


    /**
     * Adds a colored clickable span over [start, end); when bold is true, it also enlarges that
     * range with a RelativeSizeSpan of 1.1. INCLUSIVE_EXCLUSIVE means text inserted at start joins
     * the span and text inserted at end does not.
     */
    fun setClickableSpan(
        str: SpannableStringBuilder,
        start: Int,
        end: Int,
        blueColor: Int,
        bold: Boolean,
        onClickListener: View.OnClickListener?
    ) {
        val sizeSpan = RelativeSizeSpan(1.1f)
        val clickableSpan = ColorClickableSpan(blueColor, onClickListener)
        str.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        if (bold) {
            str.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * A null activity only shows an error toast. Accepting the dialog marks agreement in the view
     * model and then runs backCall, which is how startThirdLogin retries after the user agrees.
     */
    fun showAgreementDialog(activity: Activity?, backCall: () -> Unit) {
        if (activity == null) {
            ToastUtils.showShort(com.ralsato.account.R.string.mine_unknown_error)
            return
        }
        val dialog = PrivacyPolicyDialog(activity, {
            viewModel.setAgreed(true)
            backCall()
        }, null, false, false)
        val tips = activity.getString(com.ralsato.account.R.string.mine_login_tip)
        val stringBuilder = SpannableStringBuilder(tips)
        // Finds two 《…》 titles, and each span runs from 《 through its 》 inclusive because the end
        // index is exclusive. For "Read 《A》 and 《B》": i1=5, i2=7, i11=8, i3=13, i4=15, i22=16.
        val i1 = tips.indexOf("《", 0, false)
        val i2 = tips.indexOf("》", i1, false)
        val i11 = i2 + 1
        val i3 = tips.indexOf("《", i11, false)
        val i4 = tips.indexOf("》", i3, false)
        val i22 = i4 + 1
        // The first title opens UserAgreeActivity with IS_USER_AGREE true, the second with false;
        // a missing 《 skips that span.
        if (i1 != -1) {
            setClickableSpan(
                stringBuilder, i1, i11,
                activity.resources.getColor(com.ralsato.material.R.color.base_icon_text_select_color, null), true
            ) {
                activity.startActivity(
                    Intent(activity, UserAgreeActivity::class.java)
                        .putExtra("IS_USER_AGREE", true)
                )
            }
        }
        if (i3 != -1) {
            setClickableSpan(
                stringBuilder, i3, i22,
                activity.resources.getColor(com.ralsato.material.R.color.base_icon_text_select_color, null), true
            ) {
                activity.startActivity(
                    Intent(activity, UserAgreeActivity::class.java)
                        .putExtra("IS_USER_AGREE", false)
                )
            }
        }
        // The spanned tip text becomes the dialog's second text block.
        dialog.setText2(stringBuilder, null)
    }

    /**
     * Pops a single entry from the top when an EmptyNavKey is anywhere on the stack; the popped
     * entry is whatever key is on top.
     */
    fun popEmptyNavKey() {
        LogUtils.e("test__", "--showRootLayout:", navStack)
        if (navStack.any { it is EmptyNavKey }) {
            LogUtils.e("test__", " pop ")
            navigator.pop()
        }
    }

    fun startThirdLogin(type: ThirdLoginType) {
        // When the user has not agreed, shows the agreement dialog and re-enters with the same
        // type after acceptance. Because setAgreed(true) runs first, the second pass gets past
        // this check.
        if (!viewModel.isAgreed()) {
            showAgreementDialog(this) {
                startThirdLogin(type)
            }
            return
        }
        // Stops with a toast if the chosen app is not installed; for QQ, an installed TIM also
        // passes.
        if (type == ThirdLoginType.WeChat && !InstalledAppChecker.isWeChatInstalled(this)) {
            ToastUtils.showShort(com.ralsato.account.R.string.alert_no_install_wx)
            return
        }
        if (type == ThirdLoginType.QQ && !InstalledAppChecker.isQqOrTimInstalled(this)) {
            ToastUtils.showShort(com.ralsato.account.R.string.alert_no_install_qq)
            return
        }
        // WeChat maps to platform id 10102 and QQ to 10101, and any other type falls back to the
        // WeChat values. The id becomes the launcher input that createIntent passes to
        // ThreeLoginActivity.
        val nameRes: Int
        val platformId: Int
        when (type) {
            ThirdLoginType.WeChat -> {
                nameRes = com.ralsato.account.R.string.share_wx
                platformId = 10102
            }

            ThirdLoginType.QQ -> {
                nameRes = com.ralsato.account.R.string.share_qq
                platformId = 10101
            }

            else -> {
                nameRes = com.ralsato.account.R.string.share_wx
                platformId = 10102
            }
        }
        // The hint is filled with the platform name and the login label, for example the share_qq
        // string for QQ.
        val text = getString(
            R.string.skip_third_hint,
            getString(nameRes),
            getString(com.ralsato.account.R.string.mine_login)
        )
        ConfirmDialogHelper.showConfirmDialog(
            DialogBuildFactory(this),
            text
        ) {
            // Launches only after the user confirms; threeLoginLauncher's callback handles the
            // result.
            threeLoginLauncher.launch(platformId)
        }
    }


}
