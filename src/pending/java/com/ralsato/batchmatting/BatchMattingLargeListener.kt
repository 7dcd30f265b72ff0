/*
 * Relays BatchConvertListener callbacks from the batch controller into BatchMattingActivity,
 * keeping the large pager's adapter and the small list's adapter in step. Background changes build
 * one fresh Bean, write it into both adapters' data at matching positions, redraw the visible page
 * with BatchLargeAdapter.bindItem, then notify the adapters. Both lists are indexed by vp2Large's
 * page index, so their positions must line up.
 */
package com.ralsato.batchmatting

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.undo.TransitionInfo
import com.ralsato.batchmatting.adapter.BatchLargeAdapter
import com.ralsato.cutout.controller.BackgroundControllerBatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * BatchMatting 大图页的监听器。
 *
 * 把背景更新、抠图结果、橡皮擦和控制器状态变化同步到 Activity 以及两个 Adapter 上。
 */
class BatchMattingLargeListener(private val activity: BatchMattingActivity) : BatchMattingActivity.BatchConvertListener {
    /**
     * 背景配置变化。
     *
     * 编辑模式下所有条目一起更新，否则只更新当前条目。
     */
    override fun onBackgroundUpdated(bean: BackgroundControllerBatch.Bean) {
        // Any exception stops the update partway; assignments already made remain and the error is
        // only printed.
        try {
            if (activity.isEditing()) {
                // 编辑模式下所有条目统一应用同一套背景配置。
                val newBean = BackgroundControllerBatch.Bean(bean.color, bean.path)
                (0 until activity.batchMattingAdapter.itemCount).forEach { i ->
                    activity.batchMattingAdapter.data[i].controllerBean = newBean
                    // The loop is bounded by batchMattingAdapter.itemCount, so largeAdapter.data
                    // must hold at least that many entries.
                    activity.largeAdapter.data[i].controllerBean = newBean
                }
                activity.largeAdapter.notifyItemRangeChanged(0, activity.largeAdapter.itemCount, false)

                // 当前页的 renderer 需要立即重绘，才能看到背景切换效果。
                activity.largeAdapter.currentRenderContent?.let { content ->
                    BatchLargeAdapter.bindItem(content, activity.largeAdapter.data[activity.binding.vp2Large.currentItem], activity, activity.bitmapCache)
                }
                activity.batchMattingAdapter.notifyItemRangeChanged(0, activity.batchMattingAdapter.itemCount, false)
            } else {
                // 单页模式只影响当前图片。
                val newBean = BackgroundControllerBatch.Bean(bean.color, bean.path)
                activity.batchMattingAdapter.data[activity.binding.vp2Large.currentItem].controllerBean = newBean
                activity.largeAdapter.data[activity.binding.vp2Large.currentItem].controllerBean = newBean
                activity.largeAdapter.currentRenderContent?.let { content ->
                    BatchLargeAdapter.bindItem(content, activity.largeAdapter.data[activity.binding.vp2Large.currentItem], activity, activity.bitmapCache)
                }

                // 小图列表的当前项也要同步刷新。
                activity.batchMattingAdapter.notifyItemChanged(activity.binding.vp2Large.currentItem, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onMattingResult(info: TransitionInfo) {
        activity.handleMattingResult(info)
    }

    override fun isEditing(): Boolean = activity.isEditing()

    /**
     * The three checks are independent: isEdit with no drawing restores saved beans; both true
     * show loading, cancel and update controls; isDrawing alone only updates controls.
     */
    override fun onControllerStateChanged(isEdit: Boolean, isDrawing: Boolean) {
        // 最后一页隐藏右箭头，第一页隐藏左箭头。
        activity.binding.ivRight.visibility =
            if (activity.binding.vp2Large.currentItem != activity.largeAdapter.itemCount - 1) View.VISIBLE else View.GONE
        activity.binding.ivLeft.visibility =
            if (activity.binding.vp2Large.currentItem != 0) View.VISIBLE else View.GONE

        if (isEdit && !isDrawing) {
            // 把保存的控制器配置恢复到所有条目上。
            activity.leftBeans.forEachIndexed { index, bean ->
                activity.batchMattingAdapter.data.getOrNull(index)?.controllerBean = bean
                // largeBeans is read with a plain index, so it needs at least as many entries as
                // leftBeans; getOrNull only guards the adapters.
                activity.largeAdapter.data.getOrNull(index)?.controllerBean = activity.largeBeans[index]
            }
            activity.largeAdapter.refreshItems()
            activity.batchMattingAdapter.notifyItemRangeChanged(0, activity.batchMattingAdapter.itemCount, false)
        }

        if (isEdit && isDrawing) {
            activity.showLoad()

            // Launched in lifecycleScope, so cancelController is cancelled if the activity is
            // destroyed.
            activity.lifecycleScope.launch(Dispatchers.Main) {
                cancelController(activity)
            }
        }

        if (isDrawing) {
            activity.updateControls()
        }
    }

    override fun onEraseRequested() {
        // 最后一页隐藏右箭头，第一页隐藏左箭头。
        activity.binding.ivRight.visibility =
            if (activity.binding.vp2Large.currentItem != activity.largeAdapter.itemCount - 1) View.VISIBLE else View.GONE
        activity.binding.ivLeft.visibility =
            if (activity.binding.vp2Large.currentItem != 0) View.VISIBLE else View.GONE

        // eraseAction runs on the IO dispatcher, after the arrows were set on the calling thread.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            eraseAction(activity)
        }
    }
}
