package com.ralsato.graft.blend.delegate.utils.opera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Paint
import app.render.paint.renderClones
import com.ralsato.common_utils.cache.BitmapCache
import com.ralsato.graft.blend.bean.Operation
import com.ralsato.graft.blend.delegate.BitmapLayerDelegate

/**
 * The "clone" step of a layer's operation stack: the recorded clone strokes (their paths under
 * cloneCacheDir) are drawn again on the bitmap at the size they were made in.
 */
object CloneOperationApplier {
    fun applyClone(delegate: BitmapLayerDelegate, opera: Operation, resetBmp: Bitmap): Bitmap {
        val list = opera.cloneOperationDataList ?: return resetBmp
        val dirName = opera.cloneCacheDir ?: return resetBmp
        val bmp = if (resetBmp.isMutable) resetBmp else resetBmp.copy(Bitmap.Config.ARGB_8888, true)
        val matrix = opera.cloneMatrix?.let { Matrix().apply { setValues(it) } }
        return renderClones(
            BitmapCache.forDir(dirName).directory, list, opera.clonePreWidth, opera.clonePreHeight,
            opera.cloneAlpha, matrix, bmp, Paint(Paint.ANTI_ALIAS_FLAG),
        ).bitmap
    }
}
