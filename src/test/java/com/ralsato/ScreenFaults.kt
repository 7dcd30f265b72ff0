package com.ralsato

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.graphics.Rect
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AbsListView
import android.widget.CompoundButton
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.allViews
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/** The view that a tap at ([x], [y]) in the window reaches, as a ViewGroup hands a touch on: the top child there first, a view that is not clickable passes it on. */
fun touchTarget(v: View, x: Int, y: Int): View? {
    if (!v.isShown || !windowBox(v).contains(x, y)) return null
    if (v is ViewGroup) {
        val order = (0 until v.childCount).sortedWith(compareBy({ v.getChildAt(it).z }, { it })).reversed()
        for (i in order) touchTarget(v.getChildAt(i), x, y)?.let { return it }
    }
    return if (v.isClickable || v.isLongClickable) v else null
}

fun windowBox(v: View): Rect = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

private fun View.within(other: View): Boolean = generateSequence(this) { it.parent as? View }.any { it === other }

private fun View.label(): String {
    val id = if (id > 0) runCatching { resources.getResourceEntryName(id) }.getOrNull() else null
    val text = (this as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""
    return "${javaClass.simpleName}${id?.let { "#$it" } ?: ""}$text ${windowBox(this).toShortString()}"
}

/**
 * What a person can't see or reach on [window]: each shown control (a view with a click listener, a check box, a field) or
 * text with words that is 0 px, whose middle lies off the window or clipped by a parent (unless a scrolling parent brings it
 * in), or a control that a tap at its middle doesn't reach. [notes] gets what a look should judge: a control or text whose box
 * is drawn in one colour (no word, no picture, or words in their ground's colour).
 */
fun screenFaults(window: Window, notes: MutableList<String> = mutableListOf()): List<String> {
    val root = window.decorView
    val shot = shot(window)
    val screen = Rect(0, 0, root.width, root.height)
    val faults = mutableListOf<String>()
    for (v in root.allViews) {
        // A view with a listener that code made not clickable is a control turned off (a tap passes by it on a phone too).
        val control = (v.hasOnClickListeners() && (v.isClickable || v.isLongClickable)) || v is CompoundButton || (v is TextView && v.isClickable && v.onCheckIsTextEditor())
        val text = v is TextView && v.text.isNotBlank()
        if (!v.isShown || !(control || text)) continue
        if (v.width == 0 || v.height == 0) { faults += "${v.label()}: 0 px"; continue }
        val box = windowBox(v)
        val shown = Rect()
        val scrolled = generateSequence(v.parent as? View) { it.parent as? View }
            .any { it is ScrollView || it is NestedScrollView || it is HorizontalScrollView || it is RecyclerView || it is AbsListView || it is androidx.viewpager.widget.ViewPager }
        if (!(v.getGlobalVisibleRect(shown) && shown.contains(box.centerX(), box.centerY()) && screen.contains(box.centerX(), box.centerY()))) {
            if (!scrolled) faults += "${v.label()}: off the screen or clipped (shown ${shown.toShortString()})"
            continue
        }
        if (control) {
            val hit = touchTarget(root, box.centerX(), box.centerY())
            if (hit == null || !hit.within(v)) faults += "${v.label()}: a tap at its middle reaches ${hit?.label()}"
        }
        shown.intersect(screen)
        val colours = HashSet<Int>()
        for (x in shown.left until shown.right step 2) for (y in shown.top until shown.bottom step 2) { colours += shot.getPixel(x, y); if (colours.size > 1) break }
        if (colours.size <= 1 && !(v is ImageView && v.drawable == null && !control)) notes += "${v.label()}: drawn in one colour"
    }
    return faults
}

/** What [window] shows, copied as the screen shows it. */
fun shot(window: Window): Bitmap =
    Bitmap.createBitmap(window.decorView.width.coerceAtLeast(1), window.decorView.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        .also { PixelCopy.request(window, it, {}, Handler(Looper.getMainLooper())) }
