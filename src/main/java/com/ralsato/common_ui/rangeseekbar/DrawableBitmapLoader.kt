package com.ralsato.common_ui.rangeseekbar

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a drawable resource as a bitmap of a given size (the tiles that the editors paint with). */
object DrawableBitmapLoader {

    suspend fun loadBitmap(context: Context, width: Int, height: Int, @DrawableRes resId: Int): Bitmap =
        withContext(Dispatchers.IO) {
            ContextCompat.getDrawable(context, resId)!!.toBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
}
