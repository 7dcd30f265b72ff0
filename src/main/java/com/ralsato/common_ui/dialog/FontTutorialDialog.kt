package com.ralsato.common_ui.dialog

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.widget.TextView
import com.ralsato.common_ui.R
import com.ralsato.material.R as MaterialR

/**
 * Tells how to import a font file before the file picker opens; the picker opens (onConfirm runs)
 * only from the dialog's button.
 */
object FontTutorialDialog {

    @JvmStatic
    fun onConfirm(activity: Activity, onConfirm: () -> Unit) {
        if (activity.isFinishing) return
        val dialog = Dialog(activity, R.style.BottomSheetDialog_Transparent_bg)
        dialog.window?.setGravity(Gravity.CENTER)
        dialog.setContentView(R.layout.dialog_quick_select_tutorial)
        dialog.findViewById<TextView>(R.id.tv_title)!!.setText(MaterialR.string.font_tutorial_title)
        dialog.findViewById<TextView>(R.id.tv_hint)!!.setText(MaterialR.string.font_tutorial_hint)
        dialog.findViewById<TextView>(R.id.tv_go)!!.apply {
            setText(MaterialR.string.font_tutorial_go)
            setOnClickListener {
                dialog.dismiss()
                onConfirm()
            }
        }
        dialog.show()
    }
}
