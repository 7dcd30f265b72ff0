/*
 * Holds one draft resource: its source path and an optional float matrix.
 */
package com.ralsato.common_utils.draft

import androidx.annotation.Keep

@Keep
open class Draft(
    /**
     * 文件路径（资源路径）
     */
    var srcPath: String? = null,
    var matrix: FloatArray? = null
)
