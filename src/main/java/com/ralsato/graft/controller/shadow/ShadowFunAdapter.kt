/*
 * Builds a list of shadow functions from two parallel resource arrays of icons and titles, and
 * marks one row as selected. A tap toggles the selection before the base click handling runs, and
 * can be blocked with `selectable`. Titles and icons share one lazily loaded colour state list, so
 * the selected state set during binding picks the tint. Each bean keeps its tinted icon after the
 * first load.
 */
package com.ralsato.graft.controller.shadow

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftItemShadowBinding

class ShadowFunAdapter(context: Context) :
    BaseQuickAdapter<ShadowFunBean, BaseDataBindingHolder<GraftItemShadowBinding>>(R.layout.graft_item_shadow, null) {

    /**
     * Loaded only on first use while binding, so building the adapter does not read it.
     */
    private val tintColors: Lazy<ColorStateList?>

    // 当前选中index
    var selectedIndex = 0
    var selectable = true

    init {
        val resIDs: TypedArray =
            context.resources.obtainTypedArray(R.array.shadow_image_list)
        val titleIDs: TypedArray =
            context.resources.obtainTypedArray(R.array.shadow_title_list)
        // The count comes from the image array; a title index with no resource falls back to the
        // tone curve label.
        val data: MutableList<ShadowFunBean> = ArrayList<ShadowFunBean>(resIDs.length())
        for (i in 0 until resIDs.length()) {
            val title = titleIDs.getResourceId(i, R.string.label_tone_curve)
            val icon = resIDs.getResourceId(i, R.drawable.graft_toning_tone_curve)
            val funBean = ShadowFunBean(title, icon)
            data.add(funBean)
        }
        // Both typed arrays are recycled once every ID has been copied into the beans.
        resIDs.recycle()
        titleIDs.recycle()
        setNewInstance(data)
        tintColors = lazy {
            ContextCompat.getColorStateList(
                context,
                R.color.graft_toning_color_list
            )
        }
    }

    private fun getTintColors(): ColorStateList? {
        return tintColors.value
    }

    /**
     * Tapping the selected row clears the selection and tapping another row selects it, e.g. with
     * 2 selected, tapping 2 gives -1 and tapping 3 gives 3; no rows are refreshed here. When
     * `selectable` is false, the tap is dropped before the base handler.
     */
    public override fun setOnItemClick(v: View, position: Int) {
        if (!selectable) return
        val newIndex = if (position == selectedIndex) -1 else position
        selectedIndex = newIndex
        super.setOnItemClick(v, position)
    }

    /**
     * Only stores the index; rows show it at their next bind.
     */
    fun setSelectIndex(index: Int) {
        selectedIndex = index
    }

    public override fun convert(holder: BaseDataBindingHolder<GraftItemShadowBinding>, item: ShadowFunBean) {
        // Without a data binding, the row is left unbound.
        val binding = holder.dataBinding ?: return
        val isSelected: Boolean = selectedIndex == holder.layoutPosition
        binding.tvTitle.setText(item.title)
        binding.tvTitle.setTextColor(getTintColors())
        binding.ivImage.setImageDrawable(resolveIconDrawable(item))
        binding.ivImage.isSelected = isSelected
        binding.tvTitle.isSelected = isSelected
    }

    /**
     * Returns the bean's cached drawable if there is one; otherwise it loads, tints and caches the
     * icon. Without tint colours it returns null and caches nothing.
     */
    fun resolveIconDrawable(funBean: ShadowFunBean): Drawable? {
        funBean.drawable?.let {
            return it
        }
        val tintColors = getTintColors() ?: return null
        val drawable = ContextCompat.getDrawable(context, funBean.imgRes)
        if (drawable != null) {
            drawable.setTintList(tintColors)
            funBean.drawable = drawable
            return drawable
        } else {
            return drawable
        }
    }
}
