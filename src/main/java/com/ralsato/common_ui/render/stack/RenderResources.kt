/*
 * Holds drawing state shared by renderers: the context, a lazily built matrix, paint and two
 * Porter-Duff modes, and an object cache keyed by string.
 */
package com.ralsato.common_ui.render.stack

import android.content.Context
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

class RenderResources(val context: Context) {

    val matrix by lazy { Matrix() }
    val cache by lazy { hashMapOf<String, Any>() }
    /**
     * One Paint instance with bitmap filtering, anti-aliasing, and round joins and caps.
     */
    val paint by lazy {
        Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG).apply {
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }
    }
    val srcInXfermode by lazy { PorterDuffXfermode(PorterDuff.Mode.SRC_IN) }
    val dstInXfermode by lazy { PorterDuffXfermode(PorterDuff.Mode.DST_IN) }

    // 已存在的 key 必须是同一类型，否则抛出异常；不存在时创建并缓存
    inline fun <reified T : Any> getOrCreate(key: String, factory: () -> T): T {
        // Reified T makes this type check real at runtime.
        val value = if (cache.containsKey(key)) {
            cache[key].let {
                if (it is T) it
                else throw RuntimeException("key{$key} 重复了！ 需要的的是 ${T::class.java.canonicalName} ,发现的是 $it")
            }
        } else {
            factory().also { cache[key] = it }
        }

        return value
    }

    inline fun <reified T> getCached(key: String): T? {
        // A missing key and a value of another class both yield null instead of throwing.
        return cache[key] as? T
    }
}
