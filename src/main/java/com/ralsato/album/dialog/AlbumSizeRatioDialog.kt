/*
 * Shows a dialog for entering an output width and height, optionally locked to the current aspect
 * ratio, and reports the chosen size through a callback. Saved values are read from MMKV when the
 * views are set up and written back on every dismiss. Edits are checked when a field loses focus
 * or the lock is toggled: values are clamped to 40..8000, and while locked the other field is
 * recomputed from the ratio. Confirm works in two taps: the first hides the keyboard and corrects
 * the input, and the second hands a copy of the size to the listener.
 */
package com.ralsato.album.dialog

import android.content.Context
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.ralsato.album.databinding.DialogAlbumSizeRatioBinding
import com.ralsato.common_ui.R
import com.ralsato.common_ui.dialog.base.BaseDialog
import com.ralsato.common_utils.AppSettings
import com.ralsato.material.bean.SizeBean
import com.tencent.mmkv.MMKV

import kotlin.math.roundToInt

import kotlinx.parcelize.Parcelize

/**
 * The listener runs only from the second confirm tap, and gets a copy of defaultSize so later
 * edits don't change what it received.
 */
class AlbumSizeRatioDialog(context: Context, private val listener: (SizeBean) -> Unit) :
    BaseDialog<DialogAlbumSizeRatioBinding>(context),
    View.OnFocusChangeListener {

    // 隐藏键盘
    private var keyboardHidden = false

    // 宽和高的焦点
    private var widthFocused = false
    private var heightFocused = false

    // 比例
    private var ratio = 0f

    /**
     * Assigned in loadState(), which must run before saveState() reads it.
     */
    private lateinit var stateData: StateData

    // 存储
    private val storageKey = "AlbumSizeRatioDialog"

    // mmkv
    private val mmkv: MMKV by lazy {
        AppSettings().storage
    }

    // 是否同步
    private var syncEnabled: Boolean = true

    // 回调的尺寸
    private val defaultSize = SizeBean(1920, 1080)
    /**
     * syncEnabled is switched off while fields are rewritten in bulk, so clear-focus callbacks in
     * that window skip this copy; the caller then runs it once with the final values.
     */
    private fun updateBeanFromInputs() {
        if (!syncEnabled) return
        defaultSize.width = getTextValue(binding.edWidth)
        defaultSize.height = getTextValue(binding.edHeight)
    }

    /**
     * Saving runs on every dismiss, so cancel also keeps the typed values.
     */
    override fun dismiss() {
        super.dismiss()
        saveState()
    }

    /**
     * The focused flags change only on gaining focus; the style update runs on both gain and loss.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            widthFocused = v == binding.edWidth
            heightFocused = v == binding.edHeight
        }
        updateFocusStyle(v, hasFocus)
    }

    override fun getLayoutId(): Int {
        return com.ralsato.album.R.layout.dialog_album_size_ratio
    }

    override val widthRatio: Float
        get() = 0.85f

    /**
     * Width gets focus first, and each showing starts over in the correction phase.
     */
    override fun show() {
        keyboardHidden = false
        binding.edWidth.requestFocus()
        super.show()
    }

    /**
     * loadState() comes first so the fields and lock icon already hold the saved values before the
     * listeners are attached.
     */
    override fun initViews() {
        loadState()
        binding.dialog = this
        binding.edWidth.onFocusChangeListener = this
        binding.edHeight.onFocusChangeListener = this
        // 监听文本变化
        binding.edHeight.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                keyboardHidden = false
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        binding.edWidth.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                keyboardHidden = false
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    fun loadState() {
        // With nothing stored, the defaults are 1920x1080, unlocked.
        stateData = mmkv.decodeParcelable(storageKey, StateData::class.java) ?: StateData()
        binding.apply {
            setEditValue(edWidth, stateData.width)
            setEditValue(edHeight, stateData.height)
            ivLock.isSelected = stateData.isLock
            updateRatio()
        }
    }

    fun saveState() {
        stateData.apply {
            // Values are clamped on save, so an empty field (read as 0) is stored as 40.
            width = getTextValue(binding.edWidth).coerceIn(getMinSize(), getMaxSize())
            height = getTextValue(binding.edHeight).coerceIn(getMinSize(), getMaxSize())
            isLock = binding.ivLock.isSelected
        }
        mmkv.encode(storageKey, stateData)
    }

    fun onCancelClick(view: View) {
        dismiss()
    }

    fun onConfirmClick(view: View) {
        // 没有隐藏键盘，隐藏键盘并校正输入
        if (!keyboardHidden) {
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(binding.edWidth.windowToken, 0)
            syncEnabled = false
            binding.apply {
                if (edWidth.isFocused) {
                    constrainToRatio(edWidth)
                }
                if (edHeight.isFocused) {
                    constrainToRatio(edHeight)
                }
                edWidth.clearFocus()
                edHeight.clearFocus()
            }
            syncEnabled = true
            updateBeanFromInputs()
            keyboardHidden = true
        } else {
            // 隐藏键盘了，回调结果
            listener(defaultSize.copy())
            dismiss()
        }
    }

    /**
     * 切换锁定状态
     */
    fun toggleLock(view: View) {
        // Only the unlocked-to-locked change does work. The lock is not yet selected, so
        // constrainToRatio just clamps the focused field to 40..8000. The ratio is then taken from
        // the clamped values.
        if (!view.isSelected) {
            if (binding.edWidth.isFocused) {
                constrainToRatio(binding.edWidth)
            } else if (binding.edHeight.isFocused) {
                constrainToRatio(binding.edHeight)
            }
            updateRatio()
        }
        view.isSelected = !view.isSelected
    }

    /**
     * 更新宽高比例
     */
    fun updateRatio() {
        val w = getTextValue(binding.edWidth)
        val h = getTextValue(binding.edHeight)
        // Float division, so a height of 0 gives infinity or NaN rather than an exception.
        ratio = w.toFloat() / h
    }

    /**
     * 根据焦点的edittext，调整另外一个edittext的值
     */
    fun constrainToRatio(currentEdit: EditText) {
        if (isRatioLocked()) {
            val currentEdtVaule = getTextValue(currentEdit)
            val isEditWidth = currentEdit.id == binding.edWidth.id
            syncEnabled = false
            // 锁定状态下，根据比例调整
            // 计算比例
            val selectRatio = if (isEditWidth) {
                1 / ratio
            } else {
                ratio
            }
            // 计算比例满足的最小值
            val minConstraint = (getMinSize() * selectRatio).roundToInt().let {
                if (it > getMinSize()) getMinSize() else (getMinSize() / selectRatio).roundToInt()
            }
            // 计算比例满足的最大值
            val maxConstraint = (getMaxSize() * selectRatio).roundToInt().let {
                if (it < getMaxSize()) getMaxSize() else (getMaxSize() / selectRatio).roundToInt()
            }
            val constraintedValue = currentEdtVaule.coerceIn(minConstraint, maxConstraint)
            // Example: width 100 at 0.5625 gives height 56.25, which rounds to 56.
            val ratioValue = (constraintedValue * selectRatio).roundToInt()
            // 根据当前edit 设置两个值
            if (isEditWidth) {
                setEditValue(currentEdit, constraintedValue)
                setEditValue(binding.edHeight, ratioValue)
            } else {
                setEditValue(currentEdit, constraintedValue)
                setEditValue(binding.edWidth, ratioValue)
            }
            syncEnabled = true
        } else {
            // 非锁定状态，超过最大值设为最大值，低于最小值设为最小值
            if (getTextValue(currentEdit) < getMinSize()) {
                setEditValue(currentEdit, getMinSize())
            } else if (getTextValue(currentEdit) > getMaxSize()) {
                setEditValue(currentEdit, getMaxSize())
            }
        }
    }

    fun updateFocusStyle(view: View?, hasFocus: Boolean) {
        if (view is EditText) {
            if (hasFocus) {
                view.setBackgroundResource(R.drawable.id_album_edit_select_bg)
                view.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.ralsato.material.R.color.base_icon_text_common_color
                    )
                )
            } else {
                // Losing focus is where typed values are corrected and copied into defaultSize.
                constrainToRatio(view)
                view.setBackgroundResource(R.drawable.id_album_edit_bg)
                view.setTextColor(
                    ContextCompat.getColor(
                        context,
                        com.ralsato.material.R.color.base_icon_text_fade_color
                    )
                )
                updateBeanFromInputs()
            }
        }

    }

    private fun isRatioLocked() = binding.ivLock.isSelected

    fun getTextValue(editText: EditText): Int {
        // Blank text counts as 0. Non-blank text that doesn't parse as an Int makes toInt() throw
        // NumberFormatException.
        return if (editText.text.toString().isNotBlank()) editText.text.toString().toInt() else 0
    }

    fun setEditValue(editText: EditText, value: Int) {
        editText.setText(value.toString())
    }

    // 最大值
    fun getMaxSize() = 8000

    // 最小值
    fun getMinSize() = 40

    /**
     * The persisted form under storageKey. The defaults are used when nothing is stored.
     */
    @Parcelize
    data class StateData(
        var width: Int = 1920,
        var height: Int = 1080,
        var isLock: Boolean = false,
    ) : Parcelable
}
