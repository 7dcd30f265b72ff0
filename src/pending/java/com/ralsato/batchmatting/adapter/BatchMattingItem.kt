package com.ralsato.batchmatting.adapter

import android.graphics.Bitmap
import android.graphics.RectF
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.ralsato.batchmatting.widget.BatchMattingView
import com.ralsato.common_utils.R
import com.ralsato.cutout.controller.BackgroundControllerBatch
import image.source.ImageSource2

/**
 * 批量抠图数据实体类
 * 用于管理列表中的单个项，包括状态、源图、结果掩码及进度
 */
data class BatchMattingItem(
    val source: ImageSource2,
    var state: Int = 0 // 初始状态为 0
) {
    // 存储 Bean 对象
    var controllerBean: BackgroundControllerBatch.Bean? = null

    // 当前处理后的 Bitmap
    var bitmap: Bitmap? = null

    // 结果保存路径（如蒙版或已抠图路径）
    var resultPath: String? = null

    // maskPath
    var maskPath: String? = null

    // 处理进度
    var progress: Int = 0

    // 裁切矩形
    var cropRect: RectF? = null

    // UI 选中状态
    var checked: Boolean = false

    /**
     * State 3 shows the processed bitmap, -2 an error image, and any other state the source image.
     */
    fun loadInto(imageView: BatchMattingView) {
        val builder = Glide.with(imageView)
        val request: RequestBuilder<Drawable> = when (state) {
            // 状态 3：显示处理后的位图
            3 -> {
                // Covers the whole bitmap, e.g. 800x600 gives (0, 0, 800, 600); null when no
                // bitmap is set.
                imageView.srcRectF = this.bitmap?.computeFullRect()
                imageView.cropRectF = this.cropRect
                // A recycled bitmap cannot be drawn, so the placeholder is loaded instead.
                if (bitmap != null && !bitmap!!.isRecycled) {
                    builder.load(bitmap) // Glide 可以直接加载 Bitmap
                } else {
                    // 位图不可用时加载占位图
                    builder.load(R.drawable.ic_new_placeholder)
                }
            }

            // 状态 -2：显示错误图
            -2 -> {
                imageView.srcRectF = null
                builder.load(com.ralsato.cutout.R.drawable.ic_image_error)
            }

            else -> {
                imageView.srcRectF = null
                // The URI wins; the file path is used only when uri is null.
                source.getUri()?.let { builder.load(it) } ?: builder.load(source.getPath())
            }

        }
        // Requests a fixed 1000x1000 target size instead of the view's measured size.
        request.override(1000, 1000)

            .placeholder(R.drawable.ic_new_placeholder)
            .into(imageView)
    }

    fun Bitmap.computeFullRect(): RectF {
        // 第二个参数传 this.width，第三个参数传 this.height
        return RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
    }
}
