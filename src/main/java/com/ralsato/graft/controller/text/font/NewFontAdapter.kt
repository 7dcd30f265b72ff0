/*
 * Shows a selectable list of font items, each bound to a data-binding row whose look depends on
 * the item's type string, and downloads font files on demand. A full bind resets the spinner and
 * progress bar, then bindLabels sets visibility per type and bindPreview shows the name as text or
 * loads a cover image through Coil. A partial payload bind only restyles the row, and retries the
 * preview only if the row shows the load-fail text. downloadFont records in-flight font ids in
 * downloadingIds, which bindDownloadState reads to show a progress bar instead of the download
 * icon; each finish path clears the id and refreshes the row with an empty-string payload.
 */
package com.ralsato.graft.controller.text.font

import android.graphics.Color
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralsato.common_base.RadioBaseQuickAdapter
import com.ralsato.common_utils.net.NetworkHelper
import com.ralsato.graft.R
import com.ralsato.graft.databinding.GraftItemNewTextFontBinding
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.material.utils.FontPaths
import app.events.UiEvents
import functions.Consumer2

class NewFontAdapter :
    RadioBaseQuickAdapter<MaterialFontBean, BaseViewHolder>(R.layout.graft_item_new_text_font) {

    /**
     * Font ids of downloads in flight: an id is added just before a request starts and removed in
     * both the success and the error handler. While it is present, a repeated download of the same
     * font is refused with a toast.
     */
    val downloadingIds = mutableListOf<String>()

    /**
     * Enables the base adapter's selection; the diff callback lets new lists update only the rows
     * that changed.
     */
    init {
        selectAllowed = true
        setDiffCallback(FontDiffCallback())
    }

    class FontDiffCallback : DiffUtil.ItemCallback<MaterialFontBean>() {
        /**
         * Identity is the triple id, fontId and type. Beans that match here but differ in name,
         * urls, language or collection flag count as the same row with changed contents, so
         * DiffUtil rebinds the row instead of removing and inserting it.
         */
        override fun areItemsTheSame(oldItem: MaterialFontBean, newItem: MaterialFontBean): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.fontId == newItem.fontId &&
                    oldItem.type == newItem.type
        }

        override fun areContentsTheSame(oldItem: MaterialFontBean, newItem: MaterialFontBean): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.fontId == newItem.fontId &&
                    oldItem.name == newItem.name &&
                    oldItem.type == newItem.type &&
                    oldItem.coverUrl == newItem.coverUrl &&
                    oldItem.fontUrl == newItem.fontUrl &&
                    oldItem.fontLanguage == newItem.fontLanguage &&
                    oldItem.collection == newItem.collection
        }

    }

    /**
     * Partial rebind, used when a payload is sent, such as the empty string that downloadFont
     * passes to notifyItemChanged.
     */
    override fun convert(
        holder: BaseViewHolder,
        item: MaterialFontBean,
        payloads: List<Any>,
    ) {
        super.convert(holder, item, payloads)
        val border = DataBindingUtil.bind<GraftItemNewTextFontBinding>(holder.itemView)
        if (border != null) {
            border.textStyleItem.setTextColor(
                context.resources.getColor(com.ralsato.material.R.color.text_select_color1, null)
            )
            setItemBackground(border,holder.adapterPosition)
            // Read before bindLabels, because for upload items bindLabels can hide textStyleItem.
            // A cover is re-requested only when an earlier load failed and left the fail text
            // showing, so images that already loaded are not fetched again.
            val showPreview =
                border.textStyleItem.visibility == View.VISIBLE && border.textStyleItem.text == context.getText(
                    R.string.graft_load_fail
                )
            bindLabels(border, item)
            if (showPreview) {
                bindPreview(border, item)
            }
            // The VIP flag shows only when fontLanguage is exactly "limit".
            border.ivVipFlag.visibility =
                if (item.fontLanguage != "limit") View.GONE else View.VISIBLE
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: MaterialFontBean,
    ) {
        val border = DataBindingUtil.bind<GraftItemNewTextFontBinding>(holder.itemView)
        if (border != null) {
            // Full bind clears the spinner and progress bar before bindLabels and
            // bindDownloadState set them again, so a recycled row does not keep another item's
            // loading state.
            setItemBackground(border, holder.adapterPosition)
            border.imgLoading.visibility = View.GONE
            border.downPb.visibility = View.GONE
            bindLabels(border, item)
            bindPreview(border, item)
            border.ivVipFlag.visibility =
                if (item.fontLanguage == "limit") View.VISIBLE else View.GONE
        }
    }

    fun downloadFont(
        position: Int,
        downloadSuccess: (MaterialFontBean, Int) -> Unit,
    ) {
        val item = getItem(position)
        // Already downloading: warn, refresh the row so it keeps its progress bar, and return
        // without a second request.
        if (downloadingIds.contains(item.fontId)) {
            UiEvents.showToastRes(com.ralsato.common_utils.R.string.warn_down_load)
            notifyItemChanged(position, "")
            return
        }

        // Items whose getFile gives null are ignored without any message.
        val target = item.getFile() ?: return

        // File already on disk: refresh and report success at once, with no network request.
        if (target.exists()) {
            notifyItemChanged(position, "")
            downloadSuccess(item, position)
            return
        }

        // Added before the request, so any bind while it is pending shows the progress bar instead
        // of the download icon.
        downloadingIds.add(item.fontId)
        // Writes into FontPaths.fontDir under the item's file name; each progress value is passed
        // on as a Float.
        NetworkHelper.downloadToFile(
            FontPaths.fontDir.absolutePath,
            item.getFileName(),
            item.fontUrl,
            { progress ->
                onDownloadProgress(progress.toFloat())
            },
        ).subscribe(Consumer2 {
            // Success is judged by whether the target file exists, not by which handler runs. The
            // error handler below repeats these steps, so a file present after an error is still
            // reported as downloaded.
            downloadingIds.remove(item.fontId)
            notifyItemChanged(position, "")
            if (target.exists()) {
                downloadSuccess(item, position)
            } else {
                UiEvents.showToastRes(com.ralsato.common_utils.R.string.error_download_error)
            }
        }, Consumer2 {
            it.printStackTrace()
            downloadingIds.remove(item.fontId)
            notifyItemChanged(position, "")
            if (target.exists()) {
                downloadSuccess(item, position)
            } else {
                UiEvents.showToastRes(com.ralsato.common_utils.R.string.error_download_error)
            }
        })
    }

    fun onDownloadProgress(progress: Float) {
    }

    /**
     * 预览字体
     */
    fun bindPreview(
        border: GraftItemNewTextFontBinding,
        bean: MaterialFontBean,
    ) {
        // Only three type values are handled here; any other type, including an empty one, leaves
        // the preview as it is. System and sd fonts show their name as text.
        when (bean.type) {
            "sd", "android-system" -> {
                border.textStyleItem.text = bean.name
                return
            }
            "upload" -> {
                // Upload fonts load their cover into textShowImg; the spinner shows when the
                // request starts and hides on cancel, error or success.
                val coverUrl = bean.coverUrl
                val imgLoader = Coil.imageLoader(border.textShowImg.context)
                val request =
                    ImageRequest.Builder(border.textShowImg.context).data(
                        coverUrl
                    ).target(border.textShowImg)
                        .listener(object : ImageRequest.Listener {
                            override fun onCancel(request: ImageRequest) {
                                border.imgLoading.visibility = View.GONE
                            }

                            override fun onStart(request: ImageRequest) {
                                border.imgLoading.visibility = View.VISIBLE
                            }

                            override fun onError(
                                request: ImageRequest,
                                result: ErrorResult,
                            ) {
                                // Rows are recycled, so the bean in the root tag (set by
                                // bindLabels) is compared with the bean this request was made for.
                                // If the row now holds another bean, the failure is ignored
                                // instead of writing fail text into the wrong row.
                                if (isSameBean(border.root.tag as? MaterialFontBean, bean)) {
                                    border.imgLoading.visibility = View.GONE
                                    border.textStyleItem.visibility = View.VISIBLE
                                    // This is the exact text the payload convert looks for before
                                    // retrying the preview.
                                    border.textStyleItem.setText(R.string.graft_load_fail)
                                }
                            }

                            override fun onSuccess(
                                request: ImageRequest,
                                result: SuccessResult,
                            ) {
                                if (isSameBean(bean, bean)) {
                                    border.imgLoading.visibility = View.GONE
                                }
                            }
                        }).build()
                imgLoader.enqueue(request)
            }
        }
    }

    override fun usesPayloadUpdate(): Boolean {
        return true
    }

    companion object {
        /**
         * Delegates to areBeansEqual, which uses ==, so two nulls count as equal and a null never
         * equals a non-null bean.
         */
        fun isSameBean(
            bean: MaterialFontBean?,
            bean2: MaterialFontBean?,
        ): Boolean {
            return areBeansEqual(bean, bean2)
        }

        fun areBeansEqual(
            bean: MaterialFontBean?,
            bean2: MaterialFontBean?,
        ): Boolean {
            return bean == bean2
        }
    }

    fun setItemBackground(border: GraftItemNewTextFontBinding, position: Int) {
        // Selected rows get a color resource in dark mode and a fixed color otherwise; unselected
        // rows are transparent.
        val isSelect = isPositionSelected(position)
        border.rootLayout.setBackgroundColor(
            if (isSelect) {
                //暗黑模式
                if (isDarkMode) {
                    ResourcesCompat.getColor(
                        context.resources, com.ralsato.material.R.color.base_icon_text_select_color, null
                    )
                } else {
                    Color.parseColor("#f5f5f5")
                }
            } else {
                Color.TRANSPARENT
            }
        )
    }

    fun bindDownloadState(
        border: GraftItemNewTextFontBinding,
        bean: MaterialFontBean
    ) {
        // Nothing changes when getFile gives null. With a file path, the image shows and the name
        // text is hidden. A downloaded file shows the collect icon; a missing one shows the
        // download icon, or the progress bar while its id is in downloadingIds.
        val file = bean.getFile()
        if (file != null) {
            border.textShowImg.visibility = View.VISIBLE
            border.textStyleItem.visibility = View.GONE
            // 已经有下载数据并且有移动端都文件夹
            if (file.exists()) {
                border.imgDownload.visibility = View.GONE
                border.downPb.visibility = View.GONE
                border.imgCommonly.visibility = View.VISIBLE
            } else {
                border.downPb.visibility = View.GONE
                // 未下载，显示下载图标
                border.imgDownload.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                border.imgCommonly.visibility = View.INVISIBLE
                if (downloadingIds.contains(bean.fontId)) {
                    border.downPb.visibility = View.VISIBLE
                    // 隐藏下载
                    border.imgDownload.visibility = View.GONE
                }
            }
        }
    }

    fun bindLabels(border: GraftItemNewTextFontBinding, bean: MaterialFontBean) {
        // Set first, so the async image callbacks in bindPreview can check whether this row still
        // shows this bean.
        border.root.tag = bean
        // The collection flag drives the collect icon's selected state; system fonts keep the icon
        // invisible.
        border.imgCommonly.isSelected = bean.collection
        border.imgCommonly.visibility =
            if (bean.type == "android-system") View.INVISIBLE else View.VISIBLE
        when (bean.type) {
            "sd" -> {
                border.textStyleItem.visibility = View.VISIBLE
                border.downPb.visibility = View.GONE
                border.imgLoading.visibility = View.GONE
                border.textShowImg.visibility = View.GONE
                border.imgDownload.visibility = View.INVISIBLE
            }
            "android-system" -> {
                border.textStyleItem.visibility = View.VISIBLE
                border.downPb.visibility = View.GONE
                border.imgLoading.visibility = View.GONE
                border.textShowImg.visibility = View.GONE
                border.imgDownload.visibility = View.INVISIBLE
            }
            "" -> {
                // An empty type only turns on the spinner and changes nothing else.
                border.imgLoading.visibility = View.VISIBLE
            }
            "upload" -> {
                // Shows the image view, then bindDownloadState picks the download icon, progress
                // bar or collect icon.
                border.textShowImg.visibility = View.VISIBLE
                bindDownloadState(border, bean)
            }
        }
    }
}
