/*
 * Holds the saved state of one editing layer as mutable fields that Gson reads and writes:
 * position, rotation, sizes, cache and file paths, text styling, grouping, flips, blend settings
 * and an operation list. Fields whose types need custom parsing name their own JsonAdapter
 * deserializer. The group field nests further GraftDraft objects, so a draft can form a tree. The
 * few methods only copy values into these fields.
 */
package com.ralsato.graft.blend.draft

import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import androidx.annotation.Keep
import com.ralsato.common_utils.draft.Draft
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.GroupDelegate
import com.ralsato.graft.blend.delegate.ShadowDelegate
import com.ralsato.graft.blend.span.TextDraftBean
import com.ralsato.graft.blend.span.TextSpanDeserializer
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleBean
import com.google.gson.annotations.JsonAdapter
import java.io.File

/**
 * Key and matrix go straight to Draft; every other field starts at the default shown below and is
 * filled in later.
 */
@Keep open class GraftDraft(
    key: String? = null, matrix: FloatArray? = null,
): Draft(key, matrix) {
    var transformX: Float = 0f

    var transformY: Float = 0f

    var alpha: Int = 255

    var scale: Float = 1.0f

    var isNotRenderTarget: Boolean = false

    var isLimitWidth: Boolean = false
    /** The text layer's names for isLimitWidth and isTemplates. */
    @set:JvmName("limitWidthTo")
    var limitWidth: Boolean
        get() = isLimitWidth
        set(value) { isLimitWidth = value }
    /**
     * Like limitWidth, this has no backing field, and its setter is renamed because the default
     * JVM name setTemplates would clash with the setter generated for isTemplates.
     */
    @set:JvmName("templatesTo")
    var templates: Boolean
        get() = isTemplates
        set(value) { isTemplates = value }
    /**
     * Reads and writes isRemovePadding; the renamed setter avoids a clash with setRemovePadding,
     * which isRemovePadding already generates.
     */
    @set:JvmName("removePaddingTo")
    var removePadding: Boolean
        get() = isRemovePadding
        set(value) { isRemovePadding = value }

    var layerMatrix: FloatArray? = null

    var iconMatrix: FloatArray? = null

    var borderMatrix: FloatArray? = null

    var rotate = 0f

    var rotateX = 0f

    var rotateY = 0f

    var rotateZ = 0f

    var width: Int = 0

    var height: Int = 0

    var viewWidth: Int = 0

    var viewHeight: Int = 0

    var targetWidth: Int = 0

    var targetHeight: Int = 0

    var firstSrcPath: String? = null

    var layerId: String? = null

    var firstCacheKey: String? = null

    var cacheKey: String? = null

    var cacheDirName: String? = null

    var cacheDir: String? = null

    var path: String? = null

    var currentPath: String? = null

    var isSelected = false

    var isTouch = false

    var isGroup = false

    @JsonAdapter(TextSpanDeserializer::class)
    var textSpan: TextDraftBean? = null

    @JsonAdapter(TextSpanDeserializer::class)
    var textBgColorAndStrokeSpan: TextDraftBean? = null

    var textWidth: Int = 0

    var text: String = ""

    var textTemplateBean: MaterialTextTemplateBubbleBean? = null

    var isTemplates: Boolean = false

    var isLock = false

    /**
     * Child layers of a group; each child is itself a GraftDraft, so groups can nest.
     */
    var group: List<GraftDraft>? = null

    /**
     * Gson builds this through GroupDelegateDeserializer instead of by reflection.
     */
    @JsonAdapter(GroupDelegateDeserializer::class)
    var groupDelegate: GroupDelegate? = null

    @JsonAdapter(GroupDelegateBuilderDeserializer::class)
    var groupDelegateBuilder: GroupDelegate.Builder? = null

    //是否移除padding
    var isRemovePadding: Boolean = false

    //翻转类型
    var flipType: Int = 0

    var originalRect = Rect()

    var originalRectF = RectF()

    /**
     * With these defaults a new draft is a visible background image layer, matching isBackground
     * and isShowLayer.
     */
    var layerType: String = "BG_IMAGE_LAYER"

    //是否背景
    var isBackground: Boolean = true

    var sizeColor: Int = Color.WHITE

    var isSizeColor: Boolean = false

    var flipHorizontal: Boolean = false
    var flipVertical: Boolean = false

    //是否显示图层
    var isShowLayer: Boolean = true

    // 图层混合模式
    var blendMode: Int = -1

    var mode: Int = -1

    var shapeOriginBitmapKey: String? = null

    var shapeOriginMatrix: FloatArray? = null

    var isShowLayerBorder = true

    var isShowLayerIcon = false

    @JsonAdapter(ShadowDeserializer::class)
    var shadowObj: ShadowDelegate.Shadow?= null

    var colorSizeW = 0

    var colorSizeH = 0

    var version = 0

    var operations: MutableList<Operation>? = null

    var createVersionsCode: Int = 0

    fun updateViewSize(viewWidth: Int, viewHeight: Int) {

    }

    /**
     * A null file leaves currentPath unchanged instead of clearing it.
     */
    fun setCurrentPath(file: File?) {
        if (file != null) {
            currentPath = file.absolutePath
        }
    }

    /**
     * Overloads path's own String setter with a File version; a null file is ignored, so path
     * keeps its previous value.
     */
    fun setPath(file: File?) {
        if (file != null) {
            path = file.absolutePath
        }
    }

    /**
     * Copies the point's coordinates without keeping the point, so later changes to it do not move
     * the layer.
     */
    fun setTransform(point: PointF) {
        transformX = point.x
        transformY = point.y
    }

    fun setTransform(x: Float, y: Float) {
        transformX = x
        transformY = y
    }

    /**
     * Prints only the operation list, not geometry or paths.
     */
    override fun toString(): String {
        return "GraftDraft(operations=$operations)"
    }


}
