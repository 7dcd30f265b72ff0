package com.ralsato.knockout.pager.template

import androidx.recyclerview.widget.DiffUtil
import com.ralsato.material.bean.TemplateBean

/** Template rows are the same item by id, and unchanged when equal. */
class TemplateItemCallback : DiffUtil.ItemCallback<TemplateBean>() {
    override fun areItemsTheSame(oldItem: TemplateBean, newItem: TemplateBean): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: TemplateBean, newItem: TemplateBean): Boolean = oldItem == newItem
}
