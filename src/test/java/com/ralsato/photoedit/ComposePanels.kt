package com.ralsato.photoedit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** The Compose panels of the watermark screens, reached as a user reaches them: by their texts and fields. */
internal fun composeRoot(v: View): ViewRootForTest? =
    v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

internal fun semanticsNodes(v: View): List<SemanticsNode> {
    fun all(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { all(it) }
    return all(composeRoot(v)!!.semanticsOwner.unmergedRootSemanticsNode)
}

internal fun hasText(v: View, text: String) =
    semanticsNodes(v).any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

/** Taps the [nth] node showing [text] (its nearest clickable ancestor). */
internal fun tapText(v: View, text: String, nth: Int = 0) {
    var node = semanticsNodes(v).filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }[nth]
    while (SemanticsActions.OnClick !in node.config) node = node.parent!!
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Types [text] into the panel's text field number [index]. */
internal fun typeInto(v: View, index: Int, text: String) {
    val field = semanticsNodes(v).filter { SemanticsActions.SetText in it.config }[index]
    field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
}

internal fun fieldCount(v: View) = semanticsNodes(v).count { SemanticsActions.SetText in it.config }

/**
 * Runs the main looper until [done], making a frame each time: Compose measures and draws (where pagers and
 * lazy lists compose their items, and the watermark views take their size) only on a frame, which Robolectric never makes.
 */
internal fun waitFrames(activity: Activity, what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val decor = activity.window.decorView
        composeRoot(decor)?.measureAndLayoutForTest()
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        Thread.sleep(20)
    }
}

/** Lets the looper and the frames run [n] times, for pages and texts to settle. */
internal fun settle(activity: Activity, n: Int = 20) {
    var frames = 0
    waitFrames(activity, "$n frames") { ++frames > n }
}

/** The node showing or described as [text]. */
internal fun node(activity: Activity, text: String) = composeRoot(activity.window.decorView)?.let { semanticsNodes(activity.window.decorView) }.orEmpty().firstOrNull { n ->
    n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
}

/** A finger put down at ([x], [y]) of the window, moved by [dx] and lifted. */
internal fun touch(activity: Activity, x: Float, y: Float, dx: Float = 0f) {
    val t = android.os.SystemClock.uptimeMillis()
    val moves = if (dx == 0f) 0 else 10
    for (k in 0..moves + 1) {
        val action = when (k) { 0 -> MotionEvent.ACTION_DOWN; moves + 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 16L * k, action, x + dx * minOf(k, moves) / maxOf(moves, 1), y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }
    settle(activity)
}

/** A tap on the middle of the node [text], which lies inside the screen. */
internal fun tapNode(activity: Activity, text: String) {
    com.ralsato.tapAt(activity.window.decorView, box = node(activity, text)!!.boundsInWindow.run { android.graphics.Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt()) })
    settle(activity)
}

/** On the crop page: its guide's "Got it", the ratio [text] (its row swiped left into sight) and the page's tick, tapped. */
internal fun cropToRatio(activity: Activity, text: String) {
    waitFrames(activity, "the crop page and its guide") { node(activity, "newcrop_mode_exchange") != null && node(activity, "Got it") != null }
    tapNode(activity, "Got it")
    val row = node(activity, "newcrop_mode_exchange")!!.boundsInWindow.center.y
    repeat(4) { if (node(activity, text)?.boundsInWindow?.let { it.right <= activity.window.decorView.width } != true) touch(activity, 330f, row, -150f) }
    tapNode(activity, text)
    tapNode(activity, "newcrop_confirm")
}

/**
 * The palette [entry] tapped at its centre; in the colour sheet it opens, the [colour] swatch of its grid (above the
 * opacity bar; the history row below holds colours too) tapped at its centre in the sheet's window, until the sheet closes.
 */
internal fun tapPaletteSwatch(activity: Activity, entry: View, colour: Int) {
    com.ralsato.tapAt(entry, 600)
    waitFrames(activity, "the colour sheet") { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
    val sheet = dialog.window!!.decorView
    var frames = 0
    waitFrames(activity, "the sheet's grid") { hasText(sheet, "Opacity") && ++frames > 20 }
    val shown = Bitmap.createBitmap(sheet.width, sheet.height, Bitmap.Config.ARGB_8888).also { sheet.draw(Canvas(it)) }
    val grid = semanticsNodes(sheet).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Opacity" } == true }.boundsInWindow.top.toInt()
    val xs = (0 until shown.width).filter { x -> (0 until grid).any { shown.getPixel(x, it) == colour } }
    val ys = (0 until grid).filter { y -> xs.any { shown.getPixel(it, y) == colour } }
    assertTrue("no ${Integer.toHexString(colour)} swatch in the sheet's grid", xs.isNotEmpty())
    com.ralsato.tapAt(sheet, box = android.graphics.Rect(xs.first(), ys.first(), xs.last() + 1, ys.last() + 1))
    waitFrames(activity, "the sheet closed") { !dialog.isShowing }
}
