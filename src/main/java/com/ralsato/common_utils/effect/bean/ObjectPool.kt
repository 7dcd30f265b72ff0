/*
 * Synchronized pool of reusable objects, capped at maxPool, whose acquire never returns null.
 */
package com.ralsato.common_utils.effect.bean

import androidx.annotation.Size
import androidx.core.util.Pools

/**
 * 对象池
 */
class ObjectPool<T : Any>(
    @Size(min = 1) maxPool: Int,
    private val factory: () -> T,
    private val recycler: (T) -> Boolean,
) : Pools.SynchronizedPool<T>(maxPool) {
    override fun acquire(): T {
        return super.acquire() ?: factory()
    }

    override fun release(element: T): Boolean {
        // A false recycler result drops the element instead of pooling it.
        return if (recycler(element)) super.release(element) else false
    }
}
