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
        // initialize runs first and only while attached is false; this class never sets attached.
        if (!attached) initialize()
        // content is assigned afterwards, so inside onContentAttached it still holds the previous
        // renderer or null.
        onContentAttached(eraseContent)
        content = eraseContent
    }
    open fun detachContent() {
        // release still sees the outgoing renderer in content.
        release()
        content = null
    }

    open fun onDraw(canvas: Canvas, paint: Paint, path: Path? = null) {
        content?.draw(canvas, paint)
    }

    abstract fun initialize()
    abstract fun onContentAttached(content: BaseEraseRenderer)
    abstract fun release()

    var attached: Boolean = false
    open var visible: Boolean = false

    abstract fun onTouchEvent(event: MotionEvent): Boolean

    abstract fun getUndoStack(): TransitionInfo?
    abstract fun getRedoStack(): TransitionInfo?
    abstract fun getSavedStack(): TransitionInfo?
    abstract fun clearPaths()
    abstract fun setEraseMode(isEraseMode: Boolean)
    abstract suspend fun awaitFinish(): Boolean?

    abstract fun setBrushSize(value: Int)

    abstract fun undo()

    abstract fun setStrokeWidth5(eraser8Size: Int)
}
