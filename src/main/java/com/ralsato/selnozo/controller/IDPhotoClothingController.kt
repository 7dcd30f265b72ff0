/*
 * Drives the clothing panel of the ID-photo editor. A gender selector chooses which clothing set a
 * horizontal list shows, and tapping an item loads its sticker off the main thread and applies it
 * to the photo view. setupViews must run before the other callbacks because they use the lateinit
 * adapter. The adapter's vipEnabled flag is turned on by refreshContent and off by updateLayout,
 * and it decides whether a finished load is applied at all.
 */
package com.ralsato.selnozo.controller

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.common_ui.selection.SelTextView
import com.ralsato.common_utils.DensityUtils
import com.ralsato.common_utils.decoration.SpaceItemDecoration
import com.ralsato.selnozo.R
import com.ralsato.selnozo.adapter.ClothingAdapter
import com.ralsato.selnozo.databinding.ControllerClothingBinding
import com.ralsato.selnozo.databinding.FragmentSelnoZoBinding
import com.ralsato.selnozo.utils.SingleSelectGroup
import com.ralsato.selnozo.utils.SingleSelectGroup.OnSelectListener
import analytics2.Analytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IDPhotoClothingController(activity: AppCompatActivity, binding: FragmentSelnoZoBinding, title: Int) :
    IDPhotoPanelController<ControllerClothingBinding>(activity, binding, title), OnItemClickListener,
    OnSelectListener<SelTextView> {
    private lateinit var clothingAdapter: ClothingAdapter


    override fun getStubViewId(): Int = R.id.clothing_stub
    override fun getContentViewId(): Int = R.id.clothing_inflated
    override fun isCompactLayout(): Boolean {
        return false
    }

    override fun onShowAnimationUpdate(animation: ValueAnimator) {

    }

    override fun onHideAnimationUpdate(animation: ValueAnimator) {

    }

    override fun setupViews() {
        // If contentBinding is null, nothing is wired up and clothingAdapter stays uninitialized,
        // so later callbacks that touch it would throw.
        contentBinding?.let {
            SingleSelectGroup(
                0,
                *arrayOf(it.womanSelector, it.manSelector, it.childSelector)
            )
                .setOnSelectListener(this)
            clothingAdapter = ClothingAdapter(coroutineScope = activity.lifecycleScope)
            clothingAdapter.setOnItemClickListener(this)
            with(it.clothingList) {
                addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(context, 5f)))
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = clothingAdapter

                // Glide requests for this context are paused while the list is being dragged or is
                // settling, and resumed once it is idle. Any exception from Glide is ignored so
                // that scrolling is not interrupted.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        try {
                            val glide = Glide.with(context)
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                if (glide.isPaused) {
                                    glide.resumeRequests()
                                }
                            } else {
                                //不在空闲状态
                                if (!glide.isPaused) {
                                    glide.pauseRequests()
                                }
                            }
                        } catch (ignore: Exception) {

                        }
                    }
                })
            }
            Unit
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The sticker is loaded on the IO dispatcher, but it is only applied on Main, and only if
        // vipEnabled is still true when loading ends. For example, tapping position 3 highlights
        // item 3 and sets the sticker. freeSticker is true unless position 3 is a VIP position.
        launchInLifecycle(Dispatchers.IO) {
            val sticker = clothingAdapter.loadClothing(position)

            withContext(Dispatchers.Main) {
                if (clothingAdapter.vipEnabled) {
                    clothingAdapter.updateSelection(position)
                    idPhotoView.sticker = sticker
                    idPhotoView.freeSticker = !clothingAdapter.isVipPosition(position)
                }
            }
        }
    }

    /**
     * Turns applying taps back on. If no sticker is on the photo, it clears the list highlight so
     * the list does not show an item that is not applied.
     */
    override fun refreshContent() {
        clothingAdapter.vipEnabled = true
        if (idPhotoView.sticker == null) {
            clothingAdapter.resetSelection()
        }
        Analytics.trackMessages("IDPhotoUsageCount", "编辑&服装")
    }

    /**
     * While vipEnabled is false, loads that finish do not change the selection or the photo until
     * refreshContent runs again.
     */
    override fun updateLayout() {
        clothingAdapter.vipEnabled = false
    }


    override fun onSelectItem(currentSelect: SelTextView, laseSelect: SelTextView) {
        contentBinding?.let {
            // Woman maps to 0, man to 1 and child to 2; bindViews reads the same indices back. An
            // unknown view id returns without switching the clothing type.
            val gender = when (currentSelect.id) {
                it.womanSelector.id -> 0
                it.manSelector.id -> 1
                it.childSelector.id -> 2
                else -> return
            }
            clothingAdapter.switchClothingType(gender)
        }
    }

    /**
     * Logs the selected clothing type only when a sticker is applied. Types outside 0 to 2 log
     * nothing, and any exception is ignored.
     */
    override fun bindViews() {
        try {
            if (idPhotoView.sticker != null) {
                when (clothingAdapter.selectedClothingType) {
                    0 -> Analytics.trackMessages("IDPhotoUsageCount", "服装&女装")
                    1 -> Analytics.trackMessages("IDPhotoUsageCount", "服装&男装")
                    2 -> Analytics.trackMessages("IDPhotoUsageCount", "服装&童装")
                }
            }

        } catch (ignore: Exception) {

        }
    }
}
