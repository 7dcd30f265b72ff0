/*
 * Outer list adapter in which each row hosts a nested RecyclerView bound to one inner adapter: a
 * TemplateAdapter in a two-column staggered grid, or a MaterialAdapter in a grid with a feedback
 * footer. The full bind attaches an empty view to the inner adapter. If the row's showRetry flag
 * is set, that view has a retry button that calls retryCallBack with a material type. Otherwise it
 * is a no-result view whose button opens feedback. The payload bind later swaps that empty view by
 * status: -1 gives the retry view, and any other Int gives the no-result view.
 */
package com.ralsato.knockout.pager.search

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.config4.ComponentNavigator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenrazo.material.adapter.MaterialAdapter
import com.ralsato.album.databinding.ItemMaterialBottomLayoutBinding
import com.ralsato.album.databinding.LayoutEmptyDataBinding
import com.ralsato.album.databinding.LayoutErrorClickRetryBinding
import com.ralsato.common_ui.recyclerView.RecyclerViewAtViewPager2
import com.ralsato.common_ui.recyclerView.layoutManager.SpGridLayoutManager
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.knockout.MaterialType
import com.ralsato.knockout.R
import com.ralsato.knockout.pager.template.TemplateAdapter

/**
 * 搜索页面使用的适配器，
 *
 */
class SearchMaterialAdapter(
    val searchActivityOld: SearchActivityOld,
    private val layoutInflater: LayoutInflater,
    private val retryCallBack: (MaterialType) -> Unit
) : BaseQuickAdapter<BaseQuickAdapter<Any, BaseViewHolder>, BaseViewHolder>(
    R.layout.item_search_material,
    null
) {

    //标记是否需要展示 重试按钮
    var showRetry = booleanArrayOf(true, true, true)

    /**
     * Full bind; the row position indexes showRetry, which holds three flags.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: BaseQuickAdapter<Any, BaseViewHolder>,
    ) {
        val rvMain: RecyclerViewAtViewPager2 = holder.getView(R.id.rv_main)
        val title: TextView = holder.getView(R.id.tv_title)

        rvMain.clipChildren = false

        // Recycled holders keep their decorations, so spacing is added only once instead of piling
        // up on each rebind.
        if (rvMain.itemDecorationCount == 0) {
            rvMain.addItemDecoration(
                SpaceItemDecoration(
                    DensityUtils.dpToPx(context, 3f)
                )
            )
        }
        rvMain.isNestedScrollingEnabled = true

        // Template rows hide the title; only material rows set it.
        if (item is TemplateAdapter) {
            title.visibility = View.GONE

            item.setWideLayout(true)

            // The empty view is attached only once per inner adapter; later status changes go
            // through the payload convert, which replaces it.
            if (!item.hasEmptyView()) {
                // A set flag picks the retry view, which reloads templates; a cleared flag picks
                // the no-result view with a feedback button.
                if (showRetry[holder.layoutPosition]) {
                    val view = LayoutErrorClickRetryBinding.inflate(layoutInflater).apply {
                        btnRetry.setOnClickListener {
                            retryCallBack(MaterialType.TEMPLATE)
                        }
                    }.root

                    item.setEmptyView(view)
                } else {
                    val view = LayoutEmptyDataBinding.inflate(layoutInflater).apply {
                        btnRetry.setOnClickListener {
                            ComponentNavigator.openFeedbackActivity(searchActivityOld)
                        }
                        tvContent.setText(com.ralsato.album.R.string.error_network_not_result)
                    }.root

                    item.setEmptyView(view)
                }

            }

            rvMain.adapter = item
            // Two vertical staggered columns for templates.
            rvMain.layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        } else if (item is MaterialAdapter) {

            val layoutManager = SpGridLayoutManager(context, 4, 5)
            if (!item.hasEmptyView()) {
                // Unlike the template branch, an empty view is attached only while the material
                // list has no data.
                if (item.data.isEmpty()) {
                    if (showRetry[holder.layoutPosition]) {
                        val view = LayoutErrorClickRetryBinding.inflate(layoutInflater).apply {
                            btnRetry.setOnClickListener {
                                // The retry here uses the adapter's own materialType, while the
                                // payload bind derives the type from the row position.
                                retryCallBack(item.materialType)
                            }
                        }.root

                        item.setEmptyView(view)
                    } else {
                        val view = LayoutEmptyDataBinding.inflate(layoutInflater).apply {
                            btnRetry.setOnClickListener {
                                ComponentNavigator.openFeedbackActivity(searchActivityOld)
                            }
                            tvContent.setText(com.ralsato.album.R.string.error_network_not_result)
                        }.root

                        item.setEmptyView(view)
                    }

                }
            }


            rvMain.layoutManager = layoutManager
            rvMain.adapter = item

            // A footer with a feedback link is inflated and set on every full bind of a material
            // row.
            ItemMaterialBottomLayoutBinding.inflate(layoutInflater).apply {
                tvStickerFeedback.setOnClickListener {
                    ComponentNavigator.openFeedbackActivity(searchActivityOld)
                }
            }.root.let {
                item.setFooterView(it)
            }

            title.setText(com.ralsato.album.R.string.sticker_copyright_tips)
        }
    }

    /**
     * Partial rebind triggered with a payload; it only replaces the inner adapter's empty view and
     * leaves the layout and decorations alone.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: BaseQuickAdapter<Any, BaseViewHolder>,
        payloads: List<Any>
    ) {
        val rvMain: RecyclerViewAtViewPager2 = holder.getView(R.id.rv_main)
        val title: TextView = holder.getView(R.id.tv_title)

        var adapter: BaseQuickAdapter<*, *>
        val materialType: MaterialType
        if (item is TemplateAdapter) {
            title.visibility = View.GONE
            adapter = item
            materialType = MaterialType.TEMPLATE
        } else {
            // Items that are neither TemplateAdapter nor MaterialAdapter are skipped.
            adapter = (item as? MaterialAdapter) ?: return
            // The type comes from the position: row 1 maps to STICKER, and any other non-template
            // row maps to BACKGROUND.
            materialType =
                if (holder.layoutPosition == 1) MaterialType.STICKER else MaterialType.BACKGROUND
        }

        // Only the first payload is read, as an Int status; for example, -1 leads to the retry
        // view and 0 to the no-result view.
        val p = payloads.firstOrNull() as Int

        // payload 为 -1 时展示重试按钮
        if (p == -1) {
            val view = LayoutErrorClickRetryBinding.inflate(layoutInflater).apply {
                btnRetry.setOnClickListener {
                    retryCallBack(materialType)
                }
            }.root

            // The current empty view is cleared before the new one is set, so the inner list shows
            // only the latest status.
            adapter.removeEmptyView()
            adapter.setEmptyView(view)
        } else {
            // Any status other than -1 shows the no-result view, whose button opens feedback.
            val view = LayoutEmptyDataBinding.inflate(layoutInflater).apply {
                btnRetry.setOnClickListener {
                    ComponentNavigator.openFeedbackActivity(searchActivityOld)
                }
            }.root

            adapter.removeEmptyView()
            adapter.setEmptyView(view)
        }
    }
}
