/*
 * Draft container with an optional thumbnail Draft and an appVersion int set from DeviceBrandUtils
 * at creation.
 */
package com.ralsato.common_utils.draft

import androidx.annotation.Keep
import com.ralsato.common_utils.DeviceBrandUtils

@Keep
open class DraftBox(
    /**
     * 缩略图
     */
    var thumbnail: Draft? = null
) {
    /**
     * app版本
     */
    var appVersion: Int = DeviceBrandUtils.buildConfig.isLowMemoryDevice()
}
