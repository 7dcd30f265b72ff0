/*
 * Holds the list of ID-photo editing panels, each wrapped in a bean with its controller, icon,
 * title and a "new" badge flag, and draws each one as a selectable item. The init block registers
 * the adapter as an observer of the activity lifecycle and builds the beans through
 * createController: indices 0 to 6 first, then the help page under index 10. Selection lives in
 * selectedIndex; clicks change it through setSelectIndex, and convert compares it with each
 * holder's layout position. The badge state is persisted in AppSettings storage, keyed by the
 * controller's class name.
 */
package com.ralsato.selnozo.adapter

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import animation.ViewAnimations
import com.ralsato.common_base.BaseActivity
import com.ralsato.common_ui.home.BaseQuickAdapterDark
import com.ralsato.common_utils.AppSettings
import com.ralsato.selnozo.R
import com.ralsato.selnozo.controller.BackgroundColorController
import com.ralsato.selnozo.controller.IDPhotoBeautyController
import com.ralsato.selnozo.controller.IDPhotoClothingController
import com.ralsato.selnozo.controller.IDPhotoCutoutController
import com.ralsato.selnozo.controller.IDPhotoEraserController
import com.ralsato.selnozo.controller.IDPhotoPanelController
import com.ralsato.selnozo.controller.MoveController
import com.ralsato.selnozo.controller.SpecificationsController
import com.ralsato.selnozo.databinding.FragmentSelnoZoBinding
import com.ralsato.selnozo.databinding.ItemIdPhotoControllerBinding
import selnozo.ui.SelnoZoPage

/**
 * Passing a null binding leaves the adapter with an empty list, because every createController
 * call in init is guarded by binding?.let.
 */
