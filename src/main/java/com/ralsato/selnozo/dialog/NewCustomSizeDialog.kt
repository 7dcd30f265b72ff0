/*
 * Lets the user define a custom ID-photo size as width and height in pixels or millimetres, plus
 * dpi and minimum and maximum file size, and passes the result to a Listener. initViews restores
 * the last inputs from key-value storage through loadState, registers this dialog as the focus and
 * text listener of every input, then captures the aspect ratio and builds the working idType via
 * refreshInputs. When a field loses focus, onFieldEdited clamps it, and with the size lock on also
 * rescales the partner dimension; refreshInputs then converts between units and updates the
 * preview labels. dismiss writes the fields back to storage, and onConfirmClick validates them and
 * emits a new IDType.
 */
package com.ralsato.selnozo.dialog

import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralsato.common_ui.dialog.base.BaseDialog
import com.ralsato.common_ui.spinner.materialspinner.MaterialSpinner
import com.ralsato.common_utils.AppSettings
import com.ralsato.selnozo.R
import com.ralsato.selnozo.databinding.NewDialogCustomSizeBinding
import com.ralsato.selnozo.utils.IDType
import com.ralsato.selnozo.utils.IdPhotoSpecs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize
import kotlin.math.roundToInt

class NewCustomSizeDialog(context: Context) :
    BaseDialog<NewDialogCustomSizeBinding>(context), View.OnFocusChangeListener, TextWatcher,
    MaterialSpinner.OnItemSelectedListener<Any> {

    /**
     * Receives the confirm and close callbacks; while null, those clicks do nothing.
     */
    private var listener: Listener? = null
    /**
     * Key under which StateData is written by saveState and read back by loadState.
     */
    private val stateKey = "NewCustomSizeStateData"
    private val mmkvLazy by lazy {
        AppSettings().getStorage()
    }
    /**
     * Assigned in loadState, which initViews calls first; saveState and onItemSelected rely on it
     * being set.
     */
    private lateinit var stateData: StateData

    override fun getLayoutId(): Int {
        return R.layout.new_dialog_custom_size
    }


    // width / height ratio captured when the size lock is engaged
    private var ratio = 0f


    override fun initViews() {
        // Runs first so stateData exists and the fields hold saved values before updateRatio and
        // refreshInputs read them.
        loadState()
        binding.dialog = this
        binding.edDpi.onFocusChangeListener = this
        binding.edFileMaxSize.onFocusChangeListener = this
        binding.edFileMinSize.onFocusChangeListener = this
        binding.edWidth.onFocusChangeListener = this
        binding.edHeight.onFocusChangeListener = this
        binding.edDpi.addTextChangedListener(this)
        binding.edFileMaxSize.addTextChangedListener(this)
        binding.edFileMinSize.addTextChangedListener(this)
        binding.edWidth.addTextChangedListener(this)
        binding.edHeight.addTextChangedListener(this)
        binding.mpSize.setOnItemSelectedListener(this)
        binding.edDpi.setFieldValue(stateData.dpi)
        // Captures the ratio from the restored width and height, so a lock restored as on already
        // has one; the defaults 295 x 413 give about 0.714.
        updateRatio()
        refreshInputs()
    }

    private fun isLockSize() = binding.ivLock.isSelected


    /**
     * Working spec that loadState and refreshInputs mutate; onConfirmClick builds its result from
     * it.
     */
    private val idType = IdPhotoSpecs.createDefaultOneInch()

    // while false, refreshInputs() leaves idType and the preview texts untouched
    private var ignoreTextChanges = true


    private fun refreshInputs() {
        if (!ignoreTextChanges) return

        idType.dpi = readIntValue(binding.edDpi)
        idType.minFileSize = readIntValue(binding.edFileMinSize)
        idType.maxFileSize = readIntValue(binding.edFileMaxSize)
        // Spinner index 0 means pixels: the typed width and height are pixels and millimetres are
        // derived through dpi; any other index is the reverse.
        if (binding.mpSize.selectedIndex == 0) {
            idType.pixelW = readIntValue(binding.edWidth)
            idType.pixelH = readIntValue(binding.edHeight)
            updateMillimeters(idType)
        } else {
            idType.millimeterW = readIntValue(binding.edWidth)
            idType.millimeterH = readIntValue(binding.edHeight)
            updatePixelFromMillimeter(idType)
        }

        // The labels show idType's derived strings, not the raw field text.
        with(binding) {
            aftPx.text = idType.pixelStr
            aftMm.text = idType.millimeterStr
            aftDpi.text = idType.dpiStr
        }

    }

    private fun updateMillimeters(idType: IDType) {
        idType.millimeterW = IdPhotoSpecs.pixelsToMm(idType.pixelW, idType.dpi)
        idType.millimeterH = IdPhotoSpecs.pixelsToMm(idType.pixelH, idType.dpi)
    }

    private fun updatePixelFromMillimeter(idType: IDType) {
        idType.pixelW = IdPhotoSpecs.mmToPixels(idType.millimeterW, idType.dpi)
        idType.pixelH = IdPhotoSpecs.mmToPixels(idType.millimeterH, idType.dpi)
    }

    /**
     * Empty text, non-digits and numbers beyond Int range all parse as 0, which the minimum checks
     * in onFieldEdited then raise.
     */
    private fun readIntValue(input: EditText): Int {
        return try {
            Integer.parseInt(input.text.toString())
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Persisted inputs; width and height are pixels when isPx is true and millimetres otherwise.
     * Defaults are 295 x 413 px, 300 dpi, file size 0 to 100, lock off.
     */
    @Parcelize
    data class StateData(
        var width: Int = 295,
        var height: Int = 413,
        var isLock: Boolean = false,
        var isPx: Boolean = true,
        var fileMinSize: Int = 0,
        var fileMaxSize: Int = 100,
        var dpi: Int = 300
    ) : Parcelable

    private fun loadState() {
        // Uses the defaults whenever decoding returns null, such as on first use.
        stateData = mmkvLazy.decodeParcelable(stateKey, StateData::class.java) ?: StateData()
        binding.edWidth.setFieldValue(stateData.width)
        binding.edHeight.setFieldValue(stateData.height)
        binding.ivLock.isSelected = stateData.isLock
        binding.mpSize.setSelectedIndex(if (stateData.isPx) 0 else 1)
        binding.edFileMinSize.setFieldValue(stateData.fileMinSize)
        binding.edFileMaxSize.setFieldValue(stateData.fileMaxSize)
        binding.edDpi.setFieldValue(stateData.dpi)

        // Seeds idType in the saved unit and derives the other one; refreshInputs later recomputes
        // everything with the dpi typed in the field.
        if (stateData.isPx) {
            idType.pixelW = stateData.width
            idType.pixelH = stateData.height
            updateMillimeters(idType)
        } else {
            idType.millimeterW = stateData.width
            idType.millimeterH = stateData.height
            updatePixelFromMillimeter(idType)
        }
    }

    private fun saveState() {
        stateData.let {
            // Stores each field as parsed, in whichever unit the spinner shows, with isPx
            // recording which unit that is.
            it.width = readIntValue(binding.edWidth)
            it.height = readIntValue(binding.edHeight)
            it.isLock = binding.ivLock.isSelected
            it.isPx = binding.mpSize.selectedIndex == 0
            it.fileMinSize = readIntValue(binding.edFileMinSize)
            it.fileMaxSize = readIntValue(binding.edFileMaxSize)
            it.dpi = readIntValue(binding.edDpi)
            mmkvLazy.encode(stateKey, it)
        }
    }

    override fun dismiss() {
        // State is saved after super.dismiss returns, from the views as they stood when the dialog
        // closed.
        super.dismiss()
        saveState()
    }

    private fun EditText.setFieldValue(value: Int) {
        setText(value.toString())
    }
    private fun updateFocusStyle(view: View, hasFocus: Boolean) {
        if (view is EditText) {
            if (hasFocus) {
                view.setBackgroundResource(R.drawable.id_photo_edit_select_bg)
                view.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.ralsato.material.R.color.base_icon_text_common_color
                    )
                )
            } else {
                // Losing focus is when a field gets validated: it is clamped first, then given the
                // idle style, and then idType is rebuilt from the clamped values.
                onFieldEdited(view)

                view.setBackgroundResource(R.drawable.id_photo_edit_bg)
                view.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.ralsato.material.R.color.base_icon_text_fade_color
                    )
                )
                refreshInputs()
            }
        }
    }

    private fun updateRatio() {
        // Called at init and when the lock is engaged, so the locked ratio stays fixed while the
        // user keeps editing.
        ratio =
            readIntValue(binding.edWidth).toFloat() / readIntValue(binding.edHeight).toFloat()
    }

    // Clamps the edited field to its range; with the size lock on, keeps width and height at the locked ratio
    private fun onFieldEdited(source: EditText) {
        // Only width or height with the lock on take the ratio path; dpi, the file sizes, and any
        // field while unlocked are just clamped to their own range.
        val isWidthChange = source.id == binding.edWidth.id
        val isHeightChange = source.id == binding.edHeight.id
        LogUtils.e(
            "test_",
            "isWidthChange: $isWidthChange ",
            "isHeightChange: $isHeightChange ",
            "isLockSize: ${isLockSize()} ",
            binding.edWidth.text,
            binding.edHeight.text
        )
        if (!(isWidthChange || isHeightChange) || !isLockSize()) {

            // For example, a pixel width of 5 becomes 10 and 3000 becomes 2500; a file maximum
            // below the current file minimum is raised to it.
            if (readIntValue(source) < getMinValue(source)) {
                source.setFieldValue(getMinValue(source))
            } else if (readIntValue(source) > getMaxValue(source)) {
                source.setFieldValue(getMaxValue(source))
            }
            LogUtils.e("test_", binding.edWidth.text, binding.edHeight.text)
            return
        }
        ignoreTextChanges = false
        // currentRatio maps the edited value to its partner: width edits multiply by height/width,
        // and height edits multiply by width/height.
        val currentRatio = if (isWidthChange) 1 / ratio else ratio
        // The lower bound keeps both fields at or above the minimum. At 295 x 413 px with height
        // edited, 10 * 0.714 rounds to 7, which is below 10, so resultMin = round(10 / 0.714) =
        // 14.
        val minBySource = (getMinValue(source) * currentRatio).roundToInt()
        val minByTarget = (getMinValue(source) / currentRatio).roundToInt()
        val resultMin = if (minBySource > getMinValue(source)) {
            getMinValue(source)
        } else {
            minByTarget
        }
        // The upper bound keeps the partner at or below the maximum. With width edited at 295 x
        // 413, currentRatio is 1.4; 2500 * 1.4 = 3500 is not below 2500, so resultMax = round(2500
        // / 1.4) = 1786, which scales to a height of 2500.
        val maxBySource = (getMaxValue(source) * currentRatio).roundToInt()
        val maxByTarget = (getMaxValue(source) / currentRatio).roundToInt()
        val resultMax = if (maxBySource < getMaxValue(source)) {
            getMaxValue(source)
        } else {
            maxByTarget
        }
        val baseMin: Int
        val baseMax: Int
        // Orders the bounds because coerceIn throws when its minimum exceeds its maximum.
        if (resultMax < resultMin) {
            baseMin = resultMax
            baseMax = resultMin
        } else {
            baseMin = resultMin
            baseMax = resultMax
        }
        // For example, width 2000 at ratio 1.4 is clamped to 1786 and height is set to 2500.
        val baseValue = readIntValue(source).coerceIn(baseMin, baseMax)
        val scaledValue = (baseValue * currentRatio).roundToInt()
        if (isWidthChange) {
            source.setFieldValue(baseValue)
            binding.edHeight.setFieldValue(scaledValue)
        } else {
            source.setFieldValue(baseValue)
            binding.edWidth.setFieldValue(scaledValue)
        }
        ignoreTextChanges = true

    }

    private fun getMinValue(source: EditText): Int {
        val isPx = binding.mpSize.selectedIndex == 0
        // Width and height allow 10 to 2500 in pixels or 8 to 87 in millimetres, and dpi allows
        // 100 to 600.
        return when (source.id) {
            binding.edWidth.id, binding.edHeight.id -> {
                if (isPx) 10 else 8
            }

            binding.edDpi.id -> 100
            binding.edFileMinSize.id -> 0
            // The file-size pair bound each other: the maximum may not go below the current
            // minimum, and getMaxValue caps the minimum at the current maximum.
            binding.edFileMaxSize.id -> {
                readIntValue(binding.edFileMinSize)
            }

            else -> 0
        }
    }

    private fun getMaxValue(source: EditText): Int {
        val isPx = binding.mpSize.selectedIndex == 0
        return when (source.id) {
            binding.edHeight.id, binding.edWidth.id -> {
                if (isPx) 2500 else 87
            }

            binding.edDpi.id -> 600
            binding.edFileMinSize.id -> {
                readIntValue(binding.edFileMaxSize)
            }

            binding.edFileMaxSize.id -> 9999
            else -> 0
        }
    }


    override fun onFocusChange(v: View, hasFocus: Boolean) {
        updateFocusStyle(v, hasFocus)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    /**
     * Only engaging the lock does work here: the focused dimension is clamped first and the ratio
     * is then taken from the clamped values; disengaging just flips the selection.
     */
    fun onLockClick(v: View) {
        if (!v.isSelected) {
            if (binding.edWidth.isFocused) {
                onFieldEdited(binding.edWidth)
            } else if (binding.edHeight.isFocused) {
                onFieldEdited(binding.edHeight)
            }
            updateRatio()
        }
        v.isSelected = !v.isSelected
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun getListener(): Listener? = listener

    interface Listener {
        fun onConfirm(dialog: NewCustomSizeDialog, idType: IDType)

        fun onClose(dialog: NewCustomSizeDialog)
    }

    override fun onItemSelected(
        spinner: MaterialSpinner?,
        oldIndex: Int,
        selectedId: Long,
        item: Any?
    ) {
        // The index parameter is compared with 0, meaning pixels; if it matches the unit already
        // in stateData, nothing is rewritten.
        val isPx = oldIndex == 0
        if (stateData.isPx == isPx) return
        stateData.isPx = isPx
        ignoreTextChanges = false
        // Fills the fields from idType in the new unit, so they show values from the last
        // refreshInputs, not any unvalidated text.
        if (isPx) {
            binding.edWidth.setFieldValue(idType.pixelW)
            binding.edHeight.setFieldValue(idType.pixelH)
        } else {
            binding.edWidth.setFieldValue(idType.millimeterW)
            binding.edHeight.setFieldValue(idType.millimeterH)
        }
        ignoreTextChanges = true
    }

    fun onCancelClick(view: View) {
        listener?.onClose(this)
    }

    fun onConfirmClick(view: View) {
        // Runs as a coroutine so it can wait 200 ms after the focus changes before reading the
        // spec.
        lifecycleScope.launch {
            ignoreTextChanges = false
            with(binding) {
                // Clearing focus fires onFocusChange for a field that had it, and the explicit
                // onFieldEdited calls below clamp all three fields even when none was focused.
                edWidth.clearFocus()
                edHeight.clearFocus()
                edDpi.clearFocus()
                onFieldEdited(edWidth)
                onFieldEdited(edHeight)
                onFieldEdited(edDpi)

            }
            delay(200)
            ignoreTextChanges = true
            // Rebuilds idType from the clamped fields in one pass.
            refreshInputs()
            // Rejects shapes where one side is ten times the other or more. A pixel height of 0
            // gives infinity and a width of 0 gives 0, so both are caught; 100 x 1000 gives 0.1
            // and is rejected.
            val sizeRatio = idType.pixelW.toFloat() / idType.pixelH
            if (sizeRatio >= 10 || sizeRatio <= 0.1f) {
                LogUtils.e("test_", "宽度和高度相差10倍以上: ${idType.pixelW} x ${idType.pixelH}")
                ToastUtils.showShort(R.string.id_tag_gap_error)
                return@launch
            }
            // The listener gets a fresh default spec that setIDType fills from the working idType,
            // named with the custom-size string.
            val result = IdPhotoSpecs.createDefaultOneInch().apply {
                setIDType(this@NewCustomSizeDialog.idType)
                this.name = context.getString(com.ralsato.album.R.string.album_customize_size)
            }
            listener?.onConfirm(this@NewCustomSizeDialog, result)
        }
    }

}
