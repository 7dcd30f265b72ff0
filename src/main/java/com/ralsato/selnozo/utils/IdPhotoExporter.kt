/*
 * Renders ID-photo output bitmaps and writes them to shared storage. The two drawing functions
 * each borrow a canvas from ImageUtils3.obtainCanvas, point it at their target bitmap, and hand it
 * back with releaseCanvas before returning, including on the early null return of the print sheet.
 * The save functions turn a finished bitmap into an ImageFileUtils.SavedImage, which
 * shareSavedImage then passes on for sharing. The object keeps no fields, so calls need no
 * particular order.
 */
package com.ralsato.selnozo.utils

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.RectF
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextPaint
import com.ralsato.common_utils.BaseApp
import com.ralsato.common_utils.CommonHelpers
import com.ralsato.common_utils.ImageFileUtils
import com.ralsato.common_utils.ImageUtils3
import com.ralsato.selnozo.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.math.floor

/**
 * Stateless image export helpers for the ID-photo editor.
 *
 * Responsibilities:
 *  * Draw the watermark label in a rounded box along the bottom of a photo.
 *  * Compose a 6x4 inch printable sheet at 300 dpi with an even number of
 *    rows and columns.
 *  * Save JPEGs to DCIM/Camera, optionally patching the JFIF density bytes.
 *  * Share a saved image.
 */
object IdPhotoExporter {

    /**
     * Draws the standard ID-photo watermark (bottom rounded box). Draws on a copy of
     * [input] when [target] is null, otherwise on [input] itself. Returns the bitmap
     * unchanged when not even one character fits.
     */
    fun addWatermark(context: Context, input: Bitmap, target: Bitmap? = null): Bitmap {
        // Copying leaves the caller's input untouched; the copy is mutable so the canvas can draw
        // on it, and it falls back to ARGB_8888 when the input reports no config.
        val bm = if (target == null) input.copy(input.config ?: Bitmap.Config.ARGB_8888, true) else input
        // All sizes scale with the image width: for a 1200 px wide photo, unit is 100, the text
        // size is 100, padding is 75, and a line may be at most 900 px wide.
        val unit = input.width / 12f
        var text = context.getString(R.string.id_photo_save_water_mark)
        var line = 1
        val padding = 0.75f * unit
        val maxTextWidth = bm.width - 3 * unit
        val bounds = Rect()
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.textSize = unit
        var charCount = text.length
        var lineWidth: Int
        // shrink the number of characters per line until a line fits
        do {
            // Measures only the first charCount characters, so the loop finds the longest prefix
            // that fits, and that length becomes the wrap width for every line; if even one
            // character is too wide, bm is returned with nothing drawn.
            paint.getTextBounds(text, 0, charCount, bounds)
            lineWidth = bounds.width()
            if (lineWidth <= maxTextWidth) break
            if (--charCount == 0) return bm
        } while (true)

        // Wraps the text into chunks of charCount characters joined by newlines; for example, a
        // 25-character label with charCount 10 becomes lines of 10, 10 and 5 characters, and line
        // ends at 3.
        if (charCount < text.length) {
            var start = 0
            var builded = ""
            line = 0
            while (true) {
                val end = start + charCount
                val hasNext = end < text.length
                val finalEnd = if (hasNext) end else text.length
                builded += text.substring(start, finalEnd)
                // bounds is remeasured only for the first chunk, so every line's height and the
                // horizontal centring below use the first line's bounds.
                if (start == 0) paint.getTextBounds(builded, 0, builded.length, bounds)
                start = finalEnd
                if (hasNext) builded += "\n"
                line++
                if (!hasNext) break
            }
            text = builded
        }

        val darkRect = RectF()
        // The box spans one unit in from each side and sits padding above the bottom edge; its
        // height is line times the text height plus one unit, so 3 lines of 90 px at unit 100 give
        // a 370 px box.
        darkRect.set(
            unit,
            input.height - padding - bounds.height() * line - unit,
            input.width - unit,
            input.height - padding
        )
        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(bm)
        paint.color = Color.BLACK
        // Alpha 0x19 out of 0xFF makes the black fill a faint translucent shade rather than
        // opaque.
        paint.alpha = 0x19
        paint.strokeJoin = Paint.Join.ROUND
        paint.strokeCap = Paint.Cap.ROUND
        paint.style = Paint.Style.FILL
        canvas.drawRoundRect(darkRect, padding / 2, padding / 2, paint)
        paint.color = Color.WHITE
        // Subtracting bounds.left and bounds.top turns the measured bounds into a baseline
        // position, so x centres the first line and y centres the whole block vertically inside
        // the box.
        var x = (input.width - bounds.width()) / 2f - bounds.left
        var y = darkRect.top + (darkRect.height() - bounds.height() * line) / 2f - bounds.top
        if (line == 1) {
            canvas.drawText(text, x, y, paint)
        } else {
            // Each line is drawn at the same x and moved down by the first line's height, so a
            // shorter last line starts at the same left edge instead of being centred.
            text.split("\n").forEach {
                canvas.drawText(it, 0, it.length, x, y, paint)
                y += bounds.height()
            }
        }
        ImageUtils3.releaseCanvas(canvas)
        return bm
    }

