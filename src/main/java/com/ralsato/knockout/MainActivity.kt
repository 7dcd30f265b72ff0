/*
 * Hosts the app's main tabs in a ViewPager2 driven by a custom bottom button row, and sets up the
 * surrounding features: the banner ad, a personalization animation button, the
 * notification-permission prompt, deep-link and sign-in intent handling, and the template tab's
 * go-to-top button. onCreate creates the dark-mode state and starts isOpenSub, which reads the
 * launch intent. initUi then builds the tab fragments inside a main-thread coroutine. Most other
 * methods read the shared pagers array and assume index 0 is the home page and index 1 is the
 * template page. showGoTop and onMainBtnClickView together switch the template button between its
 * normal icon and a go-top icon and text.
 */
package com.ralsato.knockout

import analytics.Analytics
import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.core.content.IntentCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.example.ads.AdBannerView
import com.ralbenex.permissions.PermissionsDispatcher
import com.ralsato.autooperation.AutoOperation
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.share.ShareAppUtils
import com.ralsato.common_ui.save.SaveViewController
import com.ralsato.common_ui.utils.FunUtils
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.DeepLinkHelper
import com.ralsato.common_utils.PermissionMessageBuilder
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.knockout.databinding.ActivityMainBinding
import com.ralsato.knockout.pager.draft.PagerDraft
import com.ralsato.knockout.pager.home.PagerHome1
import com.ralsato.knockout.pager.home.SignInConfig
import com.ralsato.knockout.pager.template.PagerTemplate1 as PagerMaterial
import com.ralsato.knockout.newMain.ui.search.SearchActivity
import com.ralsato.knockout.utils.MmkvSettings
import com.ralsato.material.GlobalLayoutListenerDispatch
import com.tencent.mmkv.MMKV
import app.darkmode.DarkModeState
import app.events.UiEvents
import host.MainPageHost
import host.MaskHost
import host.ReloadablePager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.config4.ComponentNavigator
import org.libpag.PAGFile
import org.libpag.PAGView
import app.scroll.GoTopListener
import app.scroll.PageScrollController
import app.tutorial.TutorialPushScheduler

/**
 * Main activity hosting bottom navigation and Fragment tabs.
 */
