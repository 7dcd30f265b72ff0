/*
 * Shows a non-cancelable confirmation dialog for resetting the cutout and reports which button was
 * pressed. showResetPrompt builds a message dialog from string resources and attaches a listener
 * that maps the top button to true and the confirm button to false. It then shows the dialog. Each
 * of those two handlers calls callBack before dismissing the dialog.
 */
package app.bitmap

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog2.SuperDialog
import com.ralsato.common_base.R
import com.ralsato.common_ui.dialog.DialogBuildFactory
import dialog.builder.DialogButtonBuilder

/**
 * 抠图重置二次确认弹窗
 */
object CutoutResetDialog {

    /**
     * 显示重置二次确认弹窗
     *
     * @param context 上下文
     * @param callBack 回调，参数为 true 或 false，分别对应弹窗的两个操作按钮
     */
    fun showResetPrompt(
        context: FragmentActivity,
        callBack: (isTopSelected: Boolean) -> Unit
    ) {
        // 创建弹窗构建器
        val dialogBuildFactory = DialogBuildFactory(context)
        val builder = dialogBuildFactory.createMessageBuilder()
            .setEnabled(false)
            .setAutoDismiss(false)
            .setCancelable(false)
            .setTitleResId(R.string.cutout_reset_prompt_title)

        // 创建弹窗
        val dialog = builder.setMessageResId(
            R.string.cutout_reset_prompt_content
        )
            .build()

        // 设置弹窗不可取消
        dialog.dialog.setCancelable(false)

        // onCancelClick is left empty, so that button neither calls callBack nor dismisses the
        // dialog.
        dialog.textViewListener = (object : SuperDialog.TextViewListener {
            override fun onTopClick(textView: TextView) {
                callBack(true)
                dialog.dismissIfShowing()
            }

            override fun onConfirmClick(textView: TextView) {
                callBack(false)
                dialog.dismissIfShowing()
            }

            override fun onCancelClick(textView: TextView) {
            }
        })

        dialog.showSafely()
    }
}
