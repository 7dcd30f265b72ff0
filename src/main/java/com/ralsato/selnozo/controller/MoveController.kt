/*
 * Move-and-scale panel for the ID photo view. Two tabs choose the transform target: the portrait
 * (tag 1) or the clothing sticker (tag 2). Buttons can centre, fill or restore the selected
 * target, and arrow buttons nudge it by moveStep. refreshContent snapshots both transform matrices
 * and registers this controller as a transform-object listener, and updateLayout unregisters it.
 * The confirm handler restores both snapshots before closing, while the dismiss handler keeps the
 * current transforms.
 */
package com.ralsato.selnozo.controller

import android.graphics.Matrix
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.operate.ViewIdListener
import com.ralsato.common_utils.operate.ViewInteractionListener
import com.ralsato.selnozo.R
import com.ralsato.selnozo.databinding.ControllerMoveBinding
import com.ralsato.selnozo.databinding.FragmentSelnoZoBinding
import analytics.Analytics
import navigator.CommonNavigatorView
import app.navigator.TitleNavigatorAdapter
import app.paging.PageListener

class MoveController(
    activity: AppCompatActivity,
    DB: FragmentSelnoZoBinding,
    titleResId: Int
) : IDPhotoPanelController<ControllerMoveBinding>(
    activity, DB, titleResId
), ViewIdListener, PageListener {
    /**
     * Kept so onPageSelected can move the tab selection when the view reports a change of
     * transform object.
     */
    var tabAdapter: TitleNavigatorAdapter? = null

    /**
     * Copies taken in refreshContent, read by the refresh button and onConfirmClick. They stay
     * null until refreshContent runs, and Matrix.set(null) resets the live matrix to identity.
     */
    var stickerMatrixBackup: Matrix? = null
    var detectorMatrixBackup: Matrix? = null
    /**
     * Bound as the layout's clickHandler in setupViews. This controller is the ViewIdListener it
     * is built with.
     */
    var touchHandler: ViewInteractionListener = ViewInteractionListener(this)

    /**
     * Offset applied per arrow press, the same on both axes.
     */
    private val moveStep = 1.5f

    override fun setupViews() {
        contentBinding?.apply {
            clickHandler = this@MoveController.touchHandler
            val commonNavigatorView = CommonNavigatorView(activity)
            commonNavigatorView.isAdjustMode = true
            tabAdapter = TitleNavigatorAdapter(
                arrayOf(activity.getString(R.string.label_portrait), activity.getString(R.string.id_photo_clothing)),
                com.ralsato.material.R.color.text_no_select_color1,
                com.ralsato.material.R.color.text_select_color1,
                *arrayOf(com.ralsato.material.R.color.main_bg_color_gray)
            ).attachMagicIndicator(stickerIndicator).setOnItemSelectedListener { index ->
                // Tab 0 is the portrait (tag 1), tab 1 the clothing (tag 2)
                idPhotoView.setCurrentTag(if (index == 0) 1 else 2)
            }.setClickInterceptor { index ->
                when (index) {
                    // Index 1 (clothing) is reported as intercepted while the view has no sticker.
                    // Every other index is not.
                    1 -> {
                        idPhotoView.sticker == null
                    }
                    else -> false
                }
            }
            // Starts on the portrait tab before the adapter is attached to the navigator.
            tabAdapter?.selectPage(0)
            commonNavigatorView.adapter = tabAdapter

            stickerIndicator.setBackgroundResource(com.ralsato.material.R.drawable.round_indicator_bg_main)
            stickerIndicator.setNavigator(commonNavigatorView)
            centerImage.apply {
                setOnClickListener {
                    // For the clothing, centring aligns the sticker at bottom centre, and for the
                    // portrait it centres on the face. With any other tag, only the notify and
                    // redraw run.
                    if (idPhotoView.transformObjectTag == 2) {
                        idPhotoView.alignStickerBottomCenter()
                    } else if (idPhotoView.transformObjectTag == 1) {
                        idPhotoView.centerOnFace()
                    }
                    idPhotoView.notifyTransformChanged()
                    idPhotoView.invalidate()
                }
            }
            fillingImage.apply {
                setOnClickListener {
                    if (idPhotoView.transformObjectTag == 2) {
                        idPhotoView.fitStickerToCanvas()
                    } else if (idPhotoView.transformObjectTag == 1) {
                        idPhotoView.restoreDrawMatrix()
                    }
                    idPhotoView.notifyTransformChanged()
                    idPhotoView.invalidate()
                }
            }
            refreshImage.apply {
                setOnClickListener {
                    if (idPhotoView.transformObjectTag == 2) {
                        // Puts the active object's matrix back to the refreshContent snapshot.
                        // syncWithMatrix then brings the rect back in line with the restored
                        // matrix.
                        idPhotoView.stickerDetectorRect.getTransformMatrix().set(stickerMatrixBackup)
                        idPhotoView.stickerDetectorRect.syncWithMatrix()
                    } else if (idPhotoView.transformObjectTag == 1) {
                        idPhotoView.detectorRect.getTransformMatrix().set(detectorMatrixBackup)
                        idPhotoView.detectorRect.syncWithMatrix()
                    }
                    idPhotoView.notifyTransformChanged()
                    idPhotoView.invalidate()
                }
            }
        }
    }


    override fun bindViews() {

    }

    override fun isCompactLayout(): Boolean = true


    override fun refreshContent() {
        Analytics.trackMessages("IDPhotoUsageCount", "移动缩放")
        // The Matrix copy constructor makes the backups independent, so later edits to the live
        // matrices don't change them.
        stickerMatrixBackup = Matrix(idPhotoView.stickerDetectorRect.getTransformMatrix())
        detectorMatrixBackup = Matrix(idPhotoView.detectorRect.getTransformMatrix())
        idPhotoView.addOnTransformObjectChangeListener(this@MoveController)
    }

    override fun onConfirmClick(v: View) {
        Analytics.trackMessages("IDPhotoUsageCount", "移动缩放&返回")
        // Discards all edits by restoring both snapshots, then lets the base class close the
        // panel.
        idPhotoView.detectorRect.getTransformMatrix().set(detectorMatrixBackup)
        idPhotoView.detectorRect.syncWithMatrix()
        idPhotoView.stickerDetectorRect.getTransformMatrix().set(stickerMatrixBackup)
        idPhotoView.stickerDetectorRect.syncWithMatrix()
        idPhotoView.invalidate()
        super.onConfirmClick(v)
    }

    override fun onDismissClick(v: View) {
        super.onDismissClick(v)
        // The dismiss path leaves the edited transforms in place and only logs after closing.
        Analytics.trackMessages("IDPhotoUsageCount", "移动缩放&确定")
    }

    override fun onPageSelected(page: Int) {
        // Page 2 (the clothing tag) maps to tab 1, and every other value maps to tab 0. This
        // mirrors the index-to-tag mapping in the tab listener.
        if (page == 2) {
            tabAdapter?.selectPage(1)
        } else {
            tabAdapter?.selectPage(0)
        }
    }

    override fun updateLayout() {
        idPhotoView.removeOnTransformObjectChangeListener(this@MoveController)
    }

    override fun getStubViewId(): Int {
        return R.id.move_stub
    }

    override fun getContentViewId(): Int {
        return R.id.move_inflated
    }


    override fun onRefresh() {
    }

    // Directions as returned by getItemIndex: 1 left, 2 top, 4 bottom, 8 right
    override fun onItemSelected(resId: Int) {
        // For example, code 8 (right) moves the detector by +1.5 on x and code 2 (top) by -1.5 on
        // y. Code 0, from an unmatched id, moves nothing but still redraws.
        LogUtils.e("handleMessage")
        when (resId) {
            1 -> {
                idPhotoView.translateDetector(-moveStep, 0f)
            }
            8 -> {
                idPhotoView.translateDetector(moveStep, 0f)
            }
            2 -> {
                idPhotoView.translateDetector(0f, -moveStep)
            }
            4 -> {
                idPhotoView.translateDetector(0f, moveStep)
            }
        }
        idPhotoView.invalidate()
    }

    override fun getItemIndex(resId: Int): Int {
        LogUtils.e(
            "getLongClickedTypeByResId",
            resId,
            R.id.siv_move_left,
            R.id.siv_move_top,
            R.id.siv_move_right,
            R.id.siv_move_bottom
        )
        // Each arrow id maps to its direction code. Any other id yields 0, which onItemSelected
        // ignores.
        return when (resId) {
            R.id.siv_move_left -> {
                1
            }
            R.id.siv_move_top -> {
                2
            }
            R.id.siv_move_right -> {
                8
            }
            R.id.siv_move_bottom -> {
                4
            }
            else -> 0
        }
    }
}
