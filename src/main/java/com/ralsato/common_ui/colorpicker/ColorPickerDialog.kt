/*
 * Shows a bottom-sheet color picker in which the grid, spectrum, slider panel, RGB/alpha seek
 * bars, decimal and hex text fields and an optional on-screen picker all edit one color, and
 * reports the result to a ColorDialogListener. Every input writes into previewColorView, whose
 * color observable pushes the new value to the seek bars, text fields, grid and spectrum, while
 * colorState mirrors its rgbaColor for the Compose color list. Views are wired once per view in
 * onResume through setupViews, which builds the list helpers and then calls initListener inside a
 * view-lifecycle coroutine. The window size comes from per-orientation ratios applied by
 * updateWindowLayout and updateBehavior, and text filters are locked during drags and programmatic
 * updates so that echoed text does not feed back into the color.
 */
package com.ralsato.common_ui.colorpicker

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Range
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.unit.IntSize
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.color.ColorBarObserver
import app.color.ColorChangeListener2
import app.color.ColorDialogListener
import app.color.ColorSeekBarListener
import app.color.EditTextObserver
import app.input.DecimalRangeInputFilter
import app.input.HexRangeInputFilter
import app.input.RangeInputFilter
import app.navigator.TitleNavigatorAdapter
import com.ralsato.common_ui.colorpicker.MagicIndicatorHelper.toHexString
import com.ralsato.common_ui.colorpicker.widget.ColorSeekBar
import com.ralsato.common_ui.colorpicker.widget.ColorViewPagerHelper
import com.ralsato.common_ui.colorpicker.widget.ColorViewPagerHelperH
import com.ralsato.common_ui.colorpicker.widget.PickColorView
import com.ralsato.common_ui.databinding.DialogColorPickerBinding
import com.ralsato.common_ui.dialog.hideSystemBarsOnFocus
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.jessyan.autosize.internal.CancelAdapt
import me.jessyan.autosize.utils.ScreenUtils

/**
 * 颜色选择 Dialog
 */
