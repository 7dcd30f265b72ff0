package com.ralsato.graft.controller.shape

import com.ralsato.material.bean.ImageBean

/**
 * ShapeContentBean: 内容状态
 */
data class ShapeContentBean(var imageBean: ImageBean? = null,
                /** 为 true 则为占位: 取消填充 */
                var none : Boolean = false,

                /** 为 true 则为占位: 填充无料贴 */
                var origin : Boolean = false,
                /** 为 true 则为占位: 选择颜色 */
                var colorPicker : Boolean = false,
                /** 为 true 则为占位: 选择调色板 */
                var colorPalette : Boolean = false,

                /** 为 true 则为占位: 意见反馈*/
                var feedback : Boolean = false,
                /** 填充时对应的图层索引 */
                var layerIndex: Int = -1,
                /** Placeholder: pick a photo from the album (the last page's add button). */
                var isAddPhoto: Boolean = false
) {
    /** The album placeholder, by the shape fill panel's name. */
    val isAlbum: Boolean get() = isAddPhoto

    /** A member-only material (its image needs VIP). */
    val isLocked: Boolean get() = imageBean?.needVip == true
}
