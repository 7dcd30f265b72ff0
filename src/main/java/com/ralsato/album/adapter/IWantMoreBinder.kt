package com.ralsato.album.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.config4.ComponentNavigator
import com.chad.library.adapter.base.binder.QuickDataBindingItemBinder
import com.ralsato.album.R
import com.ralsato.album.databinding.ItemIWantMoreBinding
import com.ralsato.common_ui.card.CardConstraintLayout
import com.ralsato.common_ui.utils.DrawUtils

class IWantMoreBinder(val activity: AppCompatActivity) :
    QuickDataBindingItemBinder<IWantMore, ItemIWantMoreBinding>() {

    override fun convert(holder: BinderDataBindingHolder<ItemIWantMoreBinding>, data: IWantMore) {
        val iWantMore = holder.getView<CardConstraintLayout>(R.id.i_want_more)
        // Only a zero width or height is replaced, so a size already set by the layout is kept;
        // the fallback is an 80dp square converted to pixels.
        if (iWantMore.layoutParams.width == 0 || iWantMore.layoutParams.height == 0) {
            iWantMore.layoutParams.width = DrawUtils.dpToPx(80f).toInt()
            iWantMore.layoutParams.height = DrawUtils.dpToPx(80f).toInt()
        }
    }

    override fun onClick(
        holder: BinderDataBindingHolder<ItemIWantMoreBinding>,
        view: View,
        data: IWantMore,
        position: Int
    ) {
        // The base handler runs first, then the feedback screen opens.
        super.onClick(holder, view, data, position)
        ComponentNavigator.openFeedbackActivity(activity)
    }

    override fun onCreateDataBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemIWantMoreBinding {
        // attachToParent is false because the RecyclerView attaches the item view itself.
        return ItemIWantMoreBinding.inflate(layoutInflater, parent, false)
    }
}
