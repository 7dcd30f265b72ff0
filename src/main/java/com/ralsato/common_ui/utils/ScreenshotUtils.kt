/*
 * Draws the activity's window into a bitmap, shrinks it to a fifth of each side, and saves it in
 * an emptied cache folder. It returns the saved file's path, or null on any exception or failed
 * save.
 */
package com.ralsato.common_ui.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import com.ralsato.common_ui.save.utils.SaveUtils
import java.io.File

object ScreenshotUtils {
    fun Activity.captureActivityScreenshot(): String? = try {
        val rootView: View = window.decorView

        val bitmap: Bitmap = rootView.drawViewToBitmap()

        // Integer division: a 1080x2340 window gives 216x468. A side under 5 px becomes 0, which
        // makes the scale call throw, so the method returns null.
        val originBitmap = bitmap.scale(
            bitmap.width / 5,
            bitmap.height / 5,
            true
        )

        bitmap.recycle()

        // Deleting and recreating the folder removes earlier screenshots, so only this one stays.
        val parent = File(cacheDir, "EnterpriseBG")
        if (parent.exists()) {
            parent.deleteRecursively()
            parent.mkdirs()
        } else {
            parent.mkdirs()
        }

        val imageBeanCache =
            SaveUtils.saveBitmapAsLocal(
                originBitmap,
                parent,
                System.currentTimeMillis().toString(),
                true,
                true,
                true,
                false,
                true
            )

        imageBeanCache?.file?.absolutePath
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun View.drawViewToBitmap(): Bitmap {
        // Needs a laid-out view; a width or height of 0 makes createBitmap throw, which
        // captureActivityScreenshot catches.
        val bitmap = createBitmap(width, height)
        val canvas = Canvas(bitmap)
        draw(canvas)
        return bitmap
    }
}
