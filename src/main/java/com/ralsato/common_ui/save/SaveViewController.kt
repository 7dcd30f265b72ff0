/*
 * Runs the image save screen: it wires the format, size, file-name and draft choice groups, copies
 * the chosen options into a PageConfig, and starts saves through SaveUtils, sending each result to
 * the save-success, share or continue-editing path. setSaveParameter must run first, because size
 * labels, the custom-size limit and the lazily built SaveConfig all read the parameter or saveType
 * that it stores. Before each save, updateSaveOptions copies the current selections into
 * saveOptions. The field lastResult holds the last saved image, so share and continue-editing can
 * reuse it instead of saving again. The fields pendingJob, saveJob and saveAborted coordinate
 * overlapping saves, size selections and callers that wait on a save.
 */
package com.ralsato.common_ui.save

import analytics.Analytics
import animation.ViewAnimations
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ObservableField
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.autooperation.AutoOperation
import com.ralsato.autooperation.getPackageDiscount
import com.ralsato.common_ui.R
import com.ralsato.common_ui.SelectConstraintLayout
import com.ralsato.common_ui.databinding.SaveViewNewBinding
import com.ralsato.common_ui.dialog.CustomizeSizeDialog
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.PermissionDialog
import com.ralsato.common_ui.save.adapter.RoutingAdapter
import com.ralsato.common_ui.save.utils.GlobalConfig
import com.ralsato.common_ui.save.utils.ImageOptions
import com.ralsato.common_ui.save.utils.ImageSize
import com.ralsato.common_ui.save.utils.SaveConfig
import com.ralsato.common_ui.save.utils.SaveDialogFactory
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_ui.save.utils.SaveUtils
import com.ralsato.common_ui.save.utils.SingleSelectGroup
import com.ralsato.common_ui.utils.Router
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.ImageFileUtils
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.common_utils.ToastHelper
import com.ralsato.common_utils.jump.MainEvent
import com.ralsato.common_utils.source.ImageParcelable
import com.tencent.mmkv.MMKV
import dialog.builder.DialogButtonBuilder
import app.events.UiEvents
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.config4.ComponentNavigator
import app.ui.config.ChainedResult
import app.ui.config.PageConfig
import app.ui.config.Result2
import savekit.ResultRelay
import app.ui.save.SaveStepListener
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt

/**
 * Registered in init as an observer of the fragment lifecycle. It also serves as the selection
 * listener for all four option groups, as the dialog callback of its SaveDialogFactory, and as the
 * item-click listener of the routing list once initViews has run.
 */
