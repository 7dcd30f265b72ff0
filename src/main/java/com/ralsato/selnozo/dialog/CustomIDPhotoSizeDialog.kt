/*
 * Lets the user type a width, height and DPI, rebuilds an IDType after every edit or unit toggle,
 * and passes the latest one to a callback. initViews fills the summary once, then hooks one
 * TextWatcher to all three fields and the mm radio button so that each change reruns
 * refreshSizeText. That method stores its result in selectedType and formats it into tvFormatType.
 * The confirm and cancel buttons only forward to the listener, and the dialog leaves dismissing to
 * it.
 */
package com.ralsato.selnozo.dialog

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.ralsato.common_ui.dialog.base.BaseDialog
import com.ralsato.selnozo.R
import com.ralsato.selnozo.databinding.DialogCustomBinding
import com.ralsato.selnozo.utils.IDType
import com.ralsato.selnozo.utils.IdPhotoSpecs

class CustomIDPhotoSizeDialog(context: Context) : BaseDialog<DialogCustomBinding>(context) {

    var listener: CustomIDPhotoSizeCallback? = null
    /**
     * Holds the last size that parsed; confirm sends this value, even when the current text no
     * longer parses.
     */
    private var selectedType: IDType = IdPhotoSpecs.getDefaultIDType()

    fun refreshSizeText() {
        try {
            val widthInput = binding.etWidth
            val heightInput = binding.etHeight
            val dpiInput = binding.etDpi
            // An empty width or height counts as 0, so clearing a field still yields a type rather
            // than an error.
            val width = if (TextUtils.isEmpty(widthInput.text)) 0 else widthInput.text.toString().toInt()
            val height = if (TextUtils.isEmpty(heightInput.text)) 0 else heightInput.text.toString().toInt()
            // An empty DPI field falls back to 300
            val dpi = if (TextUtils.isEmpty(dpiInput.text)) 300 else dpiInput.text.toString().toInt()
            // When the mm button is checked the type comes from createOneInchByPixels, otherwise
            // from createCustomSizeByPixels; both get the same width, height and dpi.
            selectedType = if (binding.rbUnitMm.isChecked) {
                IdPhotoSpecs.createOneInchByPixels(width, height, dpi)
            } else {
                IdPhotoSpecs.createCustomSizeByPixels(width, height, dpi)
            }
            binding.tvFormatType.setText(
                context.getString(
                    R.string.format_id_photo_type,
                    selectedType.millimeterW,
                    selectedType.millimeterH,
                    selectedType.pixelW,
                    selectedType.pixelH,
                    selectedType.dpi
                )
            )
        } catch (exception: Exception) {
            // Non-numeric or overflowing text makes toInt throw; the exception is caught, so
            // selectedType and the summary keep their previous values.
            exception.printStackTrace()
        }
    }

    override fun getLayoutId() = R.layout.dialog_custom

    override fun initViews() {
        refreshSizeText()
        binding.rbUnitMm.setOnCheckedChangeListener { _, _ -> refreshSizeText() }

        val textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable) {
                refreshSizeText()
            }
        }
        with(binding) {
            etWidth.addTextChangedListener(textWatcher)
            etHeight.addTextChangedListener(textWatcher)
            etDpi.addTextChangedListener(textWatcher)
            negative.setOnClickListener {
                listener?.onCancel(this@CustomIDPhotoSizeDialog)
            }
            // Nothing happens when no listener is set.
            positive.setOnClickListener {
                listener?.onConfirm(this@CustomIDPhotoSizeDialog, selectedType)
            }
        }
    }

    interface CustomIDPhotoSizeCallback {
        fun onConfirm(dialog: CustomIDPhotoSizeDialog, type: IDType)
        fun onCancel(dialog: CustomIDPhotoSizeDialog)
    }
}
