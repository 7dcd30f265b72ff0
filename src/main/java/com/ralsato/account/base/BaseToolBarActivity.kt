/*
 * Adds a toolbar to data-bound activities. Once setBinding stores a toolbar binding and wires its
 * back button to onBackPressed, the title, color and right-action setters write into that binding;
 * before that call they all do nothing.
 */
package com.ralsato.account.base

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.ralsato.account.R
import com.ralsato.account.databinding.ToolbarLayoutBinding
import com.ralsato.common_base.BaseDBActivity

open class BaseToolBarActivity<DB : ViewDataBinding> : BaseDBActivity<DB>() {

    @JvmField
    var toolbarBinding: ToolbarLayoutBinding? = null
    override fun initUi() {

    }

    override fun getLayoutResId(): Int = R.layout.toolbar_layout

    override fun openDataBind(): Boolean = true

    fun setBinding(toolbarBinding: ToolbarLayoutBinding?) {
        toolbarBinding?.let {
            it.backButton.setOnClickListener {
                onBackPressed()
            }
        }
        this.toolbarBinding = toolbarBinding
    }

    fun setTitleText(resId: Int) {
        toolbarBinding?.let { it.titleText?.setText(resId) }
    }

    /**
     * Does not call super, so only the toolbar title changes colour, not the activity's own title.
     */
    override fun setTitleColor(color: Int) {
        toolbarBinding?.let { it.titleText?.setTextColor(color) }
    }

    /** The toolbar's background; does nothing until setBinding has stored a toolbar binding. */
    fun setToolbarColor(color: Int) {
        toolbarBinding?.appBar?.setBackgroundColor(color)
    }

    /**
     * Sets the right-hand text and makes the callback its click handler; a second call replaces
     * the earlier listener.
     */
    fun setTitleWithAction(resId: Int, callback: (view: View) -> Unit) {
        toolbarBinding?.let {
            it.rightText?.let { text: TextView ->
                text.setText(resId)
                text.setOnClickListener(callback)
            }
        }
    }
}
