/*
 * Hosts a BlendView that fills this frame and answers RenderHost from it, so getView gives the
 * inner canvas rather than the frame. Setting layerListener installs a wrapper on the inner view
 * that passes every callback to the listener except attach. For attach, the wrapper runs
 * onRenderContentAttached and then onContentReady. Setting null clears the inner listener.
 */
package com.ralsato.funindividuation.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.ralsato.graft.BlendView
import com.ralsato.graft.RenderCallbackListener
import com.ralsato.graft.blend.BlendRenderContent
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderHost

/**
 * The personalised-photo pages' canvas: the blend editor's canvas, whose listener also hears
 * onContentReady once the render content exists (the page adds its layers then).
 */
class FunBlendView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RenderHost {
    private val blendView = BlendView(context).also { addView(it, LayoutParams(-1, -1)) }

    val renderContent: BlendRenderContent? get() = blendView.renderContent

    var layerListener: RenderCallbackListener? = null
        set(value) {
            field = value
            blendView.layerListener = value?.let { l ->
                object : RenderCallbackListener by l {
                    // BlendView calls this once, when its first positive size creates the content,
                    // so the listener must be set before that layout.
                    override fun onRenderContentAttached(renderContent: RenderContent) {
                        l.onRenderContentAttached(renderContent)
                        l.onContentReady(renderContent)
                    }
                }
            }
        }

    override fun getInRenderContent(): RenderContent? = blendView.renderContent
    override fun getView(): View = blendView
}
