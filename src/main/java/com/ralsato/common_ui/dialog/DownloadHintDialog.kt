/*
 * Shows a fixed-width hint dialog that the back key cannot cancel, so the cancel text and the
 * close icon are its only exits. Each of the two runs its optional callback first and then
 * dismisses, so a callback still sees the dialog as showing.
 */
package com.ralsato.common_ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralsato.common_ui.R

class DownloadHintDialog(context: Context) : Dialog(context) {

    var cancelCallback: (() -> Unit)? = null
    var closeCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.model_download_dialog_hint)
        // A fully transparent window background, so only the inflated layout is drawn.
        window?.setBackgroundDrawable(ColorDrawable(0))
        setCancelable(false)
        val d = window?.windowManager?.defaultDisplay // 为获取屏幕宽、高
        val p = window?.attributes // 获取对话框当前的参数值
        val point = Point()
        d?.getSize(point) //显示屏尺寸
        // The width is 70% of the display width, truncated: a 1080 px wide display gives 756.
        p?.width = (point.x * 0.7).toInt()

        window?.attributes = p

        findViewById<TextView>(R.id.tv_cancel_dialog)!!.setOnClickListener{
            cancelCallback?.let {
                it()
            }
            this.dismiss()
        }
        findViewById<View>(R.id.iv_close)!!.setOnClickListener{
            closeCallback?.let {
                it()
            }
            this.dismiss()
        }
    }
}
