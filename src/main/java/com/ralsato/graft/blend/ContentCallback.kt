package com.ralsato.graft.blend

/**
 * RenderContent's content callback, top-level so that the cutout screen (its layers hold one)
 * builds while the render content waits; RenderContent.ContentCallback has the same members.
 */
interface ContentCallback {
    fun onChanged() {}

    fun onReset() {}

    fun onContentHide() {}

    fun onContentShow() {}
}