    /**
     * Rounds an odd count down to even, so 5 becomes 4, while 1 and 0 are returned unchanged.
     */
    fun toEven(w: Int): Int = if (w % 2 == 1 && w > 1) w - 1 else w

    /**
     * Lays out [idPhotoBmp] cells on a 1795x1205 px (6x4in @ 300 dpi) canvas.
     * Tries both orientations with an even number of rows and columns and picks
     * the one that fits more cells. Returns null when no cell fits.
     */
    fun buildPrintSheet(
        context: Context,
        idPhotoBmp: Bitmap,
        type: IDType,
        z: Boolean = false
    ): Bitmap? {
        val width = 1795 // 6 inch
        val height = 1205 // 4 inch
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = ImageUtils3.obtainCanvas()
        canvas.setBitmap(bitmap)
        canvas.drawColor(Color.WHITE)
        var pX = type.pixelW
        var pY = type.pixelH

        // Each cell gets a 16 px margin on every side, so it occupies its pixel size plus 32 in
        // each direction.
        val minSpace = 16f
        val minSpaceX2 = minSpace * 2

        val minW = pX + minSpaceX2
        val minH = pY + minSpaceX2

        // upright cells
        var colsWH = floor(width * 1f / minW).toInt()
        var rowsWH = floor(height * 1f / minH).toInt()
        // cells rotated to landscape
        var colsHW = floor(width * 1f / minH).toInt()
        var rowsHW = floor(height * 1f / minW).toInt()

        // One row or column is dropped when the leftover space is below caps vertically or capW
        // horizontally. For a 300x400 cell, minW is 332 and minH is 432, giving 5x2 upright and
        // 4x3 rotated. The leftover widths of 135 and 67 are under 200, so the column counts
        // become 4 and 3, and evening then yields 4x2 upright versus 2x2 rotated.
        val caps = 150  // print need caps in case Line offset
        val capW = 200
        if (height - rowsWH * minH < caps) rowsWH--
        if (height - rowsHW * minW < caps) rowsHW--
        if (width - colsWH * minW < capW) colsWH--
        if (width - colsHW * minH < capW) colsHW--
        colsHW = toEven(colsHW)
        rowsHW = toEven(rowsHW)
        colsWH = toEven(colsWH)
        rowsWH = toEven(rowsWH)

        // id photo is portrait; rotate it to landscape when that fits more cells
        val isW2H = colsWH * rowsWH < colsHW * rowsHW
        // On a tie isW2H is false, so the upright layout wins.
        val cols = if (isW2H) colsHW else colsWH
        val rows = if (isW2H) rowsHW else rowsWH
        // A zero count in the chosen layout means no cell fits; the canvas is released before null
        // is returned.
        if (cols == 0 || rows == 0) {
            ImageUtils3.releaseCanvas(canvas)
            return null // none of two combinations can layout the ID photo
        }
        val paint = TextPaint()
        paint.color = Color.BLACK
        paint.strokeWidth = 2f

        val pdst = RectF()
        val paintBd = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            color = Color.GRAY
            strokeWidth = 2f
            style = Paint.Style.STROKE
        }
        val m = Matrix()
        val mRotate = Matrix()
        m.postScale(
            pX * 1f / idPhotoBmp.width,
            pY * 1f / idPhotoBmp.height,
            0f,
            0f
        )
        if (isW2H) {
            // For the rotated layout, mRotate turns the photo -90 degrees about its centre, then
            // shifts it by half the difference of its sides so the rotated image's top-left corner
            // lands at the origin.
            mRotate.postRotate(
                -90f,
                idPhotoBmp.width / 2f,
                idPhotoBmp.height / 2f
            )
            mRotate.postTranslate(
                idPhotoBmp.height / 2f - idPhotoBmp.width / 2f,
                idPhotoBmp.width / 2f - idPhotoBmp.height / 2f
            )
            // Adds a vertical shift of pixelW minus the bitmap width when the bitmap is not
            // already at the target width.
            if (idPhotoBmp.width != type.pixelW) {
                mRotate.postTranslate(0f, pX.toFloat() - idPhotoBmp.width)
            }
            // After the swap, pX and pY hold the rotated cell's width and height, which all the
            // layout arithmetic below relies on.
            var t = pX // other math use variable, must cache
            pX = pY
            pY = t
        }

