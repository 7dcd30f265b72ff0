package com.ralsato.graft.blend.delegate

import com.ralsato.graft.blend.draft.GraftDraft

/** A layer whose content is a fill shape; the shape fill tools look it up to replay their history. */
abstract class ShapeLayerDelegate<V, D : GraftDraft>(render: V) : BaseRenderLayerDelegate<V, D>(render)
