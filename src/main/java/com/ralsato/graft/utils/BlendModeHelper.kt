/*
 * Exposes BlendModeRouter's extension functions as @JvmStatic functions on an object, so Java
 * callers pass the layer, draft or paint as a plain argument. Each function forwards unchanged to
 * one extension, which delegates to the strategy that the router picks by SDK level.
 */
package com.ralsato.graft.utils

import android.graphics.Paint
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.BlendMode
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.draft.GraftDraft
import com.ralsato.graft.utils.BlendModeRouter.applyToPaint
import com.ralsato.graft.utils.BlendModeRouter.copyBlendMode
import com.ralsato.graft.utils.BlendModeRouter.equalsMode
import com.ralsato.graft.utils.BlendModeRouter.loadFromDraft
import com.ralsato.graft.utils.BlendModeRouter.matchesDraft
import com.ralsato.graft.utils.BlendModeRouter.saveToDraft
import com.ralsato.graft.utils.BlendModeRouter.setComposeBlendMode

/**
 * Static-style access to the blend-mode extensions of [BlendModeRouter] for the callers that name
 * BlendModeHelper.
 */
object BlendModeHelper {
    /** Copies the blend mode of [source] onto [target]. */
    @JvmStatic fun copyBlendMode(target: BitmapLayerDelegate, source: BitmapLayerDelegate) = target.copyBlendMode(source)
    /**
     * On API 29 and above this may also convert a layer's PorterDuff mode and store the result in
     * the layer's blendMode.
     */
    @JvmStatic fun applyToPaint(delegate: BitmapLayerDelegate, paint: Paint) = delegate.applyToPaint(paint)
    @JvmStatic fun matchesDraft(delegate: BitmapLayerDelegate, draft: GraftDraft?): Boolean = delegate.matchesDraft(draft)
    @JvmStatic fun setComposeBlendMode(delegate: BitmapLayerDelegate, mode: BlendMode?) = delegate.setComposeBlendMode(mode)
    @JvmStatic fun loadFromDraft(delegate: BitmapLayerDelegate, draft: GraftDraft) = delegate.loadFromDraft(draft)
    /**
     * Makes the same call as loadFromDraft; both read the draft's stored mode into the layer.
     */
    @JvmStatic fun restoreBlendMode(delegate: BitmapLayerDelegate, draft: GraftDraft) = delegate.loadFromDraft(draft)
    /**
     * Unlike the other functions, this one takes the draft first, because the draft is the object
     * being written.
     */
    @JvmStatic fun saveToDraft(draft: GraftDraft, delegate: BitmapLayerDelegate) = draft.saveToDraft(delegate)
    @JvmStatic fun equalsMode(delegate: BitmapLayerDelegate, mode: BlendMode?): Boolean = delegate.equalsMode(mode)
    /**
     * Returns null for a string id that names no mode.
     */
    @JvmStatic fun modeFromStringRes(@StringRes id: Int): BlendMode? = BlendModeRouter.modeFromStringRes(id)
}