        // Centres the block of rows vertically. When that top margin is under caps, it becomes
        // 2*bdTop - caps, which moves the block up, so 120 becomes 90. In the 4x2 example, it is
        // 170.5 and is kept.
        var bdTop = (height - rows * 1f * (pY + minSpaceX2)) / 2f
        if (bdTop < caps) {
            bdTop = bdTop * 2 - caps
        }

        // Centres the columns horizontally; for the 4x2 example of 300x400 cells, this gives (1795
        // - 4*332)/2 = 233.5.
        val bdLeft = (width - cols * 1f * (pX + minSpaceX2)) / 2f
        // A single factor, the longer target side over the longer bitmap side, keeps the photo's
        // aspect ratio.
        val scaleX = maxOf(type.pixelW, type.pixelH) * 1f / maxOf(
            idPhotoBmp.width, idPhotoBmp.height
        )
        val src = RectF(0f, 0f, idPhotoBmp.width.toFloat(), idPhotoBmp.height.toFloat())
        for (colI in 0 until cols) {
            // Each cell starts after colI full cells plus 2*colI+1 margins, so the second column
            // in the example starts at 300 + 233.5 + 48 = 581.5.
            val left = pX * colI + bdLeft + minSpace * (colI * 2 + 1)
            for (rowI in 0 until rows) {
                val top = pY * rowI + bdTop + minSpace * (rowI * 2 + 1)
                // src is reset on every iteration because mapRect overwrites it with the mapped
                // cell bounds.
                src.set(0f, 0f, idPhotoBmp.width.toFloat(), idPhotoBmp.height.toFloat())
                // The per-cell matrix scales by scaleX first through preScale, then applies
                // mRotate, then translates to the cell position.
                m.set(mRotate)
                m.postTranslate(left, top)
                m.preScale(scaleX, scaleX)
                // With z set, the mapped cell area is cleared to transparent under a saved clip
                // before drawing. This uses BlendMode on Android Q and later and PorterDuff before
                // that, and restoreToCount drops the clip even if clearing throws.
                if (z) {
                    m.mapRect(src)
                    val r = canvas.save()
                    canvas.clipRect(src)
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            canvas.drawColor(0x00000000, BlendMode.CLEAR)
                        } else {
                            canvas.drawColor(
                                0x00000000,
                                PorterDuff.Mode.CLEAR
                            )
                        }
                    } finally {
                        canvas.restoreToCount(r)
                    }
                }
                // Without z, src is mapped here instead, so either way it ends as the cell's
                // mapped bounds.
                if (!z) m.mapRect(src)
                // The gray border is drawn 2 px outside the cell on every side.
                pdst.set(
                    src.left - 2,
                    src.top - 2,
                    src.right + 2,
                    src.bottom + 2
                )
                canvas.drawRect(pdst, paintBd)
                CommonHelpers.drawBitmapWithMatrix(idPhotoBmp, canvas, m, null)
            }
        }
        paint.textSize = 40f
        // The fixed text line is drawn 100 px from the left with its baseline at height - caps +
        // 100 = 1155, which is 50 px above the bottom edge.
        canvas.drawText("请使用六寸或明信片尺寸相纸冲印", 100f, height - caps + 100f, paint)
        ImageUtils3.releaseCanvas(canvas)

        return bitmap
    }

    fun saveBitmapDefault(saveBitmap: Bitmap): ImageFileUtils.SavedImage? {
        return try {
            // Any exception from ImageFileUtils.saveToPictures becomes a null result.
            ImageFileUtils.saveToPictures(saveBitmap, null, true, false, false)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Saves a JPEG to DCIM/Camera, lowering the quality while it is larger than
     * [maxSize] KB and raising it while it is smaller than [minSize] KB.
     * When [withDpi] is `true`, the JFIF density bytes are patched in-place to
     * the given [dpi].
     */
    fun saveJpegWithinSize(
        bitmap: Bitmap?, minSize: Int, maxSize: Int, withDpi: Boolean = false, dpi: Int = 300
    ): ImageFileUtils.SavedImage? {
        // y is the JPEG quality, starting at 100.
        var y = 100
        if (bitmap == null) return null
        var fileOut: OutputStream
        val relativeLocation = Environment.DIRECTORY_DCIM + "/Camera"
        val context: Context = BaseApp.getContext()
        var file: File? = null
        // A millisecond timestamp in the display name keeps repeated saves from sharing a name.
        val speDisplayName = "knockout-" + System.currentTimeMillis()
        var uri: Uri?

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            val directory = ImageFileUtils.cameraDir
            if (directory == null) {
                return null
            }
            if (!directory.exists()) {
                if (!directory.mkdirs()) {
                    return null
                }
            }
            file = File(directory, "$speDisplayName.jpg")
            fileOut = FileOutputStream(file)
            uri = null
        } else {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, speDisplayName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
            }
            val resolver = context.contentResolver
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (uri == null) {
                return null
            }
            fileOut = resolver.openOutputStream(uri) ?: return null
        }

        val outBuffer = ByteArrayOutputStream()
        // Compresses at the current quality and steps down by 5 while the result exceeds maxSize
        // KB; a maxSize of 0 or less means a single pass at 100. After the loop, y is 5 below the
        // quality last used, so if 80 fits first, y is 75.
        do {
            outBuffer.reset()
            bitmap.compress(Bitmap.CompressFormat.JPEG, y, outBuffer)
            y -= 5
        } while (maxSize > 0 && y > 0 && outBuffer.size() / 1024 > maxSize)
        // Raises the quality one step at a time, recompressing, while the output is under minSize
        // KB and the quality is below 100. Sizes use integer KB, so 1023 bytes count as 0.
        while (y < 100 && outBuffer.size() / 1024 < minSize) {
            outBuffer.reset()
            y++
            bitmap.compress(Bitmap.CompressFormat.JPEG, y, outBuffer)
        }
        if (withDpi) { // write the JFIF density
            val bytes = outBuffer.toByteArray()
            outBuffer.close()
            // In the JFIF header, a units byte of 1 means dots per inch, followed by the X and Y
            // densities as big-endian 16-bit values, so 300 is written as 0x01 0x2C twice.
            bytes[13 + 0] = 1
            bytes[13 + 1] = (dpi shr 8).toByte()
            bytes[13 + 2] = (dpi and 0xff).toByte()
            bytes[13 + 3] = bytes[13 + 1]
            bytes[13 + 4] = bytes[13 + 2]
            fileOut.use {
                it.write(bytes)
                it.flush()
            }
        } else {
            fileOut.use { out ->
                outBuffer.use {
                    it.writeTo(out)
                }
                out.flush()
            }
        }
        // Only the pre-Q path has a file, and it is scanned so the media store indexes it; the
        // result holds the uri on Q and later and the file before Q.
        if (file != null) {
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
        }
        return ImageFileUtils.SavedImage(uri, file)
    }

    fun saveBitmapAt300Dpi(saveBitmap: Bitmap): ImageFileUtils.SavedImage? {
        return try {
            // Works like saveBitmapDefault but calls saveToPicturesWithQuality with 300 as the
            // final argument; any exception becomes null.
            ImageFileUtils.saveToPicturesWithQuality(saveBitmap, null, true, false, false, 300)
        } catch (e: Exception) {
            null
        }
    }

    fun shareSavedImage(activity: Activity, saveBean: ImageFileUtils.SavedImage) {
        ImageFileUtils.share(
            activity, 1000,
            2002, null, saveBean
        )
    }
}
