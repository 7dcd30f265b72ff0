/*
 * Swaps the layer's mask bitmap with the one cached under key. Redo loads the cached bitmap into
 * the layer and then sets key to the name of the previous state. Undo simply calls redo, so two
 * calls bring back the first state.
 */
package com.ralsato.cutout.transitions

import android.graphics.Bitmap
import android.os.Parcel
import app.render.BaseCutoutLayer
import app.render.getResultBitmap
import com.ralsato.common_utils.cache.BitmapCache

open class MaskTransition(key : String) : Transition(key){
    override fun getType(): Int {
        return TransitionType.MASK
    }

    override fun release(cacheDiskUtils: BitmapCache) {
        deleteBitmapByKey(cacheDiskUtils, key)
        this.key = null
    }

    override fun writeTo(dest: Parcel, flags: Int) {
        dest.writeString(key)
    }

    override fun redo(cacheDiskUtils: BitmapCache, content: BaseCutoutLayer) {
        val operateKey = transitionKey

        // A step with no stored bitmap leaves the layer unchanged.
        if (operateKey == "NONE_KEY") {
            return
        }

        val inputBitmap: Bitmap = content.getResultBitmap()

        // If the layer has no name, its current result is saved first so that the swap can come
        // back to it.
        val name = content.name.let {
            it ?: TransitionFactory.factory.saveBitmap(bitmap = inputBitmap, stackKey = content.stackKey)
        }

        val operateBitmap = cacheDiskUtils.getBitmap(operateKey,true)!!
        content.saveBitmap(operateBitmap, operateKey)
        // The old bitmap is recycled only if the layer now returns a different one.
        if (inputBitmap != content.getResultBitmap()) {
            inputBitmap.recycle()
        }
        key = name
    }

    override fun undo(cacheDiskUtils: BitmapCache, content: BaseCutoutLayer) {
        redo(cacheDiskUtils,content)
    }

    companion object {
        @JvmStatic
        fun readFrom(parcel: Parcel): MaskTransition {
            return MaskTransition(parcel.readString() ?: "NONE_KEY")
        }
    }
}
