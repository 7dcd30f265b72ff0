/*
 * Builds the tool strip of the cutout screen. Each row wraps a CutoutCtlBean holding icons, a
 * title and a BaseCutoutController, and rows are ordered by the mode numbers in the shared
 * ToolOrder.order list. The constructor creates every controller against the same activity and
 * ActivityCutoutBinding, may reshuffle the shared order on high-memory devices, then keeps only
 * beans whose controller mode appears in that order. Selection is tracked by selectPosition, whose
 * setter updates the selected flag on the old and new rows, and the mode lookups all take the
 * first row whose getMode() matches. A first-use "new" badge is kept in AppSettings storage, keyed
 * by the controller's class name, and is read again on each bind.
 */
package com.ralsato.cutout.adapter

import android.view.View
import analytics.Analytics
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_utils.AppSettings
import com.ralsato.common_utils.DeviceBrandUtils
import com.ralsato.cutout.R
import com.ralsato.cutout.controller.AiCutoutController
import com.ralsato.cutout.controller.BackgroundController
import com.ralsato.cutout.controller.BaseCutoutController
import com.ralsato.cutout.controller.CropController
import com.ralsato.cutout.controller.DenoisingController
import com.ralsato.cutout.controller.EmergenceController
import com.ralsato.cutout.controller.EmptyController
import com.ralsato.cutout.controller.EraseController
import com.ralsato.cutout.controller.HairOptimizationController
import com.ralsato.cutout.controller.HueEraseController
import com.ralsato.cutout.controller.IntelligentController
import com.ralsato.cutout.controller.LassoController
import com.ralsato.cutout.controller.ManualCutoutController
import com.ralsato.cutout.controller.MoveScaleController
import com.ralsato.cutout.controller.OutlineController
import com.ralsato.cutout.controller.QuickSelectController
import com.ralsato.cutout.controller.RangEraseController
import com.ralsato.cutout.controller.RemoveWhiteEdgeController
import com.ralsato.cutout.controller.StampCutoutController
import com.ralsato.cutout.databinding.ActivityCutoutBinding
import com.ralsato.cutout.databinding.ItemCutoutCtlBinding
import perf.DeviceUtils

/**
 * The binding DB is handed to every controller built in init, so all tools work on the same screen
 * layout; activity is used only in init and is not stored.
 */
