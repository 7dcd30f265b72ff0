/*
 * Turns content item clicks into a two-argument function that passes the index and bean to the
 * controller's onItemClick.
 */
package com.ralsato.graft.controller.shape

/**
 * 内容item点击回调
 */
internal class ContentClickFunction(
    private val receiver: ShapeFillController
) : Function2<Int, ShapeContentBean, Unit>{
    override fun invoke(index: Int, p2: ShapeContentBean) {
        receiver.onItemClick(index, p2)
    }
}
