/*
 * Chooses the builder that recreates a layer from a saved draft, based on the draft's layerType
 * string. Background image and paint types get a BgImageLayerBuilder, text gets a TextLayerBuilder
 * and default layers get a PaintLayerBuilder. An image draft holding only text content is
 * redirected to a text builder, and anything else falls back to a BitmapLayerBuilder.
 */
package com.ralsato.graft.blend.build

import android.content.Context
import android.util.Log
import com.ralsato.graft.blend.draft.GraftDraft

object LayerBuilderFactory {

    fun createBuilder(
        context: Context, cacheName: String,
        draft: GraftDraft
    ): RenderLayerBuilder<*> {
        // Each listed type returns immediately; all other types fall through to the checks below.
        when(draft.layerType){
            "BG_IMAGE_LAYER", "BG_PAINT_LAYER" -> {
                return BgImageLayerBuilder.createFromDraft(context, cacheName, draft)
            }
            "FG_TEXT_LAYER" -> {
                return TextLayerBuilder.createFromDraft(context, draft)
            }
            "DEFAULT_FG_LAYER", "DEFAULT_BG_LAYER" ->{
                return PaintLayerBuilder.createFromDraft(context, draft)
            }
        }

        // For example, an FG_IMAGE_LAYER draft with no cacheDir and no cacheKey, but with
        // non-empty text and all three text spans, is rebuilt as a text layer.
        if (draft.layerType == "FG_IMAGE_LAYER" &&
            draft.cacheDir == null && draft.cacheKey == null &&
            draft.text.isNotEmpty() && draft.textSpan != null && draft.textBgColorAndStrokeSpan != null){
            Log.e("error",
                "create: 当前图层类型是图片，但没有设置图片路径，并且设置了文字内容，将创建文字图层"
            )
            return TextLayerBuilder.createFromDraft(context, draft)
        }
        // Unknown layer types also end here.
        return BitmapLayerBuilder.createFromDraft(context, cacheName, draft)
    }
}
