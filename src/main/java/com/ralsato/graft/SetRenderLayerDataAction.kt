/*
 * Builds one layer per image source, as a background or bitmap builder depending on isBackground,
 * and adds it to the blend view's render content. When lastRenderLayer is given, the first source
 * replaces it. mRenderLayer ends holding the final iteration's layer. Backgrounds then get a
 * bounds realignment and optional placement of a second layer.
 */
package com.ralsato.graft

import com.ralsato.graft.blend.GraftLayer
import com.ralsato.graft.blend.build.BgImageLayerBuilder
import com.ralsato.graft.blend.build.BitmapLayerBuilder
import com.ralsato.graft.blend.delegate.DefaultBlendLayer
import image.source.ImageSource2
import kotlin.jvm.internal.Ref
import kotlin.math.min

suspend fun setRenderLayerDataAction(
    imageSources: List<ImageSource2>,
    isBackground: Boolean,
    activity: BlendActivity,
    mRenderLayer: Ref.ObjectRef<GraftLayer?>,
    lastRenderLayer: GraftLayer?
){
    for (i in imageSources.indices) {
        val layer = imageSources[i]
        val builder = if (isBackground) {
            BgImageLayerBuilder.create(activity, activity.projectId, layer)
        } else {
            BitmapLayerBuilder.factory.create(activity, activity.projectId, layer)
        }

        //添加图层
        val mRenderContent = activity.binding.blendView.renderContent
        // If render content or its operating handle is null, the builder is dropped and
        // mRenderLayer keeps its previous value.
        mRenderContent?.operating?.let { op ->
            mRenderLayer.element =
                if (i == 0 && lastRenderLayer != null) op.replaceLayer(lastRenderLayer, builder, !isBackground) else op.addLayer(
                    builder,
                    true
                )
        }
    }
    if (!isBackground) {
        return
    }

    val renderContent = activity.binding.blendView.renderContent ?: return

    renderContent.let { content->
        if (lastRenderLayer != null) {
            // Passes the replaced layer's bounds alongside layers[0]'s current bounds.
            content.operating.changeBackgroundAfterForeground(
                lastRenderLayer.delegate.rotatedBounds,
                content.layers[0].delegate.rotatedBounds
            )
        }

        if (content.layers.size == 2 && content.layers[1].delegate is DefaultBlendLayer) {
            val rect = content.layers[0].delegate.rotatedBounds
            val shortEdge: Float = min(rect.width(), rect.height())

            // Scales the layer to half the short edge in height: a short edge of 1000 with height
            // 250 gives a scale of 2.
            val scale = (shortEdge / 10 * 5) / content.layers[1].height

            with(content.layers[1].delegate.layerMatrix2) {
                setScale(scale, scale)
                // Offsets the layer one tenth of the short edge from the left and 80% down the
                // leftover height, so a 1000x1500 rect at the origin gives (100, 800).
                postTranslate(
                    rect.left + (shortEdge / 10),
                    rect.top + (rect.height() - (shortEdge / 10 * 5)) * 8 / 10
                )
            }
        }
    }
}
