package com.ralsato.batch

import com.blankj.utilcode.util.UriUtils
import com.ralsato.material.bean.ImageBean

/**
 * Records a name for each image: its file name without extension,
 * or the current time when no file can be resolved.
 */
fun BatchCutoutActivity.addPendingPaths(imageBeans: List<ImageBean>) {
    // One entry per image in input order; time fallbacks within one millisecond repeat.
    imageBeans.forEach { item ->
        pendingPaths.add(
            (UriUtils.uri2File(item.mediaBean?.uri)?.nameWithoutExtension) ?: System.currentTimeMillis().toString()
        )
    }
}
