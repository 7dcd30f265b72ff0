package com.ralsato.common_ui.save.utils

import android.app.Dialog
import android.graphics.Color
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.fragment.app.Fragment
import app.color.RgbaColor
import app.dialog2.SuperDialog
import app.dialog2.SuperDialog2
import app.dialog2.UpgradeDialog
import com.ralsato.common_ui.R
import com.ralsato.common_ui.colorpicker.compose.PaletteOverlayController
import com.ralsato.common_ui.dialog.DialogBuildFactory

/**
 * Dialog和相关UI组件的工厂类
 * 集中管理所有Dialog的创建和配置
 */
class SaveDialogFactory(
    private val fragment: Fragment,
    var selectedColor: Int
) {

    /**
     * This dialog is built on the first getDialogBuilder call and then reused, so the fragment
     * must be attached by then. It is not cancelable and does not auto-dismiss, so each listener
     * closes it itself.
     */
    private val lazyDialogBuilder by lazy { buildSaveNotSaveDialog() }
    // Dialog实例缓存
    private var paletteController: PaletteOverlayController? = null
    private var dialogHolder: UpgradeDialog? = null
    private var albumSuccessDialog: SuperDialog2? = null

    // 回调接口
    var callback: DialogCallback? = null

    interface DialogCallback {
        fun onPrimaryAction()
        fun onNegativeAction()
        fun onNeutralAction()
        fun onDismissAction()
        fun onColorSelected(@ColorInt color: Int)
    }

    /**
     * 创建 保留未保存的提示 Dialog
     */
    private fun buildSaveNotSaveDialog(): SuperDialog {
        return DialogBuildFactory(fragment).createMessageBuilder()
            .setTitleResId(R.string.v_dialog_title)
            .setCancelable(false)
            .setAutoDismiss(false)
            .setEnabled(false)
            .setIconDetails(R.string.label_save_not_save)
            .build()

    }

    /**
     * 创建 调色板 Dialog
     */
    fun createPaletteController(): PaletteOverlayController {
        // This always builds a new controller and replaces the cached one. requireActivity and
        // viewLifecycleOwner throw if the fragment has no activity or view yet.
        paletteController = PaletteOverlayController(
            fragment.requireActivity().findViewById(android.R.id.content),
            fragment.viewLifecycleOwner
        )
        return paletteController!!
    }

    /**
     * 创建保存成功 Dialog
     */
    fun createAlbumSuccessDialog(): Dialog {
        // Only the first button reports to the callback. It dismisses first and then calls
        // onPrimaryAction.
        albumSuccessDialog = DialogBuildFactory(fragment).createConfirmBuilder()
            .setTitleRes(R.string.label_save_album_success_title)
            .addResButton(R.string.label_save_album_success_item1) { _, dialog ->
                dialog.dismiss()
                callback?.onPrimaryAction()
            }
            .addResButton(R.string.label_save_album_success_item2) { _, dialog ->
                dialog.dismiss()
            }
            .setCancelable(false)
            .setAutoDismiss(true)
            .build()
        return albumSuccessDialog!!.dialog
    }

    /**
     * 应用选中的颜色（处理透明度）
     */
    fun applyPaletteColor(color: Int) {
        // Any alpha below 0xFF, fully transparent included, is blended with white through
        // RgbaColor. The callback then gets the blended value instead of the translucent one.
        if (Color.alpha(color) != 0xFF) {
            //有透明度的颜色，先与白色混合
            val rgba = RgbaColor(Color.WHITE)
            val blending = rgba.blendOver(color)
            callback?.onColorSelected(blending.rgbaColor)
        } else {
            //不透明的颜色
            callback?.onColorSelected(color)
        }
    }

    /**
     * 获取或创建调色板控制器
     */
    fun getOrCreatePaletteController(): PaletteOverlayController {
        return paletteController ?: createPaletteController()
    }

    /**
     * 获取或创建保存成功对话框
     */
    fun getSuccessDialog(): Dialog {
        // The built dialog is cached, so later calls return the same instance, even after
        // clearDialogs.
        return albumSuccessDialog?.dialog ?: createAlbumSuccessDialog()
    }

    /**
     * 清理所有Dialog
     */
    fun clearDialogs() {
        // The controller is only forgotten here, not hidden, and the next show builds a new one.
        // Dialogs are dismissed only if they are showing.
        paletteController = null
        dialogHolder?.dialog?.dismissSafety()
        albumSuccessDialog?.dialog?.dismissSafety()
    }

    /**
     * Nothing happens when the receiver is null or the dialog is not showing.
     */
    fun Dialog?.dismissSafety() {
        this?.let {
            if (this.isShowing) {
                this.dismiss()
            }
        }
    }

    fun getDialogBuilder():SuperDialog{
        return lazyDialogBuilder
    }

    /**
     * 显示 dialogBuilder
     */
    fun showBuilderDialog(block:()->Unit){
        // The listener is replaced on every call, so only the latest block runs.
        getDialogBuilder().textViewListener = (object : SuperDialog.TextViewListener{
            // Cancel does nothing and does not dismiss the dialog.
            override fun onCancelClick(tv: TextView) {

            }

            // The top button runs block before dismissing. The confirm button dismisses without
            // running it.
            override fun onTopClick(tv: TextView) {
                block()
                getDialogBuilder().dismiss()
            }

            override fun onConfirmClick(tv: TextView) {
                getDialogBuilder().dismiss()
            }
        })
        getDialogBuilder().show()
    }

    /**
     * 显示 调色板 Dialog
     */
    fun showPaletteDialog() {
        getOrCreatePaletteController().showPicker { color ->
            applyPaletteColor(color)
        }
    }

    /**
     * 显示 保存成功 Dialog
     */
    fun showSuccessDialog() {
        // Errors while building or showing the dialog are printed and swallowed, not rethrown.
        try {
            if (!getSuccessDialog().isShowing) {
                getSuccessDialog().show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
