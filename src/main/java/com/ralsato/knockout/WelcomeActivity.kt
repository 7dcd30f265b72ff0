/*
 * Runs the splash screen: it decides whether to show the privacy dialog, the guide fragment, an
 * A/B welcome variant, or go straight to NewMainActivity. onCreate handles relaunches and deep
 * links first, by moving an existing main task to the front or forwarding the intent. initUi then
 * waits WAIT_TIME before calling showNext. privacyPolicyNext, guideNext and subNext are chained
 * callbacks: agreeing to privacy leads to the guide, and the guide leads to subNext. Every path
 * ends in onComplete, which calls startActivity. mmkvHelper's flags (isShowPrivacyPolicyAgree,
 * isShowFunGuide, enterAppNum) select each branch, and most branches fall back to onComplete when
 * an exception is caught.
 */
package com.ralsato.knockout

import android.app.ActivityManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.CompoundButton
import android.widget.Toast
import androidx.annotation.Keep
import androidx.lifecycle.lifecycleScope
import com.billy.cc.core.component.CC
import com.blankj.utilcode.util.LogUtils
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.common_base.BaseVBActivity
import com.ralsato.common_ui.privacy.PrivacyDialog
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.DeepLinkHelper
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.knockout.databinding.ActivityWelcome1Binding
import com.ralsato.knockout.databinding.IncludeLoginBinding
import com.ralsato.knockout.newMain.ui.NewMainActivity
import com.ralsato.knockout.pager.home.DeepLinkParser
import com.ralsato.knockout.start_guide.GuideFragment
import com.ralsato.knockout.utils.DeepLinkChecker
import com.ralsato.knockout.utils.LoadingBarsDrawable
import com.ralsato.knockout.utils.MmkvSettings
import com.ralsato.material.utils.SettingsStore
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import analytics.Analytics
import app.config4.ComponentNavigator
import app.events.UiEvents
import app.fragments.FragmentCallback
import me.jessyan.autosize.internal.CancelAdapt
import com.ralsato.knockout.R

