/*
 * Hosts the app's Compose home screen and sends launch intents, deep links, widget actions and
 * home-button extras to the matching feature screens. onCreate either hands off to WelcomeActivity
 * or builds the UI and then runs one-time startup work: the network check, the score dialog, the
 * notification permission prompt and the draft-cache query. Routes that arrive before Compose
 * supplies a navigator wait in pendingRoute and are flushed by bindMainTabNavigator. Every
 * onResume reprocesses the current intent through handleLaunchIntent and, after one second, runs
 * or drops the ActionHost pending action. onNewIntent either replaces the intent and reruns
 * isOpenSub, or merges the new extras into the existing intent for that onResume pass.
 */
package com.ralsato.knockout.newMain.ui

import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.activity.SystemBarStyle
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.node.Ref
import androidx.core.content.IntentCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation3.runtime.NavKey
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import androidx.window.layout.WindowMetrics
import androidx.window.layout.WindowMetricsCalculator
import com.ralbenex.permissions.PermissionsDispatcher
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.ralsato.autooperation.AutoOperation
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import com.ralsato.common_ui.save.SaveViewController
import com.ralsato.common_ui.utils.FunUtils
import com.ralsato.common_base.BaseEdgeToEdgeActivity
import com.ralsato.common_base.BasePresenter
import com.ralsato.common_utils.CutoutConfig
import com.ralsato.common_utils.DeepLinkHelper
import com.ralsato.common_utils.PermissionMessageBuilder
import com.ralsato.common_utils.PurchaseChecker
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.knockout.BaseApp
import com.ralsato.knockout.TemplateRoute
import com.ralsato.knockout.WelcomeActivity
import com.ralsato.knockout.newMain.ui.template.TemplateActivity
import com.ralsato.knockout.newMain.weigth.isFoldableDevice
import com.ralsato.knockout.newMain.weigth.orientationPolicy
import com.ralsato.knockout.pager.home.DeepLinkParser
import com.ralsato.knockout.pager.home.SignInConfig
import com.ralsato.knockout.pager.search.ActionHost
import com.ralsato.knockout.newMain.ui.search.NewSearchHelper
import com.ralsato.knockout.utils.AlbumReceiveUtils
import com.ralsato.knockout.utils.DynamicRouter
import com.ralsato.knockout.utils.MmkvSettings
import app.config4.ComponentNavigator
import dialog.builder.DialogButtonBuilder
import app.dialog2.SuperDialog
import app.events.UiEvents
import analytics.Analytics
import app.tutorial.TutorialPushScheduler
import dagger.hilt.android.AndroidEntryPoint
import me.jessyan.autosize.internal.CancelAdapt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds
import com.ralsato.knockout.R
import com.ralsato.common_utils.R as CommonUtilsR
import com.ralsato.common_ui.R as CommonUiR
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult

/**
 * Extends the Hilt-generated base so that injection happens inside super.onCreate. ActionHost
 * contributes pendingAction and pendingCheck, which onResume uses up once per resume.
 */
