/*
 * Defines the shared contract for erase tools that work on an activity's view binding and an
 * optional attached renderer. Attaching runs initialize only while the attached flag is false,
 * then hands the renderer to onContentAttached, and only then stores it in content. Detaching
 * calls release before clearing content. Drawing goes from draw to onDraw, which by default paints
 * only the renderer. Subclasses supply touch handling, undo, redo and save stacks, brush sizing
 * and the erase mode.
 */
package erase

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent

import app.erase.BaseEraseRenderer
import app.undo.TransitionInfo

import com.ralsato.photoerase.databinding.ActivityEraseBinding

abstract class EraseTool(val binding: ActivityEraseBinding) {
    var content: BaseEraseRenderer? = null

    open fun attachContent(eraseContent: BaseEraseRenderer) {
        if (!attached) initialize()
        // Runs before the assignment below, so inside onContentAttached the content property still
        // holds the previous renderer or null.
        onContentAttached(eraseContent)
        content = eraseContent
    }
    open fun detachContent() {
        release()
        content = null
    }

    open fun onDraw(canvas: Canvas, paint: Paint, path: Path? = null) {
        // With no renderer attached nothing is drawn, and the default ignores path.
        content?.draw(canvas, paint)
    }

    /** Draws the content and whatever the tool adds over it */
    open fun draw(canvas: Canvas, effectPaint: Paint, path: Path?) = onDraw(canvas, effectPaint, path)

    abstract fun initialize()
    abstract fun onContentAttached(content: BaseEraseRenderer)
    abstract fun release()

    var attached: Boolean = false
    private var shown: Boolean = false

    val isVisible: Boolean
        get() = shown

    open fun setVisible(visible: Boolean) {
        // Only the flag is stored here, and isVisible reads it back.
        shown = visible
    }

    abstract fun onTouchEvent(event: MotionEvent): Boolean

    abstract fun getUndoStack(): TransitionInfo?
    abstract fun getRedoStack(): TransitionInfo?
    abstract fun getSaveStack(): TransitionInfo?
    abstract fun clearPaths()
    abstract fun setEraseMode(isEraseMode: Boolean)
    abstract suspend fun awaitFinish(): Boolean?

    abstract fun setBrushSize(value: Int)

    abstract fun undo(): TransitionInfo?

    abstract fun onAutoTextToggle(enabled: Boolean)
    abstract fun onBrushSizeChanged(processSize: Int)
    abstract fun releaseCopyPath()

    abstract fun setStrokeWidth5(eraser8Size: Int)
}
