/*
 * Extension and top-level helpers for drawing bitmaps, converting display units, resolving
 * MediaStore content URIs from file paths, and showing or hiding the soft keyboard. Each bitmap
 * draw helper checks isRecycled first, so a recycled bitmap is skipped silently instead of being
 * handed to the Canvas. The rect variants fall back to a whole-bitmap draw at the origin when no
 * destination is given. parseUri sends plain storage paths through imageUriFromFile, which looks
 * the path up in MediaStore and inserts a new row when none matches. Keyboard helpers come in two
 * styles: InputMethodManager calls, optionally posted with a delay, and
 * WindowInsetsControllerCompat calls that need the hosting Window.
 */
package com.ralsato.common_utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.File

fun Bitmap.drawBitmapAt(canvas: Canvas, left: Float, top: Float, paint: Paint?) {
    if (!isRecycled) {
        canvas.drawBitmap(this, left, top, paint)
    }
}

/**
 * 安全地使用Matrix在Canvas上绘制Bitmap
 */
fun Bitmap.drawBitmapWithMatrix(canvas: Canvas, matrix: Matrix, paint: Paint? = null) {
    if (!isRecycled) {
        canvas.drawBitmap(this, matrix, paint)
    }
}

/**
 * 安全地在(0,0)位置绘制完整的Bitmap
 */
fun Bitmap.drawBitmapAtOrigin(canvas: Canvas, paint: Paint? = null) {
    if (!isRecycled) {
        canvas.drawBitmap(this, 0f, 0f, paint)
    }
}

/**
 * 绘制Bitmap的矩形区域到指定目标区域
 */
fun Bitmap.drawBitmapRect(canvas: Canvas, src: Rect?, dst: Rect?, paint: Paint? = null) {
    // A null destination means the whole bitmap is drawn unscaled at (0,0) and src is ignored;
    // with a non-null dst and a null src, the whole bitmap is scaled into dst.
    if (dst == null) {
        drawBitmapAtOrigin(canvas, paint)
        return
    }

    if (!isRecycled) {
        canvas.drawBitmap(this, src, dst, paint)
    }
}

/**
 * 绘制Bitmap的矩形区域到指定目标区域（浮点精度）
 */
fun Bitmap.drawBitmapRectF(canvas: Canvas, src: Rect?, dst: RectF?, paint: Paint? = null) {
    // Same null fallback as drawBitmapRect; the RectF destination keeps fractional edges, so it
    // need not align to whole pixels.
    if (dst == null) {
        drawBitmapAtOrigin(canvas, paint)
        return
    }

    if (!isRecycled) {
        canvas.drawBitmap(this, src, dst, paint)
    }
}

/**
 * 翻转Bitmap（水平和/或垂直翻转）
 */
fun Bitmap.flipBitmap(flipHorizontal: Boolean, flipVertical: Boolean): Bitmap? {
    val bitmap: Bitmap = this
    // Null here means no copy was made, so callers must keep using the original bitmap when
    // neither flag is set.
    if (!flipHorizontal && !flipVertical) return null
    return try {
        // The copy keeps the source size and config, and uses ARGB_8888 when config is null.
        val flippedBitmap = Bitmap.createBitmap(
            width, height, config ?: Bitmap.Config.ARGB_8888
        )
        val canvas = CanvasPool.obtainCanvas()
        canvas.setBitmap(flippedBitmap)

        @Suppress("CanvasMatrix")
        val matrix = Matrix()

        // Scaling by -1 about the centre mirrors in place: for width 100, x=10 maps to 2*50-10=90,
        // so the result stays within 0..width instead of landing at negative x.
        if (flipHorizontal) {
            // 水平翻转
            matrix.postScale(-1f, 1f, width / 2f, height / 2f)
        }
        // With both flags set, the two scales compose to (-1,-1) about the centre, which is the
        // same as a 180-degree rotation.
        if (flipVertical) {
            // 垂直翻转
            matrix.postScale(1f, -1f, width / 2f, height / 2f)
        }
        bitmap.drawBitmapWithMatrix(canvas, matrix)
        flippedBitmap
    } catch (e: OutOfMemoryError) {
        e.printStackTrace()
        null
    }
}

/**
 * DP 转 PX
 */
fun dpToPx(dp: Float, context: Context): Int {
    return DensityUtils.dpToPx(context, dp)
}

/**
 * SP 转 PX
 */
fun spToPx(sp: Float, context: Context): Int {
    return DensityUtils.spToPx(context, sp)
}