class CutoutCtlAdapter(activity: AppCompatActivity, val DB: ActivityCutoutBinding) :
    BaseQuickAdapterDark<CutoutCtlBean, BaseDataBindingHolder<ItemCutoutCtlBinding>>(
        R.layout.item_cutout_ctl
    ) {

    /**
     * bind数据的顺序
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class BindingFieldIds {
        /**
         * The ID_n values are the mode numbers compared against controllerRef.getMode(), and
         * controllerByType and controllerAt name the same numbers 2 to 19 for analytics. ID_4 is
         * declared but absent from order below, so it appears only once init inserts it.
         */
        companion object ToolOrder {
            const val ID_1 = 1
            const val ID_2 = 2
            const val ID_3 = 3
            const val ID_4 = 4
            const val ID_5 = 5
            const val ID_6 = 6
            const val ID_7 = 7
            const val ID_8 = 8
            const val ID_9 = 9
            const val ID_10 = 10
            const val ID_11 = 11
            const val ID_12 = 12
            const val ID_13 = 13
            const val ID_14 = 14
            const val ID_15 = 15
            const val ID_16 = 16
            const val ID_17 = 17
            const val ID_18 = 18
            const val ID_19 = 19

            /**
             * This list is process-wide and changes in place: every adapter built in the process
             * reads and edits the same instance. Its entries are matched against
             * controllerRef.getMode(). A controller whose mode is not listed never reaches the adapter.
             */
            val order = mutableListOf(
                ID_2,
                ID_3,
                ID_5,
                ID_9,
                ID_10,
                ID_7,
                ID_17,
                ID_11,
                ID_13,
                ID_14,
                ID_15,
                ID_16,
                ID_6,
                ID_12,
                ID_18,
                ID_8,
                ID_19,
                ID_1,
            )
        }
    }

    /**
     * Checks the index against itemCount, so callers can pass -1 (no selection) without touching
     * the backing list.
     */
    private fun isValidPosition(position: Int): Boolean {
        return position in 0 until itemCount
    }

    /**
     * Takes the first row with the given mode; a null or unmatched type leaves selectPosition
     * unchanged. Assigning through the property runs its setter, which updates both affected rows.
     */
    fun selectByType(type: Int?) {
        data.find { it.controllerRef.getMode() == type }?.let {
            selectPosition = data.indexOf(it)
        }
    }

    /**
     * Read by setOnItemClick to decide whether taps on tools are ignored; nothing in this adapter
     * assigns it.
     */
    var currentController: BaseCutoutController<*>? = null

    /**
     * -1 means nothing is selected. Setting the same value returns early. Otherwise the previous
     * row is cleared and the new one marked: moving from 3 to 5 sets row 3 selected=false and row
     * 5 selected=true. Invalid indices are skipped by updateSelected, and no notify call is made
     * here.
     */
    var selectPosition: Int = -1
        set(value) {
            if (value == field) return
            val lastPosition = field
            field = value
            updateSelected(lastPosition)
            updateSelected(field)
        }

    /**
     * Any exception, such as indexing with -1 when nothing is selected, makes this return mode 2.
     */
    fun currentMode(): Int {
        return try {
            data[selectPosition].controllerRef.getMode()
        } catch (e: Exception) {
            2
        }
    }

    /**
     * Computes the flag from selectPosition instead of taking it as an argument, so the same call
     * serves both the row being left and the row being entered.
     */
    fun updateSelected(position: Int) {
        if (isValidPosition(position)) {
            getItem(position).selected = position == selectPosition
        }
    }

    /**
     * Overwritten in init from the device memory level before any use.
     */
    var isHighEnd: Boolean = true

    init {
        // A memory level of 75 or more counts as high-end.
        isHighEnd = DeviceUtils.getMemoryLevel() >= 75
        // Moves ID_5 to sit right after ID_6 in the shared order. On the initial list, removing 5
        // leaves ID_6 at index 11, so 5 goes back in at 12, giving ...16, 6, 5, 12.... Because it
        // removes before inserting, building a second adapter gives the same order, not a
        // duplicate. If ID_6 were absent, indexOf returns -1 and the insert lands at index 0.
        if (DeviceBrandUtils.isGoogleSdk() && isHighEnd) {
            BindingFieldIds.ToolOrder.order.remove(BindingFieldIds.ID_5)
            val index = BindingFieldIds.ToolOrder.order.indexOf(BindingFieldIds.ID_6) + 1
            if (BindingFieldIds.ToolOrder.order.size > index) {
                BindingFieldIds.ToolOrder.order.add(index, BindingFieldIds.ID_5)
            } else {
                BindingFieldIds.ToolOrder.order.add(BindingFieldIds.ID_5)
            }
        }
        // These three controllers are built ahead of the list and used only as bean arguments
        // below.
        val rangErase = RangEraseController(activity, DB, R.string.cutout_magic)
        val mHueErase = HueEraseController(activity, DB, R.string.cutout_hue_cutout)
        val mErase = EraseController(activity, DB, R.string.cutout_erase_recovery)
        val mIntelligent = com.ralsato.common_utils.R.string.cutout_intelligent
        // The list holds every tool bean whatever the order; which ones are shown, and where, is
        // decided at setNewInstance. The help bean is created with visible = false, so convert
        // renders it without binding ctlBean.
        val list = mutableListOf(
            CutoutCtlBean(
                R.drawable.ic_ai_cutout,
                R.drawable.ic_ai_cutout_night,
                R.string.cutout_ai_cutout,
                AiCutoutController(
                    activity,
                    DB,
                    R.string.cutout_ai_cutout
                )
            ),
            CutoutCtlBean(
                R.drawable.ic_manual_cutout,
                R.drawable.ic_manual_cutout_night,
                R.string.cutout_manual_cutout,
                ManualCutoutController(
                    activity,
                    DB,
                    R.string.cutout_manual_cutout
                )
            ),
            CutoutCtlBean(
                R.drawable.ic_intelligent,
                R.drawable.ic_intelligent_night,
                com.ralsato.common_utils.R.string.cutout_intelligent,
                IntelligentController(
                    activity,
                    DB,
                    mIntelligent
                ),
                borderEnabled = true
            ),
            CutoutCtlBean(
                R.drawable.cutout_ic_quick_selection,
                R.drawable.cutout_ic_quick_selection_night,
                R.string.cutout_quick_selection,
                QuickSelectController(
                    activity,
                    DB,
                    R.string.cutout_quick_selection
                )
            ),
            CutoutCtlBean(
                R.drawable.ic_cutout_stamp,
                R.drawable.ic_cutout_stamp_night,
                R.string.cutout_cutout_stamp,
                StampCutoutController(
                    activity,
                    DB,
                    R.string.cutout_cutout_stamp
                )
            ),
            CutoutCtlBean(
                R.drawable.ic_erase,
                R.drawable.ic_erase_night,
                R.string.cutout_erase_recovery,
                mErase,
                borderEnabled = true
            ),
            CutoutCtlBean(
                R.drawable.ic_move_scale,
                R.drawable.ic_move_scale_night,
                R.string.cutout_move_zoom,
                MoveScaleController(
                    activity,
                    DB,
                    R.string.cutout_move_zoom
                )
            ),
            CutoutCtlBean(
                R.drawable.ic_magic,
                R.drawable.ic_magic_night,
                R.string.cutout_magic,
                rangErase
            ),
            CutoutCtlBean(
                R.drawable.ic_hue,
                R.drawable.ic_hue_night,
                R.string.cutout_hue_cutout,
                mHueErase
            ),
            CutoutCtlBean(
                R.drawable.ic_background,
                R.drawable.ic_background_night,
                R.string.cutout_background,
                BackgroundController(
                    activity,
                    DB,
                    R.string.cutout_background
                )
            ),
            CutoutCtlBean(
                R.drawable.ic_lasso,
                R.drawable.ic_lasso_night,
                R.string.cutout_lasso,
                LassoController(
                    activity,
                    DB,
                    R.string.cutout_lasso
                )
            ),
            CutoutCtlBean(
                R.drawable.ic_remove_white_edge,
                R.drawable.ic_remove_white_edge_night,
                R.string.cutout_remove_white_edge,
                RemoveWhiteEdgeController(
                    activity,
                    DB,
                    R.string.cutout_remove_white_edge
                )
            ),
            CutoutCtlBean(
                R.drawable.ic_denoising,
                R.drawable.ic_denoising_night,
                R.string.cutout_denoising,
                DenoisingController(
                    activity,
                    DB,
                    R.string.cutout_denoising
                )
            ),
            CutoutCtlBean(
                R.drawable.ic_emergence,
                R.drawable.ic_emergence_night,
                R.string.cutout_emergence,
                EmergenceController(
                    activity,
                    DB,
                    R.string.cutout_emergence
                )
            ),
            CutoutCtlBean(
                R.drawable.ic_hair_optimization,
                R.drawable.ic_hair_optimization_night,
                R.string.cutout_hair_optimization,
                HairOptimizationController(
                    activity,
                    DB,
                    R.string.cutout_hair_optimization
                )
            ),
            CutoutCtlBean(
                R.drawable.ic_outline,
                R.drawable.ic_outline_night,
                R.string.cutout_outline,
                OutlineController(
                    activity,
                    DB,
                    R.string.cutout_outline
                )
            ),
            CutoutCtlBean(
                R.drawable.ic_crop,
                R.drawable.ic_crop_night,
                R.string.cutout_crop,
                CropController(
                    activity,
                    DB,
                    R.string.cutout_crop
                )
            ),
            CutoutCtlBean(
                com.ralsato.common_ui.R.drawable.help_me,
                com.ralsato.common_ui.R.drawable.help_me_night,
                com.ralsato.common_ui.R.string.label_help,
                EmptyController(
                    activity,
                    DB
                ),
                visible = false
            )
        )

        // Puts ID_4 at index 2 of the shared order, the third slot, removing any earlier copy
        // first. On the first run remove returns false and changes nothing, since ID_4 is not in
        // the initial list. With two or fewer entries it goes to the front instead.
        if (DeviceBrandUtils.isGoogleSdk() && isHighEnd) {
            BindingFieldIds.ToolOrder.order.remove(BindingFieldIds.ID_4)

            if (BindingFieldIds.ToolOrder.order.size > 2) {
                BindingFieldIds.ToolOrder.order.add(2, BindingFieldIds.ID_4)
            } else {
                BindingFieldIds.ToolOrder.order.add(0, BindingFieldIds.ID_4)
            }
        }

        // For each mode in order, the first bean with that mode is taken. Modes with no bean are
        // dropped by mapNotNull, and a mode listed twice would put the same bean in two rows.
        setNewInstance(BindingFieldIds.ToolOrder.order.mapNotNull { targetMode -> list.find { it.controllerRef.getMode() == targetMode } }
            .toMutableList())
    }

    public override fun setOnItemClick(v: View, position: Int) {
        val controller = currentController
        // While the active controller reports both canSave and hasRenderContent, taps on any tool
        // are swallowed, including the badge clearing below.
        if (controller != null && controller.canSave() && controller.hasRenderContent()) return
        val bean = getItem(position)
        //用来记住界面中点击用户已经看到 new 标记
        if (bean.borderEnabled) {
            bean.borderEnabled = false
            AppSettings().storage.encode(bean.controllerRef.javaClass.canonicalName, false)
            notifyItemChanged(position, true)
        }
        super.setOnItemClick(v, position)
    }

    public override fun convert(holder: BaseDataBindingHolder<ItemCutoutCtlBinding>, item: CutoutCtlBean) {
        // Read from the holder at bind time to compute the selected flag; the click listener below
        // reads layoutPosition again at tap time, so a click still finds the right row after rows
        // move.
        val position = holder.layoutPosition
        val dataBinding = holder.dataBinding
        if (dataBinding == null) return

        dataBinding.root.isEnabled = item.enabled
        // Hidden-style rows skip the data binding: ctlBean is set to null, tint and color filter
        // are cleared, and the title and its color are set directly from the bean.
        if (!item.visible) {
            dataBinding.ctlBean = null
            dataBinding.image.imageTintList = null
            dataBinding.image.clearColorFilter()
            dataBinding.title.setText(item.titleRes)
            dataBinding.title.setTextColor(
                ContextCompat.getColor(
                    dataBinding.root.context,
                    item.textColor.get()
                )
            )
        } else {
            item.selected = selectPosition == position
            dataBinding.ctlBean = item
        }

        // In dark mode the row shows selectedImgRes instead of imgRes, whether or not the row is
        // selected.
        if (isDarkMode) {
            dataBinding.image.setImageResource(item.selectedImgRes)
        } else {
            dataBinding.image.setImageResource(item.imgRes)
        }

        dataBinding.root.setOnClickListener { setOnItemClick(it, holder.layoutPosition) }

        // The flag can only go from true to false here. It is replaced by the stored value, which
        // defaults to true until setOnItemClick writes false.
        if (item.borderEnabled) {
            val isShow = AppSettings().storage
                .decodeBool(item.controllerRef.javaClass.canonicalName, true)
            item.borderEnabled = isShow
            dataBinding.viewNew.visibility = if (item.borderEnabled) View.VISIBLE else View.GONE
        } else {
            dataBinding.viewNew.visibility = View.GONE
        }
    }

    //局部刷新时更新可用状态和 new 标记
    public override fun convert(
        holder: BaseDataBindingHolder<ItemCutoutCtlBinding>,
        item: CutoutCtlBean,
        payloads: List<Any>
    ) {
        // Runs on payload updates such as the one from setOnItemClick and refreshes only the
        // enabled state and the badge, not the icon or title.
        super.convert(holder, item, payloads)
        holder.dataBinding?.root?.isEnabled = item.enabled
        if (item.borderEnabled) {
            val isShow = AppSettings().storage.decodeBool(
                item.controllerRef.javaClass.canonicalName,
                true
            )
            item.borderEnabled = isShow
            holder.dataBinding?.viewNew?.visibility =
                if (item.borderEnabled) View.VISIBLE else View.GONE
        } else {
            holder.dataBinding?.viewNew?.visibility = View.GONE
        }
    }

    fun setItemEnabled(enabled: Boolean, position: Int) {
        // Changes only the bean's field; the row shows it the next time it is bound. Out-of-range
        // positions are ignored.
        if (isValidPosition(position)) getItem(position).enabled = enabled
    }

    /**
     * Logs a usage event named for the mode, with an empty name for any number outside 2 to 19,
     * then returns the first matching controller. An unmatched type falls back to the first row's
     * controller, which throws if the adapter has no rows.
     */
    fun controllerByType(type: Int): BaseCutoutController<*> {
        val eventName = when (type) {
            2 -> "AI抠图"
            3 -> "手动抠图"
            4 -> "智能选择"
            5 -> "快速选区"
            6 -> "抠图章"
            7 -> "擦除"
            8 -> "移动缩放"
            9 -> "魔法棒"
            10 -> "色度抠图"
            11 -> "背景"
            12 -> "套索"
            13 -> "去白边"
            14 -> "去噪"
            15 -> "羽化"
            16 -> "发丝优化"
            17 -> "轮廓"
            18 -> "剪裁"
            19 -> "移花接木"
            else -> ""
        }
        Analytics.trackEvent("CutOutUsageCount", null, "抠图", eventName, false)

        val cutoutCtlBean = data.firstOrNull { it.controllerRef.getMode() == type }
        if (cutoutCtlBean?.controllerRef != null) {
            return cutoutCtlBean.controllerRef
        } else {
            return data[0].controllerRef
        }
    }

    /**
     * Sends the same analytics event as controllerByType, but reads the mode from the row at
     * position. Unlike setItemEnabled, it makes no bounds check.
     */
    fun controllerAt(position: Int): BaseCutoutController<*> {
        val item = getItem(position).controllerRef
        val eventName = when (item.getMode()) {
            2 -> "AI抠图"
            3 -> "手动抠图"
            4 -> "智能选择"
            5 -> "快速选区"
            6 -> "抠图章"
            7 -> "擦除"
            8 -> "移动缩放"
            9 -> "魔法棒"
            10 -> "色度抠图"
            11 -> "背景"
            12 -> "套索"
            13 -> "去白边"
            14 -> "去噪"
            15 -> "羽化"
            16 -> "发丝优化"
            17 -> "轮廓"
            18 -> "剪裁"
            19 -> "移花接木"

            else -> ""
        }
        Analytics.trackEvent("CutOutUsageCount", null, "抠图", eventName, false)
        return item
    }

    /**
     * Returns -1 when no row has the mode, the same value selectPosition uses for no selection.
     */
    fun indexOfType(type: Int): Int {
        val cutoutCtlBean = data.firstOrNull { it.controllerRef.getMode() == type }
        return if (cutoutCtlBean != null) data.indexOf(cutoutCtlBean) else -1
    }

    fun findByType(type: Int): CutoutCtlBean? {
        return data.firstOrNull { it.controllerRef.getMode() == type }
    }

    fun removeByType(type: Int) {
        // Only the first row with the mode is removed, and selectPosition is not changed by this
        // call.
        data.firstOrNull { it.controllerRef.getMode() == type }?.let { remove(it) }
    }
}
