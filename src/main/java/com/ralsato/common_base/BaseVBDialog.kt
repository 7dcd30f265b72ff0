/*
 * Dialog base that, in onCreate, makes the window background transparent and sets its width to
 * getDialogWidth with wrap-content height. It then builds a DB binding, sets its root as the
 * content, sets contentBound and calls initDialog, where subclasses can use binding.
 */
package com.ralsato.common_base

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding
import com.ralsato.common_ui.R
import com.ralsato.material.BaseApp

abstract class BaseVBDialog<DB : ViewBinding>(context: Context) : AppCompatDialog(context) {

    var contentBound = false
        private set

    lateinit var binding: DB

    /**
     * A constant true val, so onCreate always applies the width.
     */
    val isAdaptWidth = true

    /**
     * Defaults to 70% of the screen width from the application resources, e.g. 1080 px gives 756
     * px.
     */
    open fun getDialogWidth() =
        (BaseApp.context.resources.displayMetrics.widthPixels * 0.7f).toInt()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.run {
            setBackgroundDrawableResource(R.color.transparent)
            if (isAdaptWidth) setLayout(
                getDialogWidth(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
        ViewBindings.inflate<DB>(this, layoutInflater).also { binding = it }.apply {
            setContentView(root)
        }
        contentBound = true
        initDialog()
    }

    abstract fun initDialog()
}
