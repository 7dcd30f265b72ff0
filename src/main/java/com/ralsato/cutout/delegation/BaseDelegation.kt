/*
 * Base for delegations that turn a request event into a cutout layer and report back to the caller
 * identified by callId. A subclass builds the layer in createRenderContent, may list processing
 * step ids, and in sendResult stores output bitmaps through the save helpers before finishing with
 * one of the send methods. Every outcome ends in dispatchResult, which hands a CCResult to
 * CC.sendCCResult under callId.
 */
package com.ralsato.cutout.delegation

import android.graphics.Bitmap

import app.render.BaseCutoutLayer

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.common_utils.jump.BaseEvent
import com.ralsato.cutout.utils.ifBothNonNull

abstract class BaseDelegation<E : BaseEvent>(
    val requestEvent: E,
    val callId: String,
) {

    companion object {
        /**
         * Returns true after any put that does not throw, so a false from putBitmap can only come
         * from its null checks.
         */
        fun putBitmapInCache(bitmap: Bitmap, name: String, key: String): Boolean {
            BitmapCache.getCache(name).put(key, bitmap)
            return true
        }
    }

    open fun getStepIds(): Array<Int>? {
        return null
    }

    abstract fun createRenderContent(): BaseCutoutLayer?



    abstract fun sendResult(renderContent: BaseCutoutLayer, callBack: () -> Unit)

    fun saveBitmap(bitmap: Bitmap?, name: String?, key: String?): Boolean {
        return putBitmap(name, key, bitmap)
    }

    fun saveBitmapAndRecycle(
        bitmap: Bitmap?,
        name: String?,
        key: String?,
        recycle: Boolean
    ): Boolean {
        val result = saveBitmap(bitmap, name, key)
        if (recycle) {
            // Recycling follows the save and runs even when saveBitmap returned false.
            bitmap?.recycle()
        }
        return result
    }

    fun putBitmap(name: String?, key: String?, bitmap: Bitmap?): Boolean {
        bitmap ?: return false
        return ifBothNonNull(name, key) { mName: String, mKey: String ->
            putBitmapInCache(bitmap, mName, mKey)
        } == true
    }


    fun sendEmptyError() {
        val result = CCResult.error("empty")
        dispatchResult(result)
    }

    fun sendImageError() {
        val result = CCResult.error("image error")
        dispatchResult(result)
    }

    fun sendSuccess(resultEvent: BaseEvent) {
        val result = CCResult.successWithNoKey(resultEvent)
        dispatchResult(result)
    }

    fun dispatchResult(result: CCResult) {
        CC.sendCCResult(callId, result)
    }

}
