/*
 * Extends SimplePool so that acquire never returns null: it builds a fresh instance with init
 * whenever the pool is empty.
 */
package com.ralsato.photoedit.widget.curve

import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.util.Pools

@StabilityInferred(parameters = 0)
internal class ObjectPool<T : Any>(
    maxPoolSize: Int,
    private val init : () -> T,
    private val onRelease: ((T) -> Boolean)? = null
) : Pools.SimplePool<T>(maxPoolSize) {

    override fun acquire(): T {
        return super.acquire() ?: init()
    }

    override fun release(instance: T): Boolean {
        // If onRelease returns true, the instance is not pooled, yet release still reports true.
        if (onRelease?.let { it(instance) } == true) {
            return true
        }
        return super.release(instance)
    }
}
