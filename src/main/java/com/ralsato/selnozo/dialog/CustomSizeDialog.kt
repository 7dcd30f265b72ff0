/*
 * Edits a custom photo size in pixels or millimetres plus a DPI, keeps the shared idType in sync
 * and shows both units live. Every text change calls refreshFields, which reads the three fields,
 * writes the selected unit's pair into idType and converts it to the other unit. updatesEnabled is
 * cleared around every batch of setText calls made in code, so the watcher never refreshes with
 * half-written fields. Values are clamped to per-field ranges when a field loses focus and again
 * on confirm, and then the listener receives an IDType built from idType.
 */
package com.ralsato.selnozo.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import androidx.core.content.ContextCompat

import com.ralsato.common_ui.dialog.base.BaseDialog
import com.ralsato.selnozo.R
import com.ralsato.selnozo.databinding.DialogCustomSizeBinding
import com.ralsato.selnozo.utils.IDType
import com.ralsato.selnozo.utils.IdPhotoSpecs

class CustomSizeDialog(context: Context) : BaseDialog<DialogCustomSizeBinding>(context), View.OnFocusChangeListener, TextWatcher {

    var listener: CustomSizeCallback? = null
    private val idType = IdPhotoSpecs.getDefaultIDType()

    // Cleared while the fields are filled in code, so refreshFields does not run midway
    private var updatesEnabled = true

    fun selectPixelUnit(v: View) {
        if (v.isSelected) {
            return
        }
        v.isSelected = true
        with(binding) {
            stvMm.isSelected = false
        }
        // Without this, the first setText would refresh using the new unit but the old height. For
        // example, switching from 35×45 mm would store 45 as pixelH before edHeight is rewritten.
        updatesEnabled = false
        with(binding) {
            edWidth.setText(idType.pixelW.toString())
            edHeight.setText(idType.pixelH.toString())
        }
        updatesEnabled = true
        refreshFields()
    }

    fun selectMillimeterUnit(v: View) {
        if (v.isSelected) {
            return
        }
        v.isSelected = true
        with(binding) {
            stvPx.isSelected = false
        }
        updatesEnabled = false
        with(binding) {
            edWidth.setText(idType.millimeterW.toString())
            edHeight.setText(idType.millimeterH.toString())
        }
        updatesEnabled = true
        refreshFields()
    }

    fun confirm(v: View) {
        // clearFocus fires onFocusChange, which already clamps each field; the explicit clamps
        // below also cover a field that had no focus.
        updatesEnabled = false
        with(binding) {
            edWidth.clearFocus()
            edHeight.clearFocus()
            edDpi.clearFocus()
            clampToRange(edWidth)
            clampToRange(edHeight)
            clampToRange(edDpi)
        }
        updatesEnabled = true
        refreshFields()
        // The listener gets the object from getDefaultIDType after setIDType(idType) is applied,
        // not idType itself.
        val selectedType = IdPhotoSpecs.getDefaultIDType().apply {
            setIDType(idType)
        }
        listener?.onConfirm(this, selectedType)
    }

    fun notifyCancel(v: View) {
        listener?.onCancel(this)
    }

    fun resetFields(v: View) {
        updatesEnabled = false
        with(binding) {
            // Zeros are left unclamped until the field loses focus or confirm runs.
            setTextValue(edWidth, 0)
            setTextValue(edHeight, 0)
            setTextValue(edDpi, 0)
        }
        updatesEnabled = true
        refreshFields()
    }

    private fun setTextValue(field: EditText, value: Int) {
        field.setText(value.toString())
    }

