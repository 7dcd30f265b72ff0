// Stand-in for the native JPEG region encoder (libjnijpeg), which has no Linux build: the strips
// written go onto one Bitmap of the target size, which end() hands to Android's own JPEG encoding.
package com.ralsato.longpictures

import android.graphics.Bitmap
import android.graphics.Canvas
import com.ralsato.longpictures.fragment.save.BitmapRegionEncoder
import java.io.FileOutputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(BitmapRegionEncoder::class)
class ShadowBitmapRegionEncoder {
    private class Target(val path: String, val bitmap: Bitmap, val quality: Int, var top: Int = 0)

    private val targets = HashMap<Long, Target>()

    @Implementation
    protected fun nativeCreate(destPath: String, destWidth: Int, destHeight: Int, quality: Int): Long {
        val id = targets.size + 1L
        targets[id] = Target(destPath, Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888), quality)
        return id
    }

    @Implementation
    protected fun start(objPtr: Long): Int = if (targets.containsKey(objPtr)) 1 else 0

    @Implementation
    protected fun write(objPtr: Long, bitmap: Bitmap, height: Int): Int {
        val target = targets[objPtr] ?: return 0
        Canvas(target.bitmap).drawBitmap(bitmap, 0f, target.top.toFloat(), null)
        target.top += height
        return 1
    }

    @Implementation
    protected fun end(objPtr: Long): Int {
        val target = targets.remove(objPtr) ?: return 0
        FileOutputStream(target.path).use { target.bitmap.compress(Bitmap.CompressFormat.JPEG, target.quality, it) }
        return 1
    }

    @Implementation
    protected fun recycle(objPtr: Long) {
        targets.remove(objPtr)
    }

    companion object {
        /** The class initializer only loads libjnijpeg. */
        @JvmStatic
        @Implementation
        fun __staticInitializer__() {
        }
    }
}