class IDPhotoControllerAdapter(
    private val activity: AppCompatActivity,
    private val binding: FragmentSelnoZoBinding?,
    private val viewLifecycleOwner: LifecycleOwner,
) : BaseQuickAdapterDark<IDPhotoControllerAdapter.IDPhotoControllerBean, BaseDataBindingHolder<ItemIdPhotoControllerBinding>>(
    R.layout.item_id_photo_controller
),
    DefaultLifecycleObserver {
    /**
     * Position of the highlighted item, starting at the first panel; only setSelectIndex changes
     * it from outside the class.
     */
    var selectedIndex: Int = 0
        private set

    /**
     * Item model for one panel; isNew is mutable so that the badge can be cleared in memory on
     * click without rebuilding the bean.
     */
    data class IDPhotoControllerBean(
        val controller: IDPhotoPanelController<*>,
        @DrawableRes
        val imgRes: Int,
        @StringRes
        val titleRes: Int,
        var isNew: Boolean = false,//默认false
    ) {
        /**
         * Includes isNew, so a bean's hash changes once its badge is cleared.
         */
        override fun hashCode(): Int {
            var result = controller.hashCode()
            result = 31 * result + imgRes
            result = 31 * result + titleRes
            result = 31 * result + isNew.hashCode()
            return result
        }
    }

    fun getController(index: Int) = getItem(index).controller

    /**
     * Looks the controller up by the stored selectedIndex, so it depends on that position existing
     * in the current data.
     */
    fun getCurrentController() = getController(selectedIndex)

    private fun isIndexValid(index: Int): Boolean {
        return index in 0..itemCount
    }

    fun notifyItemChangedIfValid(index: Int) {
        if (isIndexValid(index)) notifyItemChanged(index)
    }

    /**
     * 切换选中项为第index项，并刷新原选中项和新选中项
     */
    fun setSelectIndex(index: Int) {
        // Refreshing both the old and the new position redraws the old item unselected and the new
        // item selected; choosing the same index again does nothing.
        val pre: Int = selectedIndex
        if (index != pre) {
            selectedIndex = index
            notifyItemChangedIfValid(pre)
            notifyItemChangedIfValid(index)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    /**
     * On destroy, every controller gets refreshPanel; an exception from any one of them is printed
     * and ends the loop, so later controllers are skipped.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        try {
            for (i: IDPhotoControllerBean in data) {
                i.controller.refreshPanel()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemIdPhotoControllerBinding>,
        item: IDPhotoControllerBean
    ) {
        holder.dataBinding?.apply {
            val textSelectColor1 = ResourcesCompat.getColor(
                context.resources,
                com.ralsato.material.R.color.text_select_color1,
                null
            )

            // The help page gets tint 0, and every other panel icon is tinted with
            // text_select_color1.
            if (item.controller is SelnoZoPage) {
                itemImage.setSrcTint(0)
            } else {
                itemImage.setSrcTint(textSelectColor1)
            }

            // Selection is drawn by comparing with layoutPosition, so only items that
            // setSelectIndex refreshed update their highlight.
            itemImage.isSelected = selectedIndex == holder.layoutPosition
            itemTitle.isSelected = selectedIndex == holder.layoutPosition

            itemTitle.setSrcTTint(
                ResourcesCompat.getColor(
                    itemTitle.resources,
                    com.ralsato.material.R.color.text_select_color1,
                    null
                )
            )

            // The stored flag is read only while the in-memory flag is still true, and it defaults
            // to true when no key exists. Once a bean's isNew is false, it stays false for the
            // lifetime of this adapter.
            if (item.isNew)
                item.isNew = AppSettings().storage.decodeBool(item.controller.javaClass.name, true)

            newFunction.visibility = if (item.isNew) View.VISIBLE else View.GONE

            controller = item
        }
    }

    /**
     * Ignores rapid repeat taps, plays a small scale animation, clears the "new" badge, updates
     * the selection, and then passes the click on to the base class.
     */
    override fun setOnItemClick(v: View, position: Int) {
        if (BaseActivity.isFastClick())
            return

        ViewAnimations.setClickSmallScaleAnim(v)

        try {
            // Clearing the badge writes false under the controller's class name, so the badge
            // stays hidden on later launches and the item is redrawn at once.
            if (getItem(position).isNew) {
                getItem(position).isNew =
                    false
                AppSettings().storage.encode(
                    getItem(position).controller.javaClass.name,
                    false
                )

                notifyItemChanged(position)
            }

            // Tapping the help entry leaves the current selection unchanged.
            if (getItem(position).imgRes != com.ralsato.common_ui.R.drawable.help_me) {
                setSelectIndex(position)
            }
        } catch (e: Exception) {
            // If reading the item throws, the tapped position is still selected.
            setSelectIndex(position)
        }

        // Called after the selection update, so item-click listeners in the base class already see
        // the new selectedIndex.
        super.setOnItemClick(v, position)
    }

    /**
     * Maps a type index to its controller, icon and title. 0 to 6 are editing panels and 10 is the
     * help page; any other value throws IllegalArgumentException.
     */
    fun createController(i: Int, binding: FragmentSelnoZoBinding): IDPhotoControllerBean {
        var imgRes = 0
        var titleRes = 0
        val controller: IDPhotoPanelController<*> = when (i) {
            0 -> {
                imgRes = R.drawable.ic_ip_background_color
                titleRes = R.string.id_photo_background_color
                BackgroundColorController(
                    activity,
                    binding,
                    viewLifecycleOwner,
                    titleRes
                )
            }

            1 -> {
                imgRes = R.drawable.ic_ip_clothing
                titleRes = R.string.id_photo_clothing
                IDPhotoClothingController(
                    activity,
                    binding,
                    titleRes
                )
            }

            2 -> {
                imgRes = R.drawable.ic_ip_eraser
                titleRes = R.string.id_photo_eraser
                IDPhotoEraserController(
                    activity,
                    binding,
                    titleRes
                )
            }

            3 -> {
                imgRes = R.drawable.ic_ip_beauty
                titleRes = R.string.id_photo_beauty
                IDPhotoBeautyController(
                    activity,
                    binding,
                    titleRes
                )
            }

            4 -> {
                imgRes = R.drawable.ic_ip_cutout
                titleRes = R.string.id_photo_cutout
                IDPhotoCutoutController(
                    activity,
                    binding,
                    titleRes
                )
            }

            5 -> {
                imgRes = R.drawable.ic_ip_move_scale
                titleRes = R.string.label_move_zoom
                MoveController(
                    activity,
                    binding,
                    titleRes,
                )
            }

            6 -> {
                imgRes = R.drawable.ic_ip_choose_specifications
                titleRes = R.string.id_photo_choose_specifications
                SpecificationsController(
                    activity,
                    binding,
                    titleRes
                )
            }

            10 -> {
                imgRes = com.ralsato.common_ui.R.drawable.help_me
                titleRes = com.ralsato.common_ui.R.string.label_help
                SelnoZoPage(activity, binding, titleRes)
            }

            else -> {
                throw IllegalArgumentException("No such IDPhotoControllerType : $i")
            }
        }

        // Only index 3, the beauty panel, can start with a badge, and that comes from storage,
        // defaulting to true; every other panel starts without one.
        return IDPhotoControllerBean(
            controller,
            imgRes,
            titleRes,
            if (i == 3) AppSettings()
                .storage
                .decodeBool(
                    controller.javaClass.name, true
                )
            else false,
        )
    }

    companion object {
        /**
         * The loop in init creates indices 0 until 7, that is 0 to 6, so the help entry added
         * after it lands at position 7, giving 8 items.
         */
        const val controllerCount = 7
    }

    init {
        // Observes the activity lifecycle rather than viewLifecycleOwner, so onDestroy runs when
        // the activity is destroyed.
        activity.lifecycle.addObserver(this)

        val controllers = ArrayList<IDPhotoControllerBean>()

        for (i in 0 until controllerCount) {
            binding?.let { controllers.add(createController(i, binding)) }
        }

        binding?.let { controllers.add(createController(10, binding)) }

        // Sets the built list as the adapter data in a single call, after all beans exist.
        setNewInstance(controllers)
    }
}