class ColorPickerDialog @JvmOverloads constructor(private val pickerEnabled: Boolean = true) :
    BottomSheetDialogFragment(), ColorSeekBarListener, TitleNavigatorAdapter.OnItemSelectedListener,
    ColorChangeListener2, View.OnFocusChangeListener, CancelAdapt {

    /**
     * Landscape fallbacks, used whenever the matching landscape ratio is 0.
     */
    companion object {

        /** 横屏模式默认的宽高比例 */
        private const val DEFAULT_WIDTH_RATIO: Float = 0.24f

        private const val DEFAULT_HEIGHT_RATIO: Float = 1.0f
    }

    /**
     * Mirror of previewColorView.rgbaColor, shared with ColorViewPagerHelperH; every input path
     * below writes it right after updating the preview.
     */
    private val colorState: MutableIntState = mutableIntStateOf(Color.BLACK);
    private val colorListKey: String = "pickerColorList"
    /**
     * Loaded on first use from the default MMKV instance under colorListKey, falling back to red,
     * green and blue when nothing is stored; NONE mode does no locking, so first access should
     * stay on one thread, as it does in setupViews.
     */
    private val colorParcelable: ColorParcelable by lazy(LazyThreadSafetyMode.NONE) {
        val mmkv = MMKV.defaultMMKV();
        mmkv.decodeParcelable(colorListKey, ColorParcelable::class.java)
            ?: ColorParcelable(arrayListOf(Color.RED, Color.GREEN, Color.BLUE))
    }
    private lateinit var binding: DialogColorPickerBinding
    /**
     * Guards setupViews so it runs once per view; onDestroyView clears it so a recreated view is
     * wired again.
     */
    private var layoutInitialized = false;
    /**
     * The picker panel currently shown; onItemSelected makes it INVISIBLE when another tab is
     * chosen.
     */
    private lateinit var currentColorView: View
    /**
     * Field that currently has focus, kept so its value can be normalized on focus loss and so
     * drags and tab switches can clear it.
     */
    private var focusedEditText: EditText? = null
    private var currentTab = 0
    private lateinit var colorViewPagerHelper: ColorViewPagerHelper
    private lateinit var colorViewPagerHelperH: ColorViewPagerHelperH
    /**
     * Filled by setupInputFilters from initListener; onFocusChange, setFiltersLocked and
     * setFiltersOverride iterate it, so they rely on initListener having run.
     */
    private lateinit var filters: Array<RangeInputFilter<*>>
    private var pickColorView: PickColorView? = null
    private var isLandscape = false
    /**
     * Last value given to setFiltersLocked; the EditTextObserver callback reads it to hand back
     * the previous lock state.
     */
    private var filtersLocked = false
    private var filtersOverridden = false
    /**
     * True from the pencil click until a PickColorView touch ends, so repeated clicks cannot start
     * a second pick.
     */
    private var pickColorHidden = false
    /**
     * Set from the activity's real orientation in updateWindowLayout, whereas isLandscape comes
     * from onConfigurationChanged or showWithSize and only picks which layout branch is visible.
     */
    private var isLandscapeDialog = false
    /**
     * -1 means not yet known; no non-positive value is ever passed to the sheet behavior.
     */
    private var peekHeight: Int = -1
    /**
     * A ratio of 0 means "not set": portrait sizes then become MATCH_PARENT, landscape sizes use
     * the companion defaults.
     */
    private var portraitWidthRatio: Float = 0.8f
    private var portraitHeightRatio: Float = 0f
    private var landscapeWidthRatio: Float = 0f
    private var landscapeHeightRatio: Float = 0f
    var listener: ColorDialogListener? = null

    /**
     * Order matters here: filters are created before focus listeners are attached because
     * onFocusChange reads them, and the final refresh pushes the current color to all observers so
     * every control starts in sync.
     */
    private fun initListener() {
        run {
            binding.alphaSeekBar.setOnColorSeekBarChangeListener(this)
            binding.colorGrid.setOnColorChangeListener(this)
            binding.spectrumView.setOnColorChangeListener(this)
            binding.sbRed.setOnColorSeekBarChangeListener(this)
            binding.sbGreen.setOnColorSeekBarChangeListener(this)
            binding.sbBlue.setOnColorSeekBarChangeListener(this)
            setupInputFilters(binding)

            binding.edRed.onFocusChangeListener = this
            binding.edGreen.onFocusChangeListener = this
            binding.edBlue.onFocusChangeListener = this
            binding.edRgb.onFocusChangeListener = this
            binding.alphaEd.onFocusChangeListener = this

            // Cancel button: tells the listener, then closes without state checks.
            binding.paletteCross.setOnClickListener {
                listener?.onNegative()
                dismissAllowingStateLoss()
            }
            // Confirm button hands the preview's RGBA value to the listener and marks the color
            // list helper as changed before closing.
            binding.paletteHook.setOnClickListener {
                listener?.onPositive(binding.previewColorView.rgbaColor)
                colorViewPagerHelper.colorChanged = true;
                dismiss()
                dismissAllowingStateLoss()
            }
            binding.ivColorPencil.setOnClickListener(::onPickColorClick)
            // The pencil that opens the on-screen picker is hidden when the constructor flag
            // disables it.
            binding.ivColorPencil.visibility = if (pickerEnabled) View.VISIBLE else View.GONE
            val colorObservable = binding.previewColorView.getColorObservable()
            colorObservable.addObserver(ColorBarObserver(binding.sbRed, binding.sbGreen, binding.sbBlue, binding.alphaSeekBar))
            // The observer gets a callback that sets the filter lock and returns the previous lock
            // value, so it can lock while writing text and then restore the earlier state.
            colorObservable.addObserver(
                EditTextObserver(
                    binding.edRed, binding.edGreen, binding.edBlue, binding.alphaEd, binding.edRgb,
                ) { isLocked ->
                    // 设置filtersLocked并返回旧值
                    val oldValue = filtersLocked
                    setFiltersLocked(isLocked)
                    oldValue
                },
            )
            colorObservable.addObserver(binding.colorGrid)
            colorObservable.addObserver(binding.spectrumView)
            colorObservable.refresh()
        }
    }

    /**
     * Spectrum bitmap generation waits for colorGrid to be laid out so it can use the grid's
     * measured width and height; the window layout is also posted so getRootHeight can return a
     * measured height.
     */
    private fun setupViews() {
        colorViewPagerHelper = ColorViewPagerHelper(binding.colorListView, binding.colorListIndicator, colorParcelable, colorListKey)
        colorViewPagerHelperH = ColorViewPagerHelperH(binding.composeView, colorParcelable, colorState).apply {
            changeListener = this@ColorPickerDialog
        }
        (binding.root.parent as? ViewGroup)?.let { parent ->
            parent.post { parent.setBackgroundColor(Color.TRANSPARENT) }
        }
        currentColorView = binding.colorGrid
        binding.root.post(::updateWindowLayout)
        binding.colorGrid.post {
            binding.spectrumView.generateSpectrumBitmap(binding.colorGrid.width, binding.colorGrid.height, viewLifecycleOwner.lifecycleScope)
        }
        binding.alphaEd.setSuffixTextColor(
            ColorStateList.valueOf(ResourcesCompat.getColor(resources, com.ralsato.material.R.color.text_select_color1, null))
        )
        binding.alphaEd.setSuffix("%")
        colorViewPagerHelperH.bindContent()
        // initListener runs only after the list helper is attached to the preview observable and
        // the tabs from SelectionColorList are bound to this dialog.
        viewLifecycleOwner.lifecycleScope.launch {
            val colorViewPagerHelper = this@ColorPickerDialog.colorViewPagerHelper;
            colorViewPagerHelper.attach(binding.previewColorView.getColorObservable())
            colorViewPagerHelper.listener = this@ColorPickerDialog
            // 使用MagicIndicatorHelper绑定tab
            MagicIndicatorHelper.bindTabs(
                binding.magicIndicator,
                com.ralsato.common_ui.R.array.SelectionColorList,
                this@ColorPickerDialog
            )
            initListener()
        }
    }

    /**
     * Layout branches are swapped only when the binding exists; the window resize is posted so it
     * uses the new measured content.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        if (this::binding.isInitialized) {
            binding.clLandscape.visibility = if (isLandscape) View.VISIBLE else View.GONE
            binding.clPortraitOrientation.visibility = if (isLandscape) View.GONE else View.VISIBLE
        }
        // 横竖屏切换时立即对对话框大小进行调整
        binding.root.post(::updateWindowLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            hideSystemBarsOnFocus()
            window?.apply {
                setBackgroundDrawableResource(com.ralsato.common_ui.R.color.transparent)
                setDimAmount(0.5f)
                updateWindowLayout()
            }
            // Each time the dialog is shown the tab state is reset to the grid, alpha text to 100
            // and the hex field to the current color.
            setOnShowListener(::onDialogShow)
        }

    /**
     * Visibility of the landscape and portrait branches comes from isLandscape as it stands at
     * inflation time.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, com.ralsato.common_ui.R.layout.dialog_color_picker, container, false)

        // 初始化XML中的两个分支布局的可见性
        binding.clLandscape.visibility = if (isLandscape) View.VISIBLE else View.GONE
        binding.clPortraitOrientation.visibility = if (isLandscape) View.GONE else View.VISIBLE

        return binding.root;
    }

    /**
     * The color list is saved on GlobalScope with the IO dispatcher rather than the view's scope,
     * so the save is not cancelled when the view goes away; the helper is captured in a local
     * first.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        layoutInitialized = false;
        if (this::colorViewPagerHelper.isInitialized) {
            val helper = colorViewPagerHelper
            GlobalScope.launch(Dispatchers.IO) {
                helper.saveColors()
            }
        }
        // 清理PickColorView
        pickColorView?.setOnColorChangeListener(null)
        pickColorView = null
    }

    /**
     * Gaining focus enables only the filters that belong to that kind of field, so text echoed
     * into the other fields is not re-parsed as input; losing focus normalizes incomplete values.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            if (v != binding.edRgb) {
                // A decimal field got focus: the hex filter is disabled and the R, G, B and alpha
                // filters are enabled.
                filters.forEach { it.disabled = it.editText == binding.edRgb }
            } else {
                binding.edRgb.selectAll()
                // The hex field got focus: only its own filter stays enabled, and the whole text
                // is selected for replacement.
                filters.forEach { it.disabled = it.editText != binding.edRgb }
            }
            focusedEditText = v as? EditText
        } else {
            focusedEditText.let {
                if (it == null) return;
                if (it.id != binding.edRgb.id) {
                    try {
                        // An empty or zero decimal field is rewritten as "0" with allowIncomplete
                        // switched on around the write; toInt can throw on non-numeric text, which
                        // is caught and printed.
                        if (it.text.isEmpty() || it.text.toString().toInt() == 0) {
                            setFiltersOverride(true)
                            it.setText("0");
                            setFiltersOverride(false)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace();
                    }
                } else {
                    // Short hex text is replaced by the six-digit form of the preview color while
                    // filters are locked; for example typing "abc" already set the preview to
                    // aabbcc, and on blur the field shows that six-digit value.
                    if (it.text.length < 6) {
                        setFiltersLocked(true)
                        binding.edRgb.setText(binding.previewColorView.getRGBColor().toHexString())
                        setFiltersLocked(false)
                    }
                }

            }
            focusedEditText = null
        }
    }

    /**
     * setupViews is deferred to the first resume of each view.
     */
    override fun onResume() {
        super.onResume()
        if (!layoutInitialized) {
            setupViews()
            layoutInitialized = true;
        }
    }

    override fun onStart() {
        super.onStart();
        updateWindowLayout()
    }

    /**
     * While a bar or the picker is dragged, focus is cleared, filters are locked, and the sheet
     * cannot be cancelled, hidden or dragged, so the gesture cannot close or move it.
     */
    override fun onStartTrackingTouch(view: Any?) {
        focusedEditText?.clearFocus()
        setFiltersLocked(true)
        isCancelable = false
        (dialog as? BottomSheetDialog)?.apply {
            setCanceledOnTouchOutside(false) // 防止触摸滑动时关闭对话框
            behavior.isHideable = false
            behavior.isDraggable = false
        }
    }

    /**
     * Undoes onStartTrackingTouch; the sheet becomes draggable again only in portrait.
     */
    override fun onStopTrackingTouch(view: Any?) {
        setFiltersLocked(false)
        isCancelable = true
        (dialog as? BottomSheetDialog)?.apply {
            setCanceledOnTouchOutside(true)
            behavior.isHideable = true
            behavior.isDraggable = !isLandscapeDialog
            // After a pick the content reappears and the peek height is restored: the saved value
            // in landscape or with an explicit portrait height ratio, otherwise the measured root
            // height, applied only when positive.
            if (view is PickColorView) {
                binding.root.visibility = View.VISIBLE
                // 使用保存的高度恢复 peek height，而不是每次都获取
                val peekH = when {
                    isLandscapeDialog -> peekHeight
                    portraitHeightRatio > 0f -> peekHeight  // 详细比例设置时使用保存的高度
                    else -> getRootHeight()  // 单一比例设置时动态获取
                }
                if (peekH > 0) {
                    behavior.setPeekHeight(peekH, true)
                }
                if (isLandscapeDialog) {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                pickColorHidden = false
            }
        }
    }

    /**
     * The fragment is removed and re-added, and DialogFragment's private mDismissed and mShownByMe
     * fields are reset through reflection so the same instance can be shown again; any exception
     * skips the rest and is only printed.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        focusedEditText = null

        // 先移除旧的Fragment，再重新添加
        try {
            manager.beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()

            // 通过反射重置DialogFragment内部状态，确保Fragment可以重新显示
            val dismissedField = DialogFragment::class.java.getDeclaredField("mDismissed")
            val shownByMeField = DialogFragment::class.java.getDeclaredField("mShownByMe")
            dismissedField.isAccessible = true
            dismissedField.setBoolean(this, false)
            shownByMeField.isAccessible = true
            shownByMeField.setBoolean(this, true)

            manager.beginTransaction()
                .add(this, tag)
                .commitAllowingStateLoss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Tab positions 0, 1 and 2 map to the grid, spectrum and slider panels; the old panel becomes
     * INVISIBLE, keeping its layout space, and filters are locked during the swap.
     */
    override fun onItemSelected(position: Int) {
        if (position == currentTab) return
        focusedEditText?.clearFocus()
        setFiltersLocked(true)
        (when (position) {
            0 -> binding.colorGrid
            1 -> binding.spectrumView
            2 -> binding.colorSlider
            else -> return
        }).apply {
            visibility = View.VISIBLE
            currentColorView.visibility = View.INVISIBLE
            currentColorView = this
        }
        setFiltersLocked(false)
        currentTab = position
    }

    /**
     * Attributes are reassigned only when width, height or gravity differ, while setLayout is
     * always applied.
     */
    private fun applyWindowParams(window: Window, width: Int, height: Int, gravity: Int) {
        window.run {
            val lp = attributes
            if (lp.width != width || lp.height != height || lp.gravity != gravity) {
                lp.gravity = gravity
                lp.width = width
                lp.height = height
                attributes = lp
            }
            setLayout(width, height)
        }
    }

    /**
     * Needs both an activity and a dialog window, otherwise it returns without changes. Example in
     * landscape with a 2400 by 1080 screen and no ratios set: height is 1080 and width is 576,
     * anchored bottom-end. In portrait with the default 0.8 width ratio and a 1080-wide screen the
     * width is 864 and the height is MATCH_PARENT.
     */
    fun updateWindowLayout() {
        val ctx = activity ?: return
        val window = dialog?.window ?: return
        val size = ScreenUtils.getCurrentActivityRealSize(ctx)
        val isLandscape = ctx.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        this.isLandscapeDialog = isLandscape

        if (isLandscape) {
            val height = calcLandscapeHeight(size.y)
            val width = calcLandscapeWidth(size.x)
            peekHeight = height
            applyWindowParams(window, width, height, Gravity.BOTTOM or Gravity.END)
        } else {
            val width = calcPortraitWidth(size.x)
            val height = calcPortraitHeight(size.y)
            // 确保 peekHeight 使用实际计算的对话框高度
            peekHeight = when {
                portraitHeightRatio > 0f -> height  // 详细比例设置时使用对话框总高度
                else -> getRootHeight()  // 单一比例设置时使用实际内容高度
            }
            applyWindowParams(window, width, height, Gravity.BOTTOM)
        }
        updateBehavior()
    }

    fun calcLandscapeHeight(screenHeight: Int) =
        scaleDimension(screenHeight, landscapeHeightRatio.takeIf { it > 0f } ?: DEFAULT_HEIGHT_RATIO)

    fun calcLandscapeWidth(screenWidth: Int) =
        scaleDimension(screenWidth, landscapeWidthRatio.takeIf { it > 0f } ?: DEFAULT_WIDTH_RATIO)

    /**
     * Ratio is clamped to 0..1 and the product is truncated, so 1920 at 0.24 gives 460.
     */
    private fun scaleDimension(source: Int, ratio: Float): Int = (source * ratio.coerceIn(0f, 1f)).toInt().coerceAtLeast(0)

    /**
     * Portrait height ratio 0 yields MATCH_PARENT instead of a scaled size.
     */
    fun calcPortraitHeight(screenHeight: Int) = portraitHeightRatio.takeIf { it > 0f }?.let { scaleDimension(screenHeight, it) } ?: WindowManager.LayoutParams.MATCH_PARENT

    fun calcPortraitWidth(screenWidth: Int) = portraitWidthRatio.takeIf { it > 0f }?.let { scaleDimension(screenWidth, it) } ?: WindowManager.LayoutParams.MATCH_PARENT

    /**
     * Returns a PickColorView attached full-size to the root's grandparent container, reusing the
     * existing one where possible. With none yet, or with a parent that is not a ViewGroup, a new
     * one is created; a detached view is re-added; a view under another ViewGroup is moved; one
     * already in place is returned as is. The result is stored in pickColorView.
     */
    private fun ensurePickColorView(): PickColorView {
        val pcView = pickColorView
        return (if (pcView == null) {
            val newPickColorView = PickColorView(requireActivity())
            (binding.root.parent?.parent as? ViewGroup)?.addView(newPickColorView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            newPickColorView.setOnColorChangeListener(this)
            newPickColorView
        } else {
            val parent = pcView.parent
            if (parent == null) {
                (binding.root.parent?.parent as? ViewGroup)?.addView(pcView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                pcView.setOnColorChangeListener(this);
                pcView
            } else {
                if (parent != binding.root.parent?.parent) {
                    if (parent is ViewGroup) {
                        parent.removeView(pcView)
                        (binding.root.parent?.parent as? ViewGroup)?.addView(pcView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                        pcView.setOnColorChangeListener(this)
                        pcView
                    } else {
                        val newPickColorView = PickColorView(requireActivity())
                        (binding.root.parent?.parent as? ViewGroup)?.addView(newPickColorView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                        newPickColorView.setOnColorChangeListener(this);
                        newPickColorView
                    }
                } else pcView;
            };
        }).also { pickColorView = it };
    }

    /**
     * -1 when the binding is not yet created or the root has not been measured.
     */
    fun getRootHeight(): Int {
        return if (this::binding.isInitialized && binding.root.height > 0) {
            binding.root.height
        } else {
            -1
        }
    }

    /**
     * Decimal filters cover R, G and B in 0..255 and alpha in 0..100 (shown with a % suffix),
     * passing channel indices 0 to 3; the hex filter covers 0..0xffffff and allows empty text.
     * Each callback updates the preview and then colorState.
     */
    private fun setupInputFilters(binding: DialogColorPickerBinding) {
        filters = arrayOf(
            DecimalRangeInputFilter(binding.edRed, Range(0, 255)) { _, color, _ ->
                this.binding.previewColorView.updateChannel(binding.edRed, color, 0)
                colorState.intValue = this.binding.previewColorView.rgbaColor
            },
            DecimalRangeInputFilter(binding.edGreen, Range(0, 255)) { _, color, _ ->
                this.binding.previewColorView.updateChannel(binding.edGreen, color, 1)
                colorState.intValue = this.binding.previewColorView.rgbaColor
            },
            DecimalRangeInputFilter(binding.edBlue, Range(0, 255)) { _, color, _ ->
                this.binding.previewColorView.updateChannel(binding.edBlue, color, 2)
                colorState.intValue = this.binding.previewColorView.rgbaColor
            },
            DecimalRangeInputFilter(binding.alphaEd, Range(0, 100)) { _, color, _ ->
                this.binding.previewColorView.updateChannel(binding.alphaEd, color, 3)
                colorState.intValue = this.binding.previewColorView.rgbaColor
            },
            HexRangeInputFilter(binding.edRgb, Range(0, 0xffffff)) { _, _, result ->
                val len = result.length
                // Only three or six hex digits change the color; other lengths wait for more
                // input. Three digits are doubled by index i/2, so "abc" becomes "aabbcc".
                if (len == 3) {
                    // 3位简写展开为6位
                    val text = CharArray(6) { i -> result[i / 2] }.concatToString()
                    val p = Color.parseColor("#${text}");
                    this.binding.previewColorView.updateRGBColor(binding.edRgb, p);
                    colorState.intValue = this.binding.previewColorView.rgbaColor
                } else if (len == 6) {
                    val p = Color.parseColor("#${result}");
                    this.binding.previewColorView.updateRGBColor(binding.edRgb, p);
                    colorState.intValue = this.binding.previewColorView.rgbaColor
                }
            }.apply { allowEmptyInput = true },
        )
    }

    /**
     * NaN becomes 0, meaning "use the default"; other values are clamped, so 1.5 gives 1 and -0.2
     * gives 0.
     */
    private fun clampRatio(value: Float): Float {
        if (value.isNaN()) return 0f
        return value.coerceIn(0f, 1f)
    }

    @SuppressLint("SetTextI18n")
    private fun onDialogShow(dialog: DialogInterface) {
        binding.previewColorView.getColorObservable().refresh()
        currentTab = 0
        currentColorView = binding.colorGrid
        binding.alphaEd.setText("100")
        binding.edRgb.setText(binding.previewColorView.getRGBColor().toHexString())
    }

    /**
     * Collapses the sheet to a zero peek height so it slides away, then after 300 ms hides the
     * content and shows the picker; the delay runs on the view's scope. onStopTrackingTouch with a
     * PickColorView restores the sheet.
     */
    private fun onPickColorClick(view: View) {
        if (pickColorHidden) return;
        val dialog = (dialog as? BottomSheetDialog).takeIf { it != null } ?: return
        pickColorHidden = true
        dialog.behavior.state = BottomSheetBehavior.STATE_COLLAPSED;
        dialog.behavior.setPeekHeight(0, true);
        viewLifecycleOwner.lifecycleScope.launch {
            delay(300)
            binding.root.visibility = View.INVISIBLE;
            ensurePickColorView().show()
        }
    }

    /**
     * Sets allowIncomplete on every filter so a partial value such as "0" can be written.
     */
    private fun setFiltersOverride(override: Boolean) {
        filters.forEach {
            filtersOverridden = override;
            it.allowIncomplete = override
        }
    }

    /**
     * Sets disabled on every filter, and records the value in filtersLocked when there is at least
     * one filter.
     */
    private fun setFiltersLocked(locked: Boolean) {
        filters.forEach {
            filtersLocked = locked
            it.disabled = locked
        }
    }

    /**
     * 设置竖屏模式下Dialog的宽度和高度比例（0-1）
     * 最大值1表示使用屏幕宽度或高度的百分之百。
     */
    fun setPortraitRatios(
        @FloatRange(from = 0.0, to = 1.0) widthRatio: Float,
        @FloatRange(from = 0.0, to = 1.0) heightRatio: Float,
    ): ColorPickerDialog {
        // A height ratio of 0 keeps MATCH_PARENT height and a peek height taken from the content;
        // layout is reapplied at once only when the fragment is added.
        portraitWidthRatio = clampRatio(widthRatio)
        portraitHeightRatio = clampRatio(heightRatio)
        if (isAdded) updateWindowLayout()
        return this
    }

    /**
     * 设置横屏模式下Dialog的宽度和高度比例（0-1）
     * 最大值1表示使用屏幕宽度或高度的百分之百。
     *
     * @param widthRatio 横屏模式下Dialog宽度占屏幕宽度的比例，范围0-1。默认值为0.24。
     * @param heightRatio 横屏模式下Dialog高度占屏幕高度的比例，范围0-1。默认值为1（占满屏幕）。
     */
    fun setLandscapeRatios(
        @FloatRange(from = 0.0, to = 1.0) widthRatio: Float,
        @FloatRange(from = 0.0, to = 1.0) heightRatio: Float,
    ): ColorPickerDialog {
        // Zero ratios fall back to 0.24 width and full height; returns this for chaining.
        landscapeWidthRatio = clampRatio(widthRatio)
        landscapeHeightRatio = clampRatio(heightRatio)
        if (isAdded) updateWindowLayout()
        return this
    }

    /**
     * 同时设置所有方向（竖屏和横屏）的宽度和高度比例（0-1）
     * 最大值1表示使用屏幕宽度或高度的百分之百。
     */
    @Suppress("unused")
    fun setAllRatios(
        @FloatRange(from = 0.0, to = 1.0) portraitWidthRatio: Float,
        @FloatRange(from = 0.0, to = 1.0) portraitHeightRatio: Float,
        @FloatRange(from = 0.0, to = 1.0) landscapeWidthRatio: Float,
        @FloatRange(from = 0.0, to = 1.0) landscapeHeightRatio: Float,
    ): ColorPickerDialog {
        // All four values are clamped like the single-orientation setters, with 0 meaning "use the
        // default".
        this.portraitWidthRatio = clampRatio(portraitWidthRatio)
        this.portraitHeightRatio = clampRatio(portraitHeightRatio)
        this.landscapeWidthRatio = clampRatio(landscapeWidthRatio)
        this.landscapeHeightRatio = clampRatio(landscapeHeightRatio)
        if (isAdded) updateWindowLayout()
        return this
    }

    /**
     * Same effect as assigning listener directly.
     */
    fun setListenerOf(listener: ColorDialogListener?) {
        this.listener = listener;
    }

    /**
     * 更新 BottomSheet 行为参数
     * 使用保存的 peekHeight 或内容高度
     */
    fun updateBehavior() {
        (dialog as? BottomSheetDialog)?.apply {
            // Peek height follows the same rules as updateWindowLayout, and a non-positive value
            // leaves the previous peek unchanged.
            val behavior = this.behavior ?: return@apply

            val peek = when {
                isLandscapeDialog -> peekHeight
                // 详细比例设置：使用保存的 peekHeight
                portraitHeightRatio > 0f -> peekHeight
                else -> {
                    // 单一比例设置：动态获取内容高度
                    getRootHeight()
                }
            }

            if (peek > 0) {
                behavior.peekHeight = peek
            }
            // Collapsed is kept as a valid state; in landscape the sheet is fixed collapsed and
            // cannot be dragged.
            behavior.skipCollapsed = false
            behavior.isDraggable = !isLandscapeDialog
            if (isLandscapeDialog) {
                behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }

    /**
     * Landscape ratios are set from image size over screen size whenever imageSize is given,
     * whatever the orientation flag; for example 540 by 1080 on 2160 by 1080 gives 0.25 and 1.0. A
     * zero screen dimension gives Infinity or NaN, which clampRatio turns into 1 or 0.
     */
    fun showWithSize(
        manager: FragmentManager,
        isHidesNavigationBar: Boolean,
        isLandscape: Boolean,
        imageSize: IntSize?,
        screenSize: IntSize,
    ) {
        this.isLandscape = isLandscape
        if (imageSize != null) {

            val width = imageSize.width * 1.0f / screenSize.width
            val height = imageSize.height * 1.0f / screenSize.height
            setLandscapeRatios(width, height)
        }

        if (this::binding.isInitialized) {
            binding.clLandscape.visibility = if (isLandscape) View.VISIBLE else View.GONE
            binding.clPortraitOrientation.visibility = if (!isLandscape) View.VISIBLE else View.GONE
        }
        show(manager, "xxx")
    }

    /**
     * Grid, spectrum, color list and picker changes all arrive here, passing their source along
     * with the color to the preview.
     */
    override fun onColorChanged(picker: Any?, @ColorInt color: Int, fromUser: Boolean) {
        binding.previewColorView.updateColor(picker, color)
        colorState.intValue = binding.previewColorView.rgbaColor
    }

    // 这个是进度条改变事件
    override fun onProgressChanged(seekBar: ColorSeekBar, progress: Int, value: Int, fromUser: Boolean) {
        // Only user changes are applied, so bar positions set from code do not write back into the
        // preview.
        if (fromUser) {
            binding.previewColorView.updateChannel(seekBar, progress, value)
            colorState.intValue = binding.previewColorView.rgbaColor
        }
    }
}