@AndroidEntryPoint
class NewMainActivity : Hilt_NewMainActivity(), CancelAdapt,
    ActionHost {

    /**
     * Navigation callback handed over by the Compose content through bindMainTabNavigator; it
     * stays null until then, or again if Compose passes null.
     */
    private var mainNavigator: ((NavKey) -> Unit)? = null
    /**
     * Holds at most one route that was requested while no navigator was bound; a newer request
     * overwrites an older one, and binding delivers and clears it.
     */
    private var pendingRoute: NavKey? = null

    /**
     * Deferred action that the delayed block in onResume either invokes or discards, then clears.
     */
    override val pendingAction = Ref<() -> Unit>()
    /**
     * Predicate checked in onResume when the CC_NULL_KEY value is false; a null predicate or a
     * true result drops the pending action instead of running it.
     */
    override val pendingCheck = Ref<suspend () -> Boolean>()

    /**
     * Reads and writes pendingAction.value directly, so this property and pendingAction always
     * share the same slot.
     */
    var currentPendingAction: (() -> Unit)?
        get() = pendingAction.value
        set(value) {
            pendingAction.value = value
        }


    companion object {
        /**
         * Log tag shared by logWindowState and applyOrientationPolicy.
         */
        const val TAG = "NewMainFullscreen"
    }


    /**
     * The qualified super call selects ActionHost's own implementation of clear.
     */
    override fun clear() {
        super<ActionHost>.clear()
    }

    /**
     * Zero because the screen is built with setContent in onCreate rather than from a layout
     * resource.
     */
    override fun getLayoutResId(): Int {
        return 0
    }

    override fun initUi(){}
    /**
     * Returning false leaves system-bar handling to the enableEdgeToEdge call in onCreate.
     */
    override fun isImmersionBarEnable(): Boolean =false

    /**
     * Sends back presses through the dispatcher, so callbacks added later, such as Compose back
     * handlers, get first chance. The fallback callback from onCreate then calls the superclass
     * version, which keeps this override from looping back into itself.
     */
    override fun onBackPressedSupport() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posting to the decor view moves the log to a later main-thread turn, after the
        // configuration change has been dispatched.
        window.decorView.post { logWindowState("configurationChanged") }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        window.decorView.post { logWindowState("windowFocusChanged(hasFocus=$hasFocus)") }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //判断隐私协议弹窗是否弹出过
        if (CutoutConfig().isShowPrivacyPolicyAgree) {
            startActivity(Intent(this, WelcomeActivity::class.java))
            finish()
            return
        }

        // Uses a white scrim in both light and dark modes, so the navigation bar keeps a light
        // style with dark icons.
        enableEdgeToEdge(
            navigationBarStyle = SystemBarStyle.light(
                Color.WHITE,
                Color.WHITE
            )
        )

        ComponentNavigator.initMinePage(this)
        // Fallback for back presses that no other callback handles; it runs the superclass
        // behaviour that the override above cannot reach directly.
        onBackPressedDispatcher.addCallback { super@NewMainActivity.onBackPressedSupport() }
        NewMainFunHelper.initAlbumLauncher(this)

        // Starts false so the first composition treats the device as offline; the coroutine below
        // updates it once the real check finishes.
        val networkAvailable = mutableStateOf(false)
        setContent {
            // Passing bindMainTabNavigator as onClearModelFlag is how the Compose tree hands over
            // its navigation callback and releases any route queued by navigateMainRoute.
            MainScreenContent(
                networkAvailable = networkAvailable,
                goFun = { NewMainFunHelper.handleFunction(this, it) },
                goVip = { from -> ComponentNavigator.recordEntrySource(from) },
                moreClick = {
                    startActivity(
                        Intent(
                            this,
                            TemplateActivity::class.java
                        ).putExtra(
                            "template_category",
                            it
                        )
                    )
                },
                onCloseVip = { finish() },
                onClearModelFlag = ::bindMainTabNavigator
            )
        }

        lifecycleScope.launch(Dispatchers.Default) {
            // The connectivity check runs on Dispatchers.Default, keeping it off the main thread;
            // the result is written into Compose state from that background thread.
            networkAvailable.value = NetworkUtils.isConnected()
        }


        window.decorView.post { logWindowState("afterSetContent") }
        // Starts collecting window layout changes while the activity is started, so orientation
        // follows fold and resize events.
        observeOrientationPolicy()
        //订阅触发入口
        isOpenSub()

        val deepLink = intent

        SignInConfig.handleIntent(this, deepLink)
        AutoOperation.resumeOperation()
        BitmapCache.getInstance("tem").clear()

        if (intent.data != null) {
            if (intent.data?.scheme != "knockout") {
                if (intent.data?.host != "main") {
                    finish()
                }
            }
        }
        ShareAppUtils.getOrCreate(this)

        // The counter is incremented before it is read. On the first launch it becomes 1 and no
        // score dialog appears; from the second launch on, non-members get the dialog unless the
        // intent is flagged as a deep link.
        CutoutConfig().incrementEnterAppNum()

        if (CutoutConfig().enterAppNum > 1) {
            if (!BaseApp.isMember() &&
                !intent.getBooleanExtra(DeepLinkHelper.EXTRA_IS_DEEP_LINK, false)
            ) {
                val scoreDialog = DialogBuildFactory(this).buildScoreDialog()
                scoreDialog?.show()
            }
        }

        // This is true only when a template deep link carried a non-null Uri; every other case
        // returns false.
        var isDLSuccess = deepLinkOpera(intent)
        BaseApp.setMainStarted(true)
        // May show the notification permission dialog. Its callbacks later call openDeepLink,
        // which runs any deep link that was held back while the prompt was pending.
        getPostNotifications()

        //分发小部件的操作逻辑
        var actionStr = intent?.getStringExtra("current_action") ?: ""
        // Skips the draft-cache query only when the template deep link succeeded and the widget
        // action names "album" or "dynamic". For example, isDLSuccess true with "open_album"
        // returns here, while false with the same action still queries.
        if (isDLSuccess &&
            (actionStr.contains("album") || actionStr.contains("dynamic"))
        ) {
            return
        }

        //查询是否有移花接木缓存
        queryGraftCache()

    }

    /**
     * Checks the two draft caches one after the other, so at most one draft dialog appears. The
     * cutout cache is queried only when the graft query failed or reported no draft.
     */
    private fun queryGraftCache() {
        CC.obtainBuilder("ComponentGraft")
            .setActionName("graft_cache")
            .build()
            .callAsync { cc: CC?, result: CCResult? ->

                if (isDestroyed) return@callAsync


                if (result?.isSuccess == true) {
                    // A missing or non-Boolean data item counts as false, meaning no draft.
                    val boo = result.getDataItemWithNoKey(false) as? Boolean ?: false
                    if (boo) {
                        showDraftDialog(false)
                        return@callAsync
                    }
                }

                CC.obtainBuilder("Cutout")
                    .setActionName("cutout_cache")
                    .build()
                    .callAsync { cc: CC?, result: CCResult? ->
                        if (isDestroyed) return@callAsync

                        if (result?.isSuccess == true) {
                            val boo = result.getDataItemWithNoKey(false) as? Boolean ?: false
                            if (boo) {
                                showDraftDialog(true)
                                return@callAsync
                            }
                        }
                    }
            }
    }


    /**
     * Called on every onResume. A hot start sends the intent at once, with the source-changed and
     * from-widget flags both false. Otherwise it waits for checkGraftCache to report those two
     * flags. In both paths the intent's action and current_action are reset afterwards, so the
     * next resume does not send the same widget action again.
     */
    fun handleLaunchIntent(mActivity: AppCompatActivity) {
        val isHotStart = mActivity.intent.getBooleanExtra("hot_start", false)

        if (isHotStart) {
            // The album handler runs before DynamicRouter, and the lambda given to DynamicRouter
            // opens batch cutout when that router calls it.
            AlbumReceiveUtils.handleAlbumIntent(mActivity, false, false)
            DynamicRouter.handleIntent(
                mActivity,
                false,
                false
            ) {
                // 路由动作回调：打开批量抠图
                NewMainFunHelper.handleFunction(
                    this, FeatureTypeInfo(
                        FeatureType.FunBatchCutout,
                        null,
                        "快捷菜单",
                    )
                )
            }
            // 重置 Intent 的 action 与 current_action
            mActivity.intent.action = Intent.ACTION_MAIN
            // The current_action extra is cleared in place, which leaves onCreate's
            // "album"/"dynamic" check and later resumes with an empty string.
            mActivity.intent.putExtra("current_action", "")
            return

        }

        // Sending is delayed until the cache check reports whether the source changed and whether
        // the launch came from a widget.
        AlbumReceiveUtils.checkGraftCache(mActivity) { sourceChanged, isFromWidget ->
            // 接收完成回调：路由分发
            AlbumReceiveUtils.handleAlbumIntent(mActivity, sourceChanged, isFromWidget)
            DynamicRouter.handleIntent(
                mActivity,
                sourceChanged,
                isFromWidget
            ) {
                // 路由动作回调：打开批量抠图
                NewMainFunHelper.handleFunction(
                    this, FeatureTypeInfo(
                        FeatureType.FunBatchCutout,
                        null,
                        "快捷菜单",
                    )
                )
            }

            // Resets the intent only after the callback has sent it, so the handlers above still
            // see the original action.
            mActivity.intent.action = Intent.ACTION_MAIN
            mActivity.intent.putExtra("current_action", "")
        }

    }


    /**
     * 首页按钮点击触发
     */
    private fun isOpenSub() {
        // Reads the activity's current intent. onNewIntent calls setIntent before calling this, so
        // a re-delivered intent is read with its new extras.
        lifecycleScope.launch(Dispatchers.Main) {
            val imageList = IntentCompat.getParcelableArrayListExtra(
                intent, "imageList",
                ImageParcelable::class.java
            )
            // A HomeBtnFun of -1 means no home-button function was requested; the branches below
            // skip sending in that case, except for the subscription route.
            val type = intent.getIntExtra("HomeBtnFun", -1)
            //判断是否触发订阅流程
            val isOpenSub = intent.getBooleanExtra("isOpenSub", false)
            val isCropCache = intent.getBooleanExtra("isCrop", false)

            // The subscription flow requires both the isOpenSub extra and the remotely configured
            // switch; if either is missing, the else branch sends the function directly.
            if (isOpenSub && RemoteConfigManager.getSectionOne()?.subC?.openSubC == true) {
                when (type) {
                    // Types 5 and 17 skip the subscription screen even in the subscription flow,
                    // and then hold this coroutine for 500 ms.
                    5, 17 -> {
                        FunUtils.dispatchFunction(
                            this@NewMainActivity,
                            type,
                            imageList ?: ArrayList(),
                            lifecycleScope,
                            isCropCache,
                        ) {

                        }
                        withContext(Dispatchers.Default) {
                            delay(500.milliseconds)
                        }
                    }

                    else -> {
                        // While offline, the subscription screen is skipped and the requested
                        // function is sent directly.
                        if (!NetworkUtils2.isNetworkAvailable()) {
                            if (type != -1) {
                                FunUtils.dispatchFunction(
                                    this@NewMainActivity,
                                    type,
                                    imageList ?: ArrayList(),
                                    lifecycleScope,
                                    isCropCache,
                                ) {

                                }
                            }
                        } else {
                            val backWelcomeC = intent.getBooleanExtra(
                                "BackWelcomeC",
                                false
                            )
                            // While online, the subscription flow passes the type, the images and
                            // the BackWelcomeC extra to openSpecialVvvWithList, even when the type
                            // is -1.
                            ComponentNavigator.openSpecialVvvWithList("", type, imageList,backWelcomeC)
                            withContext(Dispatchers.Default) {
                                delay(500.milliseconds)
                            }
                        }

                    }
                }
            } else {
                // Without the subscription flow, the function is sent only when a real type was
                // supplied.
                if (type != -1) {
                    FunUtils.dispatchFunction(
                        this@NewMainActivity,
                        type,
                        imageList ?: ArrayList(),
                        lifecycleScope,
                        isCropCache,
                    ) {

                    }
                }
            }
        }
    }


    /**
     * Copying pendingRoute into a local value and clearing the field before navigating makes sure
     * the queued route is delivered exactly once, even if navigate calls back into this class.
     */
    private fun bindMainTabNavigator(navigate: ((NavKey) -> Unit)?) {
        mainNavigator = navigate
        if (navigate != null) {
            val pendingRoute = pendingRoute
            if (pendingRoute != null) {
                this.pendingRoute = null
                navigate(pendingRoute)
            }
        }
    }

    /**
     * 跳转到主页面的指定路由，导航器未绑定时先暂存
     */
    private fun navigateMainRoute(destination: NavKey) {
        // Main.immediate runs the block at once when the caller is already on the main thread, and
        // posts it otherwise. This keeps every read and write of mainNavigator and pendingRoute on
        // the main thread.
        lifecycleScope.launch((Dispatchers.Main.immediate)) {
            val navigate = mainNavigator
            if (navigate == null) {
                pendingRoute = destination
            } else {
                navigate(destination)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents that carry home-button or subscription extras replace the current intent; all
        // others are merged into it.
        if (intent.getBooleanExtra("isOpenSub", false) || intent.getIntExtra(
                "HomeBtnFun", -1
            ) != -1
        ) {
            // setIntent must come before isOpenSub, which reads its extras from getIntent().
            setIntent(intent)
            isOpenSub()
        } else {
            //推送跳转的处理逻辑
            SignInConfig.handleIntent(this, intent)
            deepLinkOpera(intent)
            //分发小部件的操作逻辑
            getIntent().action = intent.action
            getIntent()?.putExtras(intent)
        }
    }


    override fun onResume() {
        super.onResume()

        // One-shot flag: it is reset before the screen opens, so later resumes do not open it
        // again.
        if (SaveViewController.isSaved) {
            SaveViewController.isSaved = false
            ComponentNavigator.openSasqs(this)
        }

        //深度链接
        val mmkvSettings = MmkvSettings
        if (mmkvSettings.isReopenDeepLink) {
            // Clears the reopen flag before opening, so the stored deep link pair runs once.
            mmkvSettings.isReopenDeepLink = false
            openDeepLink(mmkvSettings.reopenDeepLinkPair.first, mmkvSettings.reopenDeepLinkPair.second)
        }


        // Waits one second, then decides about the pending action. If CC_NULL_KEY is true, the
        // action runs. If it is false, a null check or a check returning true drops the action,
        // while a false check runs it. Every path ends with both slots cleared.
        lifecycleScope.launch(Dispatchers.Main){
            delay(1000.milliseconds)
            val shouldTrigger = ComponentNavigator.getInstance().getValue("CC_NULL_KEY") as Boolean
            // 标记未置位时，由 pendingCheck 决定是否执行待处理动作
            if (!shouldTrigger) {
                val check = this@NewMainActivity.pendingCheck.value
                if (check == null || check()) {
                    this@NewMainActivity.currentPendingAction = null
                    this@NewMainActivity.pendingCheck.value = null
                    return@launch
                }
            }
            this@NewMainActivity.currentPendingAction?.invoke()
            this@NewMainActivity.currentPendingAction = null
            this@NewMainActivity.pendingCheck.value = null
        }

        // Runs on every resume; handleLaunchIntent resets the intent after sending it, which stops
        // repeats.
        handleLaunchIntent(this)

        UiEvents.welcomeActivityFinish.post(true)
        if (PurchaseChecker.hasPendingPurchase()) {
            ComponentNavigator.openHwPurchase(this)
        }
        // Initialises AutoOperation with the application context whenever its contextRef is null.
        if (AutoOperation.contextRef == null) {
            AutoOperation.init(Utils.getApp())
        }
    }



    /**
     * isCutoutDraft chooses between the cutout draft and the graft draft. In the dialog,
     * onTopClick records the event and reopens the matching editor, while onConfirmClick asks the
     * matching component to delete its cache. Both then dismiss.
     */
    private fun showDraftDialog(isCutoutDraft: Boolean) {
        lifecycleScope.launch(Dispatchers.Main) {
            val builder = DialogBuildFactory(this@NewMainActivity).createMessageBuilder()
                .setTitleResId(CommonUiR.string.v_dialog_title)

            val dialogHolder = DialogButtonBuilder
                .withMessage(
                    builder, R.string.dialog_cache_content
                )
                .setNeutralResId(R.string.dialog_continue_editing)
                .setPositiveResId(R.string.dialog_cache_delete)
                .setEnabled(false)
                .build()

            // Touches outside the dialog are ignored, so it only closes through its own buttons.
            dialogHolder.dialog.setCanceledOnTouchOutside(false)
            dialogHolder.textViewListener = (object : SuperDialog.TextViewListener {
                // Left empty, so the cancel callback does nothing.
                override fun onCancelClick(textView: TextView) {
                }

                override fun onTopClick(textView: TextView) {
                    if (isCutoutDraft) {
                        Analytics.trackEvent("FunctionsUsageCount", "继续编辑", "抠图", null)
                        ComponentNavigator.openCutoutFromString("首页_抠图")
                    } else {
                        Analytics.trackEvent("FunctionsUsageCount", "继续编辑", "移花接木", null)
                        ComponentNavigator.openGraftCache()
                    }
                    dialogHolder.dismiss()
                }

                override fun onConfirmClick(textView: TextView) {
                    if (isCutoutDraft) {
                        CC.obtainBuilder("Cutout")
                            .setActionName("delete_cutout_cache")
                            .build()
                            .callAsync()
                    } else {
                        CC.obtainBuilder("ComponentGraft")
                            .setActionName("delete_graft_cache")
                            .build()
                            .callAsync()
                    }
                    dialogHolder.dismiss()
                }
            })
            dialogHolder.show()
        }
    }

    /**
     * 处理通知权限请求
     */
    private fun getPostNotifications() {
        // The prompt appears only when the stored flag is still set and the device runs API 33 or
        // higher, where POST_NOTIFICATIONS is a runtime permission. Otherwise the flag is cleared
        // and push is enabled straight away. Exceptions are caught and printed.
        try {
            val mmkvSettings = MmkvSettings
            if (mmkvSettings.isPostNotifications && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // 根据权限类型获取对应的权限说明
                val permission = Manifest.permission.POST_NOTIFICATIONS
                val message = PermissionMessageBuilder.permissionMessages[permission]
                // Uses the permission's registered message when PermissionMessageBuilder has one,
                // and falls back to notice_hint.
                val content = message?.let { getString(it) } ?: getString(R.string.notice_hint)
                val builder = DialogBuildFactory(this).createMessageBuilder()
                    .setTitleResId(CommonUtilsR.string.permission_title)
                val dialogHolder =
                    DialogButtonBuilder.newInstance(
                        builder,
                        content
                    )
                        .setPositiveResId(CommonUiR.string.dialog_cancel)
                        .setAutoDismiss(false)
                        .setEnabled(false)
                        .setCancelable(false)
                        .build()
                // Cancellation is switched off on the dialog itself as well as through the
                // builder, so back presses and outside touches cannot skip the choice.
                dialogHolder.dialog.setCancelable(false)
                dialogHolder.dialog.setCanceledOnTouchOutside(false)
                // Both buttons request the permission. The top button starts the request before
                // dismissing; the confirm button dismisses first. In each callback the flag is
                // cleared before openDeepLink is called, because openDeepLink only acts once
                // isPostNotifications is false.
                dialogHolder
                    .onTopClick { _, controller ->
                        PermissionsDispatcher.checkAndObtainPermission(
                            this,
                            false,
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                        ) { granted ->
                            mmkvSettings.isPostNotifications = false
                            openDeepLink()
                            if (granted) {
                                // Push is enabled only when the permission was granted; a denial
                                // still clears the flag and lets deep links proceed.
                                TutorialPushScheduler.enablePush()
                            }
                        }
                        controller.dismiss()
                    }
                    .onConfirmClick { _, controller ->
                        controller.dismiss()

                        PermissionsDispatcher.checkAndObtainPermission(
                            this,
                            false,
                            arrayOf(Manifest.permission.POST_NOTIFICATIONS)
                        ) { granted ->
                            mmkvSettings.isPostNotifications = false
                            openDeepLink()
                            if (granted) {
                                TutorialPushScheduler.enablePush()
                            }
                        }
                    }
                    .show()
            } else {
                mmkvSettings.isPostNotifications = false
                TutorialPushScheduler.enablePush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 处理深度链接
     */
    private fun deepLinkOpera(intent: Intent): Boolean {
        // Only intents flagged as deep links are handled; template links and function links are
        // mutually exclusive branches.
        if (intent.getBooleanExtra(DeepLinkHelper.EXTRA_IS_DEEP_LINK, false)) {
            val template = intent.getBooleanExtra(DeepLinkHelper.EXTRA_IS_DL_TEMPLATE, false)

            if (template) {
                val mUri = IntentCompat.getParcelableExtra(
                    intent,
                    DeepLinkHelper.EXTRA_TEMPLATE_DL_BEAN,
                    Uri::class.java
                )
                // A non-null Uri is required. Navigation waits 200 ms and then goes through
                // navigateMainRoute, which queues the route if Compose has not bound its navigator
                // yet.
                if (mUri != null) {
                    lifecycleScope.launch {
                        delay(200.milliseconds)
                        navigateMainRoute(TemplateRoute.INSTANCE)
                    }
                    return true
                }
            } else {
                val isDLFun = intent.getBooleanExtra(DeepLinkHelper.EXTRA_IS_DL_FUNCTION, false)
                if (isDLFun) {
                    val functionName =
                        intent.getStringExtra(DeepLinkHelper.EXTRA_FUNCTION_NAME)

                    // Maps each supported function name to a feature. An unknown or missing name
                    // gives null, and nothing opens. This branch returns false even when a
                    // function opens.
                    val info = when (functionName) {
                        "photo_edit" -> FeatureTypeInfo(
                            FeatureType.FunEditImg,
                        )
                        "batch_cutout" -> FeatureTypeInfo(
                            FeatureType.FunBatchCutout,
                        )

                        "cutout" -> FeatureTypeInfo(
                            FeatureType.FunCutout,
                        )

                        "erase_pen" -> FeatureTypeInfo(
                            FeatureType.FunRetouch,
                        )

                        "old_photo_fix" -> FeatureTypeInfo(
                            FeatureType.FunPhotoRestoration,
                        )
                        "blend" -> FeatureTypeInfo(
                            FeatureType.FunGraft,
                        )
                        "id_photo" -> FeatureTypeInfo(
                            FeatureType.FunIdPhoto,
                        )
                        "portrait_beauty" -> FeatureTypeInfo(
                            FeatureType.FunBeautify,
                        )

                        else -> null
                    }


                    if (info != null) {
                        NewMainFunHelper.handleFunction(this, info)
                    }

                }

            }
        }
        // Every path except the successful template branch ends here.
        return false
    }

    /**
     * 打开深度链接对应的功能
     */
    fun openDeepLink(functionName: String = "", category: String = "") {
        // Raises the log stack depth to 5 just for this one entry, then sets it back to 1.
        LogUtils.getConfig().setStackDeep(5)
        LogUtils.e("test_deepLink","收到深度链接 fromDeepLink     ", "name = $functionName" , "category = $category")
        LogUtils.getConfig().setStackDeep(1)
        if (functionName.isNotEmpty() && category.isNotEmpty()) {
            NewSearchHelper.openFunctionCategory(
                this, functionName, category,this
            )
            return
        }

        val mmkvSettings = MmkvSettings

        // The delayed link waits until the notification prompt has cleared isPostNotifications.
        // Its flag is reset before the pair is read, so it is tried only once, even when the
        // stored names are empty.
        if (mmkvSettings.isFromDelayedDeepChaining && !mmkvSettings.isPostNotifications) {
            mmkvSettings.isFromDelayedDeepChaining = false
            LogUtils.e("test_deepLink","收到深度链接1 functionName=${mmkvSettings.delayedDeepLink.first} category=${mmkvSettings.delayedDeepLink.second}")
            val functionName = mmkvSettings.delayedDeepLink.first
            val category = mmkvSettings.delayedDeepLink.second
            if (functionName.isNotEmpty() && category.isNotEmpty()) {
                NewSearchHelper.openFunctionCategory(
                    this, functionName, category,this
                )
                return
            }
        }

        // As with the delayed link, intent-based links are held back while the notification prompt
        // is still pending.
        if (!mmkvSettings.isPostNotifications) {
            if (intent != null && intent.getBooleanExtra(DeepLinkHelper.EXTRA_IS_DEEP_LINK, false)) {
                try {
                    val functionName = intent?.getStringExtra(DeepLinkHelper.EXTRA_FUNCTION_NAME)
                    LogUtils.e("test_deepLink","收到深度链接2 functionName = $functionName")
                    if (functionName.isNullOrEmpty()) {
                        return
                    }
                    // A null result from parseDeepLink, or an empty part of its pair, returns
                    // quietly without opening anything.
                    val (first, second) = DeepLinkParser.parseDeepLink(functionName) ?: return

                    if (first.isEmpty()) {
                        return
                    }
                    if (second.isEmpty()) {
                        return
                    }
                    NewSearchHelper.openFunctionCategory(
                        this, first, second,this
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * 诊断日志：打印当前窗口尺寸与 inset 信息。
     */
    private fun logWindowState(reason: String) {
        // Collects window, view and inset measurements and writes them as one multi-line debug
        // entry.
        val decorView = window.decorView
        val content = decorView.requireViewById<View>(android.R.id.content)
        val currentBounds =
            WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this).bounds
        val maximumBounds =
            WindowMetricsCalculator.getOrCreate().computeMaximumWindowMetrics(this).bounds
        val rootWindowInsets = ViewCompat.getRootWindowInsets(decorView)
        val decorLocation = IntArray(2)
        decorView.getLocationOnScreen(decorLocation)
        val contentLocation = IntArray(2)
        content.getLocationOnScreen(contentLocation)
        // When root insets are unavailable, for example before the view is attached, NONE is used
        // so the log shows zeros instead of failing.
        val systemBars = rootWindowInsets
            ?.getInsets(WindowInsetsCompat.Type.systemBars())
            ?: Insets.NONE
        val displayCutout = rootWindowInsets
            ?.getInsets(WindowInsetsCompat.Type.displayCutout())
            ?: Insets.NONE
        val mandatorySystemGestures = rootWindowInsets
            ?.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures())
            ?: Insets.NONE

        Log.d(
            TAG,
            buildString {
                append("reason=$reason").append('\n')
                append(
                    "orientation=${resources.configuration.orientation}, requestedOrientation=$requestedOrientation, " +
                            "screen=${resources.configuration.screenWidthDp}x${resources.configuration.screenHeightDp}dp, " +
                            "smallestWidth=${resources.configuration.smallestScreenWidthDp}dp",
                ).append('\n')
                append("currentBounds=$currentBounds, maximumBounds=$maximumBounds").append('\n')
                append(
                    "decor=${decorView.width}x${decorView.height}@${decorLocation.contentToString()}",
                ).append('\n')
                append(
                    "content=${content.width}x${content.height}@${contentLocation.contentToString()}",
                ).append('\n')
                append(
                    "systemBars=${formatInsets(systemBars)}, " +
                            "displayCutout=${formatInsets(displayCutout)}, " +
                            "mandatoryGestures=${formatInsets(mandatorySystemGestures)}",
                ).append('\n')
                append(
                    "visibleInsets=status=${rootWindowInsets?.isVisible(WindowInsetsCompat.Type.statusBars())}, " +
                            "navigation=${rootWindowInsets?.isVisible(WindowInsetsCompat.Type.navigationBars())}, " +
                            "ime=${rootWindowInsets?.isVisible(WindowInsetsCompat.Type.ime())}",
                ).append('\n')
                // Reports three legacy systemUiVisibility layout bits by masking each against the
                // current flags.
                append(
                    "decorFitsSystemWindowsFlag=" +
                            "layoutStable=${(decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_STABLE) != 0}, " +
                            "layoutFullscreen=${(decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0}, " +
                            "layoutHideNavigation=${(decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION) != 0}",
                )
            },
        )
    }

    /**
     * repeatOnLifecycle starts collecting on every STARTED and cancels on stop. This means
     * applyOrientationPolicy runs on each layout emission, but only while the activity is visible.
     */
    private fun observeOrientationPolicy() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                WindowInfoTracker.getOrCreate(this@NewMainActivity)
                    .windowLayoutInfo(this@NewMainActivity)
                    .collect { layoutInfo ->
                        applyOrientationPolicy(layoutInfo)
                    }
            }
        }
    }

    /**
     * Converts pixels to dp using the display density and truncates. Example: maximum bounds of
     * 1080×2400 px at density 2.75 give min(1080, 2400)/2.75 ≈ 392.7, so 392 dp for the device's
     * smallest width. A full-width window likewise gives 392 dp for the current width.
     */
    private fun applyOrientationPolicy(layoutInfo: WindowLayoutInfo) {
        val metrics: WindowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
        val maximumBounds: Rect = WindowMetricsCalculator.getOrCreate().computeMaximumWindowMetrics(this).bounds
        val currentWindowWidthDp = metrics.bounds.width() / resources.displayMetrics.density
        val deviceSmallestWidthDp = minOf(maximumBounds.width(), maximumBounds.height()) /
            resources.displayMetrics.density

        val isFoldable = isFoldableDevice(this, layoutInfo)
        val smallestWidthDp = deviceSmallestWidthDp.toInt()
        val windowWidthDp = currentWindowWidthDp.toInt()
        val targetOrientation = orientationPolicy(
            smallestWidthDp,
            windowWidthDp,
            isFoldable,
        )

        Log.d(
            TAG,
            "orientationPolicy: foldable=$isFoldable, smallestWidthDp=${resources.configuration.smallestScreenWidthDp}, " +
                    "deviceSmallestWidthDp=$smallestWidthDp, currentWindowWidthDp=$windowWidthDp, " +
                    "requestedOrientation=$requestedOrientation, targetOrientation=$targetOrientation",
        )

        // Writes the orientation only when it differs, so repeated layout emissions do not
        // re-request the same orientation.
        if (requestedOrientation != targetOrientation) {
            requestedOrientation = targetOrientation
        }
    }

    /**
     * Formats insets as [left,top,right,bottom]; for example, a 63 px status bar and a 48 px
     * navigation bar print as [0,63,0,48].
     */
    private fun formatInsets(insets: Insets): String =
        "[${insets.left},${insets.top},${insets.right},${insets.bottom}]"
}
