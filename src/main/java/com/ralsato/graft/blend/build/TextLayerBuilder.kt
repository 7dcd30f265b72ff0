/*
 * Builds a text layer delegate, wrapped in a TextBubbleDecorator when a template applies, from a
 * draft, plain text or an existing delegate, and positions it. renderLayer calls layoutTargetLayer
 * to create and set the delegate, then layoutSourceLayer to apply the draft transform or centre
 * the layer. It then overrides the transform with a fit into bounds when bounds exist, sets the
 * title and wraps the result in a GraftLayer.
 */
package com.ralsato.graft.blend.build

import android.content.Context
import android.graphics.Point
import android.text.TextUtils
import android.util.Log

import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.GraftLayerHelper
import com.ralsato.graft.blend.delegate.TextBubbleDecorator
import com.ralsato.graft.blend.delegate.TextLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft

import kotlin.math.min

class TextLayerBuilder : RenderLayerBuilder<TextLayerDelegate> {
    /**
     * Used only when there is neither a draft nor a source layer.
     */
    var text = ""

    var draft: GraftDraft? = null

    companion object Factory {
        /** The factory itself, by the name the group renderer reaches it through. */
        val factory: Factory get() = this

        fun create(context: Context, graftDraft: GraftDraft): TextLayerBuilder = createFromDraft(context, graftDraft)
        fun create(context: Context, cacheName: String, text: String?): TextLayerBuilder = createFromText(context, cacheName, text ?: "")

        fun createFromText(
            context: Context, cacheName: String, text: String
        ): TextLayerBuilder {
            return TextLayerBuilder(context, cacheName, text)
        }

        fun createFromDraft(
            context: Context, graftDraft: GraftDraft
        ): TextLayerBuilder {
            return TextLayerBuilder(context, graftDraft)
        }

        fun createFromDelegate(
            delegate: TextLayerDelegate
        ): TextLayerBuilder {
            return TextLayerBuilder(delegate)
        }

        fun fromDelegate(delegate: TextLayerDelegate): TextLayerBuilder = createFromDelegate(delegate)
    }

    /**
     * Clones start with an empty cache name.
     */
    constructor(delegate: TextLayerDelegate) : super(delegate.context, "") {
        initFromDelegate(delegate)
    }


    /**
     * The draft's text doubles as the cache name.
     */
    constructor(context: Context, graftDraft: GraftDraft) : super(
        context, graftDraft.text
    ) {
        draft = graftDraft
    }

    constructor(context: Context, cacheName: String, text: String) : super(
        context, cacheName
    ) {
        this.text = text
        withTitle("FG_TEXT_LAYER")
    }


    /**
     * With bounds, the scale is the smaller bounds/originalRect ratio, and the translation aligns
     * the two centres. For example, bounds 200x100 centred at (300,300) and a 100x100 rect centred
     * at (50,50) give scale 1 and translation (250,250). The 50-unit shift is added only when both
     * scaled sides match the bounds exactly, such as a 100x50 rect at scale 2.
     */
    override fun renderLayer(viewWH: Point): GraftLayer? {
        layoutTargetLayer(viewWH)
        layoutSourceLayer(viewWH)

        return targetLayer?.let { layer ->

            bounds?.let { bounds ->
                val min: Float = min(
                    bounds.width() / layer.originalRect.width(),
                    bounds.height() / layer.originalRect.height()
                )

                var transformX: Float =
                    bounds.centerX() - layer.originalRect.centerX() * min
                var transformY: Float =
                    bounds.centerY() - layer.originalRect.centerY() * min

                if (layer.originalRect.width() * min == bounds.width() && layer.originalRect.height() * min == bounds.height()) {
                    transformX += 50f
                    transformY += 50f
                }
                layer.setTransformation(min, transformX, transformY, 0f)
            } ?: run {
                // Without bounds, the control-point transform is applied only for a
                // manualTransform layer that has no initMatrix and is not a clone.
                if (layer.initMatrix == null && sourceLayer == null && layer.initMatrix == null) {
                    //! 按控制点变换
                    if (manualTransform) {
                        layer.setTransformation(scale, offsetX, offsetY, rotation)
                    }
                }

            }
            layer.setLayerTitle(title)

            GraftLayer.Companion2.create(layer)
        }
    }

    /**
     * A draft yields a new delegate bound to the draft, wrapped in a decorator when it has a text
     * template. A source layer yields a copy, and a decorator copy gets a cloned template.
     * Otherwise a fresh delegate is made from text.
     */
    override fun layoutTargetLayer(viewWH: Point) {

        if (TextUtils.isEmpty(title)) {
            withTitle("FG_TEXT_LAYER")
        }

        if (draft != null) {
            val graftDraft = draft!!
            TextLayerDelegate(
                context, viewWH, graftDraft.text
            ).apply {
                GraftLayerHelper.binder.bindLayerProperties(
                    layerInfo = graftDraft,
                    delegate = this
                )
                val viewSize1 = viewSize
                Log.e("TAG", "init: $viewWH  $viewSize1")
                GraftLayerHelper.binder.bindTextDraft(
                    layerInfo = graftDraft,
                    delegate = this
                )
            }.let {
                val templateBean = graftDraft.textTemplateBean
                if (templateBean != null) {
                    // The template is cloned, so the decorator does not share the draft's template
                    // object.
                    TextBubbleDecorator(it, templateBean.clone())
                } else {
                    it
                }
            }
        } else {
            sourceLayer?.let {
                if (it is TextBubbleDecorator) {
                    TextBubbleDecorator(it, it.templateBean.clone())
                } else {
                    TextLayerDelegate(it).apply {
                        // A plain copy takes its stroke flag from the copied text settings.
                        useStrokeColor2 = textBean.showTextStroke
                    }
                }
            } ?: run {
                TextLayerDelegate(context, viewWH, text)
            }
        }.also {
            setLayerDelegate(it)
        }


    }

    /**
     * For a draft, a stored matrix takes precedence over the separate scale, translation and
     * rotation fields, and the bindings are reapplied afterwards. Without a draft and without
     * manualTransform, the layer is centred at scale 1; a 400x100 layer in a 1080x1920 view gets
     * offset (340, 910).
     */
    override fun layoutSourceLayer(viewWH: Point) {
        draft?.let { graftDraft ->
            targetLayer?.apply {
                matrix?.let {
                    setTransformMatrix(it)
                } ?: run {
                    setTransformation(
                        graftDraft.scale,
                        graftDraft.transformX,
                        graftDraft.transformY,
                        graftDraft.rotate
                    )
                }
                GraftLayerHelper.binder.bindLayerProperties(layerInfo = graftDraft, delegate = this)
                GraftLayerHelper.binder.bindTextDraft(layerInfo = graftDraft, delegate = this)

            }
        } ?: run {
            //草稿未初始化
            if (!manualTransform) {
                targetLayer?.apply {
                    offsetX = viewWH.x / 2.0f - layerWidth / 2.0f
                    offsetY = viewWH.y / 2.0f - layerHeight / 2.0f
                    setTransformation(1f, offsetX, offsetY, 0f)
                }

            }
        }
    }


}
