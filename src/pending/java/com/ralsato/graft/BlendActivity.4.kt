package com.ralsato.graft

import analytics.Analytics
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.databinding.Observable
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import animation2.AuxiliaryLineDrawer
import com.billy.cc.core.component.CCUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_base.BaseDBFragment
import com.ralsato.common_base.MarkerContract
import com.ralsato.common_ui.cutoff.CutoffListAdapter
import com.ralsato.common_ui.cutoff.CutoffPanelController
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.SaveTask
import com.ralsato.common_ui.utils.DimenUtils
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.cache.CacheManager
import com.ralsato.common_utils.decoration.SpaceItemPositionDecoration
import com.ralsato.common_utils.picub.PicubConfig
import com.ralsato.common_utils.recyclerview.layoutmanager.SpeedLinearLayoutManager
import com.ralsato.graft.adapter.BlendBottomAdapter
import com.ralsato.graft.adapter.BlendShortcutAdapter
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.delegate.BlankLayerDelegate
import com.ralsato.graft.blend.delegate.LayerDelegate
import com.ralsato.graft.blend.draft.GraftDraftFactory
import com.ralsato.graft.controller.base.BaseBlendController
import com.ralsato.graft.controller.text.font.TextFontViewController
import com.ralsato.graft.databinding.GraftActivityBinding
import com.ralsato.graft.utils.BlendMotionHandler
import com.ralsato.graft.utils.DataCacheWrapper
import com.ralsato.graft.utils.ShortcutExtendDialog
import com.ralsato.material.utils.LabelFormatter
import darkmode.DarkModeManager
import app.navigator.TitleNavigatorAdapter
import render.callbacks.BlendListener
import navigator.NavigatorView
import recyclerutils.RecyclerViewUtils
import app.ui.save.SaveFlowListener
import app.events.UiEvents
import java.io.File
import java.util.Locale

/**
 * Editor screen that hosts the blend view, the bottom and shortcut tool lists, the undo/redo stack
 * and the save flow, and receives the callbacks of all of them.
 */
