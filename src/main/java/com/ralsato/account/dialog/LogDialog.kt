/*
 * Shows a dialog listing log files newest first and reports the one the user taps. show drops null
 * entries, sorts by last-modified time and binds the list to LogAdapter in a vertical
 * RecyclerView. Once the dialog is showing, it limits the window height to 300dp when the screen
 * is taller than that. A tap passes the file to OnFileSelectedListener and then dismisses the
 * dialog.
 */
package com.ralsato.account.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.account.R
import com.ralsato.common_utils.DensityUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Comparator
import java.util.Date

/**
 * 日志文件选择Dialog
 *
 * Api:
 *
 * 显示日志文件选择Dialog
 *      [LogDialog.show]
 */

class LogDialog {

    companion object {

        /**
         * 展示日志文件选择Dialog
         */
        @JvmStatic
        fun show(
            activity: Activity,
            files: Array<File>,
            listener: OnFileSelectedListener
        ) {

            // 去掉为 null 的 File
            val fileList = ArrayList<File>()
            // The loop variable is nullable because a Java caller can pass an array holding nulls.
            // Filtering them out here is what lets the non-null assertions in the comparator hold.
            for (f: File? in files) {
                if (f != null) {
                    fileList.add(f)
                }
            }
            fileList.sortWith(object : Comparator<File?> {
                override fun compare(file: File?, t1: File?): Int {
                    // 需要做空安全判断
                    val t1LastModified = t1!!.lastModified()
                    val lastModified = file!!.lastModified()
                    // Comparing t1 against file gives descending order, so a file modified at time
                    // 200 is listed before one modified at 100.
                    return t1LastModified.compareTo(lastModified)
                }
            })


            val logDialog = Dialog(activity)
            logDialog.setContentView(R.layout.dialog_log)
            logDialog.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))


            val recyclerView = logDialog.requireViewById<RecyclerView>(R.id.rv_log)
            // LogAdapter is an inner class, so a throwaway LogDialog instance is needed just to
            // construct it.
            val adapter = LogDialog().LogAdapter()
            adapter.setNewInstance(fileList)
            recyclerView.adapter = adapter
            recyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // The handler receives the dialog and listener through the lambda's capture, since the
            // companion keeps no state of its own.
            adapter.setOnItemClickListener { adapter, view, position -> onItemClick(listener, logDialog, adapter, view, position) }


            logDialog.show()
            val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenHeight = displayMetrics.heightPixels
            // If dp2px returns 600 here, a 1920px-tall screen gets a window 600px high. A screen
            // shorter than 600px keeps wrap-content height instead.
            val point300 = DensityUtils.dp2px(activity, 300f)

            if (screenHeight < point300) {
                logDialog.window?.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            } else {
                logDialog.window?.setLayout(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    point300
                )
            }
        }


        // 选中文件回调
        private fun onItemClick(
            listener: OnFileSelectedListener,
            dialog: Dialog,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {

            // The adapter's data is the filtered, sorted list, so position maps straight to the
            // tapped file. The listener runs before the dialog is dismissed.
            val file = adapter.data[position] as File
            listener.onFileSelected(file)
            dialog.dismiss()

        }


    }


    // 文件回调
    interface OnFileSelectedListener {
        /**
         * Invoked only from an item tap, once per tap, with a non-null file taken from the list.
         */
        fun onFileSelected(file: File)
    }


    inner class LogAdapter : BaseQuickAdapter<File, BaseViewHolder>(R.layout.item_log) {

        /**
         * One formatter per adapter is reused for every row and formats lastModified in the
         * device's default locale and time zone.
         */
        val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        override fun convert(holder: BaseViewHolder, item: File) {
            val textView = holder.getView<TextView>(R.id.tv_log_content)
            val contentView = holder.getView<TextView>(R.id.tv_modify_date)

            val date = Date(item.lastModified())
            textView.text = item.name
            contentView.text = dateFormat.format(date)
        }
    }

}