    /**
     * Empty or non-numeric text parses as 0 and so is raised to the minimum. In pixel mode a width
     * of 50 becomes 100, in mm mode 90 becomes 87, and a dpi of 700 becomes 600.
     */
    private fun clampToRange(field: EditText) {
        if (parseInput(field) < getMinValue(field)) {
            setTextValue(field, getMinValue(field))
        } else if (parseInput(field) > getMaxValue(field)) {
            setTextValue(field, getMaxValue(field))
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshFields() {
        if (!updatesEnabled) {
            return
        }
        with(binding) {
            // The dpi is stored first, because both conversions below read type.dpi.
            idType.dpi = getDpiValue()
            // The selected unit decides which pair is the source: pixels typed here produce
            // millimetres, and millimetres typed produce pixels.
            if (stvPx.isSelected) {
                unitW.text = "px"
                unitH.text = "px"
                idType.pixelW = getWidthValue()
                idType.pixelH = getHeightValue()
                convertToMillimeters(idType)
            } else {
                unitW.text = "mm"
                unitH.text = "mm"
                idType.millimeterW = getWidthValue()
                idType.millimeterH = getHeightValue()
                convertToPixels(idType)
            }
            aftPx.setText(idType.pixelStr)
            aftMm.setText(idType.millimeterStr)
            tvDpi.setText(formatDpiText())
        }
    }

    @SuppressLint("StringFormatInvalid")
    fun formatDpiText(): String {
        return context.getString(R.string.id_photo_dpi_type, getDpiValue())
    }

    private fun getWidthValue(): Int = parseInput(binding.edWidth)

    private fun getHeightValue(): Int = parseInput(binding.edHeight)

    fun getDpiValue(): Int = parseInput(binding.edDpi)

    private fun parseInput(field: EditText): Int {
        return try {
            field.text.toString().toInt()
        } catch (exception: Exception) {
            0
        }
    }

    /**
     * The range depends on the unit that is currently selected; ids of any other field get 0.
     */
    fun getMaxValue(field: EditText): Int {
        val isPixels = binding.stvPx.isSelected
        return when (field.id) {
            binding.edWidth.id, binding.edHeight.id -> if (isPixels) 1500 else 87
            binding.edDpi.id -> 600
            else -> 0
        }
    }

    fun getMinValue(field: EditText): Int {
        val isPixels = binding.stvPx.isSelected
        return when (field.id) {
            binding.edWidth.id, binding.edHeight.id -> if (isPixels) 100 else 25
            binding.edDpi.id -> 100
            else -> 0
        }
    }

    private fun applyFocusStyle(view: View, focused: Boolean) {
        if (view is EditText) {
            if (focused) {
                view.setBackgroundResource(R.drawable.id_photo_edit_select_bg)
                view.setTextColor(ContextCompat.getColor(context, com.ralsato.material.R.color.base_icon_text_common_color))
            } else {
                // Losing focus is the point where typed values are forced into range.
                clampToRange(view)
                view.setBackgroundResource(R.drawable.id_photo_edit_bg)
                view.setTextColor(ContextCompat.getColor(context, com.ralsato.material.R.color.base_icon_text_fade_color))
            }
        }
    }

    override fun getLayoutId() = R.layout.dialog_custom_size

    override fun initViews() {
        with(binding) {
            // Gives the layout's data binding this dialog as customSizeDialog.
            customSizeDialog = this@CustomSizeDialog
            edWidth.onFocusChangeListener = this@CustomSizeDialog
            edHeight.onFocusChangeListener = this@CustomSizeDialog
            edDpi.onFocusChangeListener = this@CustomSizeDialog
            edWidth.addTextChangedListener(this@CustomSizeDialog)
            edHeight.addTextChangedListener(this@CustomSizeDialog)
            edDpi.addTextChangedListener(this@CustomSizeDialog)
        }
        // refreshFields is not called after this block, so aftPx, aftMm and tvDpi are first filled
        // on the next edit or unit change.
        updatesEnabled = false
        with(binding) {
            setTextValue(edDpi, idType.dpi)
            // If neither unit view is selected yet, the millimetre values are loaded.
            if (stvPx.isSelected) {
                setTextValue(edWidth, idType.pixelW)
                setTextValue(edHeight, idType.pixelH)
            } else {
                setTextValue(edWidth, idType.millimeterW)
                setTextValue(edHeight, idType.millimeterH)
            }
        }
        updatesEnabled = true
    }

    override fun onFocusChange(v: View, focused: Boolean) {
        applyFocusStyle(v, focused)
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        refreshFields()
    }

    /**
     * Overwrites the pixel pair in place from the millimetres and dpi already stored in type.
     */
    fun convertToPixels(type: IDType) {
        type.pixelW = IdPhotoSpecs.mmToPixels(type.millimeterW, type.dpi)
        type.pixelH = IdPhotoSpecs.mmToPixels(type.millimeterH, type.dpi)
    }

    fun convertToMillimeters(type: IDType) {
        type.millimeterW = IdPhotoSpecs.pixelsToMm(type.pixelW, type.dpi)
        type.millimeterH = IdPhotoSpecs.pixelsToMm(type.pixelH, type.dpi)
    }

    interface CustomSizeCallback {
        fun onConfirm(dialog: CustomSizeDialog, type: IDType)
        fun onCancel(dialog: CustomSizeDialog)
    }
}
