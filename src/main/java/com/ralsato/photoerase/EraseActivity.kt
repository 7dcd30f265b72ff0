/*
 * Runs an image erase editor screen. It loads an image from navigation parameters or from the
 * album, optionally through a crop step and a cutout pass, then hands it to binding.eraseView
 * together with an EraseTool2 controller and reacts to the numbered messages the view sends back
 * through accept. A foot bar switches between erase (position 0) and restore (position 1), a shape
 * grid picks the brush shape, and go swaps the tool panel for an effect panel that slides in and
 * out by the y offset kept in windowLocation. Undo, redo and reset run in lifecycleScope and
 * refresh the undo and redo bars through updateStackUI. Saving goes to SaveFragment, or, when the
 * EraseResult parameter is set, straight to saveEraseResult and then finish.
 */
package com.ralsato.photoerase

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralbenex.newcrop.NewCropFragment
import com.ralbenex.newcrop.data.CropOperationData
import com.ralbenex.newcrop.data.CropOperationParcelData
import com.billy.cc.core.component.CCUtil
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.wrapper.AlbumChoiceWrapper
import com.ralsato.album.wrapper.startAlbum
import com.ralsato.autooperation.AutoOperationConfig
import com.ralsato.autooperation.RemoteBean
import com.ralsato.common_base.BaseDBActivity
import com.ralsato.common_base.MarkerContract
import com.ralsato.common_ui.dialog.DialogBuildFactory
import com.ralsato.common_ui.dialog.TutorialDialogHelper
import com.ralsato.common_ui.erase.ModeAdapter
import com.ralsato.common_ui.save.SaveFragment
import com.ralsato.common_ui.save.utils.ImageOptions
import com.ralsato.common_ui.save.utils.SaveHelper
import com.ralsato.common_ui.utils.DrawUtils
import com.ralsato.common_ui.utils.DynamicShortcutHelper
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.FunIndividuationStore
import com.ralsato.common_utils.ImageUtils2
import com.ralsato.common_utils.net.NetworkUtils2
import com.ralsato.common_utils.source.ImageParcelable
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.isEmpty
import com.ralsato.material.bean.toImageParcelable
import com.ralsato.material.bean.toImageSource
import com.ralsato.material.utils.SettingsStore
import com.ralsato.material.utils.Throttle
import com.ralsato.photoerase.adapter.BarAdapter
import com.ralsato.photoerase.adapter.EraseShapeAdapter
import com.ralsato.photoerase.databinding.ActivityEraseBinding
import com.example.ads.AdsUtils
import java.io.File
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.libpag.PAGFile
import org.libpag.PAGView
import erase.EraseTool2
import app.stability.EraseStackCache
import app.bitmap.CutoutResetDialog
import app.darkmode.DarkModeState
import analytics.Analytics
import analytics.Analytics.BuriedPoint
import app.events.UiEvents
import app.picker.ItemCallback
import app.ui.save.SaveFlowListener
import app.config4.ComponentNavigator
import animation.ViewAnimations
import app.undo.TransitionInfo
import image.source.ImageSource2
import app.dialog2.SuperDialog
import app.ui.bean.SelTextBean
import app.draft.DraftListener

/**
 * ItemCallback supplies accept, which eraseView reaches after setOnMessageListener(this).
 * SaveFlowListener supplies the save callbacks, and save passes this activity to the SaveFragment
 * it creates.
 */
class EraseActivity : BaseDBActivity<ActivityEraseBinding>(), ItemCallback, SaveFlowListener, MarkerContract {

    /**
     * Assigned in onCreate from the current night-mode bit and updated in onConfigurationChanged;
     * reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var darkModeManager: DarkModeState
    private var modeAdapter: ModeAdapter? = null
    private var eraseShapeAdapter: EraseShapeAdapter? = null
    /**
     * Every non-null assignment also attaches eliminatingStatistics as the controller's
     * editorSession, so the controller and the activity send events through the same point. The
     * first assignment forces that lazy point to be created.
     */
    var eraseController: EraseTool2? = null
        set(u) {
            field = u
            u?.editorSession = eliminatingStatistics
        }
    /**
     * Set from the EraseResult navigation parameter in readNavigateParams. When true, the loading
     * dialog cannot be cancelled, back presses go to the beautify back button, and EraseTool2 is
     * built in result mode.
     */
    private var eraseResultMode = false
    /**
     * Points to tempCropDir under cacheDir and is assigned in initUi; cropCacheDirOf returns null
     * until then.
     */
    internal lateinit var cropCacheDir: File


    /**
     * Passes each intent delivered to this running instance to DynamicShortcutHelper after the
     * base handling.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        DynamicShortcutHelper.handleNewIntent(this, intent)
    }

    fun binding(): ActivityEraseBinding {
        return binding
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_erase
    }

    /**
     * Returns false so the base class leaves system bars alone; onCreate handles edge-to-edge and
     * the top inset itself.
     */
    override fun isImmersionBarEnable(): Boolean {
        return false
    }

    override fun openDataBind(): Boolean {
        return true
    }


    /**
     * Dispatches view messages by code. 10 reselects shape 0. 1001 shows an error toast and
     * closes. 1003 shows the loading dialog, which is cancelable only outside result mode, passing
     * true only when data is exactly Boolean true. 1004 hides loading and, for a Boolean payload,
     * restores the operate views when it is true; any other payload is read as TransitionInfo to
     * update the bars. 1005 updates the bars only. Other codes are ignored.
     */
    override fun accept(what: Int, data: Any?) {
        when (what) {
            10 -> selectShape(0)
            1001 -> showImageError()
            1003 -> {
                setLoadCancelable(!eraseResultMode)
                setLoadCanceledOnTouchOutside(!eraseResultMode)
                showLoad(data == true)
            }

            1004 -> {
                if (data is Boolean) {
                    hideLoad()
                    if (data) {
                        showOperateViews()
                    }
                    return
                }
                // A payload that is not a TransitionInfo becomes null here, which leaves the bar
                // states unchanged but still schedules the delayed refresh.
                updateStackUI(data as? TransitionInfo)
                hideLoad()
            }

            1005 -> {
                updateStackUI(data as? TransitionInfo)
            }
        }
    }

