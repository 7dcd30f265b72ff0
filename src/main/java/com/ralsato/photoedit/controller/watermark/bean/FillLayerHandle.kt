/*
 * Serializes refresh requests for a fill layer through one consumer coroutine. requestUpdate fills
 * a pooled parameter object via the supplied builder and offers it to a conflated channel.
 * installHandle must be running; it applies the newest request's text, padding and styles,
 * re-renders the tiles, then invalidates. Parameter objects return to the pool after being applied
 * or replaced in the channel.
 */
package com.ralsato.photoedit.controller.watermark.bean

import androidx.compose.foundation.MutatorMutex
import androidx.core.util.Pools
import app.callback.Invalidatable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow

/**
 * 填充图层控制器，使用消费者模式实现
 * @param onInvalidateListener 帧数据更新观察者
 * @param parameterBuilder 用于填充每次请求的参数
 */
internal class FillLayerHandle(
    private val onInvalidateListener: Invalidatable,
    private val parameterBuilder: FillLayerParameter.() -> Unit,
) {

    /** 文字参数接收管道 */
    private var channel: Channel<FillLayerParameter>? = null

    /**
     * Holds up to 20 cleared parameter objects for reuse; objects released beyond that are not
     * kept and are left to garbage collection.
     */
    private val pool = Pools.SynchronizedPool<FillLayerParameter>(20)

    /** 保证同一时间只有一个消费者在运行 */
    private val mutex = MutatorMutex()

    /**---------------------------- 内部函数 -----------------------------------*/
    /**
     * 应用修改文字等命令，并重新填充该layer
     */
    private suspend fun applyToLayer(params: FillLayerParameter) {
        // Without a target layer nothing is applied and no invalidation is sent.
        val layer = params.fillLayer ?: return
        //设置文字
        params.textList.forEachIndexed { index, s ->
            layer.setText(index, s)
        }
        //设置该layer瓷砖边界距离
        layer.padding = params.density
        //给填充layer应用文字，阴影，描边样式
        layer.applyTextStyle(params.textStyle)
        layer.applyShadow(params.textStyle.shadowBean)
        layer.applyStroke(params.textStyle.strokeBean)
        //重新填充瓷砖
        layer.renderTilesSuspend()
        //通知更新图像
        onInvalidateListener.invalidate()
    }

    /**
     * host层主动安装消费者，在协程作用域内消费channel
     * 主线程槽函数接收参数后都会进入该消费者采取相应的补丁动作
     */
    suspend fun installHandle(){
        // A second installHandle call cancels the consumer already running and waits for its
        // finally block before it creates a new channel.
        mutex.mutate {
            try {
                // Conflated: a request sent while another is being applied replaces any waiting
                // one, and the replaced object goes back to the pool through recycleParams.
                val myChannel = Channel<FillLayerParameter>(
                    capacity = Channel.CONFLATED,
                    onUndeliveredElement = ::recycleParams
                )
                channel = myChannel
                //消费channel
                myChannel
                    .consumeAsFlow()
                    .collect { params ->
                        applyToLayer(params)

                        recycleParams(params)
                    }

            } finally {
                //协程停止时回收资源
                channel?.close()
                // Clearing the reference makes later requestUpdate calls skip sending until a
                // consumer is installed again.
                channel = null

            }
        }
    }

    /**---------------------------- 提供外部函数 -----------------------------------*/
    /**
     * 请求修改文字
     */
    fun requestUpdate() {
        val params = obtainParams()
        channel?.trySend(params)
    }

    /**---------------------------- 回收再利用 -----------------------------------*/
    /**
     * 请求参数应该由该实体管理
     */
    fun obtainParams(): FillLayerParameter {
        val fillLayerParameter = pool.acquire()
            ?: FillLayerParameter(null, emptyList(), 0f, MyTextStyle())
        this.parameterBuilder.invoke(fillLayerParameter)
        return fillLayerParameter
    }

    fun recycleParams(params: FillLayerParameter) {
        params.clear()
        pool.release(params)
    }

}
