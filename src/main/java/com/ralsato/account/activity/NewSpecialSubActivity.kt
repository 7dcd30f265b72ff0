/*
 * Runs a subscription purchase screen: onCreate reads navigation parameters, loads products
 * through payUtils, and hosts the NewSpecialMain composable, whose callbacks route back into the
 * activity's handlers. The NewSpecialSubViewModel is the shared state. The activity gets it with
 * viewModels() and the composable with viewModel(), and both resolve to the same activity-scoped
 * instance under setContent. A purchase passes through startPurchase's agreement, network and
 * product checks, then payUtils.pay, whose callbacks hide the loader. Nearly every exit path goes
 * through close(), which may schedule the expiry reminder and then returns to the welcome screen
 * or hands off to FunUtils.dispatchFunction before finishing.
 */
package com.ralsato.account.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.compose.runtime.Composable
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import com.ralbenex.permissions.PermissionUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.account.App
import com.ralsato.account.R
import com.ralsato.account.SpecialPayUtils
import com.ralsato.account.activity.ui.theme.NewSpecialSubViewModel
import com.ralsato.account.autooperation.ChannelCodeMapper
import com.ralsato.account.fragment.PayHelper
import com.ralsato.account.moudle.v2.ProductDataV2
import com.ralsato.autooperation.AutoOperation
import com.ralsato.autooperation.getPackageDiscount
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.LoadDialog
import com.ralsato.common_ui.dialog.PrivacyPolicyDialog
import com.ralsato.common_ui.getHtmlString
import com.ralsato.common_ui.imageSeparation.VibrationHelper
import com.ralsato.common_ui.utils.FunUtils
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.common_utils.DeviceBrandUtils
import com.billy.cc.core.component.CCUtil
import app.config4.ComponentNavigator
import app.dialog2.SuperDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.internal.CancelAdapt
import me.yokeyword.fragmentation.SupportActivity
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImage
import com.ralsato.account.activity.ui.SpecialSubLayout
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * The helpers are lazy, so each is built on first use with the activity as context. The three
 * navigation fields are filled in onCreate and read only by close().
 */
class NewSpecialSubActivity : SupportActivity(), CancelAdapt {
    /**
     * The same dialog instance is used by showLoad and hideLoad, so repeated show and hide calls
     * toggle one dialog rather than stacking new ones.
     */
    private val loadDialog: LoadDialog by lazy {
        createLoadDialog()
    }

    val payUtils by lazy { createPayUtils() }
    /**
     * Stays null until SubscribeContent first composes; it is handed to payUtils.pay so the
     * payment flow can launch login and come back through onLoginResult.
     */
    private var loginLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>? = null

    // 传递过来的图片列表
    private var imageList: ArrayList<ImageParcelable>? = null
    /**
     * When true, close() opens the welcome screen and finishes without calling
     * FunUtils.dispatchFunction.
     */
    private var backToWelcome: Boolean = false
    /**
     * Keeps -1 when the navigation parameter is absent; it is only passed through to
     * FunUtils.dispatchFunction in close().
     */
    private var navigateType: Int = -1