/**
 * PX 转 DP
 */
fun pxToDp(px: Float, context: Context): Int {
    return DensityUtils.pxToDp(context, px)
}

/**
 * PX 转 SP
 */
fun pxToSp(px: Float, context: Context): Int {
    return DensityUtils.pxToSp(context, px)
}

fun String.toFile() = File(this)

fun String.parseUri(context: Context? = null): Uri? {
    // Strings already in file or content URI form are parsed as they are.
    return if (startsWith("file://") || startsWith("content://")) {
        Uri.parse(this)
    } else {
        // Only paths starting with /storage, together with a non-null context, are resolved; any
        // other string yields null, so context is non-null whenever the !! below runs.
        val fileRealUrl = takeIf { it.startsWith("/storage") && context != null }
        fileRealUrl?.let { imageUriFromFile(File(it), context!!) }
    }
}

/**
 * Finds the image row whose _data equals the absolute path and returns the images content URI with
 * that id appended, for example /42 for id 42. If no row matches but the file exists, a new row
 * holding the path is inserted and its URI is returned; otherwise the result is null.
 */
fun imageUriFromFile(audioFile: File, context: Context): Uri? {
    val filePath = audioFile.absolutePath
    val cr = context.contentResolver
    val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val cursor =
        cr.query(uri, arrayOf(MediaStore.Images.Media._ID), "_data=? ", arrayOf(filePath), null)
    if (cursor != null && cursor.moveToFirst()) {
        val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID))
        cursor.close()
        return Uri.withAppendedPath(uri, "" + id)
    } else {
        cursor?.close()
        if (audioFile.exists()) {
            val values = ContentValues()
            values.put(MediaStore.Audio.Media.DATA, filePath)
            return context.contentResolver.insert(uri, values)
        }
        return null
    }
}

fun BaseQuickAdapter<*, *>.findItemView(index: Int): View? {
    // Returns null when the adapter has no RecyclerView or no view holder is laid out at that
    // position, for example for an off-screen row.
    return (recyclerView?.findViewHolderForLayoutPosition(index) as BaseViewHolder?)?.itemView
}

/**
 * Same lookup-or-insert flow as imageUriFromFile, run against the video table.
 */
fun videoUriFromFile(audioFile: File, context: Context): Uri? {
    val filePath = audioFile.absolutePath
    val cr = context.contentResolver
    val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    val cursor =
        cr.query(uri, arrayOf(MediaStore.Video.Media._ID), "_data=? ", arrayOf(filePath), null)
    if (cursor != null && cursor.moveToFirst()) {
        val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID))
        cursor.close()
        return Uri.withAppendedPath(uri, "" + id)
    } else {
        cursor?.close()
        if (audioFile.exists()) {
            val values = ContentValues()
            values.put(MediaStore.Audio.Media.DATA, filePath)
            return context.contentResolver.insert(uri, values)
        }
        return null
    }
}

fun EditText.moveCursorToEnd() {
    if (text.isEmpty()) return
    // A selection at text.length puts the caret after the last character.
    setSelection(text.length)
}

fun View.showKeyboard(){
    requestFocus()
    // The show request is posted to run 200 ms after focus was requested.
    postDelayed({
        // 获取输入法管理器
        showSoftInputNow(this@showKeyboard)
    }, 200L)
}


fun showSoftInputNow(view: View){
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
}

/**
 * The parameter is a delay in milliseconds, not a flag: null hides at once, and a value posts
 * hideKeyboardNow after that many ms. Focus is cleared straight away in both cases.
 */
fun View.hideKeyboard(clearFocus: Long? = null) {
    clearFocus()
    if (clearFocus != null) {
        postDelayed({ hideKeyboardNow(this@hideKeyboard) }, clearFocus)
        return
    }
    // 获取输入法管理器并隐藏键盘
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(
        windowToken,
        0
    )
}

fun hideKeyboardNow( view: View){
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(
        view.windowToken,
        0
    )
}

fun View.hideIme(clearFocus: Boolean, window: Window) {
    if (clearFocus) this.clearFocus()
    // The insets controller is built from the caller's Window, so this works only where one can be
    // supplied.
    WindowInsetsControllerCompat(
        window, this
    ).hide(WindowInsetsCompat.Type.ime())
}

fun View.showIme(requestFocus: Boolean, window: Window) {
    if (requestFocus) this.requestFocus()
    WindowInsetsControllerCompat(
        window, this
    ).show(WindowInsetsCompat.Type.ime())
}
