package com.ralsato.common_ui.save

import android.graphics.Rect
import android.view.View
import android.widget.TextView
import com.ralsato.common_ui.databinding.SaveViewNewBinding
import org.junit.Assert.assertTrue

/**
 * The save page as a user finds it in an editor: its title bar with its worded Save, the preview where the page shows
 * one, the album button and every shown option row with its name, each inside the screen and under the title bar.
 */
fun assertSavePageShown(page: SaveViewNewBinding) {
    page.executePendingBindings()
    val root = page.root.rootView
    val screen = Rect(0, 0, root.width, root.height)
    fun box(v: View) = IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }
    fun inside(v: View, what: String) = assertTrue("$what at ${box(v)}, outside the ${root.width}x${root.height} screen",
        v.isShown && !box(v).isEmpty && screen.contains(box(v)))
    fun worded(t: TextView, what: String) = inside(t, what).also { assertTrue("$what has no word", t.text.isNotBlank()) }
    val bar = box(page.titleLayout)
    fun below(v: View, what: String) = inside(v, what).also { assertTrue("$what at ${box(v)}, under the title bar $bar", box(v).top >= bar.bottom) }
    inside(page.titleLayout, "the title bar")
    worded(page.titleText, "the title")
    inside(page.backImage, "the back button")
    worded(page.nextText, "the title bar's Save")
    if (page.saveImage.visibility == View.VISIBLE) below(page.saveImage, "the preview")
    below(page.albumImage, "the album button")
    worded(page.albumText, "the album button's label")
    val rows = listOf(page.clJpg, page.clPng, page.clOrdinary, page.clHd, page.clHd2, page.clOriginal, page.clCustomize0,
        page.clCustomize2, page.clCutYes, page.clCutNo, page.clDraftYes, page.clDraftNo, page.clNameYes, page.clNameNo).filter { it.isShown }
    assertTrue("${rows.size} option rows shown", rows.size >= 5)
    for (row in rows) {
        val what = row.resources.getResourceEntryName(row.id)
        below(row, what)
        val name = row.getChildAt(0) as TextView
        worded(name, "$what's name")
        assertTrue("$what's name ${box(name)} out of its row ${box(row)}", box(row).contains(box(name)))
    }
}