    val imageHelper by lazy { createImageHelper() }
    // 协议文本
    val agreementText by lazy { createAgreementText() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        PayHelper.registerPayReceiver(this)

        // 设置 Compose UI 内容
        setContent {
            SubscribeContent()
        }

        // Because of the safe calls this does nothing when the section or subC is null; otherwise
        // it clears openSubC each time the screen is created.
        RemoteConfigManager.getSectionOne()?.subC?.openSubC = false

        // 初始化返回按钮
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // Back presses go through close() instead of the default finish, so the reminder
                // and follow-up navigation also happen on back.
                override fun handleOnBackPressed() {
                    close()
                }
            }
        )

        // Each read falls back to its default (-1, false, null) when the caller did not supply the
        // parameter.
        navigateType = CCUtil.getNavigateParam(this, "sd_Ajgaf", -1)
        backToWelcome = CCUtil.getNavigateParam(this, "sd_Ajgaf_backWelcomeC", false)
        // 设置传递过来的图片列表
        imageList = CCUtil.getNavigateParam(this, "sd_sd_Ajgafs", null)

        // A launchPlan2 of 1 or 2 sets the channel label read elsewhere through
        // OpenVipActivity.channel; any other value, or a null section, leaves the label unchanged.
        val id = RemoteConfigManager.getSectionOne()?.launchPlan2

        if (id == 1) {
            OpenVipActivity.channel = "入口_引导页B"
        } else if (id == 2) {
            OpenVipActivity.channel = "入口_引导页C"
        }


        // The view model outlives activity recreation, so a recreated activity whose state already
        // reports ready skips the refresh and fetch.
        if (!viewModel.getState().isReady) {
            // 启动协程加载商品信息
            lifecycleScope.launch {
                // Any exception from refreshMember or getProductList closes the page, and close()
                // also hides the loader shown here.
                try {
                    showLoad()
                    payUtils.refreshMember(this@NewSpecialSubActivity)
                    viewModel.setLoadingMore(true)
                    // The network fetch is skipped when two or more products are already held, so
                    // the loader is hidden right after the member refresh.
                    if (viewModel.getState().products.size < 2) {
                        // 从数据源获取最新的产品列表
                        getProductList()
                    }
                    hideLoad()
                } catch (e: Exception) {
                    close()
                    LogUtils.e("test__", e)
                }
            }
        }

        // 标记为 true 时直接关闭页面
        val showUCenter = ComponentNavigator.buildUserCenterRoute().getValue("CC_NULL_KEY") as? Boolean
        // This runs after the loading coroutine was launched. When the flag is true the page
        // closes at once, and that coroutine keeps running until lifecycleScope is cancelled.
        if (showUCenter == true) {
            close()
        }
    }

    override fun onResume() {
        super.onResume()
        // Resolves the pending FunUtils restoration. When not coming from the user center, a
        // missing suspender or one that returns true drops the callback without running it.
        // Otherwise the callback runs once. Both branches clear the callback and the suspender, so
        // a stored callback never runs twice.
        lifecycleScope.launch(Dispatchers.Main) {
            val isFromUserCenter = ComponentNavigator.buildUserCenterRoute().getValue("CC_NULL_KEY") as? Boolean ?: false
            if (!isFromUserCenter) {
                val restoreCondition = FunUtils.restorationSuspender.value
                // Example: with no user-center flag and a suspender returning false, execution
                // skips this block and invokes the callback below.
                if (restoreCondition == null || restoreCondition()) {
                    FunUtils.restorationCallback = null
                    FunUtils.restorationSuspender.value = null
                    return@launch
                }
            }
            FunUtils.restorationCallback?.invoke()
            FunUtils.restorationCallback = null
            FunUtils.restorationSuspender.value = null

            }

        // Below Android 13 there is no runtime notification permission, so each resume re-checks
        // the system setting. If notifications are off, it clears the flag that the reminder
        // switch writes.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) {
            val notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
            if (!notificationsEnabled) {
                viewModel.setShowDiscount(false)
            }
        }
    }


    // 获取 ViewModel 实例
    private val viewModel by viewModels<NewSpecialSubViewModel>()

    /**
     * 关闭当前页面，需要时开启到期提醒，并按来源返回欢迎页或继续后续跳转。
     */
    private fun close() {
        // GlobalScope lets the reminder check finish after the activity is gone. The reminder is
        // set only when the user is a VIP and POST_NOTIFICATIONS is granted.
        if (viewModel.getState().reminderChecked) {
            LogUtils.e("test_", "用户打开了到期提醒，准备判断是否开通会员")
            GlobalScope.launch {
                if (DeviceBrandUtils.isVip()
                    && PermissionUtils.hasSelfPermissions(Utils.getApp(), "android.permission.POST_NOTIFICATIONS")
                ) {
                    App.setExpireReminder(Utils.getApp(), true)
                }
            }
        }
        // Hiding first keeps the loader from being left showing on a finishing activity.
        hideLoad()
        if (backToWelcome) {
            ComponentNavigator.openWelcomeActivity(true)
            finish()
            return
        }
        // A missing image list is replaced by an empty one. finish is passed in as the completion
        // lambda, so when the activity actually finishes depends on when dispatchFunction calls
        // it.
        FunUtils.dispatchFunction(this, navigateType, imageList ?: ArrayList(), lifecycleScope) {
            finish()
        }
    }

    /**
     * The launcher is reassigned on each composition. rememberLauncherForActivityResult keeps the
     * same registration across recompositions, so the field always holds a live launcher.
     */
    @Composable
    private fun SubscribeContent() {
        // 初始化 Activity Result Launcher，用于登录流程
        loginLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartActivityForResult()
        ) { result ->
            onLoginResult(result)
        }

        // closeClick maps to onBuyClick, which only closes the page. The actual purchase entry is
        // payClick.
        NewSpecialMain(
            showLoad = { loading ->
                onLoadingChanged(loading)
            },
            closeClick = {
                onBuyClick()
            },
            vibratorClick = {
                onImageHelperClick()
            },
            reminderClick = { needRequest ->
                onNotificationPermissionResult(needRequest)
            },
            payClick = {
                onStartPurchase()
            }
        )
    }

    /**
     * Any code other than the login code only hides the loader left by showLoad before pay. The
     * login code restarts startPurchase from its checks.
     */
    private fun onLoginResult(result: ActivityResult) {
        LogUtils.e("test_fxr", "----result.resultCode：${result.resultCode}")
        // 登录成功的返回码
        if (result.resultCode == 10444) {
            LogUtils.e("test_fxr", "----" + "LOGIN_RESULT_CODE")
            startPurchase()
        } else {
            hideLoad()
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) showLoad() else hideLoad()
    }

    private fun onBuyClick() {
        close()
    }

    private fun onImageHelperClick() {
        imageHelper.vibrateClick()
    }

    /**
     * Only a true value requests the permission. Unchecking is handled entirely by the view model
     * update in the composable.
     */
    private fun onNotificationPermissionResult(needRequest: Boolean) {
        if (needRequest) {
            requestNotificationPermission(this)
        }
    }

    private fun onStartPurchase() {
        startPurchase()
    }

    /**
     * 处理购买流程。
     *
     * 条件不满足时先弹出协议对话框；网络与商品校验通过后调用 payUtils 发起支付，
     * 并处理支付结果回调。
     */
    private fun startPurchase() {
        // 条件不满足时弹出协议对话框
        if (!DeviceBrandUtils.isGoogleSdk() && !viewModel.getState().autoRenewalChecked) {
            // Shown only outside the Google SDK build while auto-renewal is unchecked. Agreeing
            // re-enters startPurchase through onLoginConfirmed, disagreeing does nothing, and the
            // return stops the payment from starting in this pass.
            PrivacyPolicyDialog(
                this,
                onAgree = {
                    onLoginConfirmed()
                },
                onDisagree = {
                    noOp()
                },
                useCancelLabel = true
            ).setText2(agreementText) { view -> onAgreementTextClick(view) }
            return
        }

        // 获取当前选中的商品并打印相关信息
        val curdata = viewModel.getState().selectedProduct
        LogUtils.e("test_", "购买商品:${curdata.productId}", NetworkUtils2.isNetworkAvailable(), curdata)

        // 检查网络是否可用。如果网络不可用，则提示用户检查网络连接。
        if (!NetworkUtils2.isNetworkAvailable()) {
            // A missing network and a blank product id both show this same toast and return before
            // the loader appears.
            ToastUtils.showShort(R.string.mine_bad_network)
            return
        }

        // 检查商品 ID 是否有效
        val skuCode = curdata.productId
        if (skuCode.isNullOrBlank()) {
            ToastUtils.showShort(R.string.mine_bad_network)
            return
        }

        // The loader shown here is hidden by onFail, by onSuccess, by onLoginResult on a non-login
        // code, or by close().
        showLoad()

        // 发起支付
        payUtils.pay(
            this,
            loginLauncher,
            curdata,
            object : SpecialPayUtils.PaymentResultCallback {
                // The page stays open on failure, so the user can pick a product and retry.
                override fun onFail() {
                    hideLoad()
                    LogUtils.e("test_", "购买失败")
                }

                override fun onSuccess() {
                    LogUtils.e("test_", "购买成功")
                    // A remote flag looked up for the growth and subscribe tags chooses the
                    // follow-up. When it is true outside the Google SDK build, payUtils opens a
                    // follow-up page. Otherwise, including when no remote bean exists, a success
                    // toast is shown. In both cases close() then runs the reminder and navigation
                    // steps.
                    val pkg = AutoOperation.growthTag
                    val type = AutoOperation.subscribeTag
                    var openEWechat =
                        AutoOperationConfig.getCurrentRemoteBean()?.isOpenEnterpriseWeChat(pkg, type)
                    hideLoad()
                    if (openEWechat == true && DeviceBrandUtils.isGoogleSdk() == false) {
                        //打开页面
                        payUtils.openSubscribePage(this@NewSpecialSubActivity)
                    } else {
                        ToastUtils.showShort(R.string.label_purchase_sub_success)
                    }
                    LogUtils.e(
                        "test__",
                        "购买成功,当时是否需要通知：${viewModel.getState().reminderChecked}"
                    )
                    close()
                }
            }
        )
    }

    /**
     * 当用户确认隐私政策后的回调函数。
     *
     * 用户同意隐私政策后，更新 ViewModel 中的加载状态，并继续进行购买流程。
     */
    private fun onLoginConfirmed() {
        // setLoading is the same call the composable wires to onAutoRenewalCheckedChange, so
        // agreeing acts like ticking that box before startPurchase checks autoRenewalChecked
        // again.
        viewModel.setLoading(true)
        startPurchase()
    }

    /**
     * 当用户取消隐私政策对话框时的回调函数。
     *
     * 当前该函数为空实现，用户取消对话框时仅关闭对话框，无其他操作。
     */
    private fun noOp() {
        // No implementation needed for cancellation
    }

    /**
     * 当用户点击协议文本时的回调函数。
     *
     * 打开隐私协议页面，引导用户查看协议详情。
     */
    private fun onAgreementTextClick(view: View) {
        // The clicked view is ignored; any tap on the agreement text opens SubAgreementAct.
        openSubAgreement()
    }


    private fun createPayUtils(): SpecialPayUtils {
        return SpecialPayUtils(this)
    }

    /**
     * 显示加载对话框，指示正在加载数据。
     */
    private fun showLoadDialog() {
        loadDialog.show()
    }

    fun openSubAgreement() {
        val intent = Intent(this, SubAgreementAct::class.java)
        startActivity(intent)
    }

    /**
     * 打开系统通知设置
     */
    private fun openNotificationSettings(activity: ComponentActivity, view: TextView, controller: SuperDialog) {
        // Opens this app's page in the system notification settings, with the package passed as an
        // extra. The dialog is dismissed here because it was built with auto-dismiss off.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        activity.startActivity(intent)
        controller.dismiss()
    }

    /**
     * 不开启通知权限的函数
     */
    private fun disableNotificationReminder(view: TextView, controller: SuperDialog) {
        // Clears the same flag the reminder switch sets, so declining leaves the reminder
        // unchecked, then closes the dialog.
        viewModel.setShowDiscount(false)
        controller.dismiss()
    }

    /**
     * 隐藏加载对话框
     */
    private fun hideLoad() {
        // On the main thread the dialog is dismissed directly; from any other thread the dismiss
        // is posted with runOnUiThread. Exceptions are printed, not rethrown, so a late hide
        // during teardown does not crash.
        try {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // 当前在主线程
                loadDialog.dismiss()
            } else {
                runOnUiThread {
                    // 关闭加载对话框
                    dismissLoadDialog()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun dismissLoadDialog() {
        loadDialog.dismiss()
    }

    /**
     * 创建加载对话框
     */
    private fun createLoadDialog(): LoadDialog {
        return LoadDialog(this)
    }

    /**
     * 显示加载对话框
     */
    private fun showLoad() {
        // Returns early on a finishing activity so no dialog is shown on a closing window;
        // hideLoad has no such check and still dismisses.
        if (isFinishing)return
        try {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                // 当前在主线程
                loadDialog.show()
            } else {
                runOnUiThread {
                    //显示加载状态
                    showLoadDialog()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 初始化协议文本内容
    private fun createAgreementText(): Spanned {
        // Builds styled text from the HTML string resource; it becomes the PrivacyPolicyDialog
        // body, where taps open the agreement page.
        return getHtmlString(R.string.label_purchase_sub_agreement1, this)
    }

    private fun createImageHelper(): VibrationHelper {
        return VibrationHelper(this)
    }

    /**
     * 从服务器获取商品列表并显示到界面
     */
    suspend fun getProductList() {
        // 获取套餐折扣配置
        val pcjdata = AutoOperation.getPackageDiscount()
        Log.e("test__","--getProductList:"+pcjdata?.productGroupId )

        // The product group comes from the package-discount config. When that is null, the mapped
        // code for channel 100 is used instead.
        val skuDetailsList1 =
            payUtils.loadProductList(pcjdata?.productGroupId ?: ChannelCodeMapper.getCodeForChannel(100))
        // A null or empty result closes the page instead of showing an empty paywall.
        if (skuDetailsList1 == null || skuDetailsList1.isEmpty()) {
            LogUtils.e("test_", "获取商品列表失败")
            close()
            return
        }
        val resultList = mutableListOf<ProductDataV2>()
        for (skuDetails in skuDetailsList1) {
            // A null element throws at the !!, and when called from onCreate that exception
            // reaches its catch, which closes the page. Entries whose isEmpty() returns true are
            // dropped.
            if (skuDetails!!.isEmpty()) {
                continue
            }
            resultList.add(skuDetails)
        }
        // At least two usable products are required; with zero or one the page closes.
        if (resultList.isEmpty() || resultList.size < 2) {
            close()
            return
        }
        // If the activity was destroyed during the network call, it stops before touching payUtils
        // or the view model and only hides the loader.
        if (isDestroyed) {
            hideLoad()
            return
        }
        // 切换到后台线程
        withContext(Dispatchers.Default) {
            // 提交商品请求到支付工具类进行处理
            payUtils.prepareProducts(this@NewSpecialSubActivity, resultList)

            // 切换到UI线程，重新排序和设置商品列表
                    withContext(Dispatchers.Main) {
                        try {
                            // When both a rightsType 11 and a rightsType 0 item exist, they are
                            // moved to the front in that order and the rest keep their order.
                            // Example: [A(3), L(0), M(11)] becomes [M, L, A]. If either is
                            // missing, the order is unchanged.
                            val lifetimePlan = resultList.find { it.rightsType == 0 }
                            val monthPlan = resultList.find { it.rightsType == 11 }
                            if (lifetimePlan != null && monthPlan != null) {
                                // Removal is by identity, so only these two objects are removed,
                                // even if other entries compare equal to them.
                                resultList.removeAll { it === lifetimePlan || it === monthPlan }
                                resultList.addAll(0, listOf(monthPlan, lifetimePlan).filterNotNull())
                            }

                            // Products are published only if the list still has two or more items
                            // and a non-empty first one; otherwise, or on any exception, the page
                            // closes.
                            val curSku = resultList.firstOrNull()
                            if (resultList.size >= 2 && curSku != null && !curSku.isEmpty()) {
                                viewModel.setProducts(resultList)
                            } else {
                                close()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            close()
                        }
                    }
        }
        // The loader is also hidden here because a destroyed-activity or close path above may not
        // have hidden it; onCreate hides it once more after this returns.
        hideLoad()
    }

    /**
     * 请求通知权限
     */
    fun requestNotificationPermission(activity: Activity) {
        // On Android 13 and above, POST_NOTIFICATIONS is requested with request code 100. Below
        // that there is no runtime permission, so only the system toggle is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 请求 POST_NOTIFICATIONS 权限
            activity.requestPermissions(
                arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                100
            )
        } else {
            // Android 12 及以下检查通知是否开启
            val notificationsEnabled =
                NotificationManagerCompat.from(activity).areNotificationsEnabled()
            if (!notificationsEnabled) {
                // 提示用户开启通知权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The O check matches showNotificationDialog's RequiresApi, which applies
                    // because openNotificationSettings uses an API 26 settings action.
                    showNotificationDialog(this)
                }
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun showNotificationDialog(activity: ComponentActivity) {
        // Auto-dismiss is off, so each button handler dismisses the dialog itself. The top action
        // opens the notification settings and the confirm action turns the reminder off.
        val superDialog = DialogBuildFactory(activity).createMessageBuilder()
            .setTitleText("需要通知权限")
            .setIconText("开启通知接收到期提醒")
            .setPositiveResId(com.ralbenex.permissions.R.string.label_permission_negative)
            .setAutoDismiss(false)
            .setEnabled(false)
            .setCancelable(false)
            .build()
        // Cancelability is also set on the underlying dialog, so neither back nor an outside touch
        // closes it and the user must choose one of the two actions.
        superDialog.dialog.setCancelable(false)
        superDialog.dialog.setCanceledOnTouchOutside(false)
        superDialog.onTopClick { view, controller ->
            openNotificationSettings(activity, view, controller)
        }.onConfirmClick { view, controller ->
            disableNotificationReminder(view, controller)
        }.show()
    }


}

/**
 * Draws an auto-advancing endless banner with a close button, a gradient, a title and a hint that
 * follow the current banner, a dot indicator, and SpecialSubLayout for products and checkboxes.
 * The layout's callbacks write to the view model or call up into the activity through the lambdas
 * passed in.
 */
@Composable
fun NewSpecialMain(
    showLoad: (Boolean) -> Unit,
    closeClick: () -> Unit,
    vibratorClick: () -> Unit,
    reminderClick: (Boolean) -> Unit,
    payClick: () -> Unit,
) {
    val subViewModel = viewModel<NewSpecialSubViewModel>()
    val config = LocalConfiguration.current
    val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Keyed on orientation, so rotating swaps in the big banner set; both sets hold ten drawables.
    val bannerImageResList = remember(isLandscape) {
        if (isLandscape) {
            List(10) { index ->
                when (index) {
                    0 -> R.drawable.new_special_banner_big1
                    1 -> R.drawable.new_special_banner_big2
                    2 -> R.drawable.new_special_banner_big3
                    3 -> R.drawable.new_special_banner_big4
                    4 -> R.drawable.new_special_banner_big5
                    5 -> R.drawable.new_special_banner_big6
                    6 -> R.drawable.new_special_banner_big7
                    7 -> R.drawable.new_special_banner_big8
                    8 -> R.drawable.new_special_banner_big9
                    else -> R.drawable.new_special_banner_big10
                }
            }
        } else {
            List(10) { index ->
                when (index) {
                    0 -> R.drawable.new_special_banner1
                    1 -> R.drawable.new_special_banner2
                    2 -> R.drawable.new_special_banner3
                    3 -> R.drawable.new_special_banner4
                    4 -> R.drawable.new_special_banner5
                    5 -> R.drawable.new_special_banner6
                    6 -> R.drawable.new_special_banner7
                    7 -> R.drawable.new_special_banner8
                    8 -> R.drawable.new_special_banner9
                    else -> R.drawable.new_special_banner10
                }
            }
        }
    }

    // Each hint pairs by index with a banner. The order is not numeric: indices 3 to 6 use hint5,
    // hint6, hint7 and hint4.
    val bannerHintResList = remember {
        List(10) { index ->
            when (index) {
                0 -> R.string.special_sub_banner_hint1
                1 -> R.string.special_sub_banner_hint2
                2 -> R.string.special_sub_banner_hint3
                3 -> R.string.special_sub_banner_hint5
                4 -> R.string.special_sub_banner_hint6
                5 -> R.string.special_sub_banner_hint7
                6 -> R.string.special_sub_banner_hint4
                7 -> R.string.special_sub_banner_hint8
                8 -> R.string.special_sub_banner_hint9
                else -> R.string.special_sub_banner_hint10
            }
        }
    }
    // Int.MAX_VALUE pages make the pager effectively endless forward, and every page index is
    // reduced modulo the ten banners.
    val pagerState = rememberPagerState {
        Int.MAX_VALUE
    }
    // Advance the banner to the next page every two seconds unless the user is scrolling.
    LaunchedEffect(pagerState) {
        // animateScrollToPage throws when a user drag interrupts it; the exception is printed and
        // the loop carries on. If the effect itself is cancelled, the next delay throws and ends
        // the loop.
        delay(2000.milliseconds)
        while (true) {
            if (!pagerState.isScrollInProgress) {
                try {
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            delay(2000.milliseconds)
        }
    }
    // Example: currentPage 23 gives 23 % 10 = 3, which shows banner4 with hint5 and highlights dot
    // 3.
    val currentIndex = pagerState.currentPage % bannerImageResList.size
    ConstraintLayout(modifier = Modifier.fillMaxSize()) {
        val (pager, closeIcon, subContainer, shadowHead) = createRefs()
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(pager) {
                    this.top.linkTo(parent.top)
                    this.start.linkTo(parent.start)
                    this.end.linkTo(parent.end)
                }
        ) { index ->
            AsyncImage(
                bannerImageResList[index % bannerImageResList.size], null, Modifier.fillMaxWidth()
            )
        }
        // Modifier order matters here: the outer padding places a 30dp white circle, and the inner
        // 7dp padding insets the icon within it. Tapping it closes the page without buying.
        AsyncImage(
            model = R.drawable.close,
            contentDescription = null,
            modifier = Modifier
                .padding(top = 51.dp, end = 15.dp)
                .size(30.dp)
                .background(Color.White, CircleShape)
                .padding(7.dp)
                .constrainAs(closeIcon) {
                    this.top.linkTo(parent.top)
                    this.end.linkTo(parent.end)
                }
                .noAnimClickable(closeClick)
        )
        // Its top is tied to the top of the bottom column, so the 150dp gradient runs down behind
        // the column's start. It is declared before the column, so the column draws over it.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(150.dp)
            .constrainAs(shadowHead) {
                this.top.linkTo(subContainer.top)
                this.start.linkTo(parent.start)
                this.end.linkTo(parent.end)
            }
            .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black))))
        // Anchored to the parent's bottom, so it grows upward as SpecialSubLayout gets taller.
        Column(
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(subContainer) {
                    this.bottom.linkTo(parent.bottom)
                    this.start.linkTo(parent.start)
                    this.end.linkTo(parent.end)
                }
        ) {
            Text(
                "ProKnockout Pro Membership*",
                modifier = Modifier.padding(start = 12.dp, bottom = 10.dp),
                color = Color.White,
                fontSize = 18.sp
            )
            Text(
                stringResource(bannerHintResList[currentIndex]),
                modifier = Modifier.padding(start = 12.dp, bottom = 10.dp),
                color = Color.White,
                fontSize = 12.sp
            )
            // The -5dp spacing makes the 10dp pills overlap into a compact bar; only the pill at
            // currentIndex gets the highlight color.
            LazyRow(
                modifier = Modifier
                    .padding(start = 18.dp, bottom = 10.dp)
                    .background(color = Color.White, shape = CircleShape),
                horizontalArrangement = Arrangement.spacedBy((-5).dp)
            ) {
                items(bannerImageResList.size) { index ->
                    Spacer(
                        modifier = Modifier
                            .size(width = 10.dp, height = 4.dp)
                            .background(
                                color = if (index == currentIndex) colorResource(id = com.ralsato.material.R.color.base_icon_text_select_color) else Color.Transparent,
                                shape = CircleShape
                            )
                    )
                }
            }
            // The reminder change first updates the view model, then calls reminderClick, and the
            // activity requests notification permission only when the new value is true. payClick
            // is the only route to startPurchase.
            SpecialSubLayout(
                uiState = subViewModel.getState(),
                onProductSelected = subViewModel::selectProduct,
                onAutoRenewalCheckedChange = subViewModel::setLoading,
                onReminderCheckedChange = {
                    subViewModel.setShowDiscount(it)
                    reminderClick(it)
                },
                vibratorClick = vibratorClick,
                payClick = payClick
            )
        }
    }
}