    /**
     * True while the effect panel opened by go is on screen. showEffectPreview sets it,
     * showOperateViews clears it, and onBackPressedSupport uses it to send back presses to ivBack.
     */
    private var resultShowing = false
    /**
     * True in erase mode (foot bar position 0) and false in restore mode. It chooses the shape
     * list, the grid span count and the action name trackShapeClick reports.
     */
    private var isEraseMode = true
    private var barAdapter: BarAdapter? = null
    /**
     * Returns from the effect panel to the tool panel. It hides the controller overlay, shows the
     * operate group and the back and save bars, and slides eraseModeView from translationY 0 down
     * by windowLocation[1], the window y recorded in initUi. For example, a panel whose top is at
     * y = 1800 moves 1800 px down over 500 ms. The panel's visibility is not changed, so it is
     * only moved away.
     */
    fun showOperateViews() {
        resultShowing = false
        eraseController?.setVisible(false)
        binding.eraseOperateGroup.visibility = View.VISIBLE
        binding.backBar.visibility = View.VISIBLE
        binding.saveBar.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(
            binding.eraseModeView,
            "translationY",
            0f,
            windowLocation[1].toFloat()
        )?.setDuration(500)?.start()

    }

    fun showImageError() {
        UiEvents.showToastRes(com.ralsato.common_ui.R.string.choose_image_have_error)
        finish()
    }

    /**
     * Creates or clears the crop cache directory off the main thread, restores the stored stroke
     * width, and loads the image through readNavigateParams. It then installs the go animation,
     * builds the foot bar and clears EraseStackCache. windowLocation is filled only after layout
     * through post, so an animation that runs before that moves by 0 px.
     */
    override fun initUi() {
        cropCacheDir = File(cacheDir, "tempCropDir")
        lifecycleScope.launch(Dispatchers.IO) {
            if (cropCacheDir.exists()) {
                cropCacheDir.delete()
            } else {
                cropCacheDir.mkdirs()
            }
        }
        binding.activity = this
        // The banner loads only when AdsUtils has a callback registered; otherwise the ad view is
        // left untouched.
        AdsUtils.bannerCallback?.let { binding.adBanner.loadAd(this, it) }
        binding.isbSeekBar.progress = SettingsStore.eraseStrokeWidth
        readNavigateParams()
        setPagPreview(false)
        initFootBar()
        EraseStackCache.getInstance().clear()
        // Posting defers the read until eraseModeView has been laid out, since an unlaid view has
        // no window position yet.
        binding.eraseModeView.post { binding.eraseModeView.getLocationInWindow(windowLocation) }
    }

    /**
     * Back presses are routed in priority order: result mode acts like the beautify back button,
     * an open effect panel acts like ivBack, and only then is the edit-exit logic used.
     */
    override fun onBackPressedSupport() {
        if (eraseResultMode) {
            binding.ivBeautifyBack.performClick()
            return
        }
        if (resultShowing) {
            binding.ivBack.performClick()
            return
        }


        buriedPoint
            .withSendAll("消除笔-返回按钮")
            .commit()
        // undoBar is selected whenever the last TransitionInfo reported hasUndo, meaning edits
        // exist. In that case a confirm dialog guards the exit, and its top button is rebound on
        // every press before the dialog is toggled.
        if (binding.undoBar.isSelected) {
            backDialog.topListener = { _: TextView, p2: SuperDialog ->
                p2.dismissIfShowing()
                if (FunIndividuationStore.consumeFromFunIndividuationFlag()) {
                    clearAndFinish()
                } else {
                    finish()
                }
            }
            backDialog.toggleDialog()
            return
        }

        // Without edits, a screen opened through the individuation flow returns to the main
        // activity instead of just closing; otherwise default back handling runs.
        if (FunIndividuationStore.consumeFromFunIndividuationFlag()) {
            clearAndFinish()
            return
        }
        super.onBackPressedSupport()
    }

    override fun onBack() {

    }

    override fun onNext() {
    }

    override fun onSaveDraft(onDraftListener: DraftListener) {
    }

    /**
     * A type of 2 turns on the save task's flag, and any other type turns it off. The shared
     * lazily built EraseProgressTask is returned each time. Main_Save is reported at most once per
     * activity, and only when fromPage carries the prefix also checked in readNavigateParams.
     */
    override fun onGetResultAsync(type: Int): SaveHelper.ProgressTask<Bitmap, Int> {
        saveHelper.flag = type == 2
        if (fromPage.contains("功能选择页_") && saveReported) {
            saveReported = false
            Analytics.commitKeyValue("Main_Save", fromPage)
        }
        return saveHelper
    }

