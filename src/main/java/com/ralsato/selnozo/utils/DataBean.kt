/*
 * Holds one clothing image's remote URL and VIP flag, plus transient state such as the applied
 * bitmap and a downloading flag. Only apply_image and isvip come from the primary constructor, so
 * only they take part in equals, hashCode, toString and copy, and the body properties are ignored
 * by all four.
 */
package com.ralsato.selnozo.utils

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import java.lang.ref.WeakReference

/**
 * female/male/child
 */
@Keep
data class DataBean(var apply_image: String, var isvip: Int) {
    /**
     * Delegates to the empty constructor and then builds the URL, so isvip is 0. For example, MALE
     * with "x.png" gives the prefix followed by male/3xImage/x.png.
     */
    constructor(gender: Int, name: String) : this() {
        val prefix = "https://cdn.example/clothes/"
        val genderString = getName(gender)
        this.apply_image = "${prefix}${genderString}/3xImage/$name"
    }

    private fun getName(gender: Int): String {
        return when (gender) {
            ClothingDataSource.Gender.FEMALE -> "female"
            ClothingDataSource.Gender.MALE -> "male"
            ClothingDataSource.Gender.CHILD -> "child"
            else -> ""
        }
    }

    /**
     * 持有被应用的衣服图像
     */
    private var applyWeakReference: WeakReference<Bitmap>? = null

    /**
     * Held weakly, so the garbage collector may reclaim the bitmap and this then reads null, which
     * makes getApplyBitmap load it again. Assigning null drops the reference.
     */
    var applyBitmap: Bitmap?
        get() = applyWeakReference?.get()
        set(value) {
            applyWeakReference?.clear()
            applyWeakReference = if (value != null) WeakReference(value) else null
        }

    /**
     * 网络预览图片已删除
     */
    @Deprecated("网络预览图片已删除", ReplaceWith("applyBitmap"))
    var previewBitmap: Bitmap? = null

    /**
     * drawable资源id
     */
    @DrawableRes
    var drawableRes: Int? = null

    /**
     * 是否正在下载补充图像
     */
    var isDowning: Boolean = false
    fun isEmpty(): Boolean = apply_image.isEmpty()
    fun isNotEmpty(): Boolean = !isEmpty()
    /**
     * Empty when apply_image is empty or its last slash is missing or at index 0. Otherwise it is
     * cut from the last slash onward.
     */
    val name: String
        get() {
            if (apply_image.isEmpty()) return ""
            val index = apply_image.lastIndexOf("/")
            return if (index > 0) apply_image.subSequence(index, apply_image.lastIndex)
                .toString() else ""
        }

    constructor() : this("", 0)
}
