/*
 * Holds one crop or output size preset, parsed from JSON by Gson. It adds helpers for the aspect
 * ratio, the asset icon URI and a pixel label, and its two flags decide which loader lists include
 * it.
 */
package com.ralsato.common_ui.crop

import android.net.Uri
import androidx.annotation.Keep
import com.blankj.utilcode.util.ScreenUtils
import com.ralsato.common_ui.R
import com.ralsato.common_utils.BaseApp

@Keep
data class SizeData(
    var sizeName: String,
    var clipName: String,
    var width: Int,
    var height: Int,
    var image: String,
    var isOnlyClip: Boolean = false,
    var isOnlySize: Boolean = false,
) {
    /**
     * A no-argument constructor for Gson, which then overwrites the fields present in the JSON.
     */
    constructor() : this("", "", 0, 0, "", false)

    /**
     * Declared outside the constructor, so equals, hashCode and toString ignore it. Only
     * createCustomSize sets it to true.
     */
    var isFree = false
    /**
     * For example, 4x5 gives 0.8. A height of 0 yields Infinity or NaN.
     */
    val aspectRatio get() = width.toFloat() / height
    fun hsaImage() = image.isNotEmpty()
    /**
     * Maps the image name to a webp file under the assets folder crop/app_icon.
     */
    val imageUri: Uri get() = Uri.parse("file:///android_asset/crop/app_icon/$image.webp")
    /**
     * For example, "1080*1920px".
     */
    val pxStr get() = "${width}*${height}px"

    fun updateSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    override fun toString(): String {
        return "SizeData(sizeName='$sizeName', clipName='$clipName', width=$width, height=$height, image=$image, isOnlyClip=$isOnlyClip)"
    }

    companion object {
        /**
         * A free-form 4:5 entry labelled with the custom-size string.
         */
        fun createCustomSize(): SizeData {
            val str = BaseApp.context.getString(R.string.save_custom)
            return SizeData(
                sizeName = str,
                clipName = str,
                width = 4,
                height = 5,
                image = "",
                isOnlyClip = false
            ).apply {
                isFree = true
            }
        }

        /**
         * Uses the app screen dimensions as they are at call time.
         */
        fun createPhoneSize(): SizeData {
            val str = BaseApp.context.getString(R.string.label_phone_size)
            return SizeData(
                sizeName = str,
                clipName = str,
                width = ScreenUtils.getAppScreenWidth(),
                height = ScreenUtils.getAppScreenHeight(),
                image = "",
                isOnlyClip = false,
            )
        }
    }
}
