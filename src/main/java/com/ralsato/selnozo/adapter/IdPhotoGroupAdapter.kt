/*
 * Builds a sectioned list of ID-photo specifications from IDPhotoSource. The list is built on a
 * background coroutine and then posted on the main thread. When filterKey is set, only the group
 * with that title is kept, and when showHeaders is true each group gets a header row. Header
 * positions are recorded for indexOfHeader. Clicks on content rows pass their IDType to the
 * listener. Only the first header shows a custom-size button. While attached to a RecyclerView,
 * the adapter listens for dark-mode changes and redraws every row when one arrives.
 */
package com.ralsato.selnozo.adapter

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.selnozo.R
import com.ralsato.selnozo.bean.SpecificationsItem
import com.ralsato.selnozo.utils.IDPhotoSource
import com.ralsato.selnozo.utils.IDType

import app.darkmode.DarkModeListener
import app.darkmode.findDarkModeState

import com.ralsato.selnozo.utils.SpecData.SpecGroup as SpecificationGroup

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class IdPhotoGroupAdapter(
    private val filterKey: String? = null,
    private val showHeaders: Boolean = true,
) :
    BaseSectionQuickAdapter<SpecificationSection, BaseViewHolder>(
        R.layout.item_id_photo_bottom_head
    ), OnItemClickListener, DarkModeListener {

    /**
     * Callbacks to the host: a chosen specification type, or a tap on the custom-size button in
     * the first header.
     */
    interface SectionListener {
        fun onTypeSelected(type: IDType)
        fun onCustomSizeClicked()
    }

    var listener: SectionListener? = null
    /**
     * The 18dp custom-size icon edge converted to pixels once and reused on every header bind.
     */
    private val iconSizePx = SizeUtils.dp2px(18f)
    private val photoSource = IDPhotoSource.getInstance()

    // Group title -> adapter position of that group's header
    private val headerPositions = hashMapOf<String, Int>()

    /**
     * Registers for dark-mode changes only while attached; the matching removal happens in
     * onDetachedFromRecyclerView.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.findDarkModeState()?.addListener(this)
    }

    override fun onDarkModeChanged(isDark: Boolean) {
        notifyDataSetChanged()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.findDarkModeState()?.removeListener(this)
    }

    init {
        setNormalLayout(R.layout.item_id_photo_bottom_content)
        // The list is built off the main thread, so the adapter stays empty until the withContext
        // block below posts it.
        GlobalScope.launch {
            val sectionData = mutableListOf<SpecificationSection>()
            photoSource.getSpecGroups().forEach { group ->
                if (!isExcluded(group)) {
                    if (showHeaders) {
                        // A header's position is the list size before it is appended. For example,
                        // a first group with 3 items puts its header at 0 and the second group's
                        // header at 4.
                        headerPositions[group.title] = sectionData.size
                        sectionData += createHeaderItem(group)
                    }
                    group.items.forEach { item ->
                        sectionData += createContentItem(item)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // The built list is discarded when the source reports its instance missing.
                if (photoSource.isInstanceMissing()) return@withContext
                setNewInstance(sectionData)
            }
        }
        // Routes row clicks through the base adapter to this class's onItemClick.
        super.setOnItemClickListener(this)
    }

    private fun createContentItem(item: SpecificationsItem): SpecificationSection {
        return SpecificationSection(item)
    }

    private fun createHeaderItem(group: SpecificationGroup): SpecificationSection {
        return SpecificationSection(group.title)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = getItem(position)
        // Header rows do nothing on click, and content rows whose getIdType() is null are skipped
        // too.
        if (!item.isHeader) {
            item.getIdType()?.let { listener?.onTypeSelected(it) }
        }
    }

    private fun isExcluded(group: SpecificationGroup): Boolean {
        // A null filterKey keeps every group; otherwise only groups whose title equals filterKey
        // are kept.
        if (filterKey == null) {
            return false
        } else {
            return group.title != filterKey
        }
    }

    /**
     * Returns -1 for a null key or a title with no recorded header. That covers every title when
     * showHeaders is false, and titles whose group was filtered out.
     */
    fun indexOfHeader(key: String?): Int {
        if (key == null) return -1
        return headerPositions[key] ?: -1
    }

    override fun convert(holder: BaseViewHolder, item: SpecificationSection) {
        holder.setText(R.id.item_size, item.getIdType()?.pixelMillimeterAndFileSizeStr)
        val title = holder.getView<TextView>(R.id.item_title)
        title.text = item.getIdType()?.name
        title.setTextColor(
            context.resources.getColor(
                com.ralsato.material.R.color.text_select_color1,
                null
            )
        )
        holder.getView<ConstraintLayout>(R.id.cl_root)
            .background = ResourcesCompat.getDrawable(
            context.resources,
            R.drawable.id_photo_type_bottom_item_bg,
            null
        )
    }

    override fun convertHeader(
        helper: BaseViewHolder,
        item: SpecificationSection
    ) {
        // Recycled holders may have shown the button before, so its visibility is set on every
        // bind: visible only at layout position 0.
        helper.setGone(R.id.custom_size, helper.layoutPosition != 0)
        if (helper.layoutPosition == 0) {
            val customSizeTextView = helper.getViewOrNull<TextView>(R.id.custom_size)
            customSizeTextView?.apply {
                val drawable = compoundDrawablesRelative[0]
                if (drawable != null) {
                    val bounds = drawable.bounds
                    // Resizes the start drawable to an iconSizePx square placed against the right
                    // edge of its old bounds and centred on their vertical midpoint.
                    drawable.setBounds(
                        bounds.right - iconSizePx,
                        bounds.centerY() - iconSizePx / 2,
                        bounds.right,
                        bounds.centerY() + iconSizePx / 2
                    )
                }
                setOnClickListener { listener?.onCustomSizeClicked() }
            }
        }
        helper.getView<TextView>(R.id.head_name).apply {
            setTextColor(
                this@IdPhotoGroupAdapter.context.resources.getColor(
                    com.ralsato.material.R.color.text_select_color1,
                    null
                )
            )
            text = item.headName
        }
    }
}
