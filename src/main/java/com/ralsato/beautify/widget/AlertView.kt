package com.ralsato.beautify.widget

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.ralsato.beautify.R
import com.ralsato.beautify.databinding.IncludeAlertheaderBinding
import com.ralsato.beautify.databinding.ItemAlertbuttonBinding
import com.ralsato.beautify.databinding.LayoutAlertviewAlertBinding
import com.ralsato.beautify.databinding.LayoutAlertviewAlertHorizontalBinding
import com.ralsato.beautify.databinding.LayoutAlertviewAlertVerticalBinding
import com.ralsato.beautify.databinding.LayoutAlertviewBinding

/**
 * An alert laid over the activity's content: the title and message, then the buttons (cancel
 * first; one row for up to two buttons, a list for more). The listener gets -1 for cancel and for
 * a tap outside the box, and 0.. for the destructive buttons followed by the others.
 */
class AlertView(
    private val title: String?,
    private val msg: String?,
    private val cancel: String?,
    destructive: Array<String>?,
    others: Array<String>?,
    private val context: Context,
    style: Style,
    private val onItemClickListener: OnItemClickListener?
) {
    enum class Style { ActionSheet, Alert }

    fun interface OnItemClickListener {
        fun onItemClick(o: Any, position: Int)
    }

    private val buttons: List<String> = destructive.orEmpty().toList() + others.orEmpty().toList()
    private var frame: LayoutAlertviewBinding? = null

    val isShowing: Boolean get() = frame?.root?.parent != null

    fun show() {
        if (isShowing) return
        val parent = (context as? Activity)?.findViewById<ViewGroup>(android.R.id.content) ?: return
        val inflater = LayoutInflater.from(context)
        val frame = LayoutAlertviewBinding.inflate(inflater, parent, false)
        val alert = LayoutAlertviewAlertBinding.inflate(inflater, frame.contentContainer, true)
        val header = IncludeAlertheaderBinding.inflate(inflater, alert.root, false)
        header.alertTitle.text = title
        header.alertMessage.text = msg
        alert.root.addView(header.root, 0)
        // (position, text) pairs, cancel first
        val items = listOfNotNull(cancel?.let { -1 to it }) + buttons.mapIndexed { i, s -> i to s }
        if (items.size <= 2) {
            val row = LayoutAlertviewAlertHorizontalBinding.bind(alert.viewStubHorizontal.inflate())
            items.forEach { (position, text) ->
                ItemAlertbuttonBinding.inflate(inflater, row.loAlertButtons, true).alertButton.apply {
                    this.text = text
                    setOnClickListener { onItemClick(position) }
                }
            }
        } else {
            val list = LayoutAlertviewAlertVerticalBinding.bind(alert.viewStubVertical.inflate()).alertButtonList
            list.adapter = ArrayAdapter(context, R.layout.item_alertbutton, R.id.tvAlert, items.map { it.second })
            list.setOnItemClickListener { _, _, i, _ -> onItemClick(items[i].first) }
        }
        frame.root.setOnClickListener { onItemClick(-1) }
        frame.contentContainer.setOnClickListener { }
        parent.addView(frame.root)
        this.frame = frame
    }

    fun dismiss() {
        frame?.root?.let { (it.parent as? ViewGroup)?.removeView(it) }
        frame = null
    }

    private fun onItemClick(position: Int) {
        onItemClickListener?.onItemClick(this, position) ?: dismiss()
    }
}
