/*
 * Runs the size-specification panel. Its horizontal list shows IDType entries, and position 0
 * opens NewCustomSizeDialog for a custom size instead. showPanelAnimated renders a preview bitmap
 * before delegating, and setupViews builds the adapter only if that bitmap exists. refreshContent
 * saves the current idType and selected index and gives the adapter any new bitmap. Picks from the
 * list or the dialog set idPhotoView.idType at once, while onConfirmClick puts the saved values
 * back before the inherited handling runs.
 */
package com.ralsato.selnozo.controller

import android.graphics.Bitmap
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.ralsato.selnozo.R
import com.ralsato.selnozo.adapter.SpecificationsAdapter
import com.ralsato.selnozo.databinding.ControllerSpecificationsBinding
import com.ralsato.selnozo.databinding.FragmentSelnoZoBinding
import com.ralsato.selnozo.dialog.NewCustomSizeDialog
import com.ralsato.selnozo.utils.IDType

import analytics.Analytics

class SpecificationsController(
    activity: AppCompatActivity,
    DB: FragmentSelnoZoBinding,
    panelViewId: Int
) : IDPhotoPanelController<ControllerSpecificationsBinding>(activity, DB, panelViewId),
    OnItemClickListener, NewCustomSizeDialog.Listener {

    companion object {
        private fun createSizeDialog(
            activity: AppCompatActivity,
            controller: SpecificationsController
        ): NewCustomSizeDialog {
            return NewCustomSizeDialog(activity).apply {
                setListener(controller)
            }
        }
    }

    private var sourceBitmap: Bitmap? = null
    private lateinit var specificationsAdapter: SpecificationsAdapter

    /**
     * Created once, on first use, and reused after that; this controller is its listener for
     * onConfirm and onClose.
     */
    private val sizeDialog by lazy { createSizeDialog(activity, this) }

    /**
     * Starts as the view's idType at construction and is overwritten on every refreshContent.
     */
    private var savedIdType: IDType = idPhotoView.idType
    private var savedSelectIndex = 0

    /**
     * Stays -1 until the first click and is never reset in this class, so bindViews reports the
     * last click again on later calls.
     */
    private var clickedPosition = -1

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        clickedPosition = position
        // 第 0 项为自定义尺寸
        if (position == 0) {
            sizeDialog.show()
        } else {
            // Any position other than 0 takes its IDType from the adapter and applies it to the
            // view right away.
            val idType = specificationsAdapter.getItem(position)
            idPhotoView.idType = idType
        }
    }

    override fun setupViews() {
        sourceBitmap?.let {
            specificationsAdapter = SpecificationsAdapter(
                idPhotoView.idType,
                it
            )
            specificationsAdapter.setOnItemClickListener(this)
            // Turns off the adapter's item entry animation so the list appears without motion.
            specificationsAdapter.animationEnable = false

            contentBinding?.specificationsList?.let { list ->
                list.adapter = specificationsAdapter
                // Zeroing all durations lets a selection change show at once, with no cross-fade.
                list.itemAnimator?.run {
                    moveDuration = 0
                    removeDuration = 0
                    addDuration = 0
                    changeDuration = 0
                }

                val layoutManager = LinearLayoutManager(
                    list.context,
                    RecyclerView.HORIZONTAL,
                    false
                )
                list.layoutManager = layoutManager
            }
        }
    }

    override fun isCompactLayout(): Boolean {
        return true
    }

    override fun getStubViewId(): Int {
        return R.id.specifications_stub
    }

    override fun getContentViewId(): Int {
        return R.id.specifications_inflated
    }

    /**
     * This reads specificationsAdapter, so setupViews must already have created it from a non-null
     * sourceBitmap.
     */
    override fun refreshContent() {
        Analytics.trackMessages("IDPhotoUsageCount", "编辑&选规格")
        savedIdType = idPhotoView.idType
        savedSelectIndex = specificationsAdapter.selectedIndex
        sourceBitmap?.let {
            // Only when a different bitmap has been set are all items rebound, so their previews
            // redraw with the new render.
            if (specificationsAdapter.bitmap != it) {
                specificationsAdapter.bitmap = it
                specificationsAdapter.notifyItemRangeChanged(0, specificationsAdapter.itemCount)
            }
        }
    }

    override fun onConfirmClick(view: View) {
        // 恢复打开面板时保存的规格与选中项
        idPhotoView.idType = savedIdType
        specificationsAdapter.setSelectIndex(savedSelectIndex)

        super.onConfirmClick(view)
    }

    override fun updateLayout() {
    }

    override fun bindViews() {
        // Position 0 logs the custom label. A higher position logs the current idType's name,
        // which can come from either a list pick or the dialog.
        if (clickedPosition == 0) {
            Analytics.trackMessages("IDPhotoUsageCount", "选规格&自定义")
        } else if (clickedPosition > 0) {
            Analytics.trackMessages("IDPhotoUsageCount", "选规格&规格${idPhotoView.idType.name}")
        }
    }

    override fun showPanelAnimated(animated: Boolean) {
        // Rendered before delegating, so anything the base call triggers can already use the new
        // bitmap.
        sourceBitmap = idPhotoView.renderResult(200)
        super.showPanelAnimated(animated)
    }

    /**
     * The dialog's size is applied directly, and clickedPosition stays 0, so bindViews logs the
     * custom label.
     */
    override fun onConfirm(dialog: NewCustomSizeDialog, idType: IDType) {
        Analytics.trackMessages("IDPhotoUsageCount", "选规格&确认")
        idPhotoView.idType = idType
        dialog.dismiss()
    }

    /**
     * Closing the dialog leaves idType as it was.
     */
    override fun onClose(dialog: NewCustomSizeDialog) {
        Analytics.trackMessages("IDPhotoUsageCount", "选规格&返回")
        dialog.dismiss()
    }
}