@Keep
open class WelcomeActivity : BaseVBActivity<ActivityWelcome1Binding>(),
    CancelAdapt {
    /**
     * Set from the "ads" extra in onCreate; when true, onComplete only finishes this screen
     * instead of opening the main screen.
     */
    private var isOnlyFinishNoJump = false

    /**
     * Stays null until the delayed block in initUi runs; onResume uses non-null to mean the splash
     * wait is over.
     */
    var isLoad: AtomicBoolean? = null
    /**
     * Recorded by onPause only when no privacy dialog is pending, so a pause during the dialog
     * never triggers the jump in onResume.
     */
    private var isOnPause: Boolean = false

    private var includeLogin: ViewStub? = null

    private var mmkvHelper: AppSettings = AppSettings()
    /**
     * Splash delay in milliseconds; initUi lowers it to 0 for returning users, e.g. enterAppNum 2
     * on a device where isHuaweiSdk is false gives no wait, while enterAppNum 1 keeps 1500.
     */
    private var WAIT_TIME = 1500L
    /**
     * Set when onCreate sees a deep-link intent.
     */
    private var isDeepLinkIntent = false

    /**
     * 隐私政策回调
     */
    private val privacyPolicyNext = FragmentCallback {
        try {
            // 显示隐私政策对话框
            val privacyDialog = PrivacyDialog(this)
            // Agreeing hands off to guideNext with a null fragment, so the guide is loaded as the
            // root fragment rather than replacing one.
            privacyDialog.onAgreeListener = { dialog ->
                dialog.dismiss()
                guideNext.onFragment(null)
            }
            privacyDialog.onDisagreeListener = {
                // 不同意隐私政策，关闭应用
                finish()
            }
            privacyDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
            // If the dialog cannot be shown, the user still reaches the main screen.
            onComplete()
        }
    }

    /**
     * 引导页回调
     */
    private val guideNext = FragmentCallback { fragment ->
        try {
            // 华为SDK需要更新App
            if (DeviceBrandUtils.isHuaweiSdk() && mmkvHelper.enterAppNum == 0) {
                // Only on the very first entry (enterAppNum 0) for this brand check.
                ComponentNavigator.openHwUpdateApp(this)
            }

            // 无需显示隐私政策时，初始化相关SDK
            if (!mmkvHelper.isShowPrivacyPolicyAgree) {
                // SDKs are started here only when no privacy consent is pending, so nothing
                // initialises before agreement.
                initHuawei()
                DeepLinkChecker.checkDeepLinkFlyback(this)
                BaseApp.instance.initUmSdks()
                BaseApp.appHelper?.initSdk(this, 0)
            }

            // 开启个性化时直接进入主页
            if (AutoOperationConfig.getCurrentRemoteBean()
                    ?.isOpenIndividuation(DeviceBrandUtils.isGoogleSdk()) == true
            ) {
                // Stores the outcome under "openIndividuation" on both branches, so the key always
                // reflects the latest remote setting.
                val kv = MMKV.defaultMMKV()
                kv.encode("openIndividuation", true)
                // 1s展示欢迎页
                lifecycleScope.launch(context = Dispatchers.IO) {
                    // Holds the welcome screen for one second off the main thread, then switches
                    // back to Main before navigating.
                    delay(1000.milliseconds)
                    withContext(Dispatchers.Main) {
                        onComplete()
                    }
                }
                return@FragmentCallback
            } else {
                val kv = MMKV.defaultMMKV()
                kv.encode("openIndividuation", false)
            }

            // current_action包含album时，跳过引导页直接进入主页
            val currentAction = intent.getStringExtra("current_action")
            // A current_action such as "open_album" skips the guide entirely.
            if (currentAction?.contains("album") == true) {
                onComplete()
                return@FragmentCallback
            }

            // 显示引导页
            if (fragment == null) {
                // A null fragment means nothing is on screen yet, so the guide becomes the root;
                // otherwise startWithPop replaces the caller's fragment with it.
                loadRootFragment(R.id.fragment_content, GuideFragment.newInstance(subNext), true, true)
            } else {
                startWithPop(GuideFragment.newInstance(subNext))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onComplete()
        }
    }

    /**
     * 引导页后的回调
     */
    private val subNext = FragmentCallback { fragment ->
        try {
            // Removes the guide fragment before leaving; both branches below end in onComplete,
            // and the first-entry branch initialises SDKs beforehand when privacy consent is not
            // pending.
            fragment?.pop()

            if (mmkvHelper.enterAppNum == 0) {
                if (!mmkvHelper.isShowPrivacyPolicyAgree) {
                    BaseApp.appHelper?.initSdk(this, 0)
                    BaseApp.instance.initUmSdks()
                }
                onComplete()
            } else {
                onComplete()
            }
        } catch (e: Exception) {
            onComplete()
        }
    }

    /**
     * 显示跳过按钮
     */
    private fun showSkipButton(includeLoginFragment: IncludeLoginBinding, showSkipTime: Long?) {
        // 展示跳过按钮
        includeLoginFragment.tvSkip.visibility = View.VISIBLE
    }

    /**
     * 忽略异常
     */
    private val ignoreThrowable: (Throwable) -> Unit = { _ ->
    }

    /**
     * 完成时的回调
     */
    private val completeOnClick: (View) -> Unit = {
        onComplete()
    }

    /**
     * 勾选同意后调用UserCenter组件，完成后进入主页
     */
    private fun loginWithUserCenter(includeLoginFragment: IncludeLoginBinding) {
        if (includeLoginFragment.cbReadAndAgree.isChecked) {
            // Asynchronous component call; the callback ignores the result and proceeds to the
            // main screen whatever the outcome.
            CC.obtain("UserCenter")
                .setActionName("efrsddd=").build().callAsync { _, _ ->
                    onComplete()
                }
        } else {
            // Without the agreement checkbox ticked, no call is made and only a short toast is
            // shown.
            Toast.makeText(this.applicationContext, R.string.login_btn_no_select_privacy, Toast
                .LENGTH_SHORT).show()
        }
    }

    /**
     * 勾选同意后调用UserCenter组件的另一动作，完成后进入主页
     */
    private fun loginWithAlternateAction(includeLoginFragment: IncludeLoginBinding) {
        if (includeLoginFragment.cbReadAndAgree.isChecked) {
            CC.obtain("UserCenter").setActionName("asduhxzbxm").build().callAsync { _, _ -> onComplete() }
        } else {
            Toast.makeText(this.applicationContext, R.string.login_btn_no_select_privacy, Toast
                .LENGTH_SHORT).show()
        }
    }

    /**
     * 通知初始化UM SDK
     */
    private val postInitUm: (CompoundButton, Boolean) -> Unit = { _, _ ->
        LiveEventBus.get("InitUm", Boolean::class.java).post(true)
    }

    /**
     * 同意隐私政策
     */
    private fun agreePrivacy(view: View) {
        ComponentNavigator.setPrivacyAgreed(true)
    }

    /**
     * 撤销隐私声明
     */
    private fun revokePrivacy(view: View) {
        ComponentNavigator.setPrivacyAgreed(false)
    }

    private fun initHuawei() {
        // A no-op on devices where the brand check is false.
        if (!DeviceBrandUtils.isHuaweiSdk()) {
            return
        }
        ComponentNavigator.initHwInit(this)
    }

    fun onComplete() {
        // All completion paths funnel here, so isOnlyFinishNoJump is honoured everywhere.
        startActivity()
    }

    /**
     * 根据隐私政策和引导页状态显示下一步
     */
    fun showNext() {
        try {
            if (mmkvHelper == null) {
                onComplete()
            } else {
                // Priority order: a pending privacy dialog comes first, then the function guide,
                // otherwise straight to the main screen.
                if (this.mmkvHelper.isShowPrivacyPolicyAgree) {
                    privacyPolicyNext.onFragment(null)
                } else {
                    if (this.mmkvHelper.isShowFunGuide) {
                        guideNext.onFragment(null)
                    } else {
                        onComplete()
                    }
                }
            }
        } catch (e: Exception) {
            onComplete()
        }
    }

    private fun startActivity() {
        // For an "ads" launch the screen just closes, uncovering whatever was underneath.
        if (isOnlyFinishNoJump) {
            finish()
            return
        }
        try {
            val intent = Intent(
                this,
                NewMainActivity::class.java
            )
            // Copies every extra from the launching intent, then the deep-link extras, so
            // NewMainActivity sees the same parameters.
            intent.putExtras(this.intent)
            DeepLinkHelper.copyDeepLinkExtras(intent, this.intent)
            startActivity(intent)
        } catch (e: Exception) {
            LogUtils.e(e)
            e.printStackTrace()
            // Fallback launch without any forwarded extras; the failure is logged and reported to
            // analytics.
            startActivity(
                Intent(
                    this,
                    NewMainActivity::class.java
                )
            )
            Analytics.instance.reportThrowable(e)
        }
    }

    override fun fitsSystemWindows(): Boolean {
        return false
    }

    override fun fullScreen(): Boolean {
        return true
    }

    override fun plusStateBar(immersionBar: ImmersionBar) {
        immersionBar.transparentBar()
    }

    override fun initUi() {
        binding.spinKitView.setIndeterminateDrawable(LoadingBarsDrawable())

        // Tells other screens this one has started, and finishes itself whenever
        // welcomeActivityFinish is posted elsewhere.
        UiEvents.startActivityFinish.post(true)
        UiEvents.welcomeActivityFinish.observe(this) {
            finish()
        }

        if (AppSettings().enterAppNum > 1 && !DeviceBrandUtils.isHuaweiSdk()) {
            WAIT_TIME = 0L
        }
        // ads为true时直接进入首页
        val isAds = intent.getBooleanExtra("ads", false)
        // An ads launch skips the wait entirely; onComplete then finishes instead of jumping.
        if (isAds) {
            onComplete()
            return
        }
        Analytics.LogConfig.setLogEnabled(false)
        lifecycleScope.launch {
            delay(WAIT_TIME)
            // The flow after the delay runs on the main thread, and isLoad is set first so a later
            // onResume knows the wait has passed.
            lifecycleScope.launch(Dispatchers.Main) {
                this@WelcomeActivity.isLoad = AtomicBoolean(true)
                // 首次启动时，判断是否需要进入WelcomeB或WelcomeC
                val type = RemoteConfigManager.getSectionOne()?.launchPlan2 ?: 0
                // Only on the first launch with privacy pending; launchPlan2 1 opens
                // WelcomeBActivity, 2 opens WelcomeCActivity, and any other value (0 when config
                // is absent) falls through.
                if (AutoOperationConfig.enterAppCount == 0 && this@WelcomeActivity.mmkvHelper.isShowPrivacyPolicyAgree) {
                    when (type) {
                        1 -> {
                            this@WelcomeActivity.startActivity(
                                Intent(
                                    this@WelcomeActivity,
                                    WelcomeBActivity::class.java
                                )
                            )
                            finish()
                            return@launch
                        }
                        2 -> {
                            this@WelcomeActivity.startActivity(
                                Intent(
                                    this@WelcomeActivity,
                                    WelcomeCActivity::class.java
                                )
                            )
                            finish()
                            return@launch
                        }
                    }
                }
                if (mmkvHelper.isShowPrivacyPolicyAgree) {
                    showNext()
                } else {
                    // When privacy is not pending, the route parameter decides: false continues
                    // through showNext, true goes straight to the main screen.
                    val openLogin = ComponentNavigator.buildUserCenterRoute().getParam("CC_NULL_KEY") as Boolean
                    if (!openLogin) {
                        showNext()
                    } else {
                        onComplete()
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mKV = MMKV.defaultMMKV()
        // Written on every launch before any branch can finish the activity.
        mKV.encode("initBeautify", true)
        val mMMKV = MmkvSettings.instance
        val firstUser = mMMKV.firstUser
        // Classified once: an empty value with enterAppCount 0 becomes "NewUser", and with a
        // positive count becomes "UpdateUser".
        if (firstUser.isNullOrEmpty()) {
            if (AutoOperationConfig.enterAppCount > 0) {
                mMMKV.firstUser = "UpdateUser"
            } else {
                mMMKV.firstUser = "NewUser"
            }
        }
        SettingsStore.setOpenMember(true)

        LogUtils.e(
            "test_deepLink",
            "----------WelcomeActivity已收到深度链接------------" + BaseApp.startedActivityCount,
            "scheme:" + intent.data?.getScheme(),
            "host:" + intent.data?.getHost(),
            "name:" + intent.data?.getQueryParameter(DeepLinkHelper.EXTRA_NAME),
            "category:" + intent.data?.getQueryParameter(DeepLinkHelper.EXTRA_CATEGORY),
            "data:" + intent.data
        )
        // More than one started activity means the app is already running, so an existing main
        // task is reused instead of running the splash again.
        if (BaseApp.startedActivityCount > 1) {
            // 应用已在运行时，将主页所在的task移到前台
            val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager
            val appTasks = activityManager.appTasks
            for (appTask in appTasks) {
                val taskInfo = appTask.taskInfo
                // 找到根activity为主页的task
                if (taskInfo.baseActivity?.className == NewMainActivity::class.java.name) {
                    // Only with exactly two started activities is the deep link stored, as a
                    // reopen flag plus the parsed name pair when parsing succeeds.
                    if (BaseApp.startedActivityCount == 2) {
                        // 将deepLink数据存入mmkv
                        val mmkv = MmkvSettings.instance
                        mmkv.setReopenDeepLink(true)
                        val dlRoute = intent.data?.getQueryParameter("name")
                        val dlRoutePair = DeepLinkParser.parseDeepLink(dlRoute)
                        if (dlRoutePair != null) {
                            mmkv.setReopenDeepLinkPair(Pair(dlRoutePair.first, dlRoutePair.second))
                        }
                    }
                    appTask.moveToFront()
                    LogUtils.e("test_deepLink", "应用已打开，将数据存入mmkv，直接将MainActivity移到前台并关闭WelcomeActivity")
                    // This screen closes once the main task is in front.
                    finish()
                    return
                }
            }
        }

        // 通过深度链接打开的app
        if (DeepLinkHelper.isDeepLinkIntent(intent)) {
            isDeepLinkIntent = true
            // With no privacy dialog pending, a deep link is forwarded immediately and the splash
            // flow is skipped.
            if (!mmkvHelper.isShowPrivacyPolicyAgree) {
                startActivity()
                finish()
                return
            }
        } else {
            val intent = this.intent
            // A relaunch that only brought the task to the front is dropped, unless its action
            // contains "dynamic" or "album".
            if (
                (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
                && intent.action?.contains("dynamic") != true && intent.action?.contains("album") != true
            ) {
                finish()
                return
            }
            isOnlyFinishNoJump = intent.getBooleanExtra("ads", false)

            if (!isOnlyFinishNoJump) {
                // Consent is not pending here, so SDKs can start during onCreate for normal
                // (non-ads) launches.
                if (!mmkvHelper.isShowPrivacyPolicyAgree) {
                    initHuawei()
                    BaseApp.appHelper?.initSdk(this, 0)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Only pauses outside the privacy-dialog case are recorded.
        if (mmkvHelper.isShowPrivacyPolicyAgree == false) {
            isOnPause = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back after a recorded pause, once the splash wait has elapsed, goes directly to
        // the main screen instead of continuing the splash flow.
        if (isOnPause) {
            isOnPause = false
            // A null isLoad means the splash delay has not finished, so the normal flow continues
            // on its own.
            if (isLoad != null) {
                onComplete()
            }
        }
    }
}
