/*
 * Binds FunctionBean search hints, showing each name with the current keyword highlighted and a
 * category label picked from the bean's type. The full bind sets colors, background, name and
 * label. The payload bind only redraws the name highlight, for refreshing rows after the keyword
 * changes. The keyword is shared state read by both binds and set from outside through setKeyword.
 */
package com.ralsato.knockout.pager.search

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.knockout.R

class SearchHintAdapter : BaseQuickAdapterDark<FunctionBean, BaseViewHolder>(R.layout.item_search_hint){
    /**
     * setKeyword only stores the value; rows show a new keyword the next time they are bound.
     */
    private var keyword: String  = ""
    /**
     * Created from the adapter's context on first use and then reused for every row's highlight.
     */
    private val highlightSpan by lazy {
        ForegroundColorSpan(context.resources.getColor(com.ralsato.material.R.color.base_icon_text_select_color))
    }
    override fun convert(holder: BaseViewHolder, item: FunctionBean) {

        val tvContent =  holder.getView<TextView>(R.id.tv_name)
        tvContent.setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                com.ralsato.material.R.color.text_select_color1,
                null
            )
        )

        val tvType = holder.getView<TextView>(R.id.tv_function_type)
        tvType.background =  ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.shape_white_r6,
            null
        )
        tvType.setTextColor(
            ResourcesCompat.getColor(
                context.resources,
                com.ralsato.material.R.color.text_select_color1,
                null
            )
        )
        try {
            // Matching is case-sensitive and only the first occurrence is highlighted. For
            // example, name "Batch cutout" with keyword "cut" gives startIndex 6 and a span over
            // 6..9.
            if (item.name.contains(keyword)){
                val startIndex = item.name.indexOf(keyword)
                val spannableString = SpannableStringBuilder(item.name)
                spannableString.setSpan(
                    highlightSpan,
                    startIndex,
                    startIndex + keyword.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvContent.text = spannableString
            }else {
                tvContent.text = item.name
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
        // Types 1 through 8 each pick a category label string. Any other value leaves the label's
        // previous text, which on a recycled row may belong to another item.
        when(item.type) {
            1-> tvType.setText(R.string.search_graft_function)
            2->tvType.setText(R.string.search_cutout_function)
            3->tvType.setText(R.string.search_edit_photo_function)
            4->tvType.setText(R.string.search_beautify_function)
            5->tvType.setText(R.string.search_featured_feature)
            6->tvType.setText(R.string.home_fun_btn_sticker)
            7->tvType.setText(R.string.home_fun_btn_background)
            8->tvType.setText(com.ralsato.common_ui.R.string.title_template)
        }
    }

    /**
     * Redoes only the name highlight so a keyword change can be shown without resetting colors,
     * background or the type label. The superclass payload bind runs first.
     */
    override fun convert(holder: BaseViewHolder, item: FunctionBean, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val tvContent =  holder.getView<TextView>(R.id.tv_name)
        try {
            if (item.name.contains(keyword)){
                val startIndex = item.name.indexOf(keyword)
                val spannableString = SpannableStringBuilder(item.name)
                spannableString.setSpan(
                    highlightSpan,
                    startIndex,
                    startIndex + keyword.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                tvContent.text = spannableString
            }else {
                tvContent.text = item.name
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setKeyword(keyword:String) {
        this.keyword = keyword
    }

    fun getKeyword(): String {
        return this.keyword
    }
}