class MainActivity : BaseDBActivity<ActivityMainBinding>(),
    MainPageHost,
    MaskHost,
    GoTopListener,
    GlobalLayoutListenerDispatch.ListenerDispatchProvider {
    /**
     * Built from the blur view at the end of initUi, so it stays null until initUi has run.
     */
    private var globalLayoutListenerDispatch: GlobalLayoutListenerDispatch? = null

    override fun isHideNavigationBar(): Boolean {
        return false
    }

    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    override fun openDataBind(): Boolean {
        return true
    }

    override fun paddingStatusBars(): Boolean {
        return false
    }

    /**
     * Returns the dispatcher created in initUi, or null if initUi has not run yet.
     */
    override fun getListenerDispatchInstance(): GlobalLayoutListenerDispatch? {
        return globalLayoutListenerDispatch
    }

    /**
     * Assigned inside the initUi coroutine, so it is null until that runs. The order is home,
     * template, draft, then the mine page if one could be created. Other methods rely on index 0
     * being home and index 1 being template.
     */
    var pagers: Array<Fragment>? = null
    private var shareAppUtils: ShareAppUtils? = null
    /**
     * Assigned in onCreate after super.onCreate. onConfigurationChanged dereferences it and would
     * throw if it were still uninitialized.
     */
    private lateinit var darkModeManager: DarkModeState
    /**
     * 获取布局资源ID
     *
     * @return 布局资源ID
     */
    override fun getLayoutResId() = R.layout.activity_main

    override fun initUi() {
        // The setup runs in a main-thread coroutine so it can pause 500 ms when openSub is set.
        // Only the two dispatcher lines after this launch run synchronously, before the coroutine
        // body.
        lifecycleScope.launch(Dispatchers.Main) {
            if (openSub) {
                //需要跳转订阅页面的话，延时处理
                delay(500)
            }
            // The mine page comes from the navigator first, then by reflection. If both fail, the
            // pager has only three tabs.
            var fragment: Fragment? = ComponentNavigator.getMinePageFragment()
            if (fragment == null) {
                try {
                    fragment =
                        Class.forName("com.ralsato.account.fragment.MinePage").newInstance() as Fragment
                    // account 模块存在启动
                } catch (ignored: Exception) {
                    // account 模块不存在
                }
            }
            // Array positions are the page indices used elsewhere: deepLinkOpera jumps to 1 and
            // onResume treats 0 as home.
            pagers = if (fragment != null) arrayOf(
                PagerHome1.newInstance(),
                PagerMaterial.newInstance(),
                PagerDraft.newInstance(),
                fragment
            ) else arrayOf(
                PagerHome1.newInstance(),
                PagerMaterial.newInstance(),
                PagerDraft.newInstance()
            )
            if (intent.data != null) {
                if (intent.data?.scheme != "knockout") {
                    if (intent.data?.host != "main") {
                        finish()
                    }
                }
            }
            binding.mainViewPager.adapter = object : FragmentStateAdapter(this@MainActivity) {
                override fun createFragment(position: Int): Fragment {
                    // Falls back to an empty Fragment if pagers is null or has no entry at this
                    // position.
                    return pagers?.get(position) ?: Fragment()
                }

                override fun getItemCount(): Int {
                    // Reports 4 pages when pagers is null, matching the four bottom buttons.
                    // createFragment then returns blank fragments for them.
                    return if (pagers != null) pagers?.size ?: 0 else 4
                }
            }
            // The limit equals the page count, so no tab falls outside the offscreen window and
            // all of them are kept.
            binding.mainViewPager.offscreenPageLimit = pagers?.size ?: 4
            //初始化 ShareAppUtils
            shareAppUtils = ShareAppUtils.getOrCreate(this@MainActivity)
            binding.mainViewPager.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // The button row has an extra child at index 2, between the template and draft
                // buttons. Pages after the template page therefore map one child further: page 2
                // selects child 3 and page 3 selects child 4, while pages 0 and 1 map directly.
                override fun onPageSelected(position: Int) {
                    //遍历ll_main_btn中的子控件，将它们的selected属性设置为false
                    for (i in 0 until binding.llMainBtn.childCount) {
                        binding.llMainBtn.getChildAt(i).isSelected = false
                    }
                    //第二页之后的子控件下标需要加1
                    var childIndex = position
                    if (childIndex > 1) {
                        childIndex += 1
                    }
                    //在ll_main_btn中找到对应的子控件，将它的selected属性设置为true
                    binding.llMainBtn.getChildAt(childIndex).isSelected = true
                }
            })
            // Swiping is disabled, so the page changes only when currentItem is set by button
            // clicks, events or deep links.
            binding.mainViewPager.setUserInputEnabled(false)

            LiveEventBuses.changeViewPagerStateBus.observe(this@MainActivity) { }
            // 切换到指定页面
            UiEvents.mainPagerChangePosition.observe(this@MainActivity) { position ->
                try {
                    // Any exception from an out-of-range position is printed and the current page
                    // is kept.
                    binding.mainViewPager.currentItem = position
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The count is incremented before it is read, so the score dialog can first appear on
            // the second entry. It needs privacy not yet agreed and no deep-link extra. The flag
            // is read here, before updatePrivacyAgreed(true) further down sets it.
            AppSettings().incrementEnterAppNum()
            if (AppSettings().enterAppNum > 1 && !BaseApp.isPrivacyAgreed && !intent.getBooleanExtra(
                    DeepLinkHelper.EXTRA_IS_DEEP_LINK,
                    false
                )
            ) {
                DialogBuildFactory(this@MainActivity).buildScoreDialog()?.show()
            }
            //处理深度链接
            deepLinkOpera(intent)
            BaseApp.updatePrivacyAgreed(true)

            // 全局布局监听器
            binding.mainAdView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Starting as true means a view that has never had a size does not trigger hiding.
                // Hiding needs a change from sized to empty, for example 0x0, then 320x50, then
                // 0x0 hides on the third layout.
                private var isLastLayoutEmpty = true // 记录上一次布局是否为空

                override fun onGlobalLayout() {
                    val view = binding.mainAdView
                    val isCurrentLayoutEmpty = view.width == 0 || view.height == 0

                    // 当【上一次】不为空，而【当前】变为空时，隐藏广告
                    if (isCurrentLayoutEmpty && !isLastLayoutEmpty) {
                        // 停止监听，防止多次触发
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        // 隐藏关闭按钮和自身
                        view.visibility = View.GONE
                        binding.ivBannerClose.visibility = View.GONE
                        // The listener has already been removed, so skipping the state update has
                        // no effect on later layouts.
                        return
                    }

                    // 更新上一次的状态，为下一次判断做准备
                    isLastLayoutEmpty = isCurrentLayoutEmpty
                }
            })

            // Only hide() acts; it removes both the ad view and its close button from layout.
            binding.mainAdView.adsBannerViewListener = (object : AdBannerView.BannerListener {
                override fun load() {
                }

                override fun show() {
                }

                override fun hide() {
                    binding.mainAdView.visibility = View.GONE
                    binding.ivBannerClose.visibility = View.GONE
                }
            })
            initIndividuationButton()
            /**
             * 更新广告状态
             */

            initBanner()
            // 通知
            getPostNotifications()

            //绑定BlurView
            val overlayColor =
                if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) Color.parseColor(
                    "#80000000"
                ) else Color.parseColor("#a0FFFFFF")
            binding.blurView
                .setupWith(binding.blurTarget)
                .setBlurRadius(20f)
                .setOverlayColor(overlayColor)
        }

        // Runs immediately after the coroutine is launched, before the blur view has been set up
        // inside it.
        globalLayoutListenerDispatch = GlobalLayoutListenerDispatch(binding.blurView)
        globalLayoutListenerDispatch?.register()
    }

    /**
     * 设置广告
     */
    private fun initBanner() {
        // Closing collapses the ad and hides the close button at once.
        binding.ivBannerClose.setOnClickListener {
            binding.mainAdView.collapseLater()
            binding.ivBannerClose.visibility = View.GONE
        }

        // The banner is hidden only when isShow is explicitly false. A missing config, a missing
        // banner entry or a null isShow all count as show.
        val show = RemoteConfigManager.remoteConfig?.adsConfig?.mainBannerConfig
            ?.isShow != false
        if (!show) {
            // 不展示时隐藏广告
            binding.mainAdView.collapseLater()
            binding.ivBannerClose.visibility = View.GONE
        }
    }

    /**
     * 个性化按钮
     */
    private fun initIndividuationButton() {
        // Resets the stored fromFunIndividuation flag to false every time this button is
        // initialized.
        MMKV.mmkvWithID("funIndividuation").encode("fromFunIndividuation", false)
        val pagView = PAGView(this)
        pagView.setLayoutParams(
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // The animation plays once per tap. Navigation happens in onAnimationEnd, so the
        // individuation page opens only after the animation finishes, not on the click itself.
        val pagFile = PAGFile.Load(assets, "rotate.pag")
        pagView.setComposition(pagFile)
        pagView.setRepeatCount(1)
        pagView.setOnClickListener { v: View? ->
            Analytics.buriedPointWithKeys("PersonalizedEventStatistics")
                .sendEvent("个性化-主要+")
                .send()
            pagView.play()
        }
        pagView.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(view: PAGView) {
            }

            override fun onAnimationEnd(view: PAGView) {
                ComponentNavigator.openIndividuation(false)
            }

            override fun onAnimationCancel(view: PAGView) {
            }

            override fun onAnimationRepeat(view: PAGView) {
            }

            override fun onAnimationUpdate(view: PAGView) {
            }
        })
        binding.flMainFun.isVisible = true
        binding.flMainFun.addView(pagView)

    }

    /**
     * Acts only when both deep-link extras are true and a template Uri is present. It switches to
     * tab 1 after 200 ms and then posts the Uri with a further 300 ms delay.
     */
    private fun deepLinkOpera(intent: Intent) {
        if (intent.getBooleanExtra(DeepLinkHelper.EXTRA_IS_DEEP_LINK, false)) {
            val isTemplate = intent.getBooleanExtra(DeepLinkHelper.EXTRA_IS_DL_TEMPLATE, false)
            if (isTemplate) {
                val uri = intent.getParcelableExtra<Uri>(DeepLinkHelper.EXTRA_TEMPLATE_DL_BEAN)
                if (uri != null) {
                    lifecycleScope.launch {
                        delay(200)
                        binding.mainViewPager.currentItem = 1
                        UiEvents.uriEvent.postDelay(uri, 300L)
                    }
                }
            }
        }
    }

    /**
     * Written by the isOpenSub coroutine and read by the initUi coroutine to decide whether to
     * delay setup.
     */
    private var openSub = false
    /**
     * Routes the launch extras. With isOpenSub and remote openSubC both true: HomeBtnFun 5 or 17
     * dispatches directly; offline, any value other than -1 dispatches; online, the special page
     * opens with the list, which may be null. Without both flags, any HomeBtnFun other than -1 is
     * dispatched.
     */
    private fun isOpenSub() {
        lifecycleScope.launch(Dispatchers.Main) {
            val intentList = IntentCompat.getParcelableArrayListExtra<ImageParcelable>(intent, "imageList", ImageParcelable::class.java)
            val homeBtnFun = intent.getIntExtra("HomeBtnFun", -1)
            openSub = intent.getBooleanExtra("isOpenSub", false)
            val subC = RemoteConfigManager.getSectionOne()?.subC
            if (openSub && subC?.openSubC == true) {
                if (homeBtnFun == 5 || homeBtnFun == 17) {
                    FunUtils.dispatchFunction(
                        this@MainActivity, homeBtnFun, intentList ?: ArrayList(), lifecycleScope
                    ) {}
                    // The coroutine pauses 500 ms off the main thread and then returns, ending the
                    // launch.
                    withContext(Dispatchers.Default) {
                        delay(500)
                    }
                    return@launch
                }
                if (!NetworkUtils2.isNetworkAvailable()) {
                    //没有网络的情况直接进功能
                    if (homeBtnFun != -1) {
                        FunUtils.dispatchFunction(
                            this@MainActivity, homeBtnFun, intentList ?: ArrayList(), lifecycleScope
                        ) {}
                    }
                } else {
                    val isBackWelcomeC = intent.getBooleanExtra("BackWelcomeC", false)
                    ComponentNavigator.openSpecialVvvWithList("", homeBtnFun, intentList, isBackWelcomeC)
                    withContext(Dispatchers.Default) {
                        delay(500)
                    }

                }
            } else if (homeBtnFun != -1) {
                FunUtils.dispatchFunction(
                    this@MainActivity, homeBtnFun, intentList ?:ArrayList(), lifecycleScope
                ) {}
            }
        }
    }

    ///////////////////////////////////////////////  通知  /////////////////////////////////////////////////////////////////////////
    /**
     * 通知
     */
    private fun getPostNotifications() {
        try {
            // The dialog is shown only while the stored flag is set and on API 33 or later, where
            // POST_NOTIFICATIONS is a runtime permission. Otherwise the flag is cleared and push
            // is enabled without asking.
            if (MmkvSettings.isPostNotifications && Build.VERSION.SDK_INT >= 33) {
                // Looks up a string resource for the permission. When none is registered, the
                // inline fallback text is used.
                val iconRes = PermissionMessageBuilder
                    .permissionMessages[Manifest.permission.POST_NOTIFICATIONS]
                // 获取权限描述文字（如  "开启通知，不错过任何重要提醒"）
                val message = if (iconRes != null) getString(
                    iconRes
                ) else "开启通知，不错过任何重要提醒\n可在“设置”中配置"
                val dialog = DialogBuildFactory(this@MainActivity).createMessageBuilder()
                    .setTitleResId(com.ralsato.common_utils.R.string.permission_title)
                    .setIconText(message)
                    .setPositiveResId(com.ralsato.common_ui.R.string.dialog_cancel)
                    .setAutoDismiss(false)
                    .setEnabled(false)
                    .setCancelable(false)
                    .build()
                // Back and outside taps cannot close the dialog, so it is closed only by a button.
                dialog.dialog.setCancelable(false)
                dialog.dialog.setCanceledOnTouchOutside(false)
                // Both buttons request the permission, clear the stored flag whatever the result,
                // and reload the home page if it is created. Push is enabled only when the result
                // is true. This button dismisses after starting the request, while the confirm
                // button dismisses first.
                dialog.onTopClick { _, d ->
                    PermissionsDispatcher.checkAndObtainPermission(this@MainActivity, false, arrayOf(Manifest.permission.POST_NOTIFICATIONS)) { isFor ->
                        MmkvSettings.isPostNotifications = false
                        val home1 = pagers?.firstOrNull() as? PagerHome1
                        home1?.reloadHome()
                        if (isFor) {
                            TutorialPushScheduler.enablePush()
                        }
                    }
                    d.dismissIfShowing()
                }
                    .onConfirmClick { _, d ->
                        d.dismissIfShowing()
                        PermissionsDispatcher.checkAndObtainPermission(this@MainActivity, false, arrayOf(Manifest.permission.POST_NOTIFICATIONS)) { isFor ->
                            MmkvSettings.isPostNotifications = false
                            val home1 = pagers?.firstOrNull() as? PagerHome1
                            home1?.reloadHome()
                            if (isFor) {
                                TutorialPushScheduler.enablePush()
                            }
                        }
                    }
                    .showSafely()
                // Returning here skips the fallback below, so push is enabled only through the
                // permission callback.
                return
            }
            // 不再弹出通知提示，开启推送
            MmkvSettings.isPostNotifications = false
            TutorialPushScheduler.enablePush()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True makes the bottom bar visible; false removes it from layout.
     */
    fun hideMainBtn(flag: Boolean) {
        if (flag) {
            binding.clBottom.visibility = View.VISIBLE
        } else {
            binding.clBottom.visibility = View.GONE
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isDarkMode =
            (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // The block reapplies the blur overlay and all four button icons and text tints for the
        // new night mode.
        darkModeManager.setDarkMode(isDarkMode) {
            // 1. 更新模糊效果
            val overlayColor =
                if (isDarkMode) Color.parseColor("#80000000") else Color.parseColor("#a0FFFFFF")
            binding.blurView.setOverlayColor(overlayColor)

            // 2. 更新底部按钮样式
            val colorNo: Int = ResourcesCompat.getColor(resources, com.ralsato.material.R.color.main_no_select, null)
            val colorSel: Int = ResourcesCompat.getColor(resources, com.ralsato.material.R.color.main_select, null)
            // 首页按钮
            binding.stvMainBtnMain.apply {
                this.setSrcDrawables(R.drawable.main_btn_icon_home1, -1, -1, -1)
                this.setSelectDrawables(R.drawable.main_btn_icon_home_sel1, -1, -1, -1)
                this.setTextTints(colorNo, colorSel)
            }
            // 团组按钮
            binding.stvMainBtnTemplate.apply {
                // While the template button shows go-top text, its go-top icon is kept and only
                // the tints change.
                if (binding.stvMainBtnTemplate.text.toString() != getString(R.string.go_top)) {
                    this.setSrcDrawables(R.drawable.mian_btn_icon_template1, -1, -1, -1)
                    this.setSelectDrawables(R.drawable.mian_btn_icon_template_sel1, -1, -1, -1)
                }
                this.setTextTints(colorNo, colorSel)
            }
            // 草稿按钮
            binding.stvMainBtnDraft.apply {
                this.setSrcDrawables(R.drawable.main_btn_icon_draft1, -1, -1, -1)
                this.setSelectDrawables(R.drawable.main_btn_icon_draft_sel1, -1, -1, -1)
                this.setTextTints(colorNo, colorSel)
            }
            // 我的按钮
            binding.stvMainBtnMine.apply {
                this.setSrcDrawables(R.drawable.main_btn_icon_user_center1, -1, -1, -1)
                this.setSelectDrawables(R.drawable.main_btn_icon_user_center_sel1, -1, -1, -1)
                this.setTextTints(colorNo, colorSel)
            }
        }
    }

    /**
     * enableEdgeToEdge is called before super.onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val initDarkMode =
            (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        darkModeManager = DarkModeState(initDarkMode)
        // Stores the dark-mode state as a tag on the root view under the DarkModeManager id, where
        // code holding the view can read it.
        binding.root.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)
        isOpenSub()
        //处理登录参数
        SignInConfig.handleIntent(this, intent)
        AutoOperation.resumeOperation()
        // A true event removes the ad for the rest of this activity: the view is hidden, its
        // listener is cleared, it is collapsed and the close button is hidden. Exceptions are
        // swallowed.
        UiEvents.toastBoolean.observe(this) { changeAdVisibleState ->
            if (changeAdVisibleState) {
                try {
                    binding.mainAdView.isVisible = false
                    binding.mainAdView.adsBannerViewListener = null
                    binding.mainAdView.collapseLater()
                    binding.ivBannerClose.isVisible = false
                } catch (e: Exception) {
                }
            }
        }
        //清除tem缓存
        BitmapCache.getCache("tem").clear()
    }

    /**
     * Returns without action when pagers is null or holds no template page. Otherwise it
     * optionally asks the page to reload, then simulates a tap on the template button instead of
     * setting currentItem directly.
     */
    override fun goPagerMaterial(setTemBack: Boolean) {
        val item = pagers?.firstOrNull { it is PagerMaterial } ?: return
        if (setTemBack) {
            // 通知团组页面重新加载
            (item as? ReloadablePager)?.onReloadRequested()
        }
        // 切换到团组 Fragment
        binding.stvMainBtnTemplate.performClick()
    }

    /**
     * 点击了MainBtn中其中的按钮
     */
    fun onMainBtnClickView(view: View) {
        // An unrecognized view keeps index 0 and selects the home page.
        var index = 0
        if (view === binding.stvMainBtnMain) {
            index = 0
            // 点击了首页按钮
        } else if (view === binding.stvMainBtnTemplate) {
            index = 1
            // 点击了团组按钮
        } else if (view === binding.stvMainBtnDraft) {
            index = 2
            // 点击了草稿按钮
        } else if (view === binding.stvMainBtnMine) {
            index = 3
            // 点击了我的按钮
        }
        binding.mainViewPager.currentItem = index
        // A tap on the template tab while it shows go-top text scrolls to top. Otherwise the
        // go-top state is recomputed. Every other tab forces the normal template icon.
        if (index == 1) {
            //当前在团组 查看显示内容
            if (binding.stvMainBtnTemplate.text.toString() == getString(R.string.go_top)) {
                goTop()
            } else {
                showGoTop(null)
            }
        } else {
            showGoTop(false)
        }
    }
    /////////////////////////////////////////////// GoTop  /////////////////////////////////////////////////////////////////////////
    /**
     * 让第一个可滚动的fragment回到顶部
     */
    private fun goTop() {
        // Searches the activity's fragments and their child fragments, with children before each
        // parent. The first PageScrollController found is scrolled to top, and nothing happens if
        // none is found.
        supportFragmentManager.fragments
            .asSequence()
            .flatMap { it.childFragmentManager.fragments + it }
            .filterIsInstance<PageScrollController>()
            .firstOrNull()
            ?.scrollToTop()
    }

    /**
     * 展示返回顶部  false:表示隐藏  null:表示自动计算
     */
    override fun showGoTop(showTop: Boolean?): Boolean {
        //查找可滚动的fragment判断是否在顶部
        var isTemplateTop: Boolean = showTop ?: run {
            // With showTop null, the state comes from the first PageScrollController's isAtTop, or
            // false if none exists.
            supportFragmentManager.fragments
                .asSequence()
                .flatMap { it.childFragmentManager.fragments + it }
                .filterIsInstance<PageScrollController>()
                .firstOrNull()
                ?.isAtTop() ?: false
        }
        // A true result also requires the first ReloadablePager's selectedIndex to be 0. For
        // example, a list at the top with selectedIndex 2 gives false and the normal icon.
        if (isTemplateTop) {
            // 再次检查 Fragment 是否在初始位置
            val fragment = pagers?.firstOrNull { it is ReloadablePager } as? ReloadablePager
            if (fragment != null) {
                isTemplateTop = fragment.selectedIndex == 0
            }
        }
        if (isTemplateTop) {
            //以及在顶部了
            binding.stvMainBtnTemplate.apply {
                this.setSrcDrawables(R.drawable.mian_btn_icon_template_top, -1, -1, -1)
                this.setSelectDrawables(R.drawable.mian_btn_icon_template_top, -1, -1, -1)
                this.setText(R.string.go_top)
            }
        } else {
            binding.stvMainBtnTemplate.apply {
                this.setSrcDrawables(R.drawable.mian_btn_icon_template1, -1, -1, -1)
                this.setSelectDrawables(R.drawable.mian_btn_icon_template_sel1, -1, -1, -1)
                this.setText(R.string.main_material_page)
            }
        }
        // Returns the final state that was applied to the button.
        return isTemplateTop
    }

    /**
     * An intent without isOpenSub and without HomeBtnFun is handled as sign-in or deep link, and
     * its extras are merged into the current intent. Otherwise the intent is replaced and
     * isOpenSub reruns against it, and the deep link is not processed.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (!intent.getBooleanExtra("isOpenSub", false) && intent.getIntExtra("HomeBtnFun", -1) == -1) {
            SignInConfig.handleIntent(this, intent)
            deepLinkOpera(intent)
            getIntent().action = intent.action
            getIntent()?.putExtras(intent)
        } else {
            setIntent(intent)
            isOpenSub()
        }
    }

    /**
     * Guards the pull-to-search gesture so the search page opens once per resume.
     * setShowPage(false) re-arms it and clears the mask.
     */
    private var showPage = false
    private fun setShowPage(showPage: Boolean) {
        this.showPage = showPage
        if (!showPage) {
            binding.viewMask.alpha = 0f
        }
    }

    /**
     * 蒙版显示的透明度
     */
    override fun showMask(y: Float) {
        // y is used directly as the mask alpha, for example 0.4 dims partly. At 1.0 or more the
        // mask latches and the search screen opens once; later calls are ignored until onResume.
        if (!this.showPage) {
            binding.viewMask.alpha = y
            if (y >= 1.0) {
                setShowPage(true)
                //开启搜索页面
                startActivity(Intent(this, SearchActivity::class.java).putExtra("STARTING_MODE",  "下滑唤起"))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setShowPage(false)
        // The saved flag is consumed once, so the follow-up page opens on a single resume only.
        if (SaveViewController.isSaved) {
            SaveViewController.isSaved = false
            ComponentNavigator.openSasqs(this)
        }
        UiEvents.welcomeActivityFinish.post(true)
        // The flag is cleared before the stored pair is handed to the home page, so the deep link
        // is replayed once.
        if (MmkvSettings.isReopenDeepLink) {
            MmkvSettings.isReopenDeepLink = false // 重置标记
            val first = MmkvSettings.reopenDeepLinkPair.first
            val second = MmkvSettings.reopenDeepLinkPair.second
            val homePager = pagers?.firstOrNull() as? PagerHome1
            homePager?.handleDeepLink(first, second)
        }
        // Runs only when another tab is showing and the home page exists.
        if (binding.mainViewPager.getCurrentItem() != 0) {
            // 如果不在首页，检查首页的恢复回调
            (pagers?.firstOrNull() as? PagerHome1)?.let { home ->
                lifecycleScope.launch(Dispatchers.Main) {
                    // The route value is cast to Boolean. When it is true, the home page's resume
                    // callback runs unconditionally.
                    val noCallBack =
                        ComponentNavigator.buildUserCenterRoute().get("CC_NULL_KEY")
                                as Boolean
                    // Otherwise the callback runs only if a suspend check exists and returns
                    // false. With no check, or a check that returns true, both fields are cleared
                    // without invoking the callback.
                    if (!noCallBack) {
                        val isSuspend = home.suspendCheckRef.value
                        if (isSuspend == null) {
                            home.onResumeCallback = null
                            home.suspendCheckRef.value = null
                            return@launch
                        }
                        val noSuspend = isSuspend.invoke()
                        if (noSuspend) {
                            home.onResumeCallback = null
                            home.suspendCheckRef.value = null
                            return@launch
                        }
                    }
                    home.onResumeCallback?.invoke()
                    home.onResumeCallback = null
                    home.suspendCheckRef.value = null
                }
            }
        }
        // Called on every resume regardless of the current tab, as long as the home page exists.
        val home1 = pagers?.firstOrNull() as? PagerHome1
        home1?.handleStartIntent(this)
    }
}
