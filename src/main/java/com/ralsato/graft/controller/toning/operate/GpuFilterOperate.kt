/*
 * Binds a GPU filter to a render layer for each operate. After the base class handles a layer, the
 * operate's data attaches its filter when active and detaches it otherwise. clearLayer repeats
 * that check on the current data before the base clears. createData(data) builds a fresh instance
 * through the subclass factory and copies the given data into it.
 */
package com.ralsato.graft.controller.toning.operate

import com.blankj.utilcode.util.LogUtils
import com.ralsato.graft.blend.GraftLayer
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

abstract class GpuFilterOperate<F: GPUImageFilter, T: BaseToningOperate.FilterOperateData<F>>
    (context: ToningOperateContext, index: Int): BaseToningOperate<T>(context, index) {

    override fun applyToLayer(renderLayer: GraftLayer) {
        super.applyToLayer(renderLayer)
        val opearate =  findData(renderLayer)
        if (opearate != null) {
            if (!opearate.isActive()) {
                opearate.detachFilter(context)
                return
            }
            opearate.attachFilter(context)
        }
    }

    override fun clearLayer() {
        val opearate = operateData
        LogUtils.e("test_", "detachRenderLayer: ", opearate,opearate?.isActive())
        if (opearate != null) {
            if (!opearate.isActive()) {
                opearate.detachFilter(context)
            }else {
                opearate.attachFilter(context)
            }
        }
        super.clearLayer()
    }

    // 使用之间的数据克隆
    override fun createData(data: T?): T {
        return createData().apply {
            this.copyFrom(data)
        }
    }

    abstract fun createData(): T
}
