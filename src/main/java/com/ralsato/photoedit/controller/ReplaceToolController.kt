/*
 * Replaces the picture in the photo-editing view. Entering the tool opens an album panel instead
 * of a bottom tool bar. The album pick and each of its four extra entries (camera, sticker,
 * gallery, solid colour) lead to applyImage. applyImage loads the bean asynchronously into
 * glPhotoEditingView; on completion, recorded operations are cleared, the event is logged and edit
 * mode is left. Cancel, confirm, result, drawing and touch handlers do nothing here.
 */
package com.ralsato.photoedit.controller

import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import app.config4.ComponentNavigator
import app.events.UiEvents
import com.ralsato.album.AlbumChoiceFactory
import com.ralsato.album.album.ImageTitleMediaFile
import com.ralsato.graft.R
import com.ralsato.graft.databinding.ActivityPhotoEditingBinding
import com.ralsato.graft.databinding.ToolBottomControlBinding
import com.ralsato.material.bean.ImageBean
import com.ralsato.material.bean.toImageSource
import com.ralsato.photoedit.PhotoEditManager
import com.ralsato.photoedit.PhotoEditingActivity

class ReplaceToolController(
    binding: ActivityPhotoEditingBinding?
) : PhotoEditController(binding) {

    /**
     * Set once the album panel has been built, so repeated calls to showAlbum do nothing; nothing
     * in this class sets it back to false.
     */
    var albumShown = false

    override fun getStubViewId() = R.id.tool_replace_stub
    override fun getToolViewId() = R.id.tool_replace_inflated
    override fun getTitleResId() = R.string.graft_btn_ctl_change_fg
    override fun isEnabledForTool() = true

    override fun onCancel(v: View?) {
    }

    override fun onConfirm(v: View?) {
    }

    override fun setResult() {
    }

    override fun enterEdit(editManager: PhotoEditManager?) {
        super.enterEdit(editManager)
    }

    // 直接显示相册选择，不使用底部工具栏
    override fun createToolBinding(anchor: View?): ToolBottomControlBinding? {
        showAlbum()
        return null
    }

    fun showAlbum() {
        if (albumShown) return
        albumShown = true
        // The panel's album (createFragment) hands a picked picture to the observer of its mode 1010, the crop choice's.
        val albumWrapper = AlbumChoiceFactory.createCropChoice(editContent.activity)
            .observeSingleWithOwner(editContent.activity) { bean ->
                onBeanChosen(bean)
            }
        // Builds the album panel into album_fl_container with four extra entries. The three
        // trailing lambdas all end in exitEdit, and the last one returns true only when edit mode
        // was active.
        albumWrapper.createFragment(
            editContent.activity,
            R.id.album_fl_container, true,
            mutableListOf(
                ImageTitleMediaFile(com.ralsato.album.R.string.camera, R.drawable.graft_icon_camera) {
                    openCamera()
                },
                ImageTitleMediaFile(R.string.graft_btn_ctl_sticker, R.drawable.graft_icon_sticker) {
                    openStickerPicker()
                },
                ImageTitleMediaFile(R.string.graft_galler, R.drawable.graft_icon_gallery) {
                    openGallery()
                },
                ImageTitleMediaFile(com.ralsato.album.R.string.album_solid_color, R.drawable.graft_icon_color) {
                    openSolidColor()
                }
            ),
            { hideToolPanel() },
            { hideToolPanelOnDismiss() },
            { handleBack() }
        )
    }

    private fun onBeanChosen(bean: ImageBean) {
        applyImage(bean)
    }

    fun applyImage(bean: ImageBean) {
        // The loading indicator raised here is hidden in onReplaceDone only when the activity is a
        // PhotoEditingActivity.
        UiEvents.showLoad()
        val imgSource = bean.toImageSource()
        binding.glPhotoEditingView.setImgSourceAsync(imgSource) { success ->
            onReplaceDone(success)
        }
    }

    private fun openCamera() {
        // Uses a separate album choice that closes itself after one pick, unlike the crop choice
        // embedded in the panel.
        AlbumChoiceFactory.createAlbumChoice(editContent.activity)
            .observeSingle { bean -> onBeanPicked(bean) }
            .enableCloseAfterSelection().start()
    }

    private fun onBeanPicked(bean: ImageBean) {
        applyImage(bean)
    }

    private fun openStickerPicker() {
        ComponentNavigator.openStickersFromAlbum(true) { _, result ->
            val ib: ImageBean = result.getDataItemWithNoKey()
            // The picked item arrives as the result's keyless data item and is applied like any
            // other bean.
            applyImage(ib)
        }
    }

    private fun openGallery() {
        ComponentNavigator.openBackgroundActivity(true) { _, result ->
            val ib: ImageBean = result.getDataItemWithNoKey()
            applyImage(ib)
        }
    }

    private fun openSolidColor() {
        AlbumChoiceFactory.createSlideChoice(editContent.activity)
            .observeSingle { bean -> onSolidColorPicked(bean) }
            .enableCloseAfterSelection().start()
    }

    private fun onSolidColorPicked(bean: ImageBean) {
        applyImage(bean)
    }

    private fun onReplaceDone(success: Boolean) {
        val activity = editContent.activity
        if (activity != null) {
            // Replaces the recorded operations with an empty list before the new picture is shown.
            editContent.setOperations(ArrayList())
            usageStatistics.trackEvent("Confirm", null, null, "替换").send()
            // Syncing selection, hiding the loader and leaving edit mode happen only for a
            // PhotoEditingActivity, while the view is redrawn for any non-null activity.
            if (activity is PhotoEditingActivity) {
                activity.syncSelectionState()
                UiEvents.hideLoad()
                exitEdit()
            }
            binding.glPhotoEditingView.photoEditingView.invalidate()
        }
    }

    private fun hideToolPanel() {
        exitEdit()
    }

    private fun hideToolPanelOnDismiss() {
        exitEdit()
    }

    private fun handleBack(): Boolean {
        // Reports the back press as handled only while in edit mode, after leaving it.
        if (inEditMode) {
            exitEdit()
            return true
        }
        return false
    }

    override fun draw2(canvas: Canvas?, paint: Paint?) {
    }

    override fun onTouchEvent3(event: MotionEvent?): Boolean {
        return false
    }
}
