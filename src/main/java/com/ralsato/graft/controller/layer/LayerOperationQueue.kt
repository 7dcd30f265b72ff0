/*
 * Holds pending edits to a RenderContent's layer list and applies or discards them in one pass.
 * Callers append LayerOperation entries to the list from getOperations(). processOperations then
 * reverses that list and runs each entry through executeOperation, which picks the action from the
 * integer mode. It removes each entry after it runs, so the list is empty afterwards. releaseAll
 * drains the list the same way but only resets layers that were never attached. The list is a
 * plain LinkedList, so only its lazy creation is synchronized, not later adds or iteration.
 */
package com.ralsato.graft.controller.layer

import android.graphics.Bitmap
import android.graphics.Matrix
import com.blankj.utilcode.util.LogUtils
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.RenderContent
import com.ralsato.graft.blend.RenderLayer
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate
import com.ralsato.graft.blend.delegate.GroupLayerDelegate
import java.util.Collections
import java.util.LinkedList

class LayerOperationQueue{
    companion object{
        fun newOperationList(): LinkedList<LayerOperation> {
            //把没有保护措施的集合，用来接收图层动作
            return LinkedList()
        }
    }

    /**
     * The SYNCHRONIZED mode only guards the one-time creation of the list, so every caller shares
     * the same instance.
     */
    val operationsLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        newOperationList()
    }


    fun getOperations() = operationsLazy.value

    fun processOperations(renderContent: RenderContent, adapter: LayerAdapter?) {
        if (getOperations().isNotEmpty()) {
            // Reversing makes the last operation added run first. Each entry is removed after it
            // runs, so a failed operation is dropped too, because executeOperation catches
            // exceptions.
            getOperations().reverse()
            val iterator = getOperations().iterator()
            while (iterator.hasNext()) {
                val operation = iterator.next()
                executeOperation(renderContent, operation, adapter)
                iterator.remove()
            }
        }
    }


    /**
     * Modes 2 and 3 carry a new layer that is not yet in content.layers, so it is reset here. Mode
     * 1 carries a layer that is still attached, so it is left alone. A values object that is not a
     * RenderLayer throws out of this method, because nothing here catches it.
     */
    fun releaseLayer(layerOperation: LayerOperation) {
        when (layerOperation.mode) {
            2,
            3 -> {
                //释放未执行操作中的图层
                (layerOperation.values as RenderLayer).reset()
            }
            else -> {

            }
        }
    }

    /**
     * Drops every pending operation without running it and leaves the list empty, in the same
     * reversed order that processOperations uses.
     */
    fun releaseAll(){
        if (getOperations().isNotEmpty()) {
            getOperations().reverse()
            val iterator = getOperations().iterator()
            while (iterator.hasNext()) {
                val operation = iterator.next()
                releaseLayer(operation)
                iterator.remove()
            }
        }
    }


    fun executeOperation(
        content: RenderContent,
        layerOperation: LayerOperation,
        adapter: LayerAdapter?
    ) {
        // Any exception is caught and logged, including a bad cast of values or an index out of range. The
        // operation is then skipped and the rest of the queue still runs.
        try {
            //具体的动作操作
            when (layerOperation.mode) {
                1 -> {
                    //删除
                    val layer = layerOperation.values as RenderLayer
                    // Removal goes by equality. The layer is still reset and refreshed even if it
                    // was not in the list.
                    content.layers.remove(layer)
                    layer.reset()
                    //刷新一下图层内容
                    layer.refresh()
                }
                2 -> {
                    //替换
                    val layer = layerOperation.values as RenderLayer
                    // The old layer is reset only after the new one has taken its slot. If the
                    // index is out of range, the outer catch swallows it and the new layer is left
                    // as it was.
                    val oldLayer = content.layers[layerOperation.layerIndex]
                    content.layers[layerOperation.layerIndex] = layer
                    oldLayer.reset()
                }
                3 -> {
                    //添加
                    val layer = layerOperation.values as RenderLayer
                    // A valid index runs from 0 to size inclusive, and equal to size appends.
                    content.layers.add(layerOperation.layerIndex, layer)
                }
                4 -> {
                    // Here values holds the target index. operating.swapLayers is given the two
                    // layers before the list is swapped, so it sees them in their old positions.
                    val st = layerOperation.values as Int
                    val current = content.layers[layerOperation.layerIndex]
                    val target = content.layers[st]
                    content.operating.swapLayers(current, target)
                    //交换图层
                    Collections.swap(content.layers, layerOperation.layerIndex, st)
                    //设置选中图层
                    adapter?.setSelectIndex(st)
                    adapter?.notifyItemChanged(st)
                    val size = content.layers.size
                    // This check ensures that only a row index that is still valid is refreshed.
                    if (layerOperation.layerIndex in 0 until size) {
                        adapter?.notifyItemChanged(layerOperation.layerIndex)
                    }
                }
                5 -> {
                    //显示隐藏
                    try {
                        // Modes 5, 6, 7 and 9 each have their own catch, which prints the stack
                        // trace instead of going to LogUtils.
                        content.layers[layerOperation.layerIndex].delegate.setShowLayer(
                            layerOperation.values as Boolean
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                6 -> {
                    //锁定
                    try {
                        content.layers[layerOperation.layerIndex].delegate.setLock(
                            layerOperation.values as Boolean
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                7 -> {
                    //透明度
                    try {
                        content.layers[layerOperation.layerIndex].delegate.setAlpha2(
                            layerOperation.values as Int
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                8 -> {
                    //交换
                    val fromIndex = layerOperation.layerIndex
                    val toIndex = layerOperation.values as Int
                    val layers = content.layers
                    // Adjacent swaps carry the element at toIndex to fromIndex and shift those
                    // between by one. For example, with [A,B,C,D], from=1 and to=3, the swaps at 3
                    // and then 2 give [A,D,B,C]. With from=3 and to=1, the swaps at 1 and then 2
                    // give [A,C,D,B].
                    if (fromIndex in layers.indices && toIndex in layers.indices) {
                        if (fromIndex < toIndex) {
                            for (i in toIndex downTo fromIndex + 1) {
                                Collections.swap(layers, i, i - 1)
                            }
                        } else {
                            for (i in toIndex until fromIndex) {
                                Collections.swap(layers, i, i + 1)
                            }
                        }
                    }
                    // These branches read the reordered list and run even when the range check
                    // skipped the reorder. With fewer than two layers, layers[1] throws and the
                    // outer catch takes it.
                    if (fromIndex == 0) {

                        content.operating.swapLayers(layers[0], layers[1])
                    } else if (toIndex == 0) {
                        content.operating.swapLayers(layers[0], layers[fromIndex])
                    }
                    adapter?.notifyDataSetChanged()
                }
                9 -> {
                    //移动大小
                    //可以设置位置大小
                    try {
                        val set = layerOperation.values as Matrix
                        // Matrix.set copies the values, so the delegate's matrix does not follow
                        // later changes to the passed matrix.
                        content.layers[layerOperation.layerIndex].delegate.layerMatrix.set(set)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                10 -> {
                    //处理请求
                    val current = content.layers[0]
                    val delegate = current.getDelegateAs(BitmapLayerDelegate::class.java)
                    if (delegate != null) {
                        try {
                            val list = layerOperation.values as Array<*>
                            delegate.currentBitmap = list[0] as Bitmap
                            delegate.cacheKey = list[1] as String
                        } catch (e: Exception) {
                            LogUtils.e("test_", e)
                            return
                        }
                    }
                }
                11 -> {
                    //还原
                    if (layerOperation.values is String) {
                        // The key is looked up in the BitmapCache for this delegate's cacheDir. On
                        // a miss, the layer is left unchanged.
                        val delegate = content.layers[layerOperation.layerIndex].getDelegateAs(
                            BitmapLayerDelegate::class.java
                        )
                        if (delegate != null) {
                            val cacheDirPath = delegate.cacheDir
                            val bitmapCache = BitmapCache.of(cacheDirPath)
                            val key = layerOperation.values as String
                            val bitmap = bitmapCache.getBitmap(key, true)
                            if (bitmap != null) {
                                //换上缓存中的图片，回收当前图片
                                val currentBitmap = delegate.currentBitmap
                                // currentBitmap is cleared and the new source installed before the
                                // old bitmap is recycled, so the delegate never points at a
                                // recycled bitmap.
                                delegate.currentBitmap = null
                                delegate.setSourceBitmap(bitmap)
                                currentBitmap?.recycle()
                                //最后一个操作是变形时将其移除
                                val operations = delegate.getDelegateOperationQueue()
                                if (operations != null && operations.lastOrNull()
                                        ?.let { it.type == "DEFORMATION" } == true
                                ) {
                                    delegate.getDelegateOperationQueue()
                                        ?.removeLast()
                                }
                            }
                        }
                    }
                }
                12 -> {
                    //设置图层的组代理
                    val groupDelegate = layerOperation.values as GroupLayerDelegate
                    content.layers[layerOperation.layerIndex].setGroupLayerDelegate(groupDelegate)
                }
                else -> {}
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }
}