class BlendActivity : BaseDBActivity<GraftActivityBinding>(),
    SaveFlowListener, MarkerContract, BlendListener, RenderContent.ContentCallback, SaveTask {

    lateinit var darkModeManager: DarkModeManager

    var backPressed = false

    var isDraftSaved = false

    var scaleFactor = 0f

    var isLoading = false

    @JvmField
    var blendController: BaseBlendController<*>? = null

    var canFinishOnBack = false

    @JvmField
    var tempFile: File? = null

    var isEditing = false

    var bottomAdapter: BlendBottomAdapter? = null

    var shortcutAdapter: BlendShortcutAdapter? = null

    var isShortcutVisible = false

    lateinit var indicatorAdapter: TitleNavigatorAdapter

    var pageType: Int? = null

    var cutOffHelper: CutoffPanelController? = null

    var shortcutExtendDialog: ShortcutExtendDialog? = null

    var point: Point? = null

    var childFragmentListener: ChildFragmentListener<*>? = null

    val contentHelper: BlendMotionHandler = BlendMotionHandler(this)

    var cacheName: String = ""

    var cutoffTag: String = ""

    var compareEnabled = true

    var isAdsDisabled = false

    var fromCC = false

    val popupWindow: GraftPopupWindow by lazy { GraftPopupWindow(this) }

    var clickEnabled = false

    var layerIndex = 0

    /**
     * Each setup section has its own try block. A failure shows a numbered toast and is reported,
     * and the later sections still run. The listeners at the end are outside any try block.
     */
    override fun initUi() {
        try {
            cutoffTag = CCUtil.getNavigateParam(this, "fromString", "")
            if (cutoffTag.contains("功能选择页_")) {
                Analytics.track(
                    "Main_Enter",
                    cutoffTag
                )
            }
            val optInt = CCUtil.getNavigateParam(this, "subfunctionIndex", -1)
            // A value of -1 means no index was passed, and it becomes null.
            pageType = if (optInt == -1) null else optInt
        } catch (e: Exception) {
            toast("3-error")
            Analytics.reportThrowable(e)
        }
        BlendEvents.bgFgEvent().observe(this) { s: String? -> onMessageReceived(this, s) }
        BlendEvents.prepareCompleteEvent().observe(this) { b: Boolean? -> onStackChanged(this, b) }
        BlendEvents.cleanRedoEvent().observe(this) { s: String? -> onStackPush(this, s) }
        BlendEvents.cleanUndoRedoEvent().observe(this) { b: Boolean? -> onStackPop(this, b) }
        BlendEvents.pushUndoEvent().observe(this) { b: Boolean? -> onShortcutSelected(this, b) }
        BlendEvents.pushRedoEvent().observe(this) { b: Boolean? -> onRenderContentUpdate(this, b) }
        BlendEvents.switchToGlobalEvent().observe(this) { type: Int? -> onModeChanged(this, type) }

        val binding = binding

        try {
            binding.blendStack = getBlendStack()
            binding.activity = this
            val navigatorView = NavigatorView(this)
            navigatorView.setAdjustMode(true)
            indicatorAdapter = TitleNavigatorAdapter(
                resources.getStringArray(R.array.graft_head_ctl_strs),
                com.ralsato.material.R.color.navigator_text_no_select2,
                com.ralsato.material.R.color.navigator_text_select2,
                arrayOf(com.ralsato.material.R.color.navigator_select_bg2)
            )
                .attachMagicIndicator(binding.blendMi)
                .setCallBack { item: Int -> onLayerVisibility(binding, this, item) }
            indicatorAdapter.setTextSize(resources.getDimension(com.ralsato.common_ui.R.dimen.sp_12))
            indicatorAdapter.setNavigatorHeight(resources.getDimension(com.ralsato.common_ui.R.dimen.dp_34))
            indicatorAdapter.setRoundRadius(-1)
            navigatorView.adapter = indicatorAdapter
            indicatorAdapter.setOnReleaseListener { releaseAdapters(this) }
            binding.blendMi.setBackgroundResource(com.ralsato.material.R.drawable.round_indicator_bg_main)
            binding.blendMi.setNavigator(navigatorView)
        } catch (e: Exception) {
            toast("4-error")
            Analytics.reportThrowable(e)
        }

        try {
            val layoutManager = SpeedLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            binding.blendBtnGlobalRecyclerView.layoutManager = layoutManager
            RecyclerViewUtils.smoothScrollToPositionWithSpeed(binding.blendBtnGlobalRecyclerView, 0)

            binding.blendBtnGlobalRecyclerView.addItemDecoration(
                SpaceItemPositionDecoration(
                    1003,
                    DimenUtils.dpToPx(4f).toInt()
                )
            )
            bottomAdapter = BlendBottomAdapter(
                this@BlendActivity,
                binding.includeCtl.llCtlLayout,
                binding
            )
            // This adapter shares bottomAdapter's item list, so bottomAdapter must be built first.
            // The !! relies on the assignment just above.
            shortcutAdapter = BlendShortcutAdapter(
                this@BlendActivity,
                binding.includeCtl.llCtlLayout,
                binding,
                bottomAdapter!!.items
            )

            bottomAdapter?.setAnimationWithDefault(BaseQuickAdapter.AnimationType.ScaleIn)
            bottomAdapter?.animationFirstOnly = false
            bottomAdapter?.animationEnable = true
            binding.blendBtnGlobalRecyclerView.setAdapter(bottomAdapter)
            bottomAdapter?.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
                onBottomItemClick(this, adapter, view, position)
            }
            // This must run after the listener is set at 191. Both lists then use one listener, so
            // a tap on either one goes through onBottomItemClick.
            val onItemClickListener = bottomAdapter?.getOnItemClickListener()
            if (onItemClickListener != null) {
                shortcutAdapter?.setOnItemClickListener(onItemClickListener)
            }
        } catch (e: Exception) {
            toast("5-error")
            Analytics.reportThrowable(e)
        }

        try {
            // The cutoff list selection starts from the current snap angle of the auxiliary line
            // drawer.
            CutoffListAdapter.auxiliaryLineSelected = AuxiliaryLineDrawer.snapAngle

            binding.blendBtnLayerMenu.setOnClickListener { v: View -> onLayerMenuClick(this, v) }
            binding.blendBtnUndo.setOnClickListener { v: View -> onUndoClick(this, v) }
            binding.blendBtnRedo.setOnClickListener { v: View -> onRedoClick(this, v) }
        } catch (e: Exception) {
            toast("6-error")
            Analytics.reportThrowable(e)
        }

        binding.blendBack.setOnClickListener { view: View -> onBackClick(this, view) }
        binding.blendBtnMore.setOnClickListener { v: View -> onPopupClick(this, v) }
        if (isEditing) {
            binding.blendBtnShortcut.setImageResource(R.drawable.graft_shortcut_expand_night)
        } else {
            binding.blendBtnShortcut.setImageResource(R.drawable.graft_shortcut_expand)
        }
        binding.blendBtnShortcut.setOnClickListener { v: View -> onShortcutClick(this, v) }
        binding.blendBtnSave.setOnClickListener(this::onClickSave)
        binding.blendBtnClose.setOnClickListener { view: View -> onCloseClick(this, view) }
    }

    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    /**
     * The chosen font uri is forwarded, or null when the result carries no data.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == TextFontViewController.REQUEST_CODE_CHOOSE_FONT) {
            TextFontViewController.fontChooseEvent.postOrderly(data?.data)
        }
    }

    override fun onBack() {}

    /**
     * Back is handled in this order: close the popup, then show a pending refresh, and only then
     * reset the cutoff state and decide whether to leave.
     */
    override fun onBackPressedSupport() {
        if (popupWindow.isShowing) {
            popupWindow.dismiss()
        } else {
            if (blendController != null && blendController!!.isPendingRefresh) {
                blendController?.startShow()
            } else {
                dismissCutoffPanel()
                cutOffHelper?.clearSelection()
                val renderContent = binding.blendView.renderContent
                // An index of -1 clears the last selected layer.
                renderContent?.lastIndex = -1

                val binding = binding
                val origin = binding.clCutoff
                origin.visibility = View.GONE

                // An untouched single layer leads back to main without checking the stack.
                if (isSingleLayerUntouched()) {
                    finishToMain()
                    return
                }
                // The screen finishes only when the stack is not empty and canFinishOnBack is set.
                // Otherwise the UI helper is hidden and the screen stays.
                if (!getBlendStack().isEmpty() && canFinishOnBack) {
                    finish()
                } else {
                    getUiHelper().hideIfVisible()
                }
            }
        }
    }

    override fun onChildFragmentDestroy(
        target: String?,
        clazz: Class<in BaseDBFragment<*>>,
        result: Any?
    ) {
        // The listener is dropped only when it reports the result as handled. Otherwise it stays
        // for later child fragment results.
        if (childFragmentListener != null) {
            if (childFragmentListener!!.dispatchResult(target, clazz, result)) {
                childFragmentListener = null
            }
        }
    }

    fun onClickSave(view: View) {
        if (clickEnabled) {
            dismissCutoffPanel()
            val binding = binding
            val renderContent = binding.blendView.renderContent
            if (renderContent != null) {
                // The pending operations are cleared even when one of the checks below ends the
                // save early.
                renderContent.operating.clear()
                try {
                    // Saving stops before the loading indicator in three cases: there are no
                    // layers; there is one layer without a painter; or there are two layers, the
                    // first without a painter and the second blank. An exception in these checks
                    // is only reported, and the save goes on.
                    if (renderContent.layers.isEmpty()) {
                        return
                    } else {
                        // This is true only when the first layer is not a BlankLayerDelegate and
                        // has a painter.
                        val isPainter =
                            renderContent.layers[0].renderImageX !is BlankLayerDelegate && renderContent.layers[0].renderImageX.painter != null
                        if (renderContent.layers.size == 1 && !isPainter) {
                            return
                        }

                        if (renderContent.layers.size == 2 && !isPainter && renderContent.layers[1].renderImageX is BlankLayerDelegate) {
                            return
                        }
                    }
                } catch (e: Exception) {
                    Analytics.reportThrowable(e)
                }
                showLoad(true)

                getString(com.ralsato.material.R.string.sticker_title)
                // Save entry type depends on the page the editor was opened from
                val buttonType = if (cutoffTag.contains(LabelFormatter.format(this, com.ralsato.material.R.string.sticker_title, Locale.CHINA))) {
                    13
                } else if (cutoffTag.contains(LabelFormatter.format(this, R.string.graft_galler, Locale.CHINA))) {
                    12
                } else {
                    6
                }
                if (cutoffTag.contains("功能选择页_") && compareEnabled) {
                    // The flag is turned off first, so Main_Confirm is tracked at most once per
                    // activity instance.
                    compareEnabled = false
                    Analytics.track("Main_Confirm", cutoffTag)
                }
                loadRootFragment(
                    this.binding.contentId.id,
                    SaveFragment.newInstance(buttonType, this),
                    true,
                    true
                )
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The value 32 is UI_MODE_NIGHT_YES. This local shadows the property, so only the dark
        // mode manager and the callback receive the new state.
        val isEditing = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == 32
        darkModeManager.setDarkMode(isEditing) { onShortcutExpandChanged(this, isEditing) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            enableEdgeToEdge()
            // The legacy immersive flags are applied only when the brand check passes and the OS
            // is below API 30.
            if (DeviceBrandUtils.isHuaweiSdk() && Build.VERSION.SDK_INT < 30) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            }
            ViewCompat.setOnApplyWindowInsetsListener(binding.rootLayout) { v, insets ->
                applyWindowInsets(v, insets)
            }
            isEditing =
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == 32
            darkModeManager = DarkModeManager(isEditing)
            binding.root.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)

            val binding = binding
            // The two views keep references to each other, so both links are set here.
            binding.blendView.bindView = binding.rectView
            binding.rectView.bindView = binding.blendView

            binding.blendView.layerListener = this
            binding.blendView.controllerListener = this

            binding.globalSwitchIndicator.initView()

            binding.blendView.layerListener = this
            PicubConfig.getInstance().load()

            // The stack is tied to lifecycleScope, so its coroutines are cancelled with the
            // activity.
            val stack = BlendStack(
                this,
                binding.blendView,
                cacheName,
                lifecycleScope
            )
            stack.observableState()
                .addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    }
                })
            setBlendStack(stack)
        } catch (e: Exception) {
            toast("2-error")
            Analytics.reportThrowable(e)
        }
        // This observer is registered outside the try block, so it is attached even when the setup
        // above fails.
        UiEvents.getToastBoolean().observe(this) { result: Boolean? -> onAdsDisabled(this, result) }
    }

    override fun onDestroy() {
        // Pending messages with what 0 are removed before teardown, so none arrive after destroy.
        contentHelper.removeMessages(0)
        // After a back press, the cache keyed by the render content's tag is cleared. Otherwise
        // the current time is stored as the first-use parameter.
        if (backPressed) {
            val renderContent = binding.blendView.renderContent
            CacheManager.getInstance(renderContent?.tag).clear()
        } else {
            DataCacheWrapper.setFirstUseParam(
                System.currentTimeMillis()
            )
        }
        // The draft factory and layer delegate are released before super.onDestroy.
        GraftDraftFactory.instance.clearInstance()
        LayerDelegate.release()
        super.onDestroy()
    }
}
