/*
 * Binds account function items, an icon and a title, into a quick-adapter list and rebinds every
 * row when dark mode changes. The adapter registers itself as a dark-mode listener when attached
 * to a RecyclerView and unregisters on detach, so these two hooks must stay paired to keep no
 * listener behind.
 */
package com.ralsato.account.adapter

import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.account.R
import com.ralsato.account.bean.AccountFunBean
import com.ralsato.common_ui.autofit.AutoFitTextView
import com.ralsato.common_utils.DeviceBrandUtils
import app.darkmode.DarkModeListener
import app.darkmode.DarkModeLookup

class MineFunAdapter(data: MutableList<AccountFunBean>?) :
        BaseQuickAdapter<AccountFunBean, BaseViewHolder>(R.layout.item_account_function, data), DarkModeListener {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // If the lookup finds no dark-mode state, no listener is added and theme changes will not
        // refresh the rows.
        DarkModeLookup.findDarkModeState(recyclerView)?.addListener(this)
    }

    /**
     * Rebinding all rows runs convert again, so the drawable and title color are resolved afresh.
     */
    override fun onDarkModeChanged(isDarkMode: Boolean) = notifyDataSetChanged()

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        DarkModeLookup.findDarkModeState(recyclerView)?.removeListener(this)
    }

    override fun convert(holder: BaseViewHolder, item: AccountFunBean) {
        val logoView = holder.getView<ImageView>(R.id.iv_item_account)
        val resources = context.resources
        logoView.setImageDrawable(
            ResourcesCompat.getDrawable(resources, item.imageid, null)
        )
        val titleView = holder.getView<AutoFitTextView>(R.id.tv_item_account)
        titleView.setText(item.titleid)
        // The color is fetched on every bind rather than once, so each rebind picks it up from the
        // current resources.
        titleView.setTextColor(
            ResourcesCompat.getColor(
                resources,
                com.ralsato.material.R.color.home_big_title_color,
                null
            )
        )
        // Outside a Chinese locale the title may wrap to two lines. Otherwise maxLines is not
        // touched and stays as the layout or an earlier bind of this recycled view set it.
        if (!DeviceBrandUtils.isChineseLocaleCached()) titleView.maxLines = 2
    }
}