class SaveViewController(
    internal val fragment: SaveFragment,
    private val fromString: String,
) : SingleSelectGroup.OnSelectionChangedListener, DefaultLifecycleObserver, SaveDialogFactory.DialogCallback, OnItemClickListener {

    // Cached analytics events
    @get:JvmName("functionsStatsField")
    private val functionsStats: Analytics.BuriedPoint by lazy { Analytics.getEvent("FunctionsUsageCount") }
    @get:JvmName("customSizeStatsField")
    private val customSizeStats: Analytics.BuriedPoint by lazy { Analytics.buriedPoint("General_Statistics", "CustomSize") }
    @get:JvmName("watermarkStatsField")
    private val watermarkStats: Analytics.BuriedPoint by lazy { Analytics.buriedPoint("FunctionsUsageCount") }

    /**
     * Written only by setLastResult, and only while saveOptions is clickable, which means the last
     * updateSaveOptions call passed animated = true.
     */
    private var cachedResult: ImageFileUtils.SavedImage? = null
    /**
     * Set by setSaveParameter. It gates the personalized analytics in back and save, and the
     * first-time CompleteFunPage route after a successful save.
     */
    private var personalized = false

    /**
     * Inflated with the fragment's layoutInflater while the controller is being built, so the
     * fragment must already be able to supply an inflater at that point.
     */
    internal val binding = SaveViewNewBinding.inflate(fragment.layoutInflater)
    private val context = binding.root.context

    // Cached configurations
    @get:JvmName("saveOptionsField")
    private val saveOptions: PageConfig by lazy { PageConfig().apply { setTitle(fragment.pages) } }
    /**
     * Built on first access from whatever saveType holds at that moment, and later changes to
     * saveType do not reach it. Anything that touches it before setSaveParameter therefore gets a
     * config built with -1.
     */
    @get:JvmName("saveConfigField")
    private val saveConfig: SaveConfig by lazy { SaveConfig(saveType) }
    /**
     * Also captures saveType on first access, and registers this controller as its callback so
     * that the palette and primary actions come back here.
     */
    @get:JvmName("saveDialogFactoryField")
    private val saveDialogFactory: SaveDialogFactory by lazy {
        SaveDialogFactory(fragment, saveType).apply { callback = this@SaveViewController }
    }

    // Lazy initializations
    private val screenSize: Point by lazy { computeScreenSize() }
    /**
     * Casts fragment.activity to AppCompatActivity the first time it is used. The listener does
     * nothing, so a permission grant does not resume the save by itself.
     */
    private val permissionHelper: PermissionDialog by lazy {
        PermissionDialog(
            fragment.activity as AppCompatActivity,
            PermissionDialog.PermissionListener { },
            arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
        )
    }
    /**
     * One relay is shared by every save. pendingSaveResult points it at the newest result before
     * handing it on, so holders of the relay read the latest source.
     */
    @get:JvmName("saveCallbackWrapperField")
    private val saveCallbackWrapper: ResultRelay<ImageFileUtils.SavedImage> by lazy {
        object : ResultRelay<ImageFileUtils.SavedImage>() {}
    }

    /**
     * The host hooks: onNext moves on, onGetResultAsync supplies the render task, and onSaveDraft
     * takes over draft saving.
     */
    private var callback: SaveStepListener? = null

    /**
     * Holds the most recent saved image. share, onItemClick and awaitResult check it first so they
     * do not save the same image twice.
     */
    private var lastResult: ImageFileUtils.SavedImage? = null

    // 仅第一次保存时上报 Main_Save
    var firstPageView = true

    /**
     * Stays -1 until setSaveParameter assigns the image resource passed there.
     */
    private var saveType: Int = -1

    /**
     * 升级入口的文案
     */
    private var upgradeText = ObservableField<String>()
    private var upgradeSubtitle = ObservableField<String>()
    private var upgradeTitle = ObservableField<String>()

    // Fields
    private var hasDiscount: Boolean = false

    /**
     * Null until setSaveParameter runs. updateSizeText and onResume return early while it is null,
     * and computeScreenSize falls back to 1000 by 1000.
     */
    private var saveParameter: ImageOptions? = null
    /**
     * Created by the first showCustomizeSizeDialog call and reused afterwards, so later openings
     * only reset its size text.
     */
    private var customizeDialog: CustomizeSizeDialog? = null
    /**
     * Becomes true on the first confirm. After that, updateSizeText stops copying the HD size into
     * the custom-size labels.
     */
    private var customSizeConfirmed: Boolean = false

    /**
     * A one-shot flag set by onResume after it re-selects a custom size. onSelectionChanged
     * consumes it, so that selection does not launch onSizeSelected and reopen the size dialog.
     */
    private var suppressCheck: Boolean = false

    /**
     * Timestamp of the previous isDoubleClick call, in milliseconds; 0 lets the first call pass.
     */
    private var lastClickTime: Long = 0

    private val mmkv: MMKV = MMKV.defaultMMKV()
    /**
     * The coroutine of the current save. The loading dialog's cancel listener cancels it, and the
     * draft listener replaces it through the companion hook.
     */
    private var saveJob: Job? = null
    /**
     * Records the size view that was selected before a custom size was picked, so that cancelling
     * the custom dialog can re-select it.
     */
    private var selectedSizeView: View? = null

    /**
     * onResume runs its custom-size, HD or original restore branch only when the matching restored
     * flag is true. It clears all three flags afterwards unless restoreFailed is set.
     */
    private var restoredHd: Boolean = false
    private var restoredOriginal: Boolean = false
    private var restoredSize: Boolean = false
    private var restoreFailed: Boolean = false
    /**
     * The coroutine launched for a size-group selection. While it is active, save() exits at once
     * and runs the abort hook.
     */
    private var pendingJob: Job? = null
    /**
     * A one-shot hook that save() takes and clears on entry. It runs only when that save exits
     * early (pending size job, locked batch cutout, or a setup exception). awaitResult uses it to
     * resume with null.
     */
    private var saveAborted: (() -> Unit)? = null

    /**
     * Once set by the first draft save, later saves skip the draft branch and go straight to
     * saveMultipleWithProgress.
     */
    var draftChecked: Boolean = false
    /**
     * When true, the save button skips saving and calls callback.onNext directly.
     */
    var hdChecked = false

    // Group IDs
    private val formatGroupId = 1
    /**
     * These ids let onSelectionChanged tell the groups apart, since every group reports to the
     * same listener.
     */
    private val sizeGroupId = 2
    private val draftGroupId = 3
    private val nameGroupId = 4

    /**
     * Parsed once, because screenSize is lazy, at the first custom-size confirm. If saveParameter
     * is still null or holds neither key, parseSizes yields the limit 1000 by 1000.
     */
    private fun computeScreenSize(): Point {
        // 自定义尺寸的上限：优先取高清尺寸，没有时取普通尺寸
        val shortSize = if (saveParameter != null) {
            saveParameter!!.getString("hd_image_size") ?: saveParameter!!.getString("common_image_size")
        } else {
            null
        }
        val sizes = parseSizes(shortSize)
        return Point(sizes[0], sizes[1])
    }

    /**
     * Called on Dispatchers.IO from init; the same check runs on the caller's thread in share.
     */
    private fun loadShareFlag(): Boolean {
        return ComponentNavigator.isUserFlagB()
    }

    init {
        binding.saveViewNewBackButton.setOnClickListener {
            onBackClicked(it)
        }
        binding.viewController = this

        // Default choices: JPG format, ordinary size, the clCutYes option and no draft. Views
        // outside a SingleSelectGroup keep these only until the user taps them.
        binding.clJpg.isSelected = true

        binding.clOrdinary.isSelected = true
        binding.clCutYes.isSelected = true
        binding.clDraftNo.isSelected = true

        // The two cut views are not in a SingleSelectGroup. Each click handler toggles its own
        // view, and onSizeChecked then sets the other view to the opposite state.
        binding.clCutNo.setOnClickListener {
            onCutClicked(it)
        }

        binding.clCutYes.setOnClickListener {
            onCutYesClicked(it)
        }
        // Without this registration, onResume (the restore of unlocked sizes) and onDestroy
        // (dialog and config cleanup) would never run.
        this.fragment.lifecycle.addObserver(this)

        val mSingleSelectGroup = SingleSelectGroup(formatGroupId)
        mSingleSelectGroup.addMembers(binding.clJpg, binding.clPng)
        mSingleSelectGroup.selectionListener = this

        val singleSelectGroup1 = SingleSelectGroup(nameGroupId)
        singleSelectGroup1.addMembers(binding.clNameYes, binding.clNameNo)
        singleSelectGroup1.selectionListener = this

        // Seven views in one group, so choosing any of them, including one of the three
        // custom-size views, deselects the others.
        val mSingleSelectGroup2 = SingleSelectGroup(sizeGroupId)
        mSingleSelectGroup2.addMembers(
            binding.clOrdinary, binding.clHd, binding.clOriginal, binding.clHd2,
            binding.clCustomize0,
            binding.clCustomize1,
            binding.clCustomize2
        )

        mSingleSelectGroup2.addExemptViews(
                                              binding.clCustomize0,
                                              binding.clCustomize1,
                                              binding.clCustomize2)

        mSingleSelectGroup2.selectionListener = this

        val singleSelectGroup3 = SingleSelectGroup(draftGroupId)
        singleSelectGroup3.addMembers(binding.clDraftYes, binding.clDraftNo)
        singleSelectGroup3.selectionListener = this

        // Runs before the coroutine below because it sets hasDiscount, which the coroutine reads
        // once the flag has loaded.
        upgradeTextUpdate()
        // The flag loads on IO and is applied back on Main. With no discount and a true flag, the
        // upgrade entry is hidden and the plain share text replaces whatever refreshShareText set
        // meanwhile.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val f = fragment.lifecycleScope.async(Dispatchers.IO) {
                loadShareFlag()
            }
            val flag = f.await()
            if (!hasDiscount) {
                if (flag) {
                    binding.shareUpgradeInclude.root.visibility = View.GONE
                    binding.shareText.setText(R.string.save_share)
                }
            }
        }

        refreshShareText()

        val rootView = binding.root
        // Fires on every layout pass of the tree, so the dialog's keepRatio follows the keyboard
        // state for as long as this view lives.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener {
            onLayoutChanged(rootView)
        }
    }

    /**
     * The keyboard counts as shown when the hidden strip exceeds 15% of the root height. For
     * example, with a root height of 2000 and a visible bottom of 1500, 500 > 300, so keepRatio
     * becomes true; with a bottom of 1900, 100 < 300, so it becomes false.
     */
    private fun onLayoutChanged(rootView: View) {
        // 获取界面的可见尺寸
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)

        // 计算键盘高度
        val keyboardHeight = rootView.rootView.height - r.bottom

        // 判断键盘是否弹出
        val isKeyboardShowing = keyboardHeight > rootView.rootView.height * 0.15 // 高度超过屏幕的15%

        if (isKeyboardShowing) {
            customizeDialog?.keepRatio = true
        } else {
            customizeDialog?.keepRatio = false
        }
    }

    /**
     * Toggles first, then passes the new selection state, so onSizeChecked sees the value after
     * the click.
     */
    private fun onCutClicked(it: View) {
        it.isSelected = !it.isSelected
        onSizeChecked(binding.clCutNo, binding.clCutNo.isSelected)
    }

    private fun onCutYesClicked(it: View) {
        it.isSelected = !it.isSelected
        onSizeChecked(binding.clCutYes, binding.clCutYes.isSelected)
    }

    /**
     * The personalized return event is sent only when setSaveParameter was called with
     * personalized = true.
     */
    fun onBackClicked(view: View) {
        if (personalized) {
            Analytics.buriedPoint("PersonalizedEventStatistics")
                .withSendAll("个性化-保存页返回")
                .commit()
        }
        fragment.onBackPressedSupport()
    }

    fun getBinding(): SaveViewNewBinding {
        return binding
    }

    fun getWatermarkStats(): Analytics.BuriedPoint {
        return watermarkStats
    }

    fun getCustomSizeStats(): Analytics.BuriedPoint {
        return customSizeStats
    }

    fun getFunctionsStats(): Analytics.BuriedPoint {
        return functionsStats
    }

    fun getCallback(): SaveStepListener? {
        return callback
    }

    fun setCallback(callback: SaveStepListener?) {
        this.callback = callback
    }

    fun getSaveCallbackWrapper(): ResultRelay<ImageFileUtils.SavedImage> {
        return saveCallbackWrapper
    }

    fun getSaveConfig(): SaveConfig {
        return saveConfig
    }

    fun getSaveDialogFactory(): SaveDialogFactory {
        return saveDialogFactory
    }

    fun getSaveOptions(): PageConfig {
        return saveOptions
    }

    fun getUpgradeText(): ObservableField<String> {
        return upgradeText
    }

    fun getUpgradeSubtitle(): ObservableField<String> {
        return upgradeSubtitle
    }

    fun getUpgradeTitle(): ObservableField<String> {
        return upgradeTitle
    }

    fun setUpgradeText(upgradeText: ObservableField<String>) {
        this.upgradeText = upgradeText
    }

    fun setUpgradeSubtitle(upgradeSubtitle: ObservableField<String>) {
        this.upgradeSubtitle = upgradeSubtitle
    }

    fun setUpgradeTitle(upgradeTitle: ObservableField<String>) {
        this.upgradeTitle = upgradeTitle
    }

    /**
     * Returns null when no host callback is set; SaveUtils then receives a null task.
     */
    fun getSaveResult(which: Int): SaveHelper.ProgressTask<Bitmap, Int>? {
        return callback?.onGetResultAsync(which)
    }

    /**
     * 根据选中的尺寸取得保存任务，没有选中任何尺寸时返回 null
     */
    private fun getSelectedSaveResult(): SaveHelper.ProgressTask<Bitmap, Int>? {
        // Starts at 2 for either HD view. Ordinary gives 1 and original gives 0. A custom size
        // keeps 2 only if its pixel area is larger than the ordinary size; otherwise it drops to
        // 1. For example, 800 * 600 = 480000 is not above 1000 * 1000, so 1 is used.
        // saveConfig.getSaveLevel then maps the choice.
        var which = 2
        if (!binding.clHd2.isSelected && !binding.clHd.isSelected) {
            if (!binding.clOrdinary.isSelected) {
                if (binding.clOriginal.isSelected) {
                    which = 0
                } else {
                    if (!binding.clCustomize0.isSelected && !binding.clCustomize1.isSelected && !binding.clCustomize2.isSelected) {
                        return null
                    }
                    val view: TextView = when {
                        binding.clCustomize0.isSelected -> binding.tvCustomizeSize0
                        binding.clCustomize1.isSelected -> binding.tvCustomizeSize1
                        binding.clCustomize2.isSelected -> binding.tvCustomizeSize2
                        else -> binding.tvOrdinarySize
                    }
                    val customSize = parseSizes(view.text.toString())
                    val ordinarySize = parseSizes(binding.tvOrdinarySize.text.toString())
                    // 自定义尺寸不大于普通尺寸时按普通尺寸保存
                    if (customSize.isEmpty() || customSize.size != 2 || ordinarySize.isEmpty() || ordinarySize.size != 2
                        || customSize[0] * customSize[1] <= ordinarySize[0] * ordinarySize[1]
                    ) {
                        which = 1
                    }
                }
            } else {
                which = 1
            }
        }
        return getSaveResult(saveConfig.getSaveLevel(which))
    }

    /**
     * 解析尺寸字符串 "1000 * 1000 px" → [1000, 1000]
     */
    fun parseSizes(str: String?): List<Int> {
        return try {
            if (str.isNullOrEmpty()) listOf(1000, 1000)
            else {
                val nums = Regex("\\d+")
                    .findAll(str)
                    .map { it.value.toInt() }
                    .toList()
                if (nums.isNotEmpty() && nums.size == 2) nums else listOf(1000, 1000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            listOf(1000, 1000) // fallback
        }
    }

    /**
     * 格式化显示尺寸
     *
     * @param scale PointF(scaleX, scaleY)
     * @param cut Boolean 是否裁剪
     * @param sizeCls ImageSize(width, height)
     */
    fun formatSizeText(scale: PointF, cut: Boolean, sizeCls: ImageSize): String {
        return if (cut) {
            val width = (sizeCls.width * scale.x).roundToInt()
            val height = (sizeCls.height * scale.y).roundToInt()
            "$width * $height px"
        } else {
            "${sizeCls.width} * ${sizeCls.height} px"
        }
    }

    /**
     * The help page receives the last analytics source with the save-page suffix appended.
     */
    fun onRouterClicked(v: View) {
        Router.goToHelpMe(
            Analytics.getLastSource() + "-保存页",
            null,
            fragment
        )
    }

    fun isDoubleClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        // The stamp updates even when a tap is rejected. Taps at 0, 400 and 800 ms reject the
        // second and third, because each gap is under 500 ms.
        val doubleClick = currentTime - lastClickTime < 500L
        lastClickTime = currentTime
        return doubleClick
    }

    /**
     * The rewards text appears only when the purchase data item is not Boolean true (a null or
     * non-Boolean value counts as not true), the subscribe tag is one of the two listed values,
     * and neither MMKV flag is set. Every other case falls through to the plain share text.
     */
    fun refreshShareText() {
        val nullKeyData = ComponentNavigator.getPurchaseResult().getDataItem<Any?>("CC_NULL_KEY")

        if ((nullKeyData as? Boolean) != true) {
            val country = AutoOperation.subscribeTag
            val boolean = country == "NV" || country == "NPV"
            val alreadyBoughtShareRewards =
                mmkv.decodeBool("have_already_bought_share_rewards", false)
            val doNotShareRewards = mmkv.decodeBool("Do_not_share_rewards", false)
            if (boolean && !alreadyBoughtShareRewards && !doNotShareRewards) {
                binding.shareText.setText(R.string.save_share_for_rewards)
                return
            }
        }
        // 默认
        binding.shareText.setText(R.string.save_share)
    }

    /**
     * 保存按钮点击
     */
    fun onSaveButtonClicked(view: View) {
        // A rejected double tap also skips the press animation.
        if (isDoubleClick()) return
        ViewAnimations.setClickSmallScaleAnim(view)

        // Saves with animated options. On success it shows a toast, records lastResult and calls
        // onNext. The failure branch is empty, so errors stop silently here.
        if (!hdChecked) {
            updateSaveOptions(true)
            save {
                it.handle({ bean -> onSaveSuccess(bean) }, { })
            }
            return
        }

        //进分享页
        callback?.onNext()
    }

    fun refreshUI() {
        refreshShareText()

        // Tied to the view lifecycle, so the delayed size refresh is dropped if the view is
        // destroyed within the two seconds.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            delay(2000)
            withContext(Dispatchers.Main) {
                updateSizeText() // 更新尺寸显示
            }
        }
    }

    /**
     * 保存文件
     */
    fun save(callBack: ((ChainedResult<ImageFileUtils.SavedImage>) -> Unit)? = null) {
        // Taking and clearing the hook first means it fires at most once, and a later save cannot
        // run a stale continuation.
        val aborted = saveAborted
        saveAborted = null
        // A size selection coroutine is still running, so this save is refused and any waiting
        // awaitResult resumes with null.
        if (pendingJob?.isActive == true) {
            aborted?.invoke()
            return
        }
        if (personalized) {
            Analytics.buriedPoint("PersonalizedEventStatistics")
                .withSendAll("个性化-保存")
                .commit()
        }
        saveJob = fragment.lifecycleScope.launch(Dispatchers.Main) {
            try {
                // The lock check applies only in the batch_cutout_hd mode while hdChecked is
                // false; a locked function aborts before any dialog listeners are set.
                if (saveConfig.getSizeMode() == "batch_cutout_hd" && !hdChecked) {
                    val locked = GlobalConfig.isFunUseLock("batch_cutout_save", true, false)
                    if (locked) {
                        aborted?.invoke()
                        return@launch
                    }
                }
                // Without a caller block, results go to onSaveResult, which shows the success
                // dialog or the error dialog.
                val base = callBack ?: { result ->
                    onSaveResult(result)
                }
                // 包装回调
                val wrapped: (Result2<ImageFileUtils.SavedImage>) -> Unit = { result ->
                    pendingSaveResult(result, base)
                }

                // 设置对话框取消监听
                fragment.loadDialog?.apply {
                    // Dismissal removes both listeners, so a later dialog session does not cancel
                    // a save that has already finished.
                    setOnDismissListener {
                        setOnDismissListener(null)
                        setOnCancelListener(null)
                    }
                    // Cancelling the loader cancels the save only while it is unfinished, and
                    // clears saveJob so the draft hook sees a fresh slot.
                    setOnCancelListener {
                        saveJob?.let {
                            try {
                                if (!it.isCompleted) {
                                    it.cancel()
                                    saveJob = null
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // 根据保存类型执行不同逻辑
                if (saveConfig.isNormalSave()) {
                    // getSelectedSaveResult returns null when no size view is selected, and that
                    // null is passed straight on.
                    SaveUtils.saveResultWithProgress(getSelectedSaveResult(), saveOptions) { result ->
                        wrapped(result)
                    }
                } else {
                    // Taken once per controller, in draft mode, with the draft-yes view selected.
                    // The host performs the save through the draft listener, which reaches
                    // saveJob, the request and the options through the companion hooks. That is
                    // why this branch returns without calling SaveUtils.
                    if (!draftChecked && saveConfig.isDraftMode() && binding.clDraftYes.isSelected) {
                        draftChecked = true
                        UiEvents.showLoadWithTitleRes(R.string.label_saving)
                        callback?.onSaveDraft(SaveViewControllerDraftListener(this@SaveViewController, wrapped))
                        return@launch
                    }

                    SaveUtils.saveMultipleWithProgress(getSelectedSaveResult(), saveOptions) { result ->
                        wrapped(result)
                    }
                }
            } catch (e: Exception) {
                // Catches only failures raised while setting up the save. Results that arrive
                // later go through wrapped instead.
                e.printStackTrace()
                aborted?.invoke()
                // 清理监听器
                fragment.loadDialog?.apply {
                    setOnDismissListener(null)
                    setOnCancelListener(null)
                }
            }
        }
    }

    /**
     * 页面仍存在时，把保存结果交给回调
     */
    private fun pendingSaveResult(
        result: Result2<ImageFileUtils.SavedImage>,
        base: (ChainedResult<ImageFileUtils.SavedImage>) -> Unit
    ) {
        // Results that arrive after the activity is gone are dropped, so neither the relay nor
        // base sees them.
        if (fragment.activity != null && fragment.activity?.isDestroyed != true) {
            saveCallbackWrapper.setSource(result)
            base(saveCallbackWrapper)
        }
    }

    private fun onSaveResult(result: ChainedResult<ImageFileUtils.SavedImage>) {
        result.handle({ savedImage -> onSaveFinished(savedImage) }, { error -> onSaveError(error) })
    }

    /**
     * Pauses AutoOperation before the activity check, so it is paused even when the rest of the
     * method is skipped.
     */
    private fun onSaveFinished(bean: ImageFileUtils.SavedImage) {
        AutoOperation.pauseOperation()
        if (fragment.activity == null || fragment.activity?.isDestroyed == true) {
            return
        }
        reportMainSave()
        setLastResult(bean)
        // A personalized save routes to CompleteFunPage only once: the first-time MMKV key is
        // cleared before navigating. This path returns before the success tracking and dialog
        // below.
        if (personalized
            && MMKV.mmkvWithID("funIndividuation").decodeBool("firstFromFun", true)
            && MMKV.mmkvWithID("funIndividuation").decodeBool("isFromFirst_fun", true)
        ) {
            MMKV.mmkvWithID("funIndividuation").encode("firstFromFun", false)
            fragment.start(CompleteFunPage())
            return
        }
        Analytics.trackEvent("FunctionsUsageCount", fromString, "保存成功", null, false)
        // Only saves started with updateSaveOptions(true) show the success dialog. Share and quick
        // saves pass false, so they finish without it.
        if (saveOptions.isAnimated()) {
            saveDialogFactory.showSuccessDialog()
        }
        isSaved = true
        if (RemoteConfigManager.getLocalizedConfigString() != null) {
            val clickedVersion = mmkv.decodeInt("question_click_version")
            val version = RemoteConfigManager.getLocalizedConfigInt()
            // The questionnaire opens only for a nonzero config version newer than the one stored.
            // For example, config 3 against a stored 2 opens it. A missing stored key decodes as
            // 0, so any nonzero version opens it.
            if (version != 0 && version > clickedVersion) {
                ComponentNavigator.openQuestionnaireDialog()
            }
        }
    }

    private fun onSaveSuccess(bean: ImageFileUtils.SavedImage) {
        ToastHelper.showToastRes(context, R.string.label_save_album_success, 0)
        setLastResult(bean)
        callback?.onNext()
    }

    /**
     * Logs, tracks and reports the error, then shows a dialog whose message ends with the same
     * millisecond stamp that was sent to analytics, so the report and the dialog can be matched.
     */
    private fun onSaveError(error: Throwable?) {
        if (fragment.activity == null || fragment.activity?.isDestroyed == true) {
            return
        }
        Log.e("save_", "----保存图片发生了问题" + error?.message + "  " + error?.localizedMessage)
        val time = System.currentTimeMillis().toString()
        val packageInfo = fragment.requireContext().packageManager
            .getPackageInfo(fragment.requireContext().packageName, 0)
        // Combines the Android SDK level with the app's versionCode, for example "version:33 120".
        val version = "version:" + Build.VERSION.SDK_INT + " " + packageInfo.versionCode
        Analytics.trackError("SaveImageError", time, version, error.toString(), error?.message ?: "null")
        if (error != null) {
            Analytics.reportThrowable(error)
        }
        error?.printStackTrace()
        // The dialog cannot be cancelled and does not dismiss itself on clicks; its cancel button
        // dismisses it explicitly.
        DialogButtonBuilder
            .newInstance(
                DialogBuildFactory(fragment).createMessageBuilder()
                    .setTitleResId(R.string.v_dialog_title),
                BaseApp.getContext().getString(R.string.save_size_error) + time
            )
            .setPositiveResId(R.string.dialog_confirm)
            .setCancelResId(R.string.dialog_cancel)
            .setAutoDismiss(false)
            .setCancelable(false)
            .build()
            .apply {
                onCancelClick { _, _ -> dialog.dismiss() }
                show()
            }
    }

    /**
     * Reports Main_Save at most once per controller, and never when fromString is empty.
     */
    fun reportMainSave() {
        if (fromString.isNotEmpty() && firstPageView) {
            firstPageView = false
            functionsStats.withDetails("Main_Save", null, null, fromString).commit()
        }
    }

    fun share(view: View) {
        // Outside the Google SDK and without flag B, the As834 flow opens first. Sharing continues
        // only if flag B is set once that flow returns, and then runs on Main under the view
        // lifecycle.
        if (!DeviceBrandUtils.isGoogleSdk() && !ComponentNavigator.isUserFlagB()) {
            ComponentNavigator.openAs834Async { _, _ ->
                if (ComponentNavigator.isUserFlagB()) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        onRootClick(view)
                    }
                }
            }
            return
        }
        onRootClick(view)
    }

    /**
     * Reuses a non-empty lastResult that has a file. Otherwise it saves without the success dialog
     * and then posts the MainEvent; a failed save posts nothing.
     */
    private fun onRootClick(v: View) {
        ViewAnimations.setClickSmallScaleAnim(v)
        saveOptions.setVisible(true)
        val temp = lastResult
        if (temp != null && temp.isNotEmpty() && temp.file != null) {
            openMainEvent(temp)
            return
        }
        updateSaveOptions(false)
        save {
            it.handle({ savedImage ->
                setLastResult(savedImage)
                openMainEvent(savedImage)
            }, { })
        }
    }

    /**
     * Both VIP entries clear the fun flag before opening the page; they differ only in the source
     * label and the extra false argument.
     */
    fun onAutoSaveClicked(v: View) {
        saveConfig.setFunFlag(false)
        ComponentNavigator.openVipPage("保存页会员入口")
    }

    fun onCancelClicked(v: View) {
        saveConfig.setFunFlag(false)
        ComponentNavigator.openVipPage("入口_保存页会员入口", false)
    }

    fun onClickNoop(v: View) {
    }

    /** The share image and text of the layout. */
    fun onVipClicked(v: View) {
        share(v)
    }

    /** The upgrade button of the share-upgrade entry. */
    fun onVipEntryClicked(v: View) {
        onCancelClicked(v)
    }

    /**
     * The chosen color comes back through onColorSelected, which applies it to the preview
     * background.
     */
    fun onEditClicked(view: View) {
        ViewAnimations.setClickSmallScaleAnim(view)
        saveDialogFactory.showPaletteDialog()
    }

    /**
     * 保存按钮点击
     */
    fun onSaveClicked(v: View) {
        saveOptions.setVisible(false)
        val sdk = Build.VERSION.SDK_INT
        // The storage permission check runs only below API 29. An exception from the check is
        // swallowed, and the save goes ahead.
        if (sdk < 33 && sdk < 29) {
            try {
                if (!PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    permissionHelper.showDialog(true)
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        ViewAnimations.setClickSmallScaleAnim(v)
        updateSaveOptions(true)
        save()
    }

    /**
     * Skips the permission check and saves with animated = false, so no success dialog appears and
     * cachedResult is not updated.
     */
    fun onQuickSaveClicked(v: View) {
        saveOptions.setVisible(false)
        ViewAnimations.setClickSmallScaleAnim(v)
        updateSaveOptions(false)
        save()
    }

    fun onCutChecked(buttonView: CompoundButton, value: Boolean) {
        binding.saveImage.setCut(value)
        // saveConfig is updated from the view's reported cut state rather than from value, so both
        // always agree.
        saveConfig.setCutValue(binding.saveImage.isCut())
        updateSizeText()
    }

    /**
     * Keeps the two cut views opposite, and the cut state always equals clCutNo's selection.
     * Tapping a selected clCutYes passes false, so cut becomes true and clCutNo becomes selected.
     * Tapping clCutNo into selection passes true, so cut becomes true and clCutYes is deselected.
     */
    fun onSizeChecked(buttonView: ConstraintLayout, value: Boolean) {
        when (buttonView) {
            binding.clCutYes -> {
                binding.saveImage.setCut(!value)
                binding.clCutNo.isSelected = !value
            }

            binding.clCutNo -> {
                binding.saveImage.setCut(value)
                binding.clCutYes.isSelected = !value
            }

            else -> {
                binding.saveImage.setCut(value)
            }
        }

        saveConfig.setCutValue(binding.saveImage.isCut())
        updateSizeText()
    }

    /**
     * 获取保存结果，如果还没有就先进行保存
     * @return
     */
    private suspend fun awaitResult(): ImageFileUtils.SavedImage? {
        val temp = lastResult
        // A non-empty lastResult returns at once without saving again.
        if (temp != null && temp.isNotEmpty()) return temp
        updateSaveOptions(true)

        // saveAborted is set before save() reads it. This makes early exits inside save resume
        // with null, while success and failure resume through the result handler, so each path
        // resumes exactly once.
        return suspendCoroutine { cont ->
            saveAborted = { cont.resume(null) }
            save {
                it.handle({ savedImage ->
                    setLastResult(savedImage)
                    cont.resume(savedImage)
                }, { _ ->
                    cont.resume(null)
                })
            }
        }
    }

    fun setLastResult(result: ImageFileUtils.SavedImage?) {
        lastResult = result
        // getCachedState reflects the animated value of the last updateSaveOptions call.
        if (getCachedState()) {
            cachedResult = result
        }
    }

    private fun getCachedState(): Boolean {
        return saveOptions.isClickable()
    }

    private fun openMainEvent(savedImage: ImageFileUtils.SavedImage) {
        // A missing file turns into the text "null" here, because toString is applied to the null
        // path.
        val event = MainEvent(1005, savedImage.file?.path.toString())
        UiEvents.postMainEvent(event)
    }

    /**
     * The first opening seeds the dialog from the visible HD, HD2 or ordinary size. Later openings
     * seed it from the visible custom label, or from 1000 by 1000 when no custom label is visible.
     */
    fun showCustomizeSizeDialog() {
        customSizeStats.withDetails("CustomSize", null, null, "保存_自定义").commit()

        if (customizeDialog == null) {
            val defaultSize = when {
                binding.clHd.visibility == View.VISIBLE -> binding.tvHdSize.text.toString()
                binding.clHd2.visibility == View.VISIBLE -> binding.tvHdSize2.text.toString()
                else -> binding.tvOrdinarySize.text.toString()
            }

            val size = parseSizes(defaultSize)
            val mDialogWidth = size.getOrElse(0) { 1000 }
            val mDialogHeight = size.getOrElse(1) { 1000 }

            customizeDialog = CustomizeSizeDialog(
                context, mDialogWidth, mDialogHeight,
                { onCustomizeCancel() },
                { width, height -> onCustomizeConfirm(width, height) }
            )
        } else {
            val defaultSize = when {
                binding.tvCustomizeSize0.visibility == View.VISIBLE -> binding.tvCustomizeSize0.text.toString()
                binding.tvCustomizeSize1.visibility == View.VISIBLE -> binding.tvCustomizeSize1.text.toString()
                binding.tvCustomizeSize2.visibility == View.VISIBLE -> binding.tvCustomizeSize2.text.toString()
                else -> "1000 * 1000 px"
            }

            val size = parseSizes(defaultSize)
            val mDialogWidth = size.getOrElse(0) { 1000 }
            val mDialogHeight = size.getOrElse(1) { 1000 }

            customizeDialog?.setSizeText(mDialogWidth.toString(), mDialogHeight.toString())
        }
        customizeDialog?.show()
    }

    private fun onCustomizeCancel() {
        // Falls back to the ordinary size when no earlier selection was recorded.
        val targetView = selectedSizeView ?: binding.clOrdinary
        if (!targetView.isSelected) targetView.isSelected = true
        customSizeStats.withDetails("CustomSize", null, null, "保存_自定义_取消").commit()
    }

    private fun onCustomizeConfirm(width: Int, height: Int) {
        customSizeConfirmed = true
        customSizeStats.withDetails("CustomSize", null, null, "保存_自定义_确定").commit()

        // Sizes within the HD limit apply at once. For example, with a limit of 3000 by 4000, a
        // size of 3500 by 2000 exceeds the width, so the tip dialog appears first; its cancel
        // button dismisses it and still applies the size.
        if (width <= screenSize.x && height <= screenSize.y) {
            showCustomizeSizeDetection(width, height)
        } else {
            customSizeStats.withDetails("CustomSize", null, null, "保存_自定义_提示").commit()

            DialogButtonBuilder
                .withMessage(
                    DialogBuildFactory(fragment).createMessageBuilder()
                        .setTitleResId(R.string.v_dialog_title),
                    R.string.custom_size_tips
                )
                .setPositiveResId(R.string.dialog_confirm)
                .setCancelResId(R.string.dialog_cancel)
                .setAutoDismiss(false)
                .build()
                .apply {
                    dialog.setCanceledOnTouchOutside(false)
                    onCancelClick { _, _ ->
                        dialog.dismiss()
                        showCustomizeSizeDetection(width, height)
                    }
                    show()
                }
        }
    }

    private fun showCustomizeSizeDetection(width: Int, height: Int) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            setSizeFromDetection(width, height)
        }
    }

    /**
     * All three custom labels get the same text, and the dimensions also go to saveOptions.
     * customSizeConfirmed, which is already set, keeps updateSizeText from overwriting them.
     */
    private fun setSizeFromDetection(width: Int, height: Int) {
        val sizeText = "$width * $height px"
        binding.tvCustomizeSize1.text = sizeText
        binding.tvCustomizeSize2.text = sizeText
        binding.tvCustomizeSize0.text = sizeText
        saveOptions.setDurations(width, height)
    }

    fun updateSaveOptions(animated: Boolean) {
        // The cut flag comes from the clipping checkbox when it is visible, from clCutNo when that
        // view is visible instead, and is false otherwise.
        saveOptions.setChanged(if (binding.cbClipping.getVisibility() == View.VISIBLE) binding.cbClipping.isChecked else if (binding.clCutNo.visibility == View.VISIBLE) binding.clCutNo.isSelected else false)
        saveOptions.setReversed(binding.clJpg.isSelected)

        saveOptions.setSelectable(binding.clCustomize1.isSelected || binding.clCustomize2.isSelected || binding.clCustomize0.isSelected)
        saveOptions.setExpanded(binding.clHd.isSelected || binding.clHd2.isSelected)

        // When ordinary is the only visible size among the four fixed options, expanded is forced
        // to true even though no HD view is selected.
        if (binding.clOrdinary.visibility == View.VISIBLE && binding.clHd.visibility != View.VISIBLE && binding.clHd2.visibility != View.VISIBLE && binding.clOriginal.visibility != View.VISIBLE) {
            saveOptions.setExpanded(true)
        }

        saveOptions.setAnimated(animated)
        saveOptions.setBackgroundColor(binding.saveImage.bgColor)
        // The same animated value also sets clickable, which setLastResult reads to decide whether
        // to update cachedResult.
        saveOptions.setClickable(animated)
        // A visible file-name field supplies the caption and takes its tags from the "names"
        // argument list; otherwise the caption is "Camera" and no tags are set.
        if (binding.edFileName.visibility == View.VISIBLE) {
            saveOptions.setCaption(binding.edFileName.text.toString())
            saveOptions.setTags(fragment.arguments?.getStringArrayList("names")?.toMutableList())
        } else {
            saveOptions.setCaption("Camera")
            saveOptions.setTags(null)
        }

        // Page counts other than 0, 2 and 6 leave the previous index unchanged.
        when (saveOptions.getPageCount()) {
            0 -> {
                saveOptions.setPageIndex(1004)
            }
            2 -> {
                saveOptions.setPageIndex(1006)
            }
            6 -> {
                saveOptions.setPageIndex(1005)
            }
        }
    }

    override fun onColorSelected(color: Int) {
        binding.saveImage.bgColor = color
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Touching the lazy saveConfig and saveDialogFactory here creates them if they were never
     * used, with whatever saveType holds.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        saveConfig.onDestroy(binding)
        saveDialogFactory.clearDialogs()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clicks from any adapter other than RoutingAdapter are ignored.
        if (adapter !is RoutingAdapter) {
            return
        }

        val type = adapter.getItem(position).type
        // With nothing saved yet, the builder dialog is shown first, and editing continues only
        // from its confirm block.
        if (lastResult == null) {
            saveDialogFactory.showBuilderDialog {
                continueEditing(type)
            }
            return
        }
        continueEditing(type)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        try {
            // Shows the loader for 300 ms, then restores an unlocked size. Only one branch runs,
            // checked in order: custom size, HD, then original, and each needs its restored flag.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                UiEvents.showLoad()
                delay(300)
                UiEvents.hideLoad()
                saveParameter ?: return@launch
                val saveConfig = saveConfig
                if (saveConfig.isSizeConfigured() && restoredSize) {
                    // The first visible custom view is used, checked in the order 1, 2 and then 0.
                    val layoutWithSelectedItem = when {
                        binding.clCustomize1.visibility == View.VISIBLE -> binding.clCustomize1
                        binding.clCustomize2.visibility == View.VISIBLE -> binding.clCustomize2
                        else -> binding.clCustomize0
                    }

                    if (layoutWithSelectedItem.visibility == View.VISIBLE && !layoutWithSelectedItem.isSelected) {
                        // On unlock, the configured flag is cleared and suppressCheck is set so
                        // the resulting selection does not reopen the size dialog. On failure,
                        // restoreFailed is set and the view stays deselected.
                        val unlocked = saveConfig.setCustomFlagAndGet(true)
                        if (unlocked) {
                            saveConfig.setSizeConfigured(false)
                            suppressCheck = true
                        } else {
                            restoreFailed = true
                        }
                        layoutWithSelectedItem.isSelected = unlocked
                        if (layoutWithSelectedItem.isSelected) {
                            saveConfig.setFunFlag(false)
                            binding.albumImage.performClick()
                        }
                    }

                    // While restoreFailed is true, the pending flags and the restored flags are
                    // all kept, so a later resume goes through the same branch again.
                    if (!restoreFailed) {
                        saveConfig.setFunFlag(false)
                    }
                } else if (saveConfig.isHdFlagSet() && restoredHd) {
                    // Uses clHd when it is visible and clHd2 otherwise.
                    val layout =
                        if (binding.clHd.visibility == View.VISIBLE) binding.clHd else binding.clHd2
                    if (layout.visibility == View.VISIBLE && !layout.isSelected) {
                        val unlocked = saveConfig.checkHdUnlocked()
                        if (unlocked) {
                            saveConfig.setHdFlag(false)
                        }
                        layout.isSelected = unlocked
                        if (layout.isSelected) {
                            binding.albumImage.performClick()
                        }
                    }
                    if (!restoreFailed) {
                        saveConfig.setHdPending(false)
                    }
                } else if (saveConfig.isOriginalFlagSet() && restoredOriginal) {
                    val layout = binding.clOriginal
                    if (layout.visibility == View.VISIBLE && !layout.isSelected) {
                        layout.isSelected = saveConfig.checkOriginalUnlocked()
                        if (layout.isSelected) {
                            binding.albumImage.performClick()
                        }
                    }
                    if (!restoreFailed) {
                        saveConfig.setOriginalPending(false)
                    }
                }
                if (!restoreFailed) {
                    restoredHd = false
                    restoredOriginal = false
                    restoredSize = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Analytics.reportThrowable(e)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * The primary action of the factory's dialogs moves the flow on, in the same way as the HD
     * save button.
     */
    override fun onPrimaryAction() {
        callback?.onNext()
    }

    override fun onNegativeAction() {
    }

    override fun onNeutralAction() {
    }

    override fun onDismissAction() {
    }

    override fun onSelectionChanged(
        groupId: Int,
        currentView: SelectConstraintLayout,
        lastView: SelectConstraintLayout
    ) {
        val selfBinding = binding
        val saveImageView = selfBinding.saveImage
        if (groupId == formatGroupId) {
            // JPG gives isJpg = 1 and format 0, and PNG gives format 1, matching initViews. In
            // auto-save mode, the symbol text shows only for JPG.
            val isJpg = if (selfBinding.clJpg.isSelected) 1 else 0
            val format = isJpg xor 1
            if (saveConfig.isAutoSave()) {
                binding.boothSymbolText.setVisibility(if (isJpg != 0) View.VISIBLE else View.GONE)
            }
            saveImageView.imageFormat = format
        } else if (groupId == sizeGroupId) {
            // Consumes the flag set by onResume, so that selection change does nothing further.
            if (suppressCheck) {
                suppressCheck = false
                return
            }
            // Kept in pendingJob so that save() refuses to start while this selection is being
            // handled.
            pendingJob = fragment.lifecycleScope.launch(Dispatchers.Main) {
                onSizeSelected(currentView, lastView)
            }
        } else if (groupId != draftGroupId && groupId == nameGroupId) {
            // Both calls set the same row, so the final state follows clNameNo: the input row
            // shows whenever clNameNo is not selected. Draft-group changes need no work here,
            // because save() reads clDraftYes directly.
            val isNameYes = selfBinding.clNameYes.isSelected
            selfBinding.clInputFileName.setVisibility(if (!isNameYes) View.VISIBLE else View.GONE)
            val isNameNo = selfBinding.clNameNo.isSelected
            selfBinding.clInputFileName.setVisibility(if (!isNameNo) View.VISIBLE else View.GONE)
        }
    }

    private fun onSizeSelected(newView: SelectConstraintLayout, oldView: SelectConstraintLayout) {
        // 记下之前的尺寸，取消自定义尺寸时恢复
        selectedSizeView = oldView
        // Only the three custom-size views open the dialog; the old view was recorded first so
        // that a cancel can restore it.
        if (newView == binding.clCustomize0 || newView == binding.clCustomize1 || newView == binding.clCustomize2) {
            showCustomizeSizeDialog()
        }
    }

    private fun continueEditing(which: Int) {
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // Exits without finishing the activity when the activity is gone, when no image could
            // be saved, or when the parcelable is empty.
            val activity = fragment.activity ?: return@launch

            val savedImage = awaitResult()
            val bean = savedImage ?: return@launch

            val obj = ImageParcelable(
                uri = bean.uri,
                path = bean.file?.path
            )

            if (obj.isEmpty()) return@launch

            // 需要先校验用户的功能由回调自行结束页面
            var finishActivity = true
            // Each code opens its editor and then finishes the activity. A code with no branch
            // also finishes it, because finishActivity stays true.
            when (which) {
                -4 -> {
                    ComponentNavigator.openBeautifyFromString(obj, "保存页_人像美容")
                }
                -3 -> {
                    ComponentNavigator.openCollage(obj, "保存页_拼图")
                }
                -2 -> {
                    ComponentNavigator.openIdPhoto(obj, "保存页_证件照")
                }
                0 -> {
                    ComponentNavigator.openCutout(obj, "保存页_抠图")
                }
                // A locked function returns before the finish step, so the activity stays open.
                10 -> {
                    val locked = GlobalConfig.isFunUseLock("old_photo_fix_save", true, false)
                    if (locked) return@launch

                    // Off the Google SDK, the editor opens only after a successful authorize flow,
                    // which finishes the activity itself. A destroyed or non-AppCompat activity
                    // skips both branches and is finished below.
                    if (DeviceBrandUtils.isGoogleSdk()) {
                        ComponentNavigator.openPhotoRestoration(obj, "保存页_画质修复")
                    } else if (!activity.isDestroyed && activity is AppCompatActivity) {
                        ComponentNavigator.openAuthorizeFlow(activity) { _, result ->
                            if (result.isSuccess) {
                                ComponentNavigator.openPhotoRestoration(obj, "保存页_画质修复")
                                if (!activity.isDestroyed) {
                                    activity.finish()
                                }
                            }
                        }
                        finishActivity = false
                    }
                }
                2 -> {
                    ComponentNavigator.openAiCutout(obj, "保存页_一键抠图")
                }
                3 -> {
                    ComponentNavigator.openReplaceSky(obj, "保存页_替换天空")
                }
                4 -> {
                    ComponentNavigator.openPhotoEdit(obj, false, "保存页_照片编辑")
                }
                5 -> {
                    if (DeviceBrandUtils.isGoogleSdk()) {
                        ComponentNavigator.openEraseFromString(obj, "保存页_消除笔", false)
                    } else if (!activity.isDestroyed && activity is AppCompatActivity) {
                        ComponentNavigator.openAuthorizeFlow(activity) { _, result ->
                            if (result.isSuccess) {
                                ComponentNavigator.openEraseFromString(obj, "保存页_消除笔", false)
                                if (!activity.isDestroyed) {
                                    activity.finish()
                                }
                            }
                        }
                        finishActivity = false
                    }
                }
                6 -> {
                    ComponentNavigator.openGraftBackground(obj, false, "保存页_图片合成")
                }
                7 -> {
                    ComponentNavigator.openShapeCutout(obj, "保存页_形状")
                }
                // Both watermark entries send their own usage event before opening the editor.
                14 -> {
                    watermarkStats.withSendAll("保存页-批量加水印").commit()
                    ComponentNavigator.openBatchWatermarkFromString(obj, "保存页_批量加水印")
                }
                15 -> {
                    watermarkStats.withSendAll("保存页-加水印").commit()
                    ComponentNavigator.openPhotoEdit(obj, true, "保存页_加水印")
                }
            }

            if (!activity.isDestroyed && finishActivity) {
                activity.finish()
            }
        }
    }

    fun setSaveParameter(
        saveParameter: ImageOptions,
        imgRes: Int = -1,
        personalized: Boolean = false,
        callBack: () -> Unit
    ) {
        this.saveParameter = saveParameter

        binding.saveImage
            .setOriginalBitmap(saveParameter.getBitmap("preview_bitmap"))

        // Must be assigned before saveConfig is first read just below, because the lazy SaveConfig
        // captures saveType on first access.
        this.saveType = imgRes
        this.personalized = personalized
        // initViews runs only after saveConfig has set up the view, and the caller's block runs
        // after that.
        saveConfig.showSaveView(binding, saveParameter, fragment.lifecycleScope) {
            initViews()
            callBack()
        }
    }

    fun upgradeTextUpdate() {
        // 去升级文本更新
        var text: String = BaseApp.getContext().getString(R.string.label_upgrade)
        var subtitle: String = BaseApp.getContext().getString(R.string.label_upgrade_title2)
        var title: String = BaseApp.getContext().getString(R.string.label_upgrade_title1)
        // With discounts enabled, a non-null save-page string shows the upgrade entry and sets
        // hasDiscount; a blank string keeps the default text. A non-blank push string empties the
        // title and becomes the subtitle.
        if (DeviceBrandUtils.isDiscountEnabled()) {
            val discount = AutoOperation.getPackageDiscount()
            if (discount != null) {
                val savePageStr = discount.savePageStr?.str
                if (savePageStr != null) {
                    hasDiscount = true
                    binding.shareUpgradeInclude.root.visibility = View.VISIBLE
                    if (savePageStr.isNotBlank()) {
                        text = savePageStr
                    }
                }
                val pushStr = discount.pushStr?.str
                if (pushStr != null && pushStr.isNotBlank()) {
                    title = ""
                    subtitle = pushStr
                }
            }
        }
        if (RemoteConfigManager.getDiscountInfo() != null && !DeviceBrandUtils.isDiscountEnabled()) {
            // A missing string turns into the text "null" through toString, and the check below
            // turns that back into the default label.
            text = AutoOperation.getPackageDiscount()?.savePageStr?.str.toString()
        }
        if (text.isEmpty() || text == "null") {
            text = BaseApp.getContext().getString(R.string.label_upgrade)
        }
        upgradeText.set(text)
        upgradeSubtitle.set(subtitle)
        upgradeTitle.set(title)
    }

    fun updateSizeText() {
        val parameter = saveParameter ?: return
        val selfBinding = binding
        // Returns without change until setSaveParameter has run and the preview reports a scale.
        val cut = selfBinding.saveImage.isCut()
        val scale = selfBinding.saveImage.getScale()
            ?: return

        if (selfBinding.tvOriginalSize.visibility == View.VISIBLE) {
            val sizeText = parameter.getSize("original_image_size")
            if (sizeText != null) {
                selfBinding.tvOriginalSize.setText(this.formatSizeText(scale, cut, sizeText))
            }
        }

        if (selfBinding.tvOrdinarySize.visibility == View.VISIBLE) {
            val sizeText = parameter.getSize("common_image_size")
            if (sizeText != null) {
                selfBinding.tvOrdinarySize.setText(this.formatSizeText(scale, cut, sizeText))
            }
        }

        // Placed after the ordinary size, because a missing HD size copies the ordinary label that
        // was just written.
        if (selfBinding.tvHdSize.visibility == View.VISIBLE || selfBinding.tvHdSize2.visibility == View.VISIBLE) {
            val sizeText = parameter.getSize("hd_image_size")
            if (sizeText != null) {
                selfBinding.tvHdSize.setText(this.formatSizeText(scale, cut, sizeText))
                selfBinding.tvHdSize2.setText(selfBinding.tvHdSize.text)
            } else {
                selfBinding.tvHdSize.setText(selfBinding.tvOrdinarySize.text)
                selfBinding.tvHdSize2.setText(selfBinding.tvHdSize.text)
            }
        }

        // Custom labels follow the HD label only until a custom size has been confirmed, so this
        // step must come after the HD update.
        if (!customSizeConfirmed && (selfBinding.tvCustomizeSize0.visibility == View.VISIBLE || selfBinding.tvCustomizeSize1.visibility == View.VISIBLE || selfBinding.tvCustomizeSize2.visibility == View.VISIBLE)) {
            selfBinding.tvCustomizeSize0.setText(selfBinding.tvHdSize.text)
            selfBinding.tvCustomizeSize1.setText(selfBinding.tvCustomizeSize0.text)
            selfBinding.tvCustomizeSize2.setText(selfBinding.tvCustomizeSize0.text)
        }
    }

    fun initViews() {
        val selfBinding = binding
        val saveImage = selfBinding.saveImage
        if (selfBinding.clJpg.isSelected) {
            // JPG is format 0 and PNG is format 1, the same mapping onSelectionChanged uses.
            saveImage.imageFormat = 0
        } else {
            saveImage.imageFormat = 1
        }

        // The cut state follows clCutNo, the same rule onSizeChecked keeps.
        saveImage.setCut(binding.clCutNo.isSelected)
        updateSizeText()

        binding.adButton.setOnClickListener {
            onCancelClicked(it)
        }

        // The item listener attaches only when the list already has a BaseQuickAdapter; otherwise
        // item clicks never reach onItemClick.
        val adapter0 = binding.routingRecyclerView.getAdapter() as? BaseQuickAdapter<*, *>
        adapter0?.setOnItemClickListener(this)
    }

    companion object {
        // 保存成功后置为 true
        @JvmField
        var isSaved = false

        /** The draft listener's hooks: the save job it starts, and what that save takes. */
        internal fun setSaveJob(controller: SaveViewController, job: Job) {
            controller.saveJob = job
        }

        /**
         * Gives the draft listener the same size-based task that a normal save would use.
         */
        internal fun getSaveRequest(controller: SaveViewController) = controller.getSelectedSaveResult()

        internal fun getSaveParams(controller: SaveViewController) = controller.saveOptions
    }
}
