/*
 * Shows a progress dialog that the back key cannot cancel, sized like the hint dialog, using a
 * seek bar that cannot be dragged as the progress display. The views are looked up in onCreate, so
 * setCancelListener and setProgress only take effect after the dialog has been created. Before
 * that, both calls are silently dropped.
 */
package com.ralsato.common_ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.TextView
import com.ralsato.common_ui.R
import com.ralsato.common_ui.seekbar.IndicatorSeekBar

class DownloadProgressDialog(context: Context) : Dialog(context) {
    private var progressBar: IndicatorSeekBar? = null
    private var cancelButton: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.model_download_dialog_loading)
        window?.setBackgroundDrawable(ColorDrawable(0))
        setCancelable(false)
        val d = window?.windowManager?.defaultDisplay // 为获取屏幕宽、高
        val p = window?.attributes // 获取对话框当前的参数值
        val point = Point()
        d?.getSize(point) //显示屏尺寸
        p?.width = (point.x * 0.7).toInt()
        window?.attributes = p

        progressBar = findViewById(R.id.isb_dialog_size)
        cancelButton = findViewById(R.id.tv_cancel_dialog)
        // With dragging turned off, the user cannot change the progress shown.
        progressBar?.setDraggable(false)
    }

    fun setCancelListener(listener: () -> Unit) {
        // A click only runs the listener and does not dismiss; closing is left to the caller.
        cancelButton?.setOnClickListener { listener() }
    }

    fun setProgress(progress: Int) {
        progressBar?.updateProgress(progress, true)
    }
}
