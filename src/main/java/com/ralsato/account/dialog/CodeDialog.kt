/*
 * Builds and shows a dialog for redeeming a 12-character activation code against one fee item
 * chosen from a spinner. createDialog inflates the layout, fills the spinner and wires the
 * buttons, then hands the dialog to showDialog. The unlock handler checks the code and shows a
 * loader. It then sends the code with the selected item's name to AccountServer. When the response
 * code is 0 it dismisses the dialog and, on a background coroutine, raises the locally stored
 * allowance for that item.
 */
package com.ralsato.account.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import app.events.UiEvents
import com.ralsato.account.R
import com.ralsato.account.moudle.BaseModel
import com.ralsato.account.net.AccountServer
import com.ralsato.account.net.BaseObserver
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.common_utils.picub.PicubConfig
import com.ralsato.material.room.DatabaseProvider
import com.ralsato.material.utils.DownJsonUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 激活码Diloag
 */

object CodeDialog {

    /**
     * Listeners are attached before showDialog runs, so the dialog is fully wired by the time it
     * first appears, and the returned dialog is already showing.
     */
    @JvmStatic
    fun createDialog(context: Context): Dialog? {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_activation_code)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)

        val editText = dialog.requireViewById<EditText>(R.id.editDialog)
        val spinner = dialog.requireViewById<Spinner>(R.id.spinner)

        // 统一名称数组
        val isChinese = DeviceBrandUtils.isChineseLocaleCached()
        // Labels are built for indexes 0 to 38. The spinner position chosen later is passed as the
        // same index to DownJsonUtil.getNames, so label i and request name i must describe the
        // same item.
        val chineseLabels = Array(39) { i -> DownJsonUtil.getName1(i, isChinese) }

        val adapter =
            ArrayAdapter(context, R.layout.dialog_code_spinner_item, chineseLabels).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
        spinner.adapter = adapter

        val pasteButton = dialog.requireViewById<View>(R.id.pasteDialog)
        val cancelButton = dialog.requireViewById<View>(R.id.cancelDialog)
        val unlockButton = dialog.requireViewById<View>(R.id.unlockDialog)

        pasteButton.setOnClickListener { view -> onPasteClick(view) }
        cancelButton.setOnClickListener { view -> onCancelClick(dialog, view) }
        unlockButton.setOnClickListener { view ->
            onUnlockClick(
                editText,
                spinner,
                dialog,
                view
            )
        }

        showDialog(dialog)
        return dialog
    }

    private fun onPasteClick(view: View) {
        try {

            UiEvents.showToastRes(R.string.label_cilp_error)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun onCancelClick(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun onUnlockClick(
        editText: EditText,
        spinner: Spinner,
        dialog: Dialog,
        view: View
    ) {
        if (!TextUtils.isEmpty(editText.text)) {

            // Trimming drops every leading and trailing character at or below a space. For
            // example, " ABCD1234EFGH\n" counts as 12 characters, and only a code of exactly 12
            // characters after trimming goes on to the request.
            val code = editText.text.toString().trim { it <= ' ' }
            if (code.length != 12) {
                UiEvents.showToastRes(R.string.label_code_error)
                return
            }

            // The position is read once here and captured by the callback. The database update
            // below therefore uses the item the request was sent for, even if the spinner changes
            // before the reply arrives.
            val selected = spinner.selectedItemPosition


            // The loader shown here is hidden in both onError and onSuccess, so every finished
            // request clears it.
            UiEvents.showLoad()



            AccountServer.redeemCouponCode(
                code,
                DownJsonUtil.getNames(selected),
                object : BaseObserver<BaseModel>() {

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        UiEvents.hideLoad()
                    }

                    override fun onSuccess(response: BaseModel) {

                        UiEvents.hideLoad()

                        // Only response code 0 counts as a successful redemption. Any other code
                        // skips the dismiss, the database update and the success toast.
                        if (response.code == 0) {

                            if (dialog.isShowing) {
                                dialog.dismiss()
                            }



                            //更新DB
                            GlobalScope.launch {
                                // The fee name is derived again from the captured position, so it
                                // matches the name sent in the request.
                                val feeName = DownJsonUtil.getNames(selected)
                                // 抠图：映射到本地计数
                                if (feeName == "picut_count") {
                                    // The picut_count item is kept in PicubConfig rather than the
                                    // fee table. Its count is set to 1, not incremented, and the
                                    // coroutine ends without touching the database.
                                    PicubConfig.getInstance().setAvailableCount(1)
                                    return@launch
                                }

                                // Looks up the fee row by its feePoint key, and if no row exists
                                // nothing is written. Otherwise the available count grows by the
                                // row's own unlock amount and the unlocked count grows by one. For
                                // example, available 2, unlock count 3 and unlocked 1 become
                                // available 5 and unlocked 2.
                                suspend fun addOneToFeePoint(feePoint: String) {
                                    val local =
                                        DatabaseProvider.feeConfigRepository.getFeeConfigByFeePoint(
                                            feePoint
                                        )
                                    if (local != null) {
                                        local.paymentAvailableCount =
                                            local.paymentAvailableCount + local.paymentUnlockCount
                                        local.paymentUnlockedCount =
                                            local.paymentUnlockedCount + 1
                                        DatabaseProvider.feeConfigRepository.updateFeeConfig(local)
                                    }
                                }

                                // 批量抠图：保存与导入两项都更新
                                if (feeName == "batch_cutout_save" || feeName == "batch_cutout_import") {
                                    // Redeeming either batch cutout item credits both the save row
                                    // and the import row, which keeps the pair in step.
                                    addOneToFeePoint("batch_cutout_save")
                                    addOneToFeePoint("batch_cutout_import")
                                } else {
                                    addOneToFeePoint(feeName)
                                }
                            }

                            // This toast is shown without waiting for the coroutine above, so the
                            // stored counts may change only after the user has seen it.
                            UiEvents.showToastRes(R.string.label_activation_success)
                        }

                    }
                })


        } else {

            UiEvents.showToastRes(R.string.label_code_not_empty)


        }
    }

    /**
     * 展示Dialog
     */
    fun showDialog(dialog: Dialog) {

        // Window gravity, animation and background are set just before show. Any exception from
        // styling or showing is printed here and not passed back to createDialog.
        try {

            dialog.window?.setGravity(Gravity.CENTER)
            dialog.window?.attributes?.windowAnimations =
                com.ralsato.common_ui.R.style.DialogAnimations
            // A fully transparent window background replaces the default one, so only the inflated
            // layout itself is visible.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.argb(0, 0, 0, 0)))
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