    /**
     * Clears isLoading and returns null when the view has no content. Otherwise it builds
     * ImageOptions from a rendered preview, adding the HD size of the source image only when the
     * content reports HD availability.
     */
    override suspend fun onLoadingFinishAsync(): ImageOptions? {

        isLoading = false
        val content = binding.eraseView.eraseContent ?: return null
        val hd = content.isHqAvailable()
        // Bitmap.copy with the mutable flag gives the save flow a separate ARGB_8888 bitmap
        // instead of the rendered one.
        val preview: Bitmap = content.renderPreview().copy(Bitmap.Config.ARGB_8888, true)
        val builder = ImageOptions.Builder().setPreviewBitmap(preview).setCommonSizeFromBitmap(preview)
        if (hd) {
            builder.setHdSizeFromImage(content.source)
        }

        return builder.build()

    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 检查深色模式是否切换
        val isDarkModeOn = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        // Keeps the shared DarkModeState in step when the system night mode changes while the
        // activity stays alive.
        darkModeManager.setDarkMode(isDarkModeOn)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // On pre-API-30 devices matching the DeviceBrandUtils check, the legacy sticky-immersive
        // flags hide the navigation bar.
        if (DeviceBrandUtils.isHuaweiSdk() && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }

        // Only the status-bar height becomes top padding on the root. The insets are returned
        // unchanged so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView) { view, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            view.setPadding(0, systemBars.top, 0, 0) // 只设置顶部的内边距，底部和左右不设置
            windowInsets
        }
        // 获取当前系统的深色模式状态来初始化 DarkModeManager
        val isDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        darkModeManager = DarkModeState(isDarkMode)
        // The DarkModeState is stored as a tag on the root so views under it can look it up by
        // that id.
        binding.root.setTag(com.ralsato.common_ui.R.id.DarkModeManager, darkModeManager)

    }

    /**
     * A click handler reachable from the layout through binding.activity. It plays the press
     * animation and then runs the same path as a system back press.
     */
    fun back(v: View) {
        ViewAnimations.setClickSmallScaleAnim(v)
        onBackPressedSupport()
    }

    /**
     * Opens the effect panel for the current selection, doing nothing when the view reports it
     * cannot go. The effect index is 3 when the user-center route's CC_NULL_KEY value is true, and
     * 1 when it is false or when reading or casting it throws. Effect 3 also requires a network
     * connection: without one, a long centered toast and a failure event are shown and nothing
     * else happens.
     */
    fun go(view: View) {

        if (!binding.eraseView.canGo()) return
        // For example, a member value of true with network available gives flag 3, so the panel
        // opens with effect 3 preselected and eraseView gets brush size 3.
        val flag = try {
            val member = ComponentNavigator.buildUserCenterRoute().getValue("CC_NULL_KEY") as Boolean
            if (member) 3 else 1
        } catch (e: Exception) {
            e.printStackTrace()
            1
        }

        if (flag == 3 && !NetworkUtils2.isNetworkAvailable()) {
            ToastUtils().apply {
                setGravity(Gravity.CENTER, 0, 0)
                setDurationIsLong(true)
                show(com.ralsato.common_ui.R.string.bad_network)
            }
            if (flag == 3) {
                eliminatingStatistics.setAction("summary")
                eliminatingStatistics.withSendAll("调用失败_效果3_无网").commit()
            }
            return
        }

        buriedPoint
            .withSendAll("消除笔-擦除_go").commit()
        eliminatingStatistics.setAction("Eliminate")
        eliminatingStatistics.withSendAll("GO").commit()
        // An extra event is sent when the controller holds a selection at the moment GO is
        // pressed.
        if (eraseController?.hasSelection() == true) {
            eliminatingStatistics.withSendAll("GO_文字检测").commit()
        }



        showEffectPreview(flag)
        binding.eraseView.invalidate()
        // Setting modeAdapter.position directly means a later tap on this same effect is ignored
        // by onEffectSelected's equal-position check.
        modeAdapter?.position = flag
        binding.eraseView.setBrushSize(flag)
    }






    /**
     * Builds the erase and restore foot bar from two parallel resource arrays and sets up the
     * shape grid, the effect grid and the effect panel buttons. The foot bar's onSelect handler is
     * where mode switching happens.
     */
    fun initFootBar() {
        val footTitles: MutableList<SelTextBean> = ArrayList()
        // Title i is paired with drawable i. The count comes from the title array, so the drawable
        // array must have at least as many entries.
        var typedArray = resources.obtainTypedArray(R.array.erase_foot_titles)
        val footDrawables = resources.obtainTypedArray(R.array.erase_foot_drawables)
        val normalColor = ContextCompat.getColor(
            this,
            com.ralsato.common_ui.R.color.effect_default_color
        )
        val selectColor = ContextCompat.getColor(
            this,
            com.ralsato.material.R.color.base_icon_text_select_color
        )
        val countTitle = typedArray.length()
        for (i in 0 until countTitle) {
            footTitles.add(
                SelTextBean()
                    .setTitleRes(typedArray.getResourceId(i, 0))
                    .setSrcDrawLeftResId(footDrawables.getResourceId(i, 0))
                    .setSrcDTint(normalColor)
                    .setSrcTTint(normalColor)
                    .setSelectDTint(selectColor)
                    .setSelectTTint(selectColor)
                    .setDrawableWidth(DrawUtils.dpToPxRes(resources, 20f).toInt())
                    .setDrawableHeight(DrawUtils.dpToPxRes(resources, 20f).toInt())
            )
        }
        // Both typed arrays are recycled once read, as TypedArray requires.
        typedArray.recycle()
        footDrawables.recycle()

        binding.eraseFootListView.layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL, false
        )
        barAdapter = BarAdapter(footTitles)
        binding.eraseFootListView.adapter = barAdapter
        // Index 0 starts selected, matching isEraseMode's initial true and the 5-column grid
        // created below.
        barAdapter?.selectedIndex = 0
        // Runs on every foot bar selection. It re-arms the one-time text-detection event, sets the
        // mode from the position, shows the go button only in erase mode, reloads the shape list
        // and selects a remembered index, adjusts grid columns, tells eraseView the mode and
        // clears its mode recorder.
        barAdapter?.onSelect = { position: Int ->
            textDetectPending = true
            isEraseMode = position == 0
            binding.ok.visibility = if (isEraseMode) View.VISIBLE else View.GONE
            if (!isEraseMode) {
                // Leaving erase mode while a pending selection could still be applied calls undo2
                // on the controller before switching.
                if (binding.eraseView.canGo()) {
                    eraseController?.undo2()
                }
                // The restore hint toast appears at most once per activity, and only when there is
                // nothing to undo.
                if (recoveryHintPending && !binding.undoBar.isSelected) {
                    recoveryHintPending = false
                    ToastUtils().apply {
                        setGravity(Gravity.CENTER, 0, 0)
                        setDurationIsLong(true)
                        show(com.ralsato.material.R.string.erase_hint_recovery)
                    }
                }
            }
            eraseShapeAdapter?.updateShapes(isEraseMode) {
                // Erase mode returns to the adapter's extended index and restore mode to its basic
                // index, with 0 as the fallback.
                val i = if (isEraseMode) eraseShapeAdapter?.getExtendedIndex() ?: 0 else eraseShapeAdapter?.getBasicIndex() ?: 0
                selectShape(i)
                eraseShapeAdapter?.getSelectedItem()?.let { shape ->
                    binding.tvSize.visibility = if (shape.isPath) View.VISIBLE else View.INVISIBLE
                    binding.isbSeekBar.visibility = if (shape.isPath) View.VISIBLE else View.INVISIBLE
                    binding.clTextSelectedStatus.visibility = if (shape.mode == 4) View.VISIBLE else View.GONE
                }
            }
            val layoutManager = binding.rvEraseShapeList.getLayoutManager()
            if (layoutManager is GridLayoutManager) {
                if (isEraseMode) {
                    layoutManager.spanCount = 5
                } else {
                    layoutManager.spanCount = 3
                }

            }
            binding.eraseView.setMode(position)
            when (position) {
                0 -> {
                    buriedPoint.withSendAll("消除笔-擦除").commit()
                    eliminatingStatistics.setAction("Eliminate")
                    eliminatingStatistics.withSendAll("消除模式").commit()
                }

                1 -> {
                    buriedPoint.withSendAll("消除笔-复原").commit()
                    eliminatingStatistics.setAction("Restore")
                    eliminatingStatistics.withSendAll("复原模式").commit()
                }
            }
            binding.eraseView.eraseContent?.modeRecorder?.clear()
            binding.eraseView.invalidate()
            true
        }



        eraseShapeAdapter = EraseShapeAdapter(this).apply {
            // Tapping the shape that is already selected does nothing, so its statistics are not
            // sent twice.
            setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                if (position == getSelectIndex()) return@setOnItemClickListener
                selectShape(position)
            }
        }
        binding.rvEraseShapeList.adapter = eraseShapeAdapter
        binding.rvEraseShapeList.layoutManager = GridLayoutManager(this, 5, LinearLayoutManager.VERTICAL, false)

        modeAdapter = ModeAdapter().apply {
            setOnItemClickListener { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
                onEffectSelected(position)
            }
        }

        // An empty listener makes the effect panel consume taps so they do not fall through to the
        // views behind it.
        binding.eraseModeView.setOnClickListener {
            // 拦截空白处点击
        }
        binding.ivBack.setOnClickListener {
            // Clicks within 300 ms of the previous throttled check are dropped, so double taps
            // cannot apply the effect twice.
            if (Throttle.instance.checkInterval(300)) {
                return@setOnClickListener
            }
            // Closing the effect panel shows loading, restores the tool panel, applies the erase,
            // resets the stroke width to 0 and puts the go animation back to its first
            // composition.
            showLoad()
            showOperateViews()
            binding.eraseView.applyErase()
            binding.eraseView.setStrokeWidth(0)
            setPagPreview(false)
            buriedPoint.withSendAll("消除笔-消除效果_返回").commit()
        }
        binding.ivConfirm.setOnClickListener {
            buriedPoint.withSendAll("消除笔-消除效果_确认").commit()
            // Confirming re-arms the one-time text-detection event before starting the erase.
            textDetectPending = true
            startErase()
        }

        binding.eraseModeListView.layoutManager = GridLayoutManager(this, 4, LinearLayoutManager.VERTICAL, false)
        binding.eraseModeListView.adapter = modeAdapter
    }

    /**
     * Selects the shape at position, which by default is the adapter's previous index. Mode 3
     * needs something the view can go with; otherwise a toast appears and the selection is left
     * unchanged. Any mode other than 4 clears the controller's select-all state. Path shapes show
     * the size label and seek bar, and mode 4 shows the text-selection status panel. A statistics
     * event follows each successful selection.
     */
    fun selectShape(position: Int = eraseShapeAdapter?.getPreviousIndex() ?: 0) {
        eraseShapeAdapter?.getItem(position)?.let {
            if (it.mode == 3 && !binding.eraseView.canGo()) {
                ToastUtils().apply {
                    setGravity(Gravity.CENTER, 0, 0)
                    setDurationIsLong(true)
                    show(com.ralsato.common_ui.R.string.erase_hint_not_selected)
                }
                return
            }

            if (it.mode != 4) {
                eraseController?.setSelectAllState(false)
            }

            eraseShapeAdapter?.setSelectIndex(position)
            binding.eraseView.setEraseShape(it.mode)
            binding.tvSize.visibility = if (it.isPath) {
                View.VISIBLE

            } else {
                View.INVISIBLE
            }
            binding.isbSeekBar.visibility = if (it.isPath) {
                View.VISIBLE

            } else {
                View.INVISIBLE
            }
            binding.clTextSelectedStatus.visibility = if (it.mode == 4) {
                View.VISIBLE
            } else {
                View.GONE
            }
            trackShapeClick()
        }
    }

    /**
     * Starts true and is cleared after the restore hint is shown once.
     */
    private var recoveryHintPending = true
    /**
     * Lets the text-detection call event be sent once per arming. The foot bar and the confirm
     * button re-arm it.
     */
    private var textDetectPending = true
    /**
     * Sets the action to Eliminate or Restore from the current mode, then reports the selected
     * shape's mode 0 to 4 as its own event. Mode 4 also sends the call event once while
     * textDetectPending is true.
     */
    fun trackShapeClick() {
        if (isEraseMode) {
            eliminatingStatistics.setAction("Eliminate")
        } else {
            eliminatingStatistics.setAction("Restore")
        }
        when (eraseShapeAdapter?.getSelectedItem()?.mode) {
            0 -> eliminatingStatistics.withSendAll("涂抹").commit()
            1 -> eliminatingStatistics.withSendAll("框选").commit()
            2 -> eliminatingStatistics.withSendAll("圈选").commit()
            3 -> eliminatingStatistics.withSendAll("橡皮擦").commit()
            4 -> {
                eliminatingStatistics.withSendAll("文字检测").commit()
                if (textDetectPending) {
                    textDetectPending = false
                    eliminatingStatistics.withSendAll("文字检测_调用").commit()
                }
            }
        }
    }

    /**
     * Ignores the effect that is already selected. Otherwise it reports the tap, with effects
     * above 0 also reported to the detailed statistics, and passes the effect index to
     * eraseView.setStrokeWidth.
     */
    fun onEffectSelected(position: Int) {
        if (position == modeAdapter?.position) return
        modeAdapter?.position = position

        when (position) {
            0 -> {
                buriedPoint.withSendAll("消除笔-消除效果_无").commit()
            }

            1 -> {
                buriedPoint.withSendAll("消除笔-消除效果_效果1").commit()
            }

            2 -> {
                buriedPoint.withSendAll("消除笔-消除效果_效果2").commit()
            }

            3 -> {
                buriedPoint.withSendAll("消除笔-消除效果_效果3").commit()
            }
        }
        if (position != 0) {
            eliminatingStatistics.setAction("summary")
            eliminatingStatistics.withSendAll("点击_效果${position}").commit()
        }
        binding.eraseView.setStrokeWidth(position)
    }

    /**
     * The loading dialog is shown before resetErase. Hiding it is left to the view's later 1004
     * message, since nothing here hides it.
     */
    fun startErase() {
        showLoad(true)
        binding.eraseView.resetErase()
    }

    /**
     * Runs redo in lifecycleScope so a suspending redo does not block the caller and is cancelled
     * with the activity. The returned TransitionInfo then updates the bars, with a forced redraw.
     */
    fun redo(v: View) {
        ViewAnimations.setClickSmallScaleAnim(v)
        showLoad(false)
        lifecycleScope.launch {
            val source = binding.eraseView.redo()
            runOnUiThread {
                hideLoad()
                updateStackUI(source, true)
            }
        }
    }

    /**
     * Mirrors redo: undo in lifecycleScope, then hide loading and refresh the bars with a forced
     * redraw.
     */
    fun undo(v: View) {
        ViewAnimations.setClickSmallScaleAnim(v)
        showLoad(false)
        lifecycleScope.launch {
            val source = binding.eraseView.undo()
            runOnUiThread {
                hideLoad()
                updateStackUI(source, true)
            }
        }
    }

    /**
     * The press animation, loading and reset happen only after the user confirms the reset prompt;
     * declining changes nothing.
     */
    fun reset(v: View) {
        CutoutResetDialog.showResetPrompt(this) { isConfirmed: Boolean ->
            if (isConfirmed) {
                ViewAnimations.setClickSmallScaleAnim(v)
                showLoad(false)
                lifecycleScope.launch {
                    resetErase(this@EraseActivity)
                }
            }
        }
    }

    /**
     * Blocks SaveFragment from being opened while true; onLoadingFinishAsync resets it to false.
     */
    private var isLoading = false

    /**
     * With the erase header visible, an applicable selection, showSaveHint true and the stored
     * hint setting on, the reminder dialog is shown instead of saving. Passing that check re-arms
     * showSaveHint for the next press. In result mode the result is saved on IO and the screen
     * finishes. Otherwise Main_Confirm is reported once and SaveFragment is loaded into the
     * container.
     */
    fun save(v: View?) {
        if (binding.eraseHead.visibility == View.VISIBLE
            && binding.eraseView.canGo() && showSaveHint && SettingsStore.isShowEraseOpenHint()
        ) {
            showSaveDialog()
            return
        }
        showSaveHint = true
        buriedPoint.withSendAll("消除笔-保存/确认按钮").commit()
        if (CCUtil.getNavigateParam(this, "EraseResult", false)) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    saveEraseResultInternal()
                }
                finish()
            }
            return
        }
        if (!isLoading) {
            if (fromPage.contains("功能选择页_") && confirmReported) {
                confirmReported = false
                Analytics.commitKeyValue("Main_Confirm", fromPage)
            }
            loadRootFragment(
                binding.container.id,
                SaveFragment.newInstance(5, this)
            )
        }

    }

    /**
     * Builds a three-button reminder dialog. The first button only dismisses. The second clears
     * showSaveHint and clicks the save bar again, so the repeat press skips the dialog once. The
     * third turns the stored hint off for good, then dismisses and clicks the save bar.
     */
    fun showSaveDialog() {
        val build = DialogBuildFactory(this).createConfirmBuilder()
            .setTitleRes(com.ralsato.common_ui.R.string.v_dialog_title)
            .setMessageRes(com.ralsato.material.R.string.erase_dialog_hint)
            .addResButton(com.ralsato.material.R.string.erase_dialog_hint1) { _: View, d: Dialog ->
                d.dismiss()
            }
            .addResButton(com.ralsato.material.R.string.continue_to_confirm) { _: View, dialog: Dialog ->
                showSaveHint = false
                binding.saveBar.performClick()
                dialog.dismiss()
            }
            .addResButton(com.ralsato.material.R.string.no_more_reminders) { _: View, d: Dialog ->
                SettingsStore.setShowEraseOpenHint(false)
                d.dismiss()
                binding.saveBar.performClick()
            }.setCancelable(false).setCanceledOnTouchOutside(true)
        // Items are indexed in the order the buttons were added: the first two use the select
        // color and the third uses gray.
        val items = build.buildConfig().items
        if (items != null) {
            items[0].defaultTextBean?.textColor =
                resources.getColor(com.ralsato.material.R.color.base_icon_text_select_color)
            items[1].defaultTextBean?.textColor =
                resources.getColor(com.ralsato.material.R.color.base_icon_text_select_color)
            items[2].defaultTextBean?.textColor =
                resources.getColor(com.ralsato.material.R.color.base_icon_text_gray_color)
        }
        val built = build.build()
        built.dialog.setCanceledOnTouchOutside(true)
        built.dialog.show()
    }

    /**
     * Shows the source image while the view is pressed and goes back to the edited image on
     * release. Returning true consumes ACTION_DOWN, so this view keeps receiving the later
     * ACTION_UP.
     */
    fun onPressTouch(v: View, event: MotionEvent): Boolean {
        ViewAnimations.setClickSmallScaleAnim(v)
        if (event.action == MotionEvent.ACTION_DOWN) {
            v.isSelected = true
            binding.eraseView.setShowSource(true)
            binding.eraseView.invalidate()
        } else if (event.action == MotionEvent.ACTION_UP) {
            v.isSelected = false
            binding.eraseView.setShowSource(false)
            binding.eraseView.invalidate()
        }
        return true
    }

    /**
     * Opens the crop fragment for an album pick. The arguments carry the pixel size, corrected for
     * orientation, and the parcelable. When a crop result arrives with operation data, the cutout
     * runs on IO and the listener returns. Without that data, an unchanged result reloads the
     * picked image and any other result reopens the album.
     */
    private fun cropFromBean(bean: ImageBean) {
        val imageParcelable = bean.toImageParcelable()
        val source = bean.toImageSource()
        val newCropFragment = NewCropFragment()
        val arguments = Bundle()

        val uriOrPath = imageParcelable?.let { p ->
            p.uri ?: p.path
        }
        val imageSource = ImageSource2.ImageSourceFactory.create(uriOrPath)
        val size = imageSource.size()
        // The orientation is read from a file descriptor that use closes afterwards.
        val rotation = imageSource.openFileDescriptor2().use { ImageUtils2.getOrientation(it) }
        // 旋转 90/270 度时交换宽高
        if (rotation == 6 || rotation == 8) {
            // The arithmetic swap still restores both values if the sum overflows Int, because of
            // wraparound. For example, x = 4000 and y = 3000 give y = 7000, then x = 3000, then y
            // = 4000.
            size.y += size.x
            size.x = size.y - size.x
            size.y -= size.x
        }
        arguments.putInt("origin_width", size.x)
        arguments.putInt("origin_height", size.y)
        arguments.putBoolean("isFromOther", true)
        arguments.putParcelable("contentUri", imageParcelable)
        newCropFragment.setArguments(arguments)
        loadRootFragment(
            binding.container.id,
            newCropFragment, true, true
        )
        // The listener is tied to this activity's lifecycle and is registered again on every crop,
        // replacing the earlier one for the same key.
        supportFragmentManager.setFragmentResultListener(
            "NewCropFragmentSuccess",
            this
        ) { _: String, result: Bundle ->
            showLoad()
            val cropOperationParcelData =
                result.getParcelable<CropOperationParcelData?>("cropOperationParcelData")
            if (cropOperationParcelData != null) {
                val convertToCropOperationData =
                    cropOperationParcelData.convertToCropOperationData()
                // Crop operation data triggers the background cutout with the image source built
                // from the bean.
                if (lifecycleScope.launch(Dispatchers.IO) {
                        runAiCutoutBean(convertToCropOperationData, source, this@EraseActivity)
                    } != null) return@setFragmentResultListener
            }
            if (result.getBoolean("nothingHasChanged", false)) {
                setImageFromBean(bean)
            } else {
                pickImage()
            }
        }
    }

    /**
     * Same flow as cropFromBean for a navigation parcelable. The cutout source is built from the
     * parcelable itself, and an unchanged crop reloads that source directly.
     */
    fun cropFromParcelable(imageParcelable: ImageParcelable?) {
        val source = ImageSource2.ImageSourceFactory.create(imageParcelable)
        val newCropFragment = NewCropFragment()
        val arguments = Bundle()

        val uriOrPath = imageParcelable?.let { p ->
            p.uri ?: p.path
        }
        val imageSource = ImageSource2.ImageSourceFactory.create(uriOrPath)
        val size = imageSource.size()
        val rotation = imageSource.openFileDescriptor2().use { ImageUtils2.getOrientation(it) }
        // 旋转 90/270 度时交换宽高
        if (rotation == 6 || rotation == 8) {
            size.y += size.x
            size.x = size.y - size.x
            size.y -= size.x
        }
        arguments.putInt("origin_width", size.x)
        arguments.putInt("origin_height", size.y)
        arguments.putBoolean("isFromOther", true)
        arguments.putParcelable("contentUri", imageParcelable)
        newCropFragment.setArguments(arguments)
        loadRootFragment(
            binding.container.id,
            newCropFragment, true, true
        )
        supportFragmentManager.setFragmentResultListener(
            "NewCropFragmentSuccess",
            this
        ) { _: String, result: Bundle ->
            showLoad()
            val cropOperationParcelData =
                result.getParcelable<CropOperationParcelData?>("cropOperationParcelData")
            if (cropOperationParcelData != null) {
                val convertToCropOperationData =
                    cropOperationParcelData.convertToCropOperationData()
                if (lifecycleScope.launch(Dispatchers.IO) {
                        runAiCutout(convertToCropOperationData, source, this@EraseActivity)
                    } != null) return@setFragmentResultListener
            }
            if (result.getBoolean("nothingHasChanged", false)) {
                setImage(source)
            } else {
                pickImage()
            }
        }
    }

    /**
     * Requires all three arguments to be non-null; a null one throws NullPointerException before
     * any cutout work starts.
     */
    private suspend fun runAiCutout(
        cropOperationData: CropOperationData?,
        source: ImageSource2?,
        activity: EraseActivity?,
    ) {
        saveAiCutout(cropOperationData!!, source!!, activity!!)
    }

    private suspend fun runAiCutoutBean(
        cropOperationData: CropOperationData?,
        source: ImageSource2?,
        activity: EraseActivity,
    ) {
        saveAiCutoutBean(cropOperationData!!, source!!, activity)
    }


    /**
     * Runs the cutout and handles its callback. A null bitmap falls back to the original image.
     * Otherwise the bitmap is cached under IMAGE_KEY, auto-operation is marked current and the
     * main preview state is updated with previous + 1. A matching auto operation then hands off
     * and returns to the main activity on the UI thread. Failing that, a changed crop shows the
     * cutout bitmap and an unchanged one shows the original.
     */
    private suspend fun saveAiCutout(
        param: CropOperationData,
        data: ImageSource2,
        activity: EraseActivity,
    ) {

        AiCutoutTool().saveAiCutout(param, data, activity,
            object : CallbackListener {
                override fun onFinish(result: Bitmap?) {
                    if (result == null) {
                        activity.setImage(data)
                        return
                    }
                    getImageCache().putBitmap(ImageCache.IMAGE_KEY, result)
                    AutoOperationConfig.setCurrentAutoOperationValue(true)
                    ComponentNavigator.updatePreviewState(
                        ComponentNavigator.MainActivityKeys.mainActivityName,
                        param.previous + 1, data.size()
                    )
                    if (AutoOperationConfig.isMatchOperate()) {
                        FunIndividuationStore.setFromFunIndividuationFlag(true)
                        // previous + 1 is passed to both the preview state and the auto-operation
                        // lookup; for example, previous = 2 makes both use 3.
                        AutoOperationConfig.getAutoOperation(activity, param.previous + 1).subscribe {
                            runOnUiThread { activity.clearAndFinish() }
                        }
                        return
                    }

                    if (param.isChange) {
                        activity.setImage(ImageSource2.ImageSourceFactory.create(result))
                        return
                    }
                    activity.setImage(data)
                }

            })
    }


    /**
     * Same callback handling as saveAiCutout, used for images picked from the album.
     */
    private suspend fun saveAiCutoutBean(
        param: CropOperationData,
        data: ImageSource2,
        activity: EraseActivity,
    ) {

        AiCutoutTool().saveAiCutout(param, data, activity,
            object : CallbackListener {
                override fun onFinish(result: Bitmap?) {
                    if (result == null) {
                        activity.setImage(data)
                        return
                    }
                    getImageCache().putBitmap(ImageCache.IMAGE_KEY, result)
                    AutoOperationConfig.setCurrentAutoOperationValue(true)
                    ComponentNavigator.updatePreviewState(
                        ComponentNavigator.MainActivityKeys.mainActivityName,
                        param.previous + 1, data.size()
                    )
                    if (AutoOperationConfig.isMatchOperate()) {
                        FunIndividuationStore.setFromFunIndividuationFlag(true)
                        AutoOperationConfig.getAutoOperation(activity, param.previous + 1).subscribe {
                            runOnUiThread { activity.clearAndFinish() }
                        }
                        return
                    }

                    if (param.isChange) {
                        activity.setImage(ImageSource2.ImageSourceFactory.create(result))
                        return
                    }
                    activity.setImage(data)
                }

            })
    }

    /**
     * Opens the main activity before finishing, so the user lands there instead of on whatever
     * screen was below.
     */
    fun clearAndFinish() {
        ComponentNavigator.openMainActivity()
        finish()
    }


    /**
     * Created on first use; it holds the general erase-pen events, while eliminatingStatistics
     * holds the detailed action and effect events.
     */
    val buriedPoint: BuriedPoint by lazy {
        Analytics.createBuriedPoint("ErasePen_statistics")
    }
    /**
     * Holds the result of the last SettingsStore.consumeEraseTextDetection call and decides
     * whether the caller also shows the plain erase hint.
     */
    private var tutorialEnabled = false
    /**
     * When false, the next save skips the reminder dialog; save sets it back to true.
     */
    private var showSaveHint = true
    private val eliminatingStatistics: BuriedPoint by lazy {
        Analytics.createBuriedPoint("Eliminating_Statistics", null, "details")
    }

    private val functionsUsageStatistics: BuriedPoint by lazy {
        Analytics.getEvent("FunctionsUsageCount")
    }

    /**
     * Every read calls eraseView.redo() again; nothing is cached.
     */
    val originSource: TransitionInfo?
        get() = binding.eraseView.redo()

    /**
     * Every read calls eraseView.clearHistory() again.
     */
    val eraseSource: TransitionInfo?
        get() = binding.eraseView.clearHistory()

    /**
     * Every read calls eraseView.undo() again.
     */
    val resultSource: TransitionInfo?
        get() = binding.eraseView.undo()

    /**
     * Opens the single-image album picker. An empty pick closes the screen, and any other pick
     * goes through the crop flow.
     */
    private fun pickImage() {
        (AlbumChoiceFactory.createDefaultChoice(this) as AlbumChoiceWrapper)
            .observeSingle { img: ImageBean ->
                if (img.isEmpty()) {
                    finish()
                } else {
                    cropFromBean(img)
                }
            }
            .startAlbum()
    }

    /**
     * Source page passed in through navigation. A set prefix enables the one-time Main_Enter,
     * Main_Confirm and Main_Save reports, and any non-empty value enables the usage detail event.
     */
    private var fromPage = ""
    private var confirmReported = true
    private var saveReported = true
    /**
     * Reads the image, source page, crop flag and result mode from the navigation parameters. With
     * no image, the album opens. With crop requested outside result mode, the crop flow runs.
     * Otherwise the image is set directly, the tutorial or hint is shown outside result mode, the
     * controller is built with the result-mode flag and the result-mode layout is applied.
     */
    fun readNavigateParams() {
        val bean: ImageParcelable? = CCUtil.getNavigateParam<ImageParcelable>(
            this,
            "ImageParcelable",
            null
        )
        fromPage = CCUtil.getNavigateParam(
            this,
            "fromString",
            ""
        )
        val isCrop = CCUtil.getNavigateParam(this, "isCrop", false)
        if (fromPage.contains("功能选择页_")) {
            Analytics.commitKeyValue("Main_Enter", fromPage)
        }
        eraseResultMode = CCUtil.getNavigateParam(
            this,
            "EraseResult",
            false
        )
        if (bean != null) {
            if (!eraseResultMode && isCrop) {

                cropFromParcelable(bean)

            } else {
                val source = ImageSource2.ImageSourceFactory.create(bean)
                binding.eraseView.setOnMessageListener(this)
                if (fromPage.isNotEmpty()) {
                    functionsUsageStatistics.withDetails("Main_Enter", null, null, fromPage).commit()
                }
                binding.eraseView.setImage(source)
                if (!eraseResultMode) {
                    // The plain erase hint is shown only when the tutorial was not enabled; when
                    // it was, the tutorial's own callback shows the hint.
                    lifecycleScope.launch {
                        showTutorial()
                        if (!tutorialEnabled)
                            showEraseHint()
                    }
                }
                eraseController = EraseTool2(binding, this, eraseResultMode)
                binding.eraseView.setController(eraseController!!)
                runOnUiThread { showEraseResultView() }

            }
        } else {
            pickImage()
        }
    }

    /**
     * Stores the consumed text-detection flag before showing the tutorial, so callers can check
     * tutorialEnabled once this returns.
     */
    suspend fun showTutorial() {
        tutorialEnabled = SettingsStore.consumeEraseTextDetection()
        TutorialDialogHelper.showSignTutorial(this, tutorialEnabled, "Tutorial_Pop_Tag_Text") {
            showEraseHint()
        }
    }


    private fun setImageFromBean(bean: ImageBean) {
        val source = bean.toImageSource()
        setImage(source)
    }

    /**
     * A null source closes the screen. Otherwise the listener is attached, the default erase-mode
     * and smear events are sent, the image is set, the tutorial or hint is scheduled and a new
     * non-result-mode controller is installed. The VIP page opens only when the member value is
     * exactly false, a remote bean exists and asks for it, and the stored one-time member flag can
     * be consumed.
     */
    fun setImage(source: ImageSource2?) {
        if (source == null) {
            finish()
            return
        }
        binding.eraseView.setOnMessageListener(this)
        if (fromPage.isNotEmpty()) {
            functionsUsageStatistics.withDetails("Main_Enter", null, null, fromPage).commit()
        }
        eliminatingStatistics.setAction("Eliminate")
        eliminatingStatistics.withSendAll("消除模式").commit()
        eliminatingStatistics.withSendAll("涂抹").commit()
        binding.eraseView.setImage(source)
        lifecycleScope.launch {
            showTutorial()
            if (!tutorialEnabled)
                showEraseHint()
        }
        eraseController = EraseTool2(binding, this)
        binding.eraseView.setController(eraseController!!)
        val bean: RemoteBean? = AutoOperationConfig.getCurrentRemoteBean()
        // as? turns a missing or non-Boolean value into null, which skips the VIP check instead of
        // throwing as in go.
        val member = ComponentNavigator.buildUserCenterRoute().getValue("CC_NULL_KEY") as? Boolean
        if (member == false && bean != null && bean.selectImgOpenSubPage() && SettingsStore.consumeOpenMember()) {
            ComponentNavigator.openVipPage("选择图片后", false)
        }
    }

    /**
     * Opens the effect panel. It marks the result as showing, shows the controller overlay, hides
     * the tool group and bars and reports the effect, then slides eraseModeView up from
     * windowLocation[1] to 0 over 500 ms. This is the reverse of showOperateViews.
     */
    fun showEffectPreview(flag: Int) {
        resultShowing = true
        eraseController?.setVisible(true)
        binding.eraseModeView.visibility = View.VISIBLE
        binding.eraseOperateGroup.visibility = View.INVISIBLE
        binding.backBar.visibility = View.INVISIBLE
        binding.saveBar.visibility = View.INVISIBLE
        eliminatingStatistics.setAction("summary")
        eliminatingStatistics.withSendAll("点击_效果$flag").commit()
        ObjectAnimator.ofFloat(
            binding.eraseModeView,
            "translationY",
            windowLocation[1].toFloat(),
            0f
        )?.setDuration(500)?.start()

    }

    /**
     * Uses a short toast, unlike the long toasts elsewhere on this screen.
     */
    private fun showEraseHint() {
        ToastUtils().apply {
            setGravity(Gravity.CENTER, 0, 0)
            setDurationIsLong(false)
            show(com.ralsato.material.R.string.erase_hint)
        }
    }

    /**
     * Sets the undo and redo bars from the transition, leaving them unchanged for null. After a
     * 100 ms delay it switches back to the main thread, where a true isItChecked forces a redraw.
     * The coroutine runs in lifecycleScope, so a pending redraw is dropped if the activity is
     * destroyed first.
     */
    private fun updateStackUI(source: TransitionInfo?, isItChecked: Boolean = false) {
        source?.let {
            binding.undoBar.isSelected = it.hasUndo()
            binding.redoBar.isSelected = it.hasRedo()
        }
        lifecycleScope.launch(Dispatchers.Default) {
            delay(100)
            withContext(Dispatchers.Main) {
                updateStackUIMain(isItChecked)
            }
        }
    }

    /**
     * Window position of eraseModeView as [x, y]; only the y value is used, as the slide distance
     * for the effect panel.
     */
    private val windowLocation = IntArray(2)
    /**
     * In result mode, hides the shape grid, go button, foot bar and header and shows the beautify
     * panel. Its back button finishes the screen and its confirm button saves. A hidden header
     * also means save never shows the reminder dialog here.
     */
    private fun showEraseResultView() {
        val showResult = CCUtil.getNavigateParam(
            this,
            "EraseResult",
            false
        )
        if (showResult) {
            binding.rvEraseShapeList.visibility = View.GONE
            binding.ok.visibility = View.GONE
            binding.beautifyModeView.visibility = View.VISIBLE
            binding.eraseFootListView.visibility = View.INVISIBLE
            binding.beautifyModeView.setOnClickListener {
                interceptClick(it)
            }
            binding.ivBeautifyBack.setOnClickListener {
                onCloseClick(this, it)
            }
            binding.ivBeautifyConfirm.setOnClickListener {
                onSaveClick(this, it)
            }
            binding.eraseHead.visibility = View.GONE
        }
    }

    /**
     * Only logs, so taps on the beautify panel are consumed there.
     */
    private fun interceptClick(view: View?) {
        LogUtils.e("这里要做点击事件拦截")
    }

    private fun onCloseClick(context: EraseActivity, view: View?) {
        context.finish()
    }

    private fun onSaveClick(context: EraseActivity, view: View?) {
        context.save(view)
    }

    /**
     * Picks the confirm or idle animation and swaps compositions only when it differs, so the
     * running one does not restart. The animation view is added to the ok container just once,
     * with a repeat count of 0, which libpag treats as endless looping.
     */
    fun setPagPreview(isConfirmMode: Boolean) {
        val file = if (isConfirmMode) pagFile1 else pagFile0
        if (pagView.getComposition() != file) {
            pagView.stop()
            pagView.setComposition(file)
            pagView.play()
        }

        if (binding.ok.childCount == 0) {
            pagView.setRepeatCount(0)
            binding.ok.addView(pagView)
        }

    }

    /**
     * Created on first use and sized with -1 by -1, that is MATCH_PARENT in both directions, to
     * fill the ok container.
     */
    private val pagView by lazy {
        PAGView(this).apply {
            layoutParams = FrameLayout.LayoutParams(-1, -1)
        }


    }
    /**
     * Both compositions are loaded from assets on first access and then reused.
     */
    val pagFile0: PAGFile by lazy { PAGFile.Load(assets, "go_pag0.pag") }
    val pagFile1: PAGFile by lazy { PAGFile.Load(assets, "go_pag1.pag") }

    /**
     * Runs on the main thread after updateStackUI's delay and redraws the view only when asked to.
     */
    internal fun updateStackUIMain(isItChecked: Boolean) {
        if (isItChecked) {
            binding.eraseView.invalidate()
        }
    }

    private suspend fun saveEraseResultInternal() {
        saveEraseResult()
    }

    private suspend fun resetErase(context: EraseActivity) {
        context.binding.eraseView.resetErase()
    }

    private suspend fun initListOnClick(context: EraseActivity) {
        context.binding.eraseView.applyErase()
    }

    /**
     * A single lazily created task for this activity; onGetResultAsync changes its flag before
     * each return.
     */
    val saveHelper: SaveHelper.FlaggedProgressTask by lazy {
        EraseProgressTask(this)
    }

    /**
     * Internal accessors that give other classes in this module access to the binding, sources,
     * adapter, controller and bar refresh.
     */
    internal fun bindingOf(): ActivityEraseBinding = binding

    internal fun eraseSourceOf(): TransitionInfo? = eraseSource

    internal fun resultSourceOf(): TransitionInfo? = resultSource

    internal fun eraseShapeAdapterOf(): EraseShapeAdapter? = eraseShapeAdapter

    internal fun eraseControllerOf(): EraseTool2? = eraseController

    internal fun updateStackUIOf(source: TransitionInfo?, isItChecked: Boolean) = updateStackUI(source, isItChecked)

    /**
     * Returns null before initUi has assigned the directory, instead of throwing for an
     * uninitialized lateinit.
     */
    internal fun cropCacheDirOf(): File? = if (::cropCacheDir.isInitialized) cropCacheDir else null
}
