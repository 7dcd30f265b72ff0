/*
 * Stack entry that frees nothing on recycle and renders by returning the given proxy.
 */
package com.ralsato.common_ui.render.stack

import app.drawable.proxy.DrawProxy

class NoOpStackItem : StackRenderer {

    override fun recycle() = Unit

    override fun render(context: RenderResources, drawProxy: DrawProxy): DrawProxy {
        return drawProxy
    }
}
