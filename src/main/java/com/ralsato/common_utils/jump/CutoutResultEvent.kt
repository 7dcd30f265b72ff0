/*
 * Event carrying a cutout result as paired cache directory names and keys for the result, mask and
 * overlay images, plus optional crop and overlay rectangles and a size. Its type is always NO_ID,
 * since every constructor goes through the no-argument BaseEvent constructor.
 */
package com.ralsato.common_utils.jump

import android.graphics.RectF
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class CutoutResultEvent(
    resultCacheDisName: String?, resultKey: String?,
    maskCacheDisName: String?, maskKey: String?,
    overlayDisName: String?, overlayKey: String?,
    cropRectF: RectF?, overlayRectF: RectF?,
    width: Int, height: Int
) : BaseEvent() {
    /**
     * Empty event: all names, keys and rectangles are null and the size is 0 by 0.
     */
    constructor() : this(null, null, null, null, null, null, null, null, 0, 0)

    /**
     * Maps the GraftEvent's foreground, mask and outline cache entries onto result, mask and
     * overlay; the rectangles stay null and the size is 0 by 0.
     */
    constructor(event: GraftEvent) : this(
        event.fgCacheDirName, event.fgResultCacheKey,
        event.maskCacheDirName, event.maskCacheKey,
        event.outlineCacheDirName, event.outlineCacheKey,
        null, null, 0, 0
    )

    var resultCacheDisName: String? = resultCacheDisName
    var resultKey: String? = resultKey

    var maskCacheDisName: String? = maskCacheDisName
    var maskKey: String? = maskKey
    var overlayDisName: String? = overlayDisName
    var overlayKey: String? = overlayKey
    var cropRectF = cropRectF
    var overlayRectF: RectF? = overlayRectF
    /**
     * No constructor sets overlayScale or hasOverlay, so they start at 1.0 and false.
     */
    var overlayScale = 1.0f
    var hasOverlay = false
    var width = width
    var height = height

    /**
     * Width, height and overlayScale are not included.
     */
    override fun toString(): String {
        return "CutoutResultEvent(resultCacheDisName=$resultCacheDisName, resultKey=$resultKey, " +
                "maskCacheDisName=$maskCacheDisName, maskKey=$maskKey, overlayDisName=$overlayDisName, " +
                "overlayKey=$overlayKey, cropRectF=$cropRectF, overlayRectF=$overlayRectF, " +
                "hasOverlay=$hasOverlay)"
    }
}
